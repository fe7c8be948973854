/*
 * Handler that calls the fragment's refreshReplies whenever it gets a message whose what is 1, the
 * code RefreshTimerTask sends; any other message is ignored.
 */
package com.lorririx.localplayer.feedback;

import android.os.Handler;
import android.os.Message;

final class PollHandler extends Handler {
    private FeedbackFragment controller;

    public PollHandler(FeedbackFragment controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1)
            this.controller.refreshReplies();
    }
}
