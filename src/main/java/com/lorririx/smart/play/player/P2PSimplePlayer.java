package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** A single qstp: address, served by the P2P engine (core.P2P) (bridge mode 23). */
public class P2PSimplePlayer extends BaseBfPlayer {

	public P2PSimplePlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 23 is the single-address P2P case; 12 is the segmented one.
		return 23;
	}
}
