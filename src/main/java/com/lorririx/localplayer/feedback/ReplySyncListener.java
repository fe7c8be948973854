package com.lorririx.localplayer.feedback;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Shows the conversation again when a sync ends: send states changed, replies may have come.
 */
class ReplySyncListener implements SyncListener {
    private final FeedbackFragment fragment;

    ReplySyncListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        fragment.onSynced();
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
    }
}
