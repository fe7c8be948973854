package com.lorririx.smart.scan.db.domain;

/**
 * A cache directory the scan searches by itself (table videoCache): display name, path, minimum
 * file size and the "|.ext|" list of suffixes. Field names match the JSON keys of
 * R.string.scan_default_config, which VideoCacheItemUtils maps with Gson.
 */
public class VideoCacheItem {

    /**
     * Renaming a field breaks the Gson mapping from the default scan config JSON.
     */
    private String name;
    private String path;
    /**
     * This is an int, so a JSON value above 2147483647 fails to parse.
     */
    private int size;
    /**
     * One string such as |.mp4|.mkv|, with each suffix set between bars.
     */
    private String suffix;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        return "VideoCacheItem [name=" + name + ", path=" + path + ", size=" + size + ", suffix=" + suffix + "]";
    }
}
