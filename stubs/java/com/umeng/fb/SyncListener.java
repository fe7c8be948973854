package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Stand-in for Umeng Feedback's SyncListener: told on the main thread when a sync ends.
 */
public interface SyncListener {
    /** The developers' replies the sync brought (may be empty). */
    void onReceiveDevReply(List<Reply> replies);

    /** The user's replies the sync tried to send; their status says whether they went. */
    void onSendUserReply(List<Reply> replies);
}
