/*
 * A mutable carrier for the dialog's edit-field text, passed to MessageDialog's button callbacks.
 */
package com.lorririx.localplayer.dialog;

/**
 * 中间传递信息的实体类
 *
 */
public class MessageHolder {
	public String text;
}
