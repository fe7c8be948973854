package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.task.callback.DownloadCallback;

/**
 * Runnable that hands downloadItem to the manager as its callback; owner is held but never read
 * here.
 */
class DownloadItemTask implements Runnable {

	final ServiceBinder owner;
	final DownloadManager downloadManager;
	final DownloadCallback downloadItem;

	DownloadItemTask(ServiceBinder serviceBinder, DownloadManager downloadManager, DownloadCallback downloadItem) {
		this.owner = serviceBinder;
		this.downloadManager = downloadManager;
		this.downloadItem = downloadItem;
	}

	public void run() {
		downloadManager.registerCallback(downloadItem);
	}

}
