/*
 * Callback interface through which an adapter reports an integer flag to whoever implements it.
 */
package com.lorririx.localplayer.task;

public interface AdapterCallback {
	void onAdapterCallback(int flag);
}
