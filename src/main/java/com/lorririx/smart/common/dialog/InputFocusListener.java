/*
 * Show listener that, once the dialog appears, focuses the given EditText and toggles the soft
 * keyboard through InputMethodManager; requestFocusOnShow installs it.
 */
package com.lorririx.smart.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputFocusListener implements OnShowListener {
	final BaseDialogFragment dialog;
	final EditText text;
	
	InputFocusListener(BaseDialogFragment d, EditText t) {
		dialog = d;
		text = t;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		text.requestFocus();
		InputMethodManager manager = (InputMethodManager) text.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput opens the keyboard only when it is hidden, so this relies on the
		// keyboard being closed when the dialog shows.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
