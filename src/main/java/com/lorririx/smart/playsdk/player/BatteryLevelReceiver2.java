package com.lorririx.smart.playsdk.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 剩餘電量廣播
 *
 */
class BatteryLevelReceiver2 extends BroadcastReceiver {

    final BaseVideoPlayerFragment player;

    BatteryLevelReceiver2(final BaseVideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "level" extra reads as 100, so the battery display shows full rather than
        // empty.
        player.batteryLevel = intent.getIntExtra("level", 100);
        // Only the first positive reading is copied here; later broadcasts update batteryLevel but
        // leave initialBatteryLevel as it was.
        if (player.initialBatteryLevel <= 0) {
            player.initialBatteryLevel = player.batteryLevel;
        }
        player.controlView.setBatteryLevel(player.batteryLevel);
    }

}
