/*
 * Runnable that, when run, passes null to the download manager's registerCallback; the binder
 * given to the constructor is only stored.
 */
package com.lorririx.smart.playsdk.download;

class ClearDownloadTask implements Runnable {

	final ServiceBinder owner;
	final DownloadManager downloadManager;

	ClearDownloadTask(ServiceBinder serviceBinder, DownloadManager downloadManager) {
		this.owner = serviceBinder;
		this.downloadManager = downloadManager;
	}

	public void run() {
		downloadManager.registerCallback(null);
	}

}
