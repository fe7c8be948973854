/*
 * Runnable posted on DownloadManager.mainHandler by ServiceBinder's addDownload and
 * resumeDownload; when run, it hands the item to the manager's startDownload on that handler's
 * thread.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.domain.DownloadItem;

class AddedNotifyTask implements Runnable {

	final ServiceBinder adapter;
	final DownloadManager manager;
	final DownloadItem item;

	AddedNotifyTask(ServiceBinder adapter, DownloadManager manager, DownloadItem item) {
		this.adapter = adapter;
		this.manager = manager;
		this.item = item;
	}
	@Override
	public void run() {
		manager.startDownload(item);
	}
}
