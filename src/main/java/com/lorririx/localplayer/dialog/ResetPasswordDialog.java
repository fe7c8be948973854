/*
 * Sets a new private-mode password after the user answers the stored security question. initViews
 * shows the question text by looking up the saved index in the security_questions array. The OK
 * button runs resetPassword, which validates the answer, the new password and the confirmation and
 * stops at the first failure. Answers and passwords are compared and stored in PasswordEncoder's
 * encoded form, the same form SecurityQuestionDialog writes.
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

public class ResetPasswordDialog extends BaseDialogFragment implements View.OnClickListener{
	private EditText passwordInput;
	private EditText confirmInput;
	private TextView cancelButton;
	private TextView questionText;
	private EditText answerInput;
	private TextView okButton;
	
	private Animation shakeAnimation;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reset_password_dialog, container);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	public static BaseDialogFragment newInstance() {
		return new ResetPasswordDialog();
	}
	
	private void initViews(View view) {
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		
		passwordInput = (EditText) view.findViewById(R.id.reset_password_edit);
		confirmInput = (EditText) view.findViewById(R.id.reset_confirm_password_edit);
		answerInput = (EditText) view.findViewById(R.id.reset_security_answer_edit);
		cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		questionText = (TextView) view.findViewById(R.id.password_question);
		okButton = (TextView) view.findViewById(R.id.ok_button);
		
		// Focus starts on the answer field because it is the first field resetPassword checks.
		requestFocusOnShow(answerInput);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		int selectedItem = PrefsManager.getInstance(getActivity()).getPrivateModePasswordQuestion();

		// -1 means no question index is stored; the question text then keeps whatever the layout
		// gives it.
		if (selectedItem != -1) {
			try {
				// An index outside the array throws here, and the exception is swallowed, leaving
				// the question text unchanged.
				String str = getResources().getStringArray(R.array.security_questions)[selectedItem];
				questionText.setText(str);
			} catch (Exception localException) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.cancel_button) {
			dismiss();

		} else if (i == R.id.ok_button) {
			resetPassword();
		}
	}

	/**
	 * Returns true only after the new password is stored and the dialog dismissed. A wrong answer
	 * is detected only once all three fields are filled, and it shows a toast with no shake.
	 */
	private boolean resetPassword() {
		boolean isOk = false;
		
		String answer = answerInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		
		// Both conditions test for empty text. Whitespace is not trimmed, so a blank-looking
		// answer goes on to the encoded comparison.
		if (answer.length() == 0 || answer.equals("")) {
			answerInput.startAnimation(shakeAnimation);
		} else if(password.equals("")){
			passwordInput.startAnimation(shakeAnimation);
		} else if(confirm.equals("")){
			confirmInput.startAnimation(shakeAnimation);
		}//密码答案错误
		else if (!PrefsManager.getInstance(getActivity()).getPrivateModePasswordAnswer()
		    .equals(PasswordEncoder.encode(answer))) {
			ToastUtils.showToastByResId(getActivity(), R.string.password_answer_error);
		} else if (!password.equals(confirm)) {
			confirmInput.startAnimation(shakeAnimation);
			ToastUtils.showToastByResId(getActivity(), R.string.confirm_new_password_error);
		} else {// 替换新密码
			PrefsManager.getInstance(getActivity()).setPrivateModePassword(PasswordEncoder.encode(password));
			ToastUtils.showToastByResId(getActivity(), R.string.password_is_set);

			dismiss();
			isOk = true;
		}

		return isOk;
	}
	
}
