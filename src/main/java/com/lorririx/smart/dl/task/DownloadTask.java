package com.lorririx.smart.dl.task;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.task.callback.TaskListener;

/**
 * One file download driven by a download engine; results arrive through the TaskListener.
 */
public interface DownloadTask {
	
	/**
	 * 设置和task关联的回调接口
	 */
	public void setCallback(TaskListener listener);

	/**
	 * 设置下载线程数
	 */
	public void setThreadCount(int  threadCount);
	
	/**
	 * 获取下载项目
	 * @return	下载项
	 */
	public DownloadItem getDownloadItem();
	
	/**
	 * 开始下载
	 * @param downloadItem 需要下载的项目
	 * @return true 已开始下载  false 下载项无效
	 */
	public boolean	startDownload(DownloadItem downloadItem);

	/**
	 * 停止下载
	 */
	public void	pause();

	/**
	 * 服务器是否支持断点续传
	 * @return	true 支持（或尚未开始）  false 不支持
	 */
	public boolean	isRangeSupported();
	
	/**
	 * 获取已完成的大小
	 */
	public int getCompletedSize();
	
	/**
	 * 获取目标文件总大小
	 */
	public int getTotalSize();
}
