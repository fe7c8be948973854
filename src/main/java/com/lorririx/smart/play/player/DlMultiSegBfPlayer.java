package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** A downloaded item in several segment files (bridge mode 11), played from its local files. */
public class DlMultiSegBfPlayer extends SiteSwitchBfPlayer {

	public DlMultiSegBfPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 11. Play is inherited, so segment 0 or the download's m3u8 playlist opens.
		return 11;
	}
}
