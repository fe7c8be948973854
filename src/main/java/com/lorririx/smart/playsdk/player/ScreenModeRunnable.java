/*
 * When run, applies the stored screen mode to the fragment's player. It skips a detached fragment
 * or a missing player.
 */
package com.lorririx.smart.playsdk.player;

class ScreenModeRunnable implements Runnable {

	final VideoPlayerFragment owner;
	final int screenMode;

	ScreenModeRunnable(VideoPlayerFragment videoPlayer, int mode) {
		owner = videoPlayer;
		screenMode = mode;
	}

	@Override
	public void run() {
		if ((owner.getActivity() != null) && owner.isAdded()
				&& (owner.player != null)) {
			// A negative mode reapplies the player's current mode.
			owner.player.setScreenMode(screenMode >= 0 ? screenMode
					: owner.player.getScreenMode());
		}
	}
	
}
