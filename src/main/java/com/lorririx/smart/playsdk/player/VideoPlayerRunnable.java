/*
 * When run, calls updateScreenMode on the owning BaseVideoPlayerFragment.
 */
package com.lorririx.smart.playsdk.player;

class VideoPlayerRunnable implements Runnable {
	
	final BaseVideoPlayerFragment owner;
	
	VideoPlayerRunnable(BaseVideoPlayerFragment videoPlayer) {
		owner = videoPlayer;
	}

	@Override
	public void run() {
		owner.updateScreenMode();
	}
	
}
