package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** An online item whose segments the server merged into one address (bridge mode 1). */
public class OnlineMergerPlayer extends SiteSwitchBfPlayer {

	public OnlineMergerPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 1: the merged address is the first segment's sub URI that play opens.
		return 1;
	}
}
