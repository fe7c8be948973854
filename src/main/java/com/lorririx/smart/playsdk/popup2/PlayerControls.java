package com.lorririx.smart.playsdk.popup2;

/**
 * Playback operations a floating or full-screen controller can call on a player without knowing
 * its concrete type.
 */
public interface PlayerControls {

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void release();

    void close();

    void seekTo(int position);

    /**
     * The argument is named device but is passed straight through as the volume value.
     */
    void setVolume(int device);

    boolean isFullScreen();
    
    boolean isBuffering();

    void pause();

    boolean isPrepared();

    void start();

    boolean isLooping();

    void resume();

    void mute();

    void unmute();

    void hideControls();

    void stop();

    void togglePlayPause();

}
