/*
 * Callback interface through which a fragment passes an integer flag to whoever implements it.
 */
package com.lorririx.localplayer.task;

public interface FragmentCallback {
	void onFragmentCallback(int flag);
}
