/*
 * When run, seeks the owner's player to its own current position. The player must be non-null at
 * that time.
 */
package com.lorririx.smart.playsdk.player;

class SeekToCurrentRunnable implements Runnable {
	
	final VideoPlayerFragment owner;

	SeekToCurrentRunnable(VideoPlayerFragment videoPlayer) {
		owner = videoPlayer;
	}

	@Override
	public void run() {
		owner.player.seekTo(owner.player.getCurrentPosition());
		
	}
}
