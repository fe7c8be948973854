package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** A local file chosen in the app (bridge mode 21). */
public class LocalSimplePlayer extends BaseBfPlayer {

	public LocalSimplePlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 21 is the in-app pick; 22 is a file opened from another app.
		return 21;
	}
}
