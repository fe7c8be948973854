/*
 * Holds one audio file's metadata as a plain bean with one getter and setter per field; nothing is
 * validated, so the string fields read as null until set.
 */
package com.lorririx.smart.scan.db.domain;

/**
 * Audio file metadata read from MediaStore, keyed by path, for the audio table.
 */
public class AudioListItem {

    private String path;
    private String title;
    private String artist;
    private String album;
    /**
     * Keeps the Java default of 0 when setDuration is never called.
     */
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Stores any long as given, negative values included, with no unit conversion.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
