package com.lorririx.localplayer.feedback;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.util.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import java.util.Timer;

/**
 * The feedback conversation: lists the user's lines and the developers' replies, sends what the
 * user writes, and syncs with the feedback server on a timer while shown.
 */
public class FeedbackFragment extends Fragment implements View.OnClickListener {
    /** Time between two syncs while the screen is shown. */
    static final long REFRESH_PERIOD_MS = 5000;

    /** Takes the timer's what=1 messages on the main thread. */
    final Handler pollHandler = new PollHandler(this);
    private Timer refreshTimer;
    private Conversation conversation;
    private ReplyAdapter replyAdapter;
    private EditText contentEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_fragment, container, false);
        ListView replyList = (ListView) view.findViewById(R.id.feedback_reply_list);
        contentEdit = (EditText) view.findViewById(R.id.feedback_content_edit);
        view.findViewById(R.id.feedback_send_btn).setOnClickListener(this);

        conversation = new FeedbackAgent(getActivity()).getDefaultConversation();
        replyAdapter = new ReplyAdapter(getActivity());
        replyList.setAdapter(replyAdapter);
        replyAdapter.loadConversation(conversation);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled Timer cannot be reused, so each resume makes a new one. It is a daemon
        // thread, so it never keeps the process alive.
        refreshTimer = new Timer("feedback-refresh", true);
        // First sync at once, then every 5 s while resumed.
        refreshTimer.schedule(new RefreshTimerTask(this), 0, REFRESH_PERIOD_MS);
    }

    @Override
    public void onPause() {
        // Cancelling stops new ticks, and removing the queued what=1 messages drops ticks already
        // posted. Without both, a sync could still run after the pause.
        refreshTimer.cancel();
        pollHandler.removeMessages(1);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Text of only spaces counts as empty and is not sent.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getActivity(), R.string.feedback_content_empty);
            return;
        }
        // The line is added locally before the sync, so it shows at once even if sending fails.
        conversation.addUserReply(content);
        contentEdit.setText("");
        refreshReplies();
    }

    /** Sends what is unsent and fetches new replies; the list shows the send state meanwhile. */
    void refreshReplies() {
        conversation.sync(new ReplySyncListener(this));
        // Reloaded right after the sync starts, so the new line shows in its sending state.
        replyAdapter.loadConversation(conversation);
    }

    /** Called on the main thread when a sync ends. */
    void onSynced() {
        // The sync can end after the fragment is detached; then the list is left alone.
        if (isAdded()) {
            replyAdapter.loadConversation(conversation);
        }
    }
}
