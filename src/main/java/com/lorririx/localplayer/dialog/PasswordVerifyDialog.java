/*
 * Asks for the private-mode password and, when it matches, opens PrivateVideoFileActivity. show
 * sets the static showing flag, and both dismiss and onPause clear it, so callers of newInstance
 * must handle a null result. The typed password is encoded with PasswordEncoder and compared with
 * the stored value from PrefsManager. The forgot link opens ResetPasswordDialog through
 * showResetDialog and showDialog.
 */
package com.lorririx.localplayer.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.PrivateVideoFileActivity;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.util.PasswordEncoder;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.common.util.ToastUtils;

public class PasswordVerifyDialog extends BaseDialogFragment implements View.OnClickListener{
	/**
	 * Static flag shared across instances; newInstance returns null while it is true.
	 */
	private static boolean showing = false;
	
	private EditText passwordInput;
	private TextView cancelButton;
	private TextView okButton;
	private CheckBox rememberCheckBox;
	private TextView forgotButton;
	
	/**
	 * Holds the ResetPasswordDialog created by showResetDialog so that showDialog can show it.
	 */
	private BaseDialogFragment dialog;
	
	private Animation shakeAnimation;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.password_verify_dialog, container);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	private void initViews(View view) {
		boolean showForget = PrefsManager.getInstance(getActivity()).isShowForget();

		shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		
		passwordInput = (EditText) view.findViewById(R.id.password_edit);
		rememberCheckBox = (CheckBox) view.findViewById(R.id.remember_password_checkbox);
		cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		okButton = (TextView) view.findViewById(R.id.ok_button);
		forgotButton = (TextView) view.findViewById(R.id.forget_password);
		
		requestFocusOnShow(passwordInput);

		forgotButton.getPaint().setFlags(8);
		forgotButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// The forgot link is made visible only when PrefsManager's show-forget flag is set;
		// SecurityQuestionDialog sets it after saving a question.
		if (showForget) {
			forgotButton.setVisibility(View.VISIBLE);
		}
		// Checkbox clicks reach onClick but match no branch there; the checkbox state is read only
		// when OK is pressed.
		rememberCheckBox.setOnClickListener(this);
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
		// Clearing the flag on pause as well lets newInstance build a new dialog after this one
		// goes to the background without dismiss being called.
		showing = false;
		super.onPause();
	}

	public static BaseDialogFragment newInstance() {
		if (showing) {
			return null;
		}
		return new PasswordVerifyDialog();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.cancel_button) {
			dismiss();

		} else if (i == R.id.ok_button) {
            // checkPassword has already dismissed this dialog on success before the activity is
            // launched.
            if (checkPassword()) {
				if (rememberCheckBox.isChecked()) {
					// The checkbox only sets the shared PrefsManager.passwordRemembered flag;
					// nothing is written to preferences here.
					PrefsManager.passwordRemembered = true;
				}
				ActivityLauncher.startActivity(
						getActivity(), PrivateVideoFileActivity.class, null, false);
            }
		} else if (i == R.id.forget_password) {
			showResetDialog();
		}
	}

    /**
     * Returns false with a shake for empty input, false with a shake and a toast for a wrong
     * password, and true after dismissing on a match.
     */
    private boolean checkPassword() {
        boolean isOk = false;
        String str = passwordInput.getText().toString();
        if (str.equals("")) {
        	passwordInput.startAnimation(shakeAnimation);
            return isOk;
        }
        
		String password = PrefsManager.getInstance(getActivity()).getPrivateModePassword();
		if (!PasswordEncoder.encode(str).equals(password)) {
			passwordInput.startAnimation(shakeAnimation);

			ToastUtils.showToastByResId(getActivity(), R.string.password_error);
		} else {
			dismiss();
			isOk = true;
		}

        return isOk;
    }
    
	private void showResetDialog() {
		dialog = ResetPasswordDialog.newInstance();
		showDialog(ResetPasswordDialog.class);
	}
	
	private void showDialog(Class<?> clazz) {
		if (dialog != null) {
			FragmentManager fm = getFragmentManager();
			// A visible instance is closed first, and the dialog is shown under its class name as
			// the tag.
			if (dialog.isVisible()) {
				dialog.dismiss();
			}
			dialog.show(fm, clazz.getName());
		}
	}
}
