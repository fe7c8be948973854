/*
 * Dialog for entering a media address to play. When its views are bound, it fills the field with
 * the clipboard text, puts the cursor at the end and asks for focus when shown. Confirm trims the
 * text: an empty result shows a toast and shakes the field, and anything else goes to
 * PlayerDialogLauncher.openPlayer before the dialog closes. Cancel just closes it.
 */
package com.lorririx.localplayer.dialog;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lorririx.localplayer.util.PlayerDialogLauncher;
import com.lorririx.smart.R;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ToastUtils;

public class PasteUrlFragment extends BaseDialogFragment implements View.OnClickListener {
    public static BaseDialogFragment create(Bundle arguments) {
        return new PasteUrlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_play_address_layout, container);
    }

    private TextView cancelButton;
    private TextView confirmButton;
    private EditText urlEdit;
    private Animation shakeAnimation;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        // Loaded once here and reused for every rejected empty entry.
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_x);
        
        urlEdit = (EditText) view.findViewById(R.id.address);

        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        // This is null when the clipboard is empty or holds no text, and the field then keeps the
        // layout's content.
        CharSequence text = clip.getText();
        if (text != null) {
            urlEdit.setText(text);
            // The cursor goes after the pasted text, so a 20-character address puts it at index
            // 20, ready for appending or deleting.
            urlEdit.setSelection(text.length());
        }

        cancelButton = (TextView) view.findViewById(R.id.dialog_button_left);
        confirmButton = (TextView) view.findViewById(R.id.dialog_button_right);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        requestFocusOnShow(urlEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_right:
                // Trimming first means an entry of only whitespace counts as empty and is refused.
                String url = urlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)){
                    ToastUtils.showToast(getActivity(), R.string.player_play_url_empty);
                    urlEdit.startAnimation(shakeAnimation);
                    // refused: the dialog stays open with the shaken field
                    return;
                } else {
                    PlayerDialogLauncher.openPlayer(getActivity(), url);
                }
                break;
            default:
                break;
        }
        dismiss();
    }
}
