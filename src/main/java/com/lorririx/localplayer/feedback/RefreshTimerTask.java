/*
 * TimerTask that, each time the timer fires, sends a message with what 1 to the controller's
 * pollHandler, so refreshReplies runs on the handler's thread rather than on the timer thread.
 */
package com.lorririx.localplayer.feedback;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final FeedbackFragment controller;

    RefreshTimerTask(FeedbackFragment refreshcontroller) {
        super();
        this.controller = refreshcontroller;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.controller.pollHandler.sendMessage(message);
    }
}
