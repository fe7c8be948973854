package com.lorririx.smart.play.player;

import android.content.Context;

import com.lorririx.smart.play.view.StormSurface;

/** An item played from a remote STP server (bridge mode 30). */
public class RemoteSTPPlayer extends BaseBfPlayer {

	public RemoteSTPPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		super(context, surfaceFlipper, basePlayerType);
	}

	@Override
	public int getBfPlayerType() {
		// Mode 30. As a BaseBfPlayer, it skips the WebItem first-segment choice.
		return 30;
	}
}
