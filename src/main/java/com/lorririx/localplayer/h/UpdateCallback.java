/*
 * Receives the result of an update check: new item, failure, or no update.
 */
package com.lorririx.localplayer.h;

public interface UpdateCallback {

	public void onDataReceived(UpdateItem updateItem);
	
	public void onDataRequestFailed();
	
	public void onNoUpdateNeeded();
}
