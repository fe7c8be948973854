/*
 * Shows one message with an OK button, and an outside touch cannot cancel it. The text comes from
 * setMessage, which must be called before the view is created, because initViews copies that field
 * into the TextView. A flag in the arguments can make OK also finish the host activity.
 */
package com.lorririx.smart.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.smart.common.R;

public class TextDialogFragment extends BaseDialogFragment implements
		OnClickListener {

	private TextView messageView;
	private TextView okButton;
	private String message;
	private boolean finishActivity = false;
	
	public static BaseDialogFragment newInstance(Bundle bundle) {
		BaseDialogFragment fragment = new TextDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Missing arguments or a missing key leave the flag false.
			finishActivity = getArguments().getBoolean("key_isfinish_activity");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_text, container);
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		initViews(root);
	}

	private void initViews(View root) {
		messageView = (TextView) root.findViewById(R.id.text_content);
		messageView.setText(message);
		okButton = (TextView) root.findViewById(R.id.tv_btn_ok);
		disableCancelOnTouchOutside();
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the OK button with the flag set finishes the activity, while dismiss runs in every
		// case.
		if (v.getId() == R.id.tv_btn_ok && finishActivity){
			getActivity().finish();
		}
		dismiss();
	}

	public void setMessage(String msg) {
		message = msg;
	}

}
