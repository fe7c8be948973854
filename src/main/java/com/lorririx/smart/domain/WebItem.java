/*
 * Serializable state of one video for playback: album and episode identity, site and channel,
 * several addresses, SubItems keyed by Integer, and download and online flags. Everything is set
 * and read through accessors, and isP2PSite, a prefix test on the site, is the one derived value.
 */
package com.lorririx.smart.domain;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A playable downloaded or web video (album, episode, site, addresses, segments) for the web/download
 * player path; built from a DownloadItem.
 */
public class WebItem implements Serializable {

    /**
     * Fixed at 1 so that serialized items can still be read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String albumId;
    private String albumTitle;
    private String parent;
    private int duration;
    private long timestamp;
    private long seq;
    private String site;
    private String channelType;
    private String from;
    private String has;
    private int threeD;
    private int mainPartStart;
    private int mainPartEnd;
    private String stormBoxUrl;
    private String hM3u8Url;
    /**
     * Both HashMap and SubItem are Serializable, so the map is written out with the item.
     */
    private HashMap<Integer, SubItem> subItemMap;
    private int playTime;
    /**
     * No method here ties the download, finish, currentDownloading and online flags together; each
     * one is set on its own.
     */
    private boolean download;
    private boolean finish;
    private boolean currentDownloading;
    private boolean online;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }

    public int getThreeD() {
        return threeD;
    }

    public void setThreeD(int threeD) {
        this.threeD = threeD;
    }

    public void setMainPartStart(int mainPartStart) {
        this.mainPartStart = mainPartStart;
    }

    public void setMainPartEnd(int mainPartEnd) {
        this.mainPartEnd = mainPartEnd;
    }

    public void setStormBoxUrl(String stormBoxUrl) {
        this.stormBoxUrl = stormBoxUrl;
    }

    public String gethM3u8Url() {
        return hM3u8Url;
    }

    public void sethM3u8Url(String hM3u8Url) {
        this.hM3u8Url = hM3u8Url;
    }

    /**
     * Returns the stored map itself, so changes made through it change this item; it is null until
     * set.
     */
    public HashMap<Integer, SubItem> getSubItemMap() {
        return subItemMap;
    }

    /**
     * Keeps the given map, not a copy; null is accepted.
     */
    public void setSubItemMap(HashMap<Integer, SubItem> subItemMap) {
        this.subItemMap = subItemMap;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setCurrentDownloading(boolean currentDownloading) {
        this.currentDownloading = currentDownloading;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** Sites served by the P2P engine are named by definition, e.g. "bf-480". */
    public boolean isP2PSite() {
        // A null site gives false; "bf-720" gives true, but "BF-720" gives false because
        // startsWith is case-sensitive.
        return site != null && site.startsWith("bf-");
    }
}
