/*
 * Walks the user through setting a private-mode password and then an optional security question,
 * all in one non-cancelable dialog. The first phase checks the two password fields and saves the
 * encoded password. On success the password layout is hidden and the question layout, with its
 * spinner and answer field, is shown. Skipping or confirming the question reports code 3 through
 * the inherited listener, and a saved question also turns on the forgot link used by
 * PasswordVerifyDialog. A static showing flag, kept by show, dismiss and onPause, makes
 * newInstance return null while an instance is up.
 */
package com.lorririx.localplayer.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.util.PasswordEncoder;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ToastUtils;

/**
 * 设置安全问题dialog
 *
 */
public class SecurityQuestionDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private static boolean showing = false;
	private View rootView;
	
	private LinearLayout passwordLayout;//设置密码布局
	private LinearLayout questionLayout;//设置安全问题布局
	private EditText passwordInput;
	private EditText confirmInput;
	private TextView cancelButton;

	private Spinner questionSpinner;//安全问题下拉列表
	private ArrayAdapter questionAdapter;
	private EditText answerInput;
	private TextView skipButton;
	private TextView confirmQuestionButton;
	private TextView hintText;
	private TextView okButton;

	private Animation shakeAnimation;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and outside touches cannot close the dialog; only the cancel button turns
		// cancelling back on before dismissing.
		setCancelable(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.set_security_question_dialog, container);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		rootView = view;
	}
	
	public static BaseDialogFragment newInstance() {
		if (showing) {
			return null;
		}
		return new SecurityQuestionDialog();
	}

	private void initViews(View view) {
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

		//设置密码布局控件
		passwordLayout = (LinearLayout) view.findViewById(R.id.password_layout);
		questionLayout = (LinearLayout) view.findViewById(R.id.questions_layout);
		passwordInput = (EditText) view.findViewById(R.id.set_password_edit);
		confirmInput = (EditText) view.findViewById(R.id.set_confirm_password_edit);
		cancelButton = (TextView) view.findViewById(R.id.cancel_button);

		//设置安全问题控件
		questionSpinner = (Spinner) view.findViewById(R.id.questions_spinner);
		answerInput = (EditText) view.findViewById(R.id.security_answer_edit);
		skipButton = (TextView) view.findViewById(R.id.skip_button);
		confirmQuestionButton = (TextView) view.findViewById(R.id.confirm_question_setting_button);
		hintText = (TextView) view.findViewById(R.id.text_hint);
		okButton = (TextView) view.findViewById(R.id.ok_button);

		requestFocusOnShow(passwordInput);

		// The spinner lists the same security_questions array that ResetPasswordDialog indexes
		// with the saved position, so that position maps back to the same question text.
		questionAdapter = ArrayAdapter.createFromResource(getActivity(),
		        R.array.security_questions, R.layout.security_spinner_item);

		questionSpinner.setAdapter(questionAdapter);
		questionSpinner.setOnItemSelectedListener(this);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		confirmQuestionButton.setOnClickListener(this);
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		showing = true;
		super.show(manager, tag);
	}
	
	@Override
	public void dismiss() {
		showing = false;
		super.dismiss();
	}
	
	@Override
	public void onPause() {
		showing = false;
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.cancel_button) {
			// Undoes the setCancelable(false) from onCreate before closing.
			setCancelable(true);
			dismiss();
		} else if (i == R.id.ok_button) {
            // checkPassword has already saved the password at this point, so leaving during the
            // question step keeps it.
            if (checkPassword()) {
            	passwordLayout.setVisibility(View.GONE);
            	hintText.setText(R.string.setting_give_up_password);
            	questionLayout.setVisibility(View.VISIBLE);
            	// Focus moves to the answer field for the second phase.
            	requestFocusOnShow(answerInput);
            }
		} else if (i == R.id.skip_button) {// 放弃设置安全问题
			dismiss();
			if (listener != null) {
				// The same code 3 with an empty string and 0 is sent after a question is
				// confirmed.
				listener.onDialogMsg(3, "", 0);
			}
		} else if (i == R.id.confirm_question_setting_button) {// 确认选择安全问题
			// saveQuestion dismisses only when the answer is non-empty; an empty answer just
			// shakes the field and keeps the dialog open.
			saveQuestion();//保存安全问题
			if (listener != null) {
				listener.onDialogMsg(3, "", 0);
			}

		}
	}

	/**
	 * There is no old password to check here. Matching non-empty entries are stored encoded and
	 * true is returned without dismissing, because the question phase follows in the same dialog.
	 */
	private boolean checkPassword() {
		boolean isOk = false;
		
		String password = passwordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		
		if ("".equals(password)) {
			passwordInput.startAnimation(shakeAnimation);
		} else if ("".equals(confirm)) {
			confirmInput.startAnimation(shakeAnimation);
		} else if (!password.equals(confirm)) {
			confirmInput.startAnimation(shakeAnimation);

			ToastUtils.showToastByResId(getActivity(), R.string.confirm_new_password_error);
		} else {// 保存密码
			PrefsManager.getInstance(getActivity()).setPrivateModePassword(PasswordEncoder.encode(password));
			ToastUtils.showToastByResId(getActivity(), R.string.password_is_set);
			isOk = true;
		}

		return isOk;
	}
	
	private boolean saveQuestion() {
		boolean isOk = true;
		// The position is read from the spinner at save time; the selection callbacks below keep
		// no state.
		int position = questionSpinner.getSelectedItemPosition();
		String str = answerInput.getText().toString();

		if (str.equals("")) {
			answerInput.startAnimation(shakeAnimation);
			isOk = false;
		} else {
			// The answer is stored encoded with the question index, and ResetPasswordDialog
			// encodes the typed answer the same way before comparing.
			PrefsManager.getInstance(getActivity()).setPasswordQuestion(position, PasswordEncoder.encode(str));
			ToastUtils.showToastByResId(getActivity(), R.string.question_is_set);
			
			// Turns on the forgot link shown by PasswordVerifyDialog.
			PrefsManager.getInstance(getActivity()).setShowForget(true);
			dismiss();
		}

		return isOk;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		
	}
}
