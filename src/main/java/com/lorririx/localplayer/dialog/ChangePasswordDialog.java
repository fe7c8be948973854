/*
 * Lets the user replace the private-mode password after proving they know the current one. Views
 * are bound in initViews once the layout is inflated. The OK button runs changePassword, which
 * checks the three fields in a fixed order and stops at the first failure with a shake and, for a
 * wrong or mismatched password, a toast. The current password is checked by encoding the typed
 * text with PasswordEncoder and comparing it to the value from PrefsManager, and the new one is
 * stored in that same encoded form.
 */
package com.lorririx.localplayer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.util.PasswordEncoder;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ToastUtils;

public class ChangePasswordDialog extends BaseDialogFragment implements View.OnClickListener{
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmInput;
	private TextView cancelButton;
	private TextView okButton;
	
	/**
	 * Loaded once in initViews and reused for whichever field fails validation.
	 */
	private Animation shakeAnimation;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.change_password_dialog, container);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	public static BaseDialogFragment newInstance() {
		return new ChangePasswordDialog();
	}
	
	private void initViews(View view) {
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		
		oldPasswordInput = (EditText) view.findViewById(R.id.old_password_edit);
		newPasswordInput = (EditText) view.findViewById(R.id.new_password_edit);
		confirmInput = (EditText) view.findViewById(R.id.confirm_password_edit);
		cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		okButton = (TextView) view.findViewById(R.id.ok_button);
		
		// The old-password field gets focus first because it is the first field changePassword
		// checks.
		requestFocusOnShow(oldPasswordInput);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel_button) {
			dismiss();
		} else if (id == R.id.ok_button) {
			changePassword();
		}
	}
	
	/**
	 * Returns true only when the new password was written and the dialog dismissed. Emptiness is
	 * tested on the raw text, so a field holding only spaces counts as filled.
	 */
	private boolean changePassword() {
		boolean isOk = false;
		
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmPassword = confirmInput.getText().toString();
		
		if ("".equals(oldPassword)) {
			oldPasswordInput.startAnimation(shakeAnimation);
		} else if ("".equals(newPassword)) {
			newPasswordInput.startAnimation(shakeAnimation);
		} else if ("".equals(confirmPassword)) {
			confirmInput.startAnimation(shakeAnimation);
		} else {// 原密码错误
			String password = PrefsManager.getInstance(getActivity()).getPrivateModePassword();
			// The stored value is in encoded form, so the typed text is encoded before the
			// comparison.
			if (!PasswordEncoder.encode(oldPassword).equals(password)) {
				oldPasswordInput.startAnimation(shakeAnimation);

				ToastUtils.showToastByResId(getActivity(), R.string.old_password_error);
			}//两次密码不一致
			else if (!newPassword.equals(confirmPassword)) {
				confirmInput.startAnimation(shakeAnimation);

				ToastUtils.showToastByResId(getActivity(), R.string.confirm_new_password_error);
			} else {// 替换新密码
				// Stored encoded so this dialog, PasswordVerifyDialog and ResetPasswordDialog all
				// compare against the same form.
				PrefsManager.getInstance(getActivity()).setPrivateModePassword(
				    PasswordEncoder.encode(newPassword));

				ToastUtils.showToastByResId(getActivity(), R.string.password_is_set);

				dismiss();
				isOk = true;
			}
		}
		
		return isOk;
	}
}
