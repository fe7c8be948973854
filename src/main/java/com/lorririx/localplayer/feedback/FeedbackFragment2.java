/*
 * Shows a dialog that asks for a contact string and, on submit, saves it and attaches it to the
 * feedback agent's user info. initViews wires both buttons to onClick and pre-fills the field from
 * the contact saved in PrefsManager. Cancel only dismisses. Submit with blank input shows a toast,
 * shakes the field and keeps the dialog open. A non-blank value that differs from the saved
 * contact goes through submitFeedback, which saves it, sets it on the agent's UserInfo and uploads
 * it on a background thread through UserInfoUpdater.
 */
package com.lorririx.localplayer.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment2 extends BaseDialogFragment implements View.OnClickListener {

    private EditText inputField;
    private TextView cancelButton;
    private TextView submitButton;
    private TextView titleView;
    private Animation shakeAnimation;

    public static BaseDialogFragment newInstance() {
        return new FeedbackFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_feedback, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        titleView = (TextView) view.findViewById(R.id.title);
        inputField = (EditText) view.findViewById(R.id.inputContent);
        cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        submitButton = (TextView) view.findViewById(R.id.submit_button);
        submitButton.setText(R.string.FeedbackSubmitTitle);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Focus goes to the input when the dialog is shown, so the user can type the contact right
        // away.
        requestFocusOnShow(inputField);

        String contact = PrefsManager.getInstance(getActivity()).getFeedbackContact();
        if (!TextUtils.isEmpty(contact)) {
            inputField.setText(contact);
            // With a saved contact pre-filled, selecting all on focus lets new typing replace the
            // old value instead of appending to it.
            inputField.setSelectAllOnFocus(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.submit_button: {
                // Trimming first means input made only of spaces counts as empty and takes the
                // toast-and-shake branch.
                String data = inputField.getText().toString().trim();
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showToast(getActivity(), R.string.pls_input_contact_before_submit);
                    inputField.startAnimation(shakeAnimation);
                    // Breaking here skips dismiss(), so the dialog stays open for a corrected
                    // entry.
                    break;
                }
                // Empty input has already left the switch, so the test that matters is whether the
                // text differs from the saved contact; an unchanged contact dismisses without
                // being sent again.
                if (data != null && !data.equals("") && !data.equals(PrefsManager.getInstance(getActivity()).getFeedbackContact())) {
                    submitFeedback(data);
                }
                dismiss();
            }
            break;
        }
    }

    private void submitFeedback(String contact) {
        // The contact is saved before the upload, so the comparison in onClick sees it as
        // unchanged next time even if the upload does not finish.
        saveContact(contact);

        FeedbackAgent agent = new FeedbackAgent(getActivity());

        Map<String, String> contactMap = new HashMap<String, String>();
        contactMap.put("other", contact);

        // An existing UserInfo is reused so that only its contact map is replaced; a new one is
        // created only when the agent returns null.
        UserInfo userInfo = agent.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setContact(contactMap);
        agent.setUserInfo(userInfo);

        // updateUserInfo runs on a separate thread, and the dialog dismisses without waiting for
        // it.
        new Thread(new UserInfoUpdater(this, agent)).start();
    }

    private void saveContact(String contact) {
        PrefsManager.getInstance(getActivity()).setFeedbackContact(contact);
    }
}
