package com.lorririx.smart.play.soft;

/**
 * Callbacks of the native player core, registered with PlayerCore.RegPlayerListener: the core
 * calls them by these names.
 */
public interface PlayerInterface {
	void onPrepared();
	void onCompletion();
	void onSeekComplete();
	/**
	 * The native core calls these by name; renaming one or changing its signature breaks those
	 * calls.
	 */
	void onError(int what, int extra);
}
