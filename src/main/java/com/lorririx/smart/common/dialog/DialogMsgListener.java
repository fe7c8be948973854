package com.lorririx.smart.common.dialog;

/**
 * button is which control was used; msg and extra are optional data.
 */
public interface DialogMsgListener {
	void onDialogMsg(int button, String msg, int extra);
}
