/*
 * Runnable that, when run, passes one DownloadTask to the manager's onTaskReady on whichever
 * thread runs it.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.task.DownloadTask;

class TaskReadyRunnable implements Runnable {
	final DownloadManager manager;
	final DownloadTask item;

	TaskReadyRunnable(DownloadManager manager, DownloadTask item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		manager.onTaskReady(item);
	}
}
