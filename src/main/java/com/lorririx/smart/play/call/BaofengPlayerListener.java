package com.lorririx.smart.play.call;

/**
 * Callbacks of a bridge player (IBaofengPlayer) to its screen, on the main thread.
 */
public interface BaofengPlayerListener {
	/**
	 * From BaseBfPlayer this comes only after any seek to the start position has completed.
	 */
	void onPrepared(IBaofengPlayer mp);
	/** Codes: 701-712 buffering, 803 player type changed, 1015/1016 no seeking, 1021 playing state, 1023 subtitles, 1025, 1026 audio streams. */
	void onInfo(IBaofengPlayer mp, int what, Object extra);
	void onSeekToComplete(IBaofengPlayer mp);
	void onCompletion(IBaofengPlayer mp);
	/**
	 * Only the main code arrives; the base player's extra code is not passed on.
	 */
	void onError(IBaofengPlayer mp, int what);
	/** Told before the player changes its base player; returns whether the screen took it over. */
	boolean onSwitchPlayer(IBaofengPlayer mp, Object extra, int state);
	/** The media facts once prepared (0 where unknown). */
	void onRawVideoDataUpdate(int videoWidth, int videoHeight, int audioSampleRate, int audioChannels,
			int videoBitrate, int audioBitrate, int fps);
	void onPlayerStop();
	void onP2pLocalToOnline();
	String getCompleteUrl(String url);
	String getSite();
	boolean canStart();
	boolean isCodecLibraryInstalled();
}
