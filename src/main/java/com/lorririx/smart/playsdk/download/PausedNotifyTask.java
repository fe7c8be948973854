/*
 * Runnable posted on DownloadManager.mainHandler by ServiceBinder.pauseDownload; when run, it
 * passes the item to the manager's pauseDownload on that handler's thread.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.domain.DownloadItem;

class PausedNotifyTask implements Runnable {

	final ServiceBinder adapter;
	final DownloadManager manager;
	final DownloadItem item;

	PausedNotifyTask(ServiceBinder adapter, DownloadManager manager, DownloadItem item) {
		this.adapter = adapter;
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		manager.pauseDownload(item);
	}
}
