/*
 * When run, seeks the owning fragment via seekTo2 to a position fixed at construction.
 */
package com.lorririx.smart.playsdk.player;

class PlayerActionRunnable implements Runnable {
	
	final VideoPlayerFragment owner;
	final int position;

	PlayerActionRunnable(VideoPlayerFragment videoPlayer, int seekPosition) {
		owner = videoPlayer;
		position = seekPosition;
	}

	@Override
	public void run() {
		owner.seekTo2(position);
	}
	
}
