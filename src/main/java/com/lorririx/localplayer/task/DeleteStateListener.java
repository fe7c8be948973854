/*
 * Reports a deletion's outcome as a string resource id, or that a delete is already running.
 */
package com.lorririx.localplayer.task;

public interface DeleteStateListener {
    void onDelCallback(int value);

    void onDeling();
}
