/*
 * Serializable holder of one segment's number, sizes, play time, duration, path, address and
 * parent name. It has only getters and setters and computes nothing; all values are plain ints or
 * Strings.
 */
package com.lorririx.smart.domain;

import java.io.Serializable;

/**
 * One segment of a multi-segment downloaded video.
 */
public class SubItem implements Serializable {

    /**
     * Fixed at 1 so that serialized instances can still be read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private int no;
    /**
     * The downloaded and total sizes are ints, so each is limited to 2147483647.
     */
    private int downloadedSize;
    private String parent;
    private String path;
    private int playTime;
    private int size;
    private String subUri;
    private int subDuration;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSubUri() {
        return subUri;
    }

    public void setSubUri(String subUri) {
        this.subUri = subUri;
    }

    public int getSubDuration() {
        return subDuration;
    }

    public void setSubDuration(int subDuration) {
        this.subDuration = subDuration;
    }
}
