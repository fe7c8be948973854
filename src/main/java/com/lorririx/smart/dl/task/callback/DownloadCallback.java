/*
 * Declares the three item-list callbacks that CallbackStub receives and CallbackProxy sends; each
 * may throw RemoteException because proxied calls cross a Binder.
 */
package com.lorririx.smart.dl.task.callback;

import com.lorririx.smart.dl.domain.DownloadItem;

public interface DownloadCallback extends android.os.IInterface{
	public void onTasksAdded(java.util.List<DownloadItem> downloadItemList)
			throws android.os.RemoteException;
	
	public void onTasksUpdated(java.util.List<DownloadItem> downloadItemList)
			throws android.os.RemoteException;
	
	public void onTasksCompleted(java.util.List<DownloadItem> downloadItemList)
			throws android.os.RemoteException;
}
