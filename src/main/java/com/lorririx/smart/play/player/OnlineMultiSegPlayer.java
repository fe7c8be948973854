package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** An online item in several segments, played from its first segment's address (bridge mode 10). */
public class OnlineMultiSegPlayer extends SiteSwitchBfPlayer {

	public OnlineMultiSegPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 10: only segment 0's address is opened; later segments are not queued here.
		return 10;
	}
}
