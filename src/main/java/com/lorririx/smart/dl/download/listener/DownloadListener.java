/*
 * Callback contract for a whole-file download: start, error with a status code, and finish, each
 * given its task.
 */
package com.lorririx.smart.dl.download.listener;

import com.lorririx.smart.dl.download.DownloadTask;

/**
 * 文件下载监听
 */
public interface DownloadListener {

    void onDownloadStart(DownloadTask task);
    
    void onDownloadError(int status, DownloadTask task);
    
    void onDownloadFinish(DownloadTask task);
}
