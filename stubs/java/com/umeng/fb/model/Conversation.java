package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng Feedback's Conversation: the user's lines and the developers' replies, kept on
 * the device by the agent. sync sends the lines not sent yet to the feedback server and takes the
 * replies it holds.
 */
public class Conversation {
    private final String id;
    private final List<Reply> replies;
    private transient FeedbackAgent agent;

    public Conversation(String id, List<Reply> replies) {
        this.id = id;
        this.replies = replies == null ? new ArrayList<Reply>() : replies;
    }

    /** Set by the agent that loaded it, which keeps it on the device and talks to the server. */
    public void setAgent(FeedbackAgent agent) {
        this.agent = agent;
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    /** Adds a line of the user, not sent yet. */
    public Reply addUserReply(String content) {
        Reply reply = new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_NOT_SENT, System.currentTimeMillis());
        replies.add(reply);
        agent.save(this);
        return reply;
    }

    /**
     * Marks the unsent lines "sending" at once, sends them on a thread of its own with a request for
     * the developers' replies, then, on the main thread, marks them "sent" (or "not_sent" when the
     * server could not be reached), adds the new replies and tells the listener.
     */
    public void sync(final SyncListener listener) {
        final List<Reply> outgoing = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (Reply.TYPE_USER_REPLY.equals(reply.type) && !Reply.STATUS_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENDING;
                outgoing.add(reply);
            }
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread("feedback-sync") {
            @Override
            public void run() {
                final List<Reply> incoming = agent.exchange(id, outgoing);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Reply> added = finishSync(outgoing, incoming);
                        if (listener != null) {
                            listener.onSendUserReply(outgoing);
                            listener.onReceiveDevReply(added);
                        }
                    }
                });
            }
        }.start();
    }

    /** incoming null: the server wasn't reached. Returns the replies that are new here. */
    private List<Reply> finishSync(List<Reply> outgoing, List<Reply> incoming) {
        for (Reply reply : outgoing) {
            reply.status = incoming == null ? Reply.STATUS_NOT_SENT : Reply.STATUS_SENT;
        }
        List<Reply> added = new ArrayList<Reply>();
        if (incoming != null) {
            for (Reply reply : incoming) {
                if (find(reply.reply_id) == null) {
                    reply.type = Reply.TYPE_DEV_REPLY;
                    reply.status = Reply.STATUS_SENT;
                    added.add(reply);
                }
            }
            replies.addAll(added);
        }
        agent.save(this);
        return added;
    }

    private Reply find(String replyId) {
        for (Reply reply : replies) {
            if (reply.reply_id != null && reply.reply_id.equals(replyId)) {
                return reply;
            }
        }
        return null;
    }
}
