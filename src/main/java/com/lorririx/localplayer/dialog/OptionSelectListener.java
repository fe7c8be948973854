/*
 * Callback for a menu row click, receiving the row position and the check state it should toggle
 * to.
 */
package com.lorririx.localplayer.dialog;

/**
 * 
 * popup window 的点击事件监听
 *
 */
public interface OptionSelectListener {
	public void onPopMsg(int position,boolean check);
}
