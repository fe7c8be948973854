/*
 * TimerTask that asks the manager to reportProgress each time its Timer fires, on the Timer's
 * thread.
 */
package com.lorririx.smart.playsdk.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final DownloadManager manager;

	ProgressTimerTask(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.reportProgress();
	}
}
