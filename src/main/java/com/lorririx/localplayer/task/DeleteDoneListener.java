/*
 * Receives the outcome of a deletion as an integer resource id.
 */
package com.lorririx.localplayer.task;

public interface DeleteDoneListener {
    void onResult(int value);
}
