package com.lorririx.smart.common.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MiniWindowBack2BFReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any failure, such as the target activity not being installed, is logged and swallowed.
		try {
			if (intent != null && intent.getAction() != null) {
				if (intent.getAction().equals(
						"com.lorririx.smart.action.MINI_WINDOW_BACK2_BF")) {

					Intent intent1 = new Intent();
					intent1.setClassName("com.lorririx.localplayer",
							"com.lorririx.localplayer.activity.VideoPlayerActivity");
					// 272629760 is 0x10400000, FLAG_ACTIVITY_NEW_TASK plus
					// FLAG_ACTIVITY_BROUGHT_TO_FRONT: the player's task comes back to the front;
					// NEW_TASK is required when starting from a receiver context.
					intent1.setFlags(272629760);
					context.startActivity(intent1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
