/*
 * Runs the activity's asset copy on a background thread, off the UI thread.
 */
package com.lorririx.localplayer.httpserver.activity;

class CopyThread extends Thread {
	CopyThread(WifiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.copyAssets();
		super.run();
	}

	final WifiMainActivity activity;
	
}
