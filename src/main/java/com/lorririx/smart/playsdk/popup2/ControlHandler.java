/*
 * Hides the floating window's control bar when message 1 arrives. It holds the controller weakly,
 * so a queued message does not keep the controller alive, and it ignores other messages.
 */
package com.lorririx.smart.playsdk.popup2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ControlHandler extends Handler {

    WeakReference<PopWindowController> ownerRef;

    ControlHandler(PopWindowController owner) {
        ownerRef = new WeakReference<PopWindowController>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // The controller may be collected before a delayed message runs; in that case nothing is
        // done.
        if (ownerRef == null || ownerRef.get() == null) {
            return;
        }
        PopWindowController fullControls = ownerRef.get();
        if (fullControls == null) {
            return;
        }
        switch (msg.what) {
        case 1:
            fullControls.controlBar.setVisibility(View.GONE);

            break;
        default:
            break;
        }
    }
}
