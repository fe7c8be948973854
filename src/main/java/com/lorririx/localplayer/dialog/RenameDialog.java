/*
 * Collects a new name for a video and passes it back through the inherited listener. newInstance
 * stores the "rename" value from its Bundle in a static field. OK hands the trimmed text and that
 * value to listener.onDialogMsg with code 1, then dismisses. Empty text instead shows a toast and
 * a shake and keeps the dialog open.
 */
package com.lorririx.localplayer.dialog;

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
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ToastUtils;

/**
 * 视频重命名dialog
 */
public class RenameDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText nameInput;
    private TextView cancelButton;
    private TextView okButton;
    private Animation shakeAnimation;
    private TextView titleText;
    /**
     * Static, so all instances share it, and it keeps its last value when newInstance is called
     * with a null Bundle.
     */
    private static int renameType;

    public static BaseDialogFragment newInstance(Bundle args) {
        if (args != null) {
            renameType = args.getInt("rename");
        }

        return new RenameDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rename_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        titleText = (TextView) view.findViewById(R.id.text_hint);
        // The name field uses the password_edit id from the layout.
        nameInput = (EditText) view.findViewById(R.id.password_edit);
        cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        okButton = (TextView) view.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        requestFocusOnShow(nameInput);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ok_button) {
            // Trimmed before the empty check, so a name made only of spaces is rejected.
            String str = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                ToastUtils.showCustomToast(getActivity(),
                        getString(R.string.forget_password_empty_tip));
                nameInput.startAnimation(shakeAnimation);
                return;
            }
            // With no listener the name is discarded, and the dialog still closes.
            if (listener != null) {
                listener.onDialogMsg(1, str, renameType);
            }
            dismiss();

        } else if (i == R.id.cancel_button) {
            dismiss();
        }
    }
}
