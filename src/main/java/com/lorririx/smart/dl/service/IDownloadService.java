package com.lorririx.smart.dl.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.task.callback.DownloadCallback;

import java.util.List;

/**
 * Binder contract for the download service; every call may throw RemoteException when the service
 * lives in another process.
 */
public interface IDownloadService extends IInterface {
	/**
	 * @param item 下载项
	 */
	void addDownload(DownloadItem item) throws RemoteException;

	/**
	 * @param list 下载项LIST
	 */
	void addDownloads(List<DownloadItem> list) throws RemoteException;

	/**
	 * @param item 下载项
	 */
	void pauseDownload(DownloadItem item) throws RemoteException;

	/**
	 * @param item 下载项
	 */
	void resumeDownload(DownloadItem item) throws RemoteException;

	/**
	 * @param list 下载项LIST
	 */
	void pauseDownloads(List<DownloadItem> list) throws RemoteException;

	/**
	 * @param list 下载项LIST
	 */
	void resumeDownloads(List<DownloadItem> list) throws RemoteException;

	/**
	 * @param packageName 应用包名
	 */
	List<DownloadItem> getDownloadItems(String packageName) throws RemoteException;

	/**
	 * 注册回调
	 * 
	 * @param callback
	 * @throws RemoteException
	 */
	void registerCallback(DownloadCallback callback) throws RemoteException;

	/**
	 * 删除注册的回调
	 * 
	 * @param callback
	 * @throws RemoteException
	 */
	void unregisterCallback(DownloadCallback callback) throws RemoteException;
}
