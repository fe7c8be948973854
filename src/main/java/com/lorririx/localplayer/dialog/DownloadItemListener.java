/*
 * Receives task lists from the download service and finds the task whose URL matches the dialog's
 * current download item. It copies that task's progress and state fields into the item, then hands
 * the redraw to the UI thread.
 */
package com.lorririx.localplayer.dialog;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.task.callback.CallbackStub;

import java.util.List;

class DownloadItemListener extends CallbackStub {
	final UpdateDialogFragment dialog;

	DownloadItemListener(UpdateDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public synchronized void onTasksAdded(List<DownloadItem> items) {
		// With no task list, or no download started by the dialog, there is nothing to track, so
		// the dialog's service binding is dropped.
		if (items == null || dialog.downloadItem == null) {
			dialog.unbindDownloadService();
			return;
		}
		
		for (DownloadItem item : items) {
			if (dialog.downloadItem.getHttpUrl().equals(item.getHttpUrl())) {
				dialog.downloadItem.setDownloadedSize(item.getDownloadedSize());
				dialog.downloadItem.setTotalSize(item.getTotalSize());
				dialog.downloadItem.setDownloadState(item.getDownloadState());
				dialog.downloadItem.setDownloadRate(item.getDownloadRate());
				dialog.downloadItem.setDownloadErrorCode(item.getDownloadErrorCode());
				dialog.downloadItem.setRetryTime(item.getRetryTime());
				
				dialog.downloadItem.setDownloadType(item.getDownloadType());

				// The refresh touches views, so it is posted to the UI thread rather than run in
				// this callback, and each matching entry posts its own refresh.
				dialog.getActivity().runOnUiThread(new RefreshItemRunnable(this));
			}
		}
	}

	@Override
	public void onTasksUpdated(List<DownloadItem> items) {
	}

	@Override
	public void onTasksCompleted(List<DownloadItem> items) {
	}
}
