package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** A local file opened from another app (bridge mode 22). */
public class LocalAssocSimpleBfPlayer extends BaseBfPlayer {

	public LocalAssocSimpleBfPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 22. It extends BaseBfPlayer directly, without SiteSwitchBfPlayer's first-segment
		// choice.
		return 22;
	}
}
