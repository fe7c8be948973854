/*
 * Logs each received screen-on, screen-off, unlock or outgoing-call action under the player's TAG,
 * then pauses the player when it is floating. The pause check does not depend on which action
 * arrived, so any broadcast delivered here pauses a floating player.
 */
package com.lorririx.smart.playsdk.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.smart.common.util.LogHelper;

/**
 * 屏幕鎖屏廣播
 *
 */
class ScreenStateReceiver2 extends BroadcastReceiver {

    final BaseVideoPlayerFragment player;

    ScreenStateReceiver2(final BaseVideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogHelper.warn(player.TAG, action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LogHelper.warn(player.TAG, "屏幕亮屏广播");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LogHelper.warn(player.TAG, "屏幕灭屏广播");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            LogHelper.warn(player.TAG, "屏幕解锁广播");
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            LogHelper.warn(player.TAG, "拨打电话广播");
        }

        if (player.isFloating) {
            player.pausePlayer();
        }
    }

}
