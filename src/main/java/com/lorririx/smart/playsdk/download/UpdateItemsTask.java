package com.lorririx.smart.playsdk.download;

import java.util.List;

/**
 * Runnable that passes the stored list to startAll when run (a resume is a start of a paused
 * item).
 */
class UpdateItemsTask implements Runnable {

	final ServiceBinder owner;
	final DownloadManager downloadManager;
	final List items;

	UpdateItemsTask(ServiceBinder owner, DownloadManager downloadManager, List items) {
		this.owner = owner;
		this.downloadManager = downloadManager;
		this.items = items;
	}

	public void run() {
		downloadManager.startAll(items);
	}

}
