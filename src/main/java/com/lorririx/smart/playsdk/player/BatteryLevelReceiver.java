/*
 * Receives battery broadcasts for the player. Each one stores the reported level on the owning
 * fragment and shows it in the fragment's control view.
 */
package com.lorririx.smart.playsdk.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryLevelReceiver extends BroadcastReceiver {
	
	final VideoPlayerFragment owner;
	
	BatteryLevelReceiver(VideoPlayerFragment videoPlayer) {
		owner = videoPlayer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Falls back to 100 when the intent carries no "level" extra, so a missing value shows as
		// full.
		int current = intent.getIntExtra("level", 100);
		owner.batteryLevel = current;
		// initialBatteryLevel is set only once, from the first reading, and kept while positive.
		if(owner.initialBatteryLevel <= 0){
			owner.initialBatteryLevel = owner.batteryLevel;
		}
		owner.controlView.setBatteryLevel(owner.batteryLevel);
	}
	
}
