/*
 * Declares the playback operations a player offers its controls: position and duration queries,
 * play state, decoder and orientation settings, subtitle and audio pickers, previous and next, and
 * screen-mode changes.
 */
package com.lorririx.smart.playsdk.popup2;

public interface PlayerControls {

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void applyLockOrientation();

    void applyFixedRotation();

    void switchDecoder(int decodeType);

    /**
     * Seeks to the position a drag gesture ended on.
     */
    void seekFromGesture(int position);

    boolean playNext();
    
    boolean isBuffering();

    void showSubtitles();

    boolean playPrevious();

    void start();

    boolean isLooping();

    void showAudioTracks();

    void openMiniWindow();

    void goBack();

    void cycleScreenMode();

    void playFromCenterButton();

    void togglePlayPause();

}
