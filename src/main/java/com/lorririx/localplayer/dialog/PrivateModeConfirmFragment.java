/*
 * Confirm dialog on private_dialog_confirm_password_layout with cancel and confirm buttons.
 * Confirm reports through onDialogMsg(2, "", -1) to the listener inherited from
 * BaseDialogFragment, if one is set, and either click then dismisses the dialog.
 */
package com.lorririx.localplayer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.smart.R;
import com.lorririx.smart.common.dialog.BaseDialogFragment;

public class PrivateModeConfirmFragment extends BaseDialogFragment implements
View.OnClickListener{
	private TextView titleView;
	public static BaseDialogFragment newInstance() {
		return new PrivateModeConfirmFragment();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.private_dialog_confirm_password_layout, container);
	}
	
	private TextView cancelView;
	private TextView confirmView;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);	
		bindViews(view);
	}
	
	private void bindViews(View v){
		titleView = (TextView) v.findViewById(R.id.dialog_confirm_title);
		cancelView = (TextView) v.findViewById(R.id.dialog_button_left);
		confirmView= (TextView) v.findViewById(R.id.dialog_button_right);
		// Only the two buttons get this class as their listener; the title receives no clicks.
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_right:
			// Without a listener, the confirm press only closes the dialog, the same as cancel.
			if (listener != null) {
				listener.onDialogMsg(2, "",-1);
			}
			break;
		default:
			break;		
		}
		dismiss();
		
	}
}
