/*
 * Adapts a list of feedback replies to list rows. loadConversation replaces the whole list and
 * notifies the view. getView picks a developer or user layout from the reply type and reuses the
 * row's ReplyViewHolder. It shows send-status icons only for user replies and shows a timestamp on
 * the first row and wherever a reply comes at least 30 minutes after the one before.
 */
package com.lorririx.localplayer.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.util.DateFormatUtil;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {
    private final int TYPE_DEV_REPLY = 1;
    private final int TYPE_UNKNOWN = 2;
    private final int TYPE_USER_REPLY = 0;
    private Context context;
    /**
     * Ordered as returned by the conversation; row timestamps depend on this order because each
     * row is compared with the previous row.
     */
    private final List<Reply> replies = new ArrayList<Reply>();

    @Override
    public Object getItem(int paramInt) {
        return getReply(paramInt);
    }

    public ReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View view, ViewGroup group) {
        ReplyViewHolder replyViewHolder;
        Reply reply = getReply(position);
        // The layout is chosen only when inflating; a recycled view already has the right layout
        // because getItemViewType gives dev and user replies separate view types.
        if (view == null) {
            if ("dev_reply".equals(reply.type)) {
                view = LayoutInflater.from(this.context).inflate(R.layout.feedback_list_item_dev_reply, null);
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.feedback_list_item_user_reply, null);
            }
            replyViewHolder = new ReplyViewHolder();
            replyViewHolder.contentView = (TextView) view.findViewById(R.id.text_view_content);
            replyViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.reply_progress_bar);
            replyViewHolder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            replyViewHolder.timeView = (TextView) view.findViewById(R.id.time_view);
            view.setTag(replyViewHolder);
        } else {
            replyViewHolder = (ReplyViewHolder) view.getTag();
        }
        replyViewHolder.contentView.setText(reply.content);
        // Developer rows have no status icon or progress bar to update, so this block applies only
        // to user replies.
        if (!"dev_reply".equals(reply.type)) {
            // "not_sent" shows the status icon and "sending" shows the progress bar; any other
            // status hides both, and both are set every time so a recycled row never keeps an old
            // state.
            if ("not_sent".equals(reply.status)) {
                replyViewHolder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                replyViewHolder.statusIcon.setVisibility(View.GONE);
            }
            if ("sending".equals(reply.status)) {
                replyViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                replyViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
        if (position == 0) {
            replyViewHolder.timeView.setText(DateFormatUtil.formatRelativeTime(this.context, reply.created_at, null));
            replyViewHolder.timeView.setVisibility(View.VISIBLE);
        } else {
            // With created_at in milliseconds, the threshold is 1,800,000: a gap of exactly
            // 1,800,000 shows the time, while 1,799,999 hides it.
            Reply preReply = getReply(position - 1);
            // show the time again when replies are at least 30 minutes apart
            if (reply.created_at - preReply.created_at >= 1000 * 60 * 30) {
                replyViewHolder.timeView.setText(DateFormatUtil.formatRelativeTime(this.context, reply.created_at, null));
                replyViewHolder.timeView.setVisibility(View.VISIBLE);
            } else {
                replyViewHolder.timeView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return this.replies.size();
    }

    public Reply getReply(int paramInt) {
        return this.replies.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public int getViewTypeCount() {
        // Two types to match getItemViewType: 1 for "dev_reply" and 0 for every other type,
        // including unknown ones.
        return 2;
    }

    @Override
    public int getItemViewType(int paramInt) {
        Reply reply = getReply(paramInt);
        if ("dev_reply".equals(reply.type)) {
            return 1;
        }
        return 0;
    }

    /**
     * Clears and refills the list instead of merging, so the conversation passed in becomes the
     * complete contents.
     */
    public void loadConversation(Conversation conversation) {
        this.replies.clear();
        this.replies.addAll(conversation.getReplyList());
        notifyDataSetChanged();
    }
}
