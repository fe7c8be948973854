/*
 * Adapts the file download engine to the DownloadTask interface. startDownload builds a
 * FileDownloadEngine for the item and starts it, and the query methods read from that engine. As
 * its DownloadListener, this class forwards each engine event to the TaskListener and passes
 * itself as the task. setThreadCount must come before startDownload because the count is read only
 * when the engine is built; events that arrive while no callback is set are dropped.
 */
package com.lorririx.smart.dl.task;

import android.content.Context;

import com.lorririx.smart.dl.download.FileDownloadEngine;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.download.listener.DownloadListener;
import com.lorririx.smart.dl.task.callback.TaskListener;

public class DownloadTaskImpl
	implements
		DownloadTask,
		DownloadListener{

	protected String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
	
	// 下载线程数
	private int		       threadCount = 1;
	/** 当前下载项目 */
	protected DownloadItem   downloadItem;
	
	/** 下载引擎 */
	protected com.lorririx.smart.dl.download.DownloadTask downloader;
	
	protected Context context;
	
	/** 下载回调处理 */
	protected TaskListener callback;

	public DownloadTaskImpl(Context context) {
		this.context = context;
	}
	
	@Override
	public void setCallback(TaskListener listener) {
		this.callback = listener;
	}

	@Override
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
	
	@Override
	public DownloadItem getDownloadItem() {
		return downloadItem;
	}

	@Override 
	public boolean startDownload(DownloadItem downloadItem){
		if(downloadItem == null || "".equals(downloadItem.getHttpUrl())){
			return false;
		}
		// 保存需要下载的项目
		this.downloadItem = downloadItem;
		String fileName = downloadItem.getTitle();
		
		
		// Item type 1 is treated as an app and gets an .apk suffix if it lacks one, so a title of
		// "game" is saved as "game.apk".
		if(1 == downloadItem.getItemType()){
			//应用
			if(!fileName.endsWith(".apk")){
				fileName += ".apk";
			}
		}
		// Each call builds a new engine with the current thread count and user agent, and passes
		// this as the listener that receives its start, finish and error events.
		downloader = new FileDownloadEngine(downloadItem.getHttpUrl(),downloadItem.getFileDir(), fileName, threadCount, userAgent, this);
		downloader.start();
		
		return true;
	}

	@Override
	public void	pause(){
		if(downloader != null){
			downloader.stop();
		}
	}

	@Override
	public boolean	isRangeSupported(){
		// A task that was never started answers true.
		if(downloader == null){
			return true;
		}
		
		return downloader.isRangeSupported();
	}
	
	/**
	 * 获取已完成的大小
	 */
	@Override
	public int getCompletedSize(){
		// Before any startDownload there is no engine, so both sizes report 0.
		if(downloader == null){
			return 0;
		}
		return (int)downloader.getDownloadedLength();
	}
	
	/**
	 * 获取目标文件总大小
	 */
	@Override
	public int getTotalSize(){
		if(downloader == null){
			return 0;
		}
		return (int)downloader.getTotalLength();
	}

	@Override
	public void onDownloadStart(com.lorririx.smart.dl.download.DownloadTask downloadTask) {
		if(callback != null){
			callback.onStart(this); 
		}
	}

	@Override
	public void onDownloadFinish(com.lorririx.smart.dl.download.DownloadTask downloadTask) {
		if(callback != null){
			callback.onComplete(this); 
		}
	}
	
	@Override
	public void onDownloadError(int status, com.lorririx.smart.dl.download.DownloadTask downloadTask) {
		if(callback != null){
			callback.onError(status, this);
		}
	}
}
