/*
 * Callback reporting whether playback is currently running.
 */
package com.lorririx.smart.playsdk.popup2;

public interface PlayStateListener {
    public void setPlaying(boolean isPlaying);
}
