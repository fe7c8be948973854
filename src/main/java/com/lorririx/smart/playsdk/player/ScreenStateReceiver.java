/*
 * Logs screen-on, screen-off, unlock and outgoing-call broadcasts, then pauses the owning
 * fragment's playback if it is in mini-window mode.
 */
package com.lorririx.smart.playsdk.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.smart.common.util.LogHelper;

class ScreenStateReceiver extends BroadcastReceiver {
	
	final VideoPlayerFragment owner;

	ScreenStateReceiver(VideoPlayerFragment videoPlayer) {
		owner = videoPlayer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogHelper.warn(owner.logTag, action);
		
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			//屏幕亮屏广播
			LogHelper.warn(owner.logTag, "屏幕亮屏广播");
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			//屏幕灭屏广播
			LogHelper.warn(owner.logTag, "屏幕灭屏广播");
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			//屏幕解锁广播
			LogHelper.warn(owner.logTag, "屏幕解锁广播");
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
			//拨打电话广播
			LogHelper.warn(owner.logTag, "拨打电话广播");
		}
		
		// The pause does not depend on the action, so any broadcast this receiver gets pauses a
		// mini-window player, including one that matches none of the branches above.
		if (owner.isMiniWindowMode) {
			// 当在mini窗口播放过程中遇到屏幕状态改变的情况下，暂停播放
			owner.pausePlayback();
		}
		
	}
	
}
