/*
 * A Handler that holds the fragment only through a WeakReference, so queued messages do not keep
 * it alive. Each message is dropped once the fragment has been collected; code 120 refreshes the
 * player UI and other codes are ignored.
 */
package com.lorririx.smart.playsdk.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakPlayerHandler2 extends Handler {

    WeakReference<BaseVideoPlayerFragment> playerRef;

    WeakPlayerHandler2(final BaseVideoPlayerFragment mPlayer) {
        playerRef = new WeakReference<BaseVideoPlayerFragment>(mPlayer);
    }

    @Override
    public void handleMessage(Message msg) {

        if (playerRef == null) {
            return;
        }

        if (playerRef.get() == null) {
            return;
        }

        // Read once into a local so the reference cannot be cleared between the check and the use.
        BaseVideoPlayerFragment mPlayer = playerRef.get();
        if (mPlayer == null) {
            return;
        }

        switch (msg.what) {
            // 刷新播放界面
            case 120:
                mPlayer.refreshPlayerUI();
                break;

            default:
                break;

        }

    }

}
