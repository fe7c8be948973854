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

    void switchDecoder(int decodeType);

    /**
     * Seeks to the position a drag gesture ended on.
     */
    void seekFromGesture(int position);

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
