/*
 * Runnable carrying one download item; when run, it passes the item to the manager's
 * deleteDownload on whichever thread runs it.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.domain.DownloadItem;

class CompletedNotifyTask implements Runnable {
	final ServiceBinder adapter;
	final DownloadManager manager;
	final DownloadItem item;

	CompletedNotifyTask(ServiceBinder adapter, DownloadManager manager, DownloadItem item) {
		this.adapter = adapter;
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		manager.deleteDownload(item);
	}
}
