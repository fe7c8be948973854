/*
 * When run, has the owning fragment recompute its screen mode via adjustScreenMode.
 */
package com.lorririx.smart.playsdk.player;

class PlayerCallbackRunnable implements Runnable {
	
	final VideoPlayerFragment owner;

	PlayerCallbackRunnable(VideoPlayerFragment videoPlayer) {
		owner = videoPlayer;
	}

	@Override
	public void run() {
		owner.adjustScreenMode();
	}
	
}
