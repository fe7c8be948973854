package com.umeng.fb.model;

import java.util.UUID;

/**
 * Stand-in for Umeng Feedback's Reply (com.umeng.fb, a vendor SDK that isn't served): one line of
 * a feedback conversation, with the public fields the app reads.
 */
public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    /** Written but not (yet) taken by the server: a failed or pending send. */
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENDING = "sending";
    public static final String STATUS_SENT = "sent";

    public String reply_id;
    public String content;
    /** {@link #TYPE_USER_REPLY} or {@link #TYPE_DEV_REPLY}. */
    public String type;
    /** A user reply's send state; a developer's reply is always sent. */
    public String status;
    /** Milliseconds since 1970. */
    public long created_at;

    public Reply(String content, String type, String status, long createdAt) {
        this.reply_id = UUID.randomUUID().toString();
        this.content = content;
        this.type = type;
        this.status = status;
        this.created_at = createdAt;
    }
}
