/*
 * Runs player UI actions for numeric messages sent to this handler: showing or hiding the
 * controls, dismissing the seek position text, and hiding the unlock layout or the loading image.
 * The controller is held weakly, and release drops it, so any message handled afterwards returns
 * without effect.
 */
package com.lorririx.smart.playsdk.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {

    WeakReference<VideoPlayerController> ownerRef;

    PlayerHandler(VideoPlayerController instance) {
        this.ownerRef = new WeakReference<VideoPlayerController>(instance);
    }

    public void release() {
        // After this, handleMessage sees a null reference and ignores every message.
        ownerRef.clear();
        ownerRef = null;
    }

    @Override
    public void handleMessage(Message msg) {

        if (ownerRef == null || ownerRef.get() == null) {
            return;
        }

        final VideoPlayerController owner = ownerRef.get();

        if (owner == null) {
            return;
        }

        // Codes 7015 and 7018 do the same thing; 2006 shows the controls in Normal mode.
        switch (msg.what) {
            case 2006:
                owner.showControls(SeekMode.Normal);
                break;
            case 7015:
                owner.dismissSeekPosText();
                break;
            case 7016:
                // Fields are read directly, so this class depends on the controller being in the
                // same package.
                owner.unlockLayout.setVisibility(View.GONE);
                break;
            case 7018:
                owner.dismissSeekPosText();
                break;
            case 7020:
                owner.loadingImage.setVisibility(View.GONE);
                break;
            case 70017:
                owner.hideControls();
                break;
            default:
                break;
        }
    }

}
