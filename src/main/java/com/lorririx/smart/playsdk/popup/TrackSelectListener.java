/*
 * Callback receiving the VideoTrack picked in TrackSelectPopup.
 */
package com.lorririx.smart.playsdk.popup;

import com.lorririx.smart.playsdk.model.VideoTrack;

public interface TrackSelectListener{
    void onTrackSelected(VideoTrack videoTrack);
}
