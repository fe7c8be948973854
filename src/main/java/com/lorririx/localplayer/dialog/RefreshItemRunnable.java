/*
 * Runs on the UI thread to redraw the dialog's progress from the shared download item, which the
 * listener has just updated.
 */
package com.lorririx.localplayer.dialog;

class RefreshItemRunnable implements Runnable {
	final DownloadItemListener callback;

	RefreshItemRunnable(DownloadItemListener callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dialog.updateProgress(callback.dialog.downloadItem);
	}
}
