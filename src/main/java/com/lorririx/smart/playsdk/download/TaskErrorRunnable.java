/*
 * Runnable that, when run, passes the stored action type and DownloadTask to the manager's
 * handleTaskError on whichever thread runs it.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.task.DownloadTask;

class TaskErrorRunnable implements Runnable {
	final DownloadTask item;
	final DownloadManager manager;
	final int actionType;

	TaskErrorRunnable(DownloadManager manager, int actionType, DownloadTask item) {
		this.manager = manager;
		this.actionType = actionType;
		this.item = item;
	}

	@Override
	public void run() {
		manager.handleTaskError(actionType, item);
	}
}
