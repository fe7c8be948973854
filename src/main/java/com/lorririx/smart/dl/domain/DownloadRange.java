package com.lorririx.smart.dl.domain;

/**
 * One byte range [start, end] of a file download and how many of its bytes are done. Saved as
 * JSON by FileDownloadEngine, whose parser expects the fields in this order: current length, end,
 * start.
 */
public class DownloadRange {
    private long curLength;
    private long end;
    private long start;

    public DownloadRange() {
        this(0, -1);
    }

    /**
     * The first length bytes of the file, already on disk (a resumed ".down" file).
     */
    public DownloadRange(long length) {
        this(0, length - 1, length);
    }

    public DownloadRange(long start, long end) {
        this(start, end, 0);
    }

    public DownloadRange(long start, long end, long curLength) {
        this.start = start;
        this.end = end;
        this.curLength = curLength;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public synchronized long getDownloadedLength() {
        return curLength;
    }

    public synchronized void addDownloadedLength(long length) {
        curLength += length;
    }

    /**
     * End < start means the length is unknown (read until the stream ends).
     */
    public long getTotalLength() {
        return end - start + 1;
    }

    public synchronized boolean isStarted() {
        return curLength > 0;
    }

    public synchronized boolean isCompleted() {
        return end >= start && curLength >= getTotalLength();
    }

    /**
     * Cuts the range down to what is downloaded, so it counts as complete.
     */
    public synchronized void setComplete() {
        end = start + curLength - 1;
    }

    @Override
    public String toString() {
        return "[" + start + "-" + end + " done " + curLength + "]";
    }
}
