/*
 * Handles player messages on its looper's thread while holding the fragment only weakly, so queued
 * or delayed messages do not keep a destroyed fragment alive.
 */
package com.lorririx.smart.playsdk.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用持有播放器Fragment
 * 
 */
public class WeakPlayerHandler extends Handler {
	
	WeakReference<VideoPlayerFragment> ownerRef = null;
	
	WeakPlayerHandler(VideoPlayerFragment videoPlayer) {
		ownerRef = new WeakReference<VideoPlayerFragment>(videoPlayer);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Once the fragment has been collected, messages are dropped.
		if ((ownerRef == null) || (ownerRef.get() == null)) {
			return;
		}
		VideoPlayerFragment object = ownerRef.get();
		if (object == null) {
			return;
		} else {
			// Only code 120 is acted on. Any other code is ignored.
			switch (msg.what) {
			case 120:// 播放过程中隔一段时间刷新一次UI
				object.refreshPlayerUI();
				break;
			default:
				break;
			}
		}
		
	}
	
}
