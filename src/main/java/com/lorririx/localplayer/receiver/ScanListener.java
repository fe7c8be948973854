/*
 * Callbacks LocalScanReceiver uses to report scan outcome and thumbnail completion.
 */
package com.lorririx.localplayer.receiver;

public interface ScanListener {

	public void onScanComplete(boolean result);
	
	public void onThumbComplete();
}
