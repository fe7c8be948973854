package com.lorririx.smart.dl.download.listener;

import com.lorririx.smart.dl.domain.DownloadRange;
import com.lorririx.smart.dl.download.DownloadTask;

/**
 * the status changed in range download
 *
 */
public interface RangeDownloadListener {

	/**
	 * Like DownloadListener, but also reports each range as it begins, for downloads split into
	 * ranges.
	 */
	void onDownloadStart(DownloadTask downloadTask);
    
    void onDownloadError(int status, DownloadTask task);
    
    /**
     * Called as a range makes progress (each block written), with the task that owns it.
     */
    void onRangeProgress(final DownloadRange downloadRange, final DownloadTask taskModel);

	void onDownloadFinish(DownloadTask downloadTask);
    
}
