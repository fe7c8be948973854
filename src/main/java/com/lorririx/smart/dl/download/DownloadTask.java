/*
 * Common start, stop and progress interface for a whole download and for each of its byte ranges.
 */
package com.lorririx.smart.dl.download;

public interface DownloadTask {
    public void start();

    public void stop();

    public long getDownloadedLength();

    public long getTotalLength();

    public boolean isRangeSupported();

}
