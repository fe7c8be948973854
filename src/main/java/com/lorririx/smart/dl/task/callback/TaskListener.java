package com.lorririx.smart.dl.task.callback;

import com.lorririx.smart.dl.task.DownloadTask;

/**
 * Receives lifecycle events of a DownloadTask.
 */
public interface TaskListener {
	
	public void onStart(DownloadTask task);		// 下载开始
	
	/**
	 * errorCode is the engine status passed by onDownloadError.
	 */
	public void onError(int errorCode, DownloadTask task);

	public void onComplete(DownloadTask task);					// 下载结束
}
