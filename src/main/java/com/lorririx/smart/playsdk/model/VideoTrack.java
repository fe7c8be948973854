/*
 * Describes one selectable video track by index, language and title, with a readable toString for
 * logs.
 */
package com.lorririx.smart.playsdk.model;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class VideoTrack {

    private static final String TAG = VideoTrack.class.getSimpleName();

    @Expose
    private int index;
    @Expose
    private String language;
    @Expose
    private String title;

    /**
     * TrackAdapter compares this value, not the list position, with its selected index.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "VideoTrack{" +
                "index=" + index +
                ", language='" + language + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
