package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** A downloaded item whose segments are played as one (bridge mode 2), from its local files. */
public class DlMergerBfPlayer extends SiteSwitchBfPlayer {

	/**
	 * Context, surface and base player type pass straight to SiteSwitchBfPlayer.
	 */
	public DlMergerBfPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Bridge mode 2: a downloaded item whose segment files play as one.
		return 2;
	}
}
