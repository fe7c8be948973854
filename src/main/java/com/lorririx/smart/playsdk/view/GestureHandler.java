/*
 * Turns delayed messages from PlayGestureLayout into control-bar actions on the handler's thread.
 * Each of the three tap messages shows or toggles the controls. MSG_COMMIT_SEEK finishes a pending
 * drag seek. The layout is held only weakly, so a message that is still queued after the layout is
 * gone does nothing.
 */
package com.lorririx.smart.playsdk.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class GestureHandler extends Handler {

    /**
     * Weak, so queued messages do not keep the gesture layout alive.
     */
    WeakReference<PlayGestureLayout> controllerRef;

    GestureHandler(PlayGestureLayout controller) {
        this.controllerRef = new WeakReference<PlayGestureLayout>(controller);
    }

    @Override
    public void handleMessage(Message message) {

        if (controllerRef == null || controllerRef.get() == null) {
            return;
        }

        final PlayGestureLayout controller = controllerRef.get();
        if (controller == null) {
            return;
        }

        // Each tap case clears the click count first, so the next ACTION_UP is again counted as a
        // first tap rather than half of a double tap.
        switch (message.what) {
            case GestureHandler.MSG_TAP_RIGHT:
                controller.resetClickCount();
                controller.applySeekMode(SeekMode.RIGTH);
                break;
            case GestureHandler.MSG_TAP_CENTER:
                controller.resetClickCount();
                controller.applySeekMode(SeekMode.Normal);
                break;
            case GestureHandler.MSG_TAP_LEFT:
                controller.resetClickCount();
                controller.applySeekMode(SeekMode.LEFT);
                break;
            // Commit the seek first, because resetGesture zeroes seekDelta, which commitSeek
            // reads.
            case GestureHandler.MSG_COMMIT_SEEK:
                controller.commitSeek();
                controller.resetGesture();
                break;
            default:
                break;
        }

    }

    /**
     * These values must match the private copies in PlayGestureLayout that post them; the two sets
     * are not shared.
     */
    private static final int MSG_TAP_CENTER = 8;
    private static final int MSG_TAP_RIGHT = 9;
    private static final int MSG_TAP_LEFT = 10;
    private static final int MSG_COMMIT_SEEK = 100;

}
