/*
 * Runs one byte range of a download on its own RangeDownloadThread. The thread writes into
 * filePath and reports to the listener given here; FileDownloadEngine passes itself as that
 * listener.
 */
package com.lorririx.smart.dl.download;

import com.lorririx.smart.dl.domain.DownloadRange;
import com.lorririx.smart.dl.download.listener.RangeDownloadListener;
import com.lorririx.smart.dl.thread.RangeDownloadThread;
import com.lorririx.smart.dl.util.LogHelper;

public class RangeDownloadEngine implements DownloadTask {
	private String url;
	private DownloadRange range;
	private RangeDownloadListener listener;
	private String userAgent;
	private String filePath;
	private RangeDownloadThread rangeThread;

	private boolean rangeSupported = true;

	public RangeDownloadEngine(String url, String filePath, DownloadRange range,
			String userAgent, RangeDownloadListener listener) {
		this.url = url;
		this.filePath = filePath;
		// A null range becomes a default DownloadRange, so the length getters always have a range
		// to read.
		if (range == null) {
			this.range = new DownloadRange();
		} else {
			this.range = range;
		}
		LogHelper.logDebug("RangeDownloadEngine", "redirectedUrl:"+this.url +
				"RangeDownloadEngine 下载存储  分段:" + this.range);
		this.userAgent = userAgent;
		this.listener = listener;
	}

	/**
	 * At most one thread exists at a time. A call while one exists does nothing, but after stop()
	 * a new thread is created.
	 */
	public void start() {
		if (rangeThread == null) {
			LogHelper.logDebug("RangeDownloadEngine", "RangeDownloadEngine 下载存储  分段:" + range);
			rangeThread = new RangeDownloadThread(this, listener, url,
					userAgent, filePath, range);
			rangeThread.start();
		}
	}

	public void stop() {
		if (rangeThread != null) {
			rangeThread.cancel();
			rangeThread = null;
		}
	}

	public boolean isRangeSupported() {
		return rangeSupported;
	}

	public long getDownloadedLength() {
		return range.getDownloadedLength();
	}

	public long getTotalLength() {
		return range.getTotalLength();
	}
}
