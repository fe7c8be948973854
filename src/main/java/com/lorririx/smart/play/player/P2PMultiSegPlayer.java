package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** An item of a P2P site, its qstp: segments served by the P2P engine (core.P2P) (bridge mode 12). */
public class P2PMultiSegPlayer extends SiteSwitchBfPlayer {

	public P2PMultiSegPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 12. Play still opens segment 0 or the download's playlist, as modes 1 and 10 do.
		return 12;
	}
}
