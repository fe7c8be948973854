package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** A network address opened from another app or pasted (bridge mode 20). */
public class WebAssocSimplePlayer extends BaseBfPlayer {

	public WebAssocSimplePlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 20 is a bare address, so SiteSwitchBfPlayer's WebItem segment lookup is skipped.
		return 20;
	}
}
