/*
 * Implements DownloadServiceStub by turning each incoming call into a Runnable posted on
 * DownloadManager.mainHandler, so the manager does the work on that handler's thread rather than
 * the caller's. The manager is held through a WeakReference; once it has been collected, every
 * posting call is dropped without error.
 */
package com.lorririx.smart.playsdk.download;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.service.DownloadServiceStub;
import com.lorririx.smart.dl.task.callback.DownloadCallback;

import java.lang.ref.WeakReference;
import java.util.List;

class ServiceBinder extends DownloadServiceStub {

	/**
	 * Weak, so this binder does not keep the manager from being garbage collected; each method
	 * reads it once into a local and checks it for null before use.
	 */
	WeakReference<DownloadManager> managerRef;

	ServiceBinder(DownloadManager manager) {
		managerRef = new WeakReference<DownloadManager>(manager);
	}

	@Override
	public void addDownload(DownloadItem item) {
		DownloadManager manager = managerRef.get();
		// addDownload and resumeDownload post the same AddedNotifyTask, so both reach the
		// manager's startDownload.
		if (null != manager) DownloadManager.mainHandler.post(new AddedNotifyTask(this, manager, item));
	}

	@Override
	public void pauseDownload(DownloadItem item) {
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new PausedNotifyTask(this, manager, item));
	}

	@Override
	public void resumeDownload(DownloadItem item) {
		// startDownload continues a paused item from where it stopped.
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new AddedNotifyTask(this, manager, item));
	}

	@Override
	public void registerCallback(DownloadCallback cb) {
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new DownloadItemTask(this, manager, cb));
	}

	@Override
	public void unregisterCallback(DownloadCallback cb) {
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new ClearDownloadTask(this, manager));
	}

	@Override
	public List<DownloadItem> getDownloadItems(String packageName) {
		// Answers at once with null for any package name instead of posting to the handler.
		return null;
	}

	@Override
	public void resumeDownloads(List itens) {
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new UpdateItemsTask(this, manager, itens));
	}

	@Override
	public void pauseDownloads(List itens) {
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new ProcessItemsTask(this, manager, itens));
	}

	@Override
	public void addDownloads(List itens) {
		DownloadManager manager = managerRef.get();
		if (null != manager) DownloadManager.mainHandler.post(new HandleItemsTask(this, manager, itens));
	}
}
