/*
 * Runnable that, when run, hands one DownloadTask to the manager's onCompleteInMainThread on
 * whichever thread runs it.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.task.DownloadTask;

class TaskCompleteRunnable implements Runnable {
	final DownloadManager manager;
	final DownloadTask item;
	TaskCompleteRunnable(DownloadManager manager, DownloadTask item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		manager.onCompleteInMainThread(this.item);
	}
}
