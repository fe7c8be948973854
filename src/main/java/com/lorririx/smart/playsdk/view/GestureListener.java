package com.lorririx.smart.playsdk.view;

/**
 * What PlayGestureLayout tells the controller (VideoPlayerController) about touches on the player.
 */
public interface GestureListener {
	/**
	 * The boolean calls report the controller's state; the void calls ask it to change the screen.
	 */
	boolean isLocked();
	void toggleControls();
	void showControlsRight();
	void showControlsLeft();
	void toggleUnlockLayout();
	void setSeekPosText(String text);
	void showSeekPosText();
	void dismissSeekPosText();
	void onCenterPlayClick();
	void onSeekIdle();
	boolean isAudioMuted();
	boolean isAdPlaying();
	boolean isLoopingEnabled();
	void hideLoadingLayout();
}
