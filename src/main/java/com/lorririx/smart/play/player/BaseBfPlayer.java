/*
 * Adapts android.media.MediaPlayer and the native-core SoftPlayer to the IBaofengPlayer API of the
 * play screen, and is itself the PlayerInterface that the SoftPlayer reports to. open() releases
 * the old engine, shows the surface for basePlayerType on the StormSurface and starts an
 * asynchronous prepare, so at most one base player exists. The prepared flag gates every playback
 * call and getter: before onPrepared they do nothing or return 0. A start position is reached by a
 * seek after prepare, and the screen hears onPrepared only when that seek completes. Subtitle and
 * 3D settings go to PlayerCore's static methods, so both engines share them.
 */
package com.lorririx.smart.play.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.baseplayer.SoftPlayer;
import com.lorririx.smart.play.call.BaofengPlayerAdListener;
import com.lorririx.smart.play.call.BaofengPlayerListener;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.play.call.SegmentInfo;
import com.lorririx.smart.play.soft.PlayerInterface;
import com.lorririx.smart.play.stat.P2PExperienceInfo;
import com.lorririx.smart.play.stat.P2PProcessInfo;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

/**
 * The bridge over one base player: 1 the system player (android.media.MediaPlayer), 2 the soft
 * player (SoftPlayer on the native core), 3 system-plus (SoftPlayer with the core's CodecEngine).
 * It plays one path at a time; switching the base player reopens the path at the same position.
 * Callbacks reach the BaofengPlayerListener on the main thread.
 */
public class BaseBfPlayer implements IBaofengPlayer, PlayerInterface {

	private static final String TAG = "BaseBfPlayer";

	protected final Context context;
	protected final StormSurface surfaceFlipper;
	/**
	 * Changed only by switchBasePlayer; open() reads it to choose the engine and the surface.
	 */
	protected int basePlayerType;
	/**
	 * At most one of sysPlayer and softPlayer is non-null; isAlive tests them.
	 */
	private MediaPlayer sysPlayer;
	private SoftPlayer softPlayer;
	private BaofengPlayerListener listener;
	private BaofengPlayerAdListener adListener;
	/**
	 * The FileListItem or the String path, whichever play overload opened it.
	 */
	protected Object lastPlayObject;
	protected String playPath;
	/**
	 * True from onPrepared until the next open, stop, error or release.
	 */
	private boolean prepared;
	/** Position to seek to once prepared; the screen hears of the prepare after that seek. */
	private int startPosition;
	/**
	 * Marks the seek made by onPrepared, so its completion becomes the prepared notice and not
	 * onSeekToComplete.
	 */
	private boolean startSeekPending;
	/**
	 * Window sizes of 0 mean that setScreenMode uses the surface's own width and height.
	 */
	private int screenMode;
	private int windowWidth;
	private int windowHeight;
	private int audioIndex = -1;
	/**
	 * hasSubTitle is false while this is off.
	 */
	private boolean subTitleShown = true;
	private String userAgent;
	private int mode3D;
	private int leftEyeMode;
	private int rightEarMode;

	public BaseBfPlayer(Context context, StormSurface surfaceFlipper, int basePlayerType) {
		this.context = context;
		this.surfaceFlipper = surfaceFlipper;
		this.basePlayerType = basePlayerType;
	}

	/** Resets the per-process state of the base players before a new factory is made. */
	public static void init() {
		PlayerCore.resetSubTitlePlugList();
		PlayerCore.clearSubTitle();
		PlayerCore.setSubTitleFilePath(null);
	}

	// ---- opening ----

	@Override
	public boolean play(FileListItem localItem, int index) {
		if (localItem == null) {
			return false;
		}
		lastPlayObject = localItem;
		// The second argument becomes the start position in milliseconds.
		return open(localItem.getPath(context), index);
	}

	@Override
	public boolean play(String filepath, int podIndex) {
		lastPlayObject = filepath;
		// A path played directly starts from the beginning.
		return open(filepath, 0);
	}

	/** Network items are played by the online players. */
	@Override
	public boolean play(WebItem item, int position) {
		return false;
	}

	/** Opens path on the current base player and seeks to position (ms) once prepared. */
	protected boolean open(String path, int position) {
		// An empty path returns false and leaves the current player running.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		// Releasing first silences the old engine: the MediaPlayer guards compare against
		// sysPlayer, and SoftPlayer.release drops its queued callbacks.
		releaseBasePlayer();
		playPath = path;
		prepared = false;
		// A negative position becomes 0.
		startPosition = Math.max(0, position);
		SurfaceView surfaceView = getSurfaceView();
		if (surfaceFlipper != null) {
			surfaceFlipper.setDisplaySurface(surfaceView);
		}
		LogHelper.debug(TAG, "open " + path + " base=" + basePlayerType + " at " + startPosition);
		if (basePlayerType == 1) {
			openSystemPlayer(path, surfaceView);
		} else {
			// Type 3 gives decoder 3, and any other soft type gives the soft decoder.
			softPlayer = new SoftPlayer(context, surfaceView, basePlayerType == 3 ? 3 : PlayerCore.SOFTPLAYER_DECODERTYPE_SOFT, this);
			softPlayer.open(path);
		}
		// True means only that the open started; a failure arrives later through onError.
		return true;
	}

	private void openSystemPlayer(String path, SurfaceView surfaceView) {
		final MediaPlayer mp = new MediaPlayer();
		sysPlayer = mp;
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Each guard drops events from a MediaPlayer that has already been replaced or
			// released.
			public void onPrepared(MediaPlayer p) { if (p == sysPlayer) BaseBfPlayer.this.onPrepared(); }
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) { if (p == sysPlayer) BaseBfPlayer.this.onCompletion(); }
		});
		mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			public void onSeekComplete(MediaPlayer p) { if (p == sysPlayer) BaseBfPlayer.this.onSeekComplete(); }
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer p, int what, int extra) {
				if (p == sysPlayer) BaseBfPlayer.this.onError(what, extra);
				// Returning true tells MediaPlayer the error was handled, so it does not also call
				// OnCompletion.
				return true;
			}
		});
		if (surfaceView != null) {
			final SurfaceHolder holder = surfaceView.getHolder();
			// If the surface is not there yet, the display is attached in surfaceCreated, and only
			// if this player is still current.
			if (holder.getSurface() != null && holder.getSurface().isValid()) {
				mp.setDisplay(holder);
			} else {
				holder.addCallback(new SurfaceHolder.Callback() {
					public void surfaceCreated(SurfaceHolder h) { if (mp == sysPlayer) mp.setDisplay(h); }
					public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {}
					public void surfaceDestroyed(SurfaceHolder h) {}
				});
			}
		}
		try {
			mp.setDataSource(path);
			mp.prepareAsync();
		} catch (Exception e) {
			// A missing or unreadable file: the screen hears of it as an error, as from the player,
			// after the call that opened it has returned (a switch finishes before its fallback).
			LogHelper.warn(TAG, "open failed: " + e);
			new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
				// The codes match MediaPlayer's MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO as the
				// extra.
				public void run() { if (mp == sysPlayer) onError(1, -1004); }
			});
		}
	}

	private SurfaceView getSurfaceView() {
		if (surfaceFlipper == null) {
			return null;
		}
		// Any type other than 1 or 2 uses the system-plus surface.
		switch (basePlayerType) {
		case 1:
			return surfaceFlipper.getSysSurface();
		case 2:
			return surfaceFlipper.getSoftSurface();
		default:
			return surfaceFlipper.getSysPlushSurface();
		}
	}

	private void releaseBasePlayer() {
		prepared = false;
		startSeekPending = false;
		if (sysPlayer != null) {
			MediaPlayer mp = sysPlayer;
			// The field is cleared before release, so the listener guards already see this player
			// as gone.
			sysPlayer = null;
			mp.release();
		}
		if (softPlayer != null) {
			SoftPlayer sp = softPlayer;
			softPlayer = null;
			sp.release();
		}
	}

	// ---- callbacks of the base players (main thread) ----

	@Override
	public void onPrepared() {
		prepared = true;
		// Start 60000 with duration 5400000 seeks first; a start at or past the end, or a duration
		// of 0, plays from the beginning with no seek.
		if (startPosition > 0 && startPosition < getDuration()) {
			// The flag is set before seekTo, so a seek that completes at once is still matched.
			startSeekPending = true;
			seekTo(startPosition);
		} else {
			notifyPrepared();
		}
	}

	private void notifyPrepared() {
		if (listener != null) {
			// Only the width and height are known here; the other media facts are sent as 0.
			listener.onRawVideoDataUpdate(getVideoWidth(), getVideoHeight(), 0, 0, 0, 0, 0);
			listener.onPrepared(this);
			// the soft core reports the media's streams (1026) and embedded subtitles (1023)
			if (softPlayer != null && listener != null) {
				listener.onInfo(this, 1026, softPlayer.getCore().GetMediaDetailInfo());
				listener.onInfo(this, 1023, softPlayer.getCore().GetSubInfo());
			}
		}
	}

	@Override
	public void onCompletion() {
		if (listener != null) {
			listener.onCompletion(this);
		}
	}

	@Override
	public void onSeekComplete() {
		if (startSeekPending) {
			startSeekPending = false;
			notifyPrepared();
		} else if (listener != null) {
			listener.onSeekToComplete(this);
		}
	}

	@Override
	public void onError(int what, int extra) {
		LogHelper.warn(TAG, "onError what=" + what + " extra=" + extra + " base=" + basePlayerType);
		// After an error every playback call is a no-op until a new open.
		prepared = false;
		if (listener != null) {
			listener.onError(this, what);
		}
	}

	// ---- playback ----

	@Override
	public void start() {
		// A start before prepare is dropped, not queued; the screen calls start after onPrepared.
		if (!prepared) {
			return;
		}
		if (sysPlayer != null) {
			sysPlayer.start();
		} else if (softPlayer != null) {
			softPlayer.start();
		}
	}

	@Override
	public void pause() {
		if (!prepared) {
			return;
		}
		if (sysPlayer != null) {
			// Pausing only while playing keeps MediaPlayer away from a pause in a state where it
			// is not allowed.
			if (sysPlayer.isPlaying()) sysPlayer.pause();
		} else if (softPlayer != null) {
			softPlayer.pause();
		}
	}

	@Override
	public void stop() {
		if (prepared) {
			if (sysPlayer != null) {
				sysPlayer.stop();
			} else if (softPlayer != null) {
				softPlayer.stop();
			}
		}
		// onPlayerStop is sent even when nothing was prepared.
		prepared = false;
		if (listener != null) {
			listener.onPlayerStop();
		}
	}

	@Override
	public void release() {
		// Path, type and listener are kept, so switchBasePlayer can still reopen the path.
		releaseBasePlayer();
	}

	@Override
	public void seekTo(int msec) {
		// Seeks before prepare are dropped; the start position is kept in startPosition instead.
		if (!prepared) {
			return;
		}
		if (sysPlayer != null) {
			sysPlayer.seekTo(msec);
		} else if (softPlayer != null) {
			softPlayer.seekTo(msec);
		}
	}

	@Override
	public int getCurrentPosition() {
		if (!prepared) {
			return 0;
		}
		return sysPlayer != null ? sysPlayer.getCurrentPosition() : softPlayer != null ? softPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		if (!prepared) {
			return 0;
		}
		return sysPlayer != null ? sysPlayer.getDuration() : softPlayer != null ? softPlayer.getDuration() : 0;
	}

	@Override
	public boolean isPlaying() {
		if (!prepared) {
			return false;
		}
		return sysPlayer != null ? sysPlayer.isPlaying() : softPlayer != null && softPlayer.isPlaying();
	}

	@Override
	public int getVideoWidth() {
		if (!prepared) {
			return 0;
		}
		return sysPlayer != null ? sysPlayer.getVideoWidth() : softPlayer != null ? softPlayer.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		if (!prepared) {
			return 0;
		}
		return sysPlayer != null ? sysPlayer.getVideoHeight() : softPlayer != null ? softPlayer.getVideoHeight() : 0;
	}

	@Override
	public int getBasePlayerType() {
		return basePlayerType;
	}

	/**
	 * Reopens the current path on another base player at the current position. Fails for an
	 * unknown type, without a path, or for the soft types when the native core isn't loaded.
	 */
	@Override
	public boolean switchBasePlayer(int basePlayerType) {
		if (basePlayerType < 1 || basePlayerType > 3 || TextUtils.isEmpty(playPath)) {
			return false;
		}
		// Types 2 and 3 need the native core loaded.
		if (basePlayerType != 1 && !PlayerCore.getInstance(context).loadLibrarySuccess()) {
			return false;
		}
		// A switch during prepare keeps the requested start; after prepare it resumes at the
		// current position, for example 95000 ms.
		int position = prepared ? getCurrentPosition() : startPosition;
		if (listener != null) {
			// The screen is told before the reopen; its return value is not used.
			listener.onSwitchPlayer(this, basePlayerType, 0);
		}
		this.basePlayerType = basePlayerType;
		return open(playPath, position);
	}

	@Override
	public boolean isAlive() {
		// True as soon as open has created an engine, even before prepare.
		return sysPlayer != null || softPlayer != null;
	}

	@Override
	public boolean isReady() {
		return prepared;
	}

	@Override
	public Object getLastPlayObject() {
		return lastPlayObject;
	}

	/** Plain local files; the subclasses give their own bridge mode. */
	@Override
	public int getBfPlayerType() {
		return 21;
	}

	// ---- screen ----

	@Override
	public int getScreenMode() {
		return screenMode;
	}

	/**
	 * Sizes the shown surface for the mode: 0/1 fit inside the window, 2 fill it (stretch), 3 fill
	 * it keeping the aspect (clip), 4 the video's own size.
	 */
	@Override
	public boolean setScreenMode(int screenMode) {
		if (screenMode < 0 || screenMode > 4) {
			return false;
		}
		this.screenMode = screenMode;
		if (surfaceFlipper == null) {
			return true;
		}
		// Uses the window size when one is set, else the surface's size.
		int winW = windowWidth > 0 ? windowWidth : surfaceFlipper.getWidth();
		int winH = windowHeight > 0 ? windowHeight : surfaceFlipper.getHeight();
		int vw = getVideoWidth();
		int vh = getVideoHeight();
		// Before prepare, or with any size unknown, the mode is stored and the surface keeps its
		// size.
		if (winW <= 0 || winH <= 0 || vw <= 0 || vh <= 0) {
			return true;
		}
		int w = winW;
		int h = winH;
		switch (screenMode) {
		case 0:
		case 1:
			// Fit: video 1920x1080 in a 1280x1024 window is wider (1966080 > 1382400), so w stays
			// 1280 and h = 1280*1080/1920 = 720; the long products avoid int overflow.
			if ((long) vw * winH > (long) vh * winW) {
				h = (int) ((long) winW * vh / vw);
			} else {
				w = (int) ((long) winH * vw / vh);
			}
			break;
		case 3:
			// Clip, with the same numbers: h stays 1024 and w = 1024*1920/1080 = 1820, which is
			// wider than the window.
			if ((long) vw * winH > (long) vh * winW) {
				w = (int) ((long) winH * vw / vh);
			} else {
				h = (int) ((long) winW * vh / vw);
			}
			break;
		case 4:
			w = vw;
			h = vh;
			break;
		// Mode 2 keeps the full window size, stretching the picture.
		default:
			break;
		}
		surfaceFlipper.setSize(w, h);
		return true;
	}

	@Override
	public void setWindowWidth(int width) {
		this.windowWidth = width;
	}

	@Override
	public void setWindowHeight(int height) {
		this.windowHeight = height;
	}

	/** The current frame as an image file (soft players only). */
	@Override
	public int getThumbNail(String path) {
		// Gives -1 on the system player or before prepare.
		return softPlayer != null && prepared ? softPlayer.getThumbNail(path) : -1;
	}

	// ---- subtitles (both base players) and audio tracks (soft players) ----

	@Override
	public int getSubTitlePlugIndex(int pos) {
		return PlayerCore.getSubTitlePlugIndex(pos);
	}

	@Override
	public boolean isContainSubTitlePlugPostion(int index) {
		return PlayerCore.isContainSubTitlePlugPostion(index);
	}

	@Override
	public int getSubTitleIndex() {
		return PlayerCore.getSubTitleIndex();
	}

	@Override
	public boolean setSubTitleIndex(int subTitleIndex) {
		PlayerCore.setSubTitleIndex(subTitleIndex);
		// Gives true whatever index was passed.
		return true;
	}

	@Override
	public int getSubTitleType() {
		return PlayerCore.getSubTitleType();
	}

	@Override
	public void setSubTitleType(int subTitleType) {
		PlayerCore.setSubTitleType(subTitleType);
	}

	@Override
	public String getSubTitleFilePath() {
		return PlayerCore.getSubTitleFilePath();
	}

	/** Opens a plug-in subtitle file; null closes it. The core reads it for the system player too. */
	@Override
	public boolean setSubTitleFilePath(String path) {
		// Needs a live engine; before open this gives false.
		if (!isAlive()) {
			return false;
		}
		if (path == null) {
			PlayerCore.getInstance(context).ClosePlugSub();
			PlayerCore.setSubTitleFilePath(null);
			return true;
		}
		// The core returns 0 on success, and a failed open clears the stored path.
		boolean ok = PlayerCore.getInstance(context).OpenPlugSub(path) == 0;
		PlayerCore.setSubTitleFilePath(ok ? path : null);
		return ok;
	}

	@Override
	public boolean hasSubTitle() {
		// Needs a plug-in subtitle path, so embedded subtitles alone give false.
		return isAlive() && prepared && subTitleShown && !TextUtils.isEmpty(PlayerCore.getSubTitleFilePath());
	}

	@Override
	public void setSubTitle(boolean show) {
		this.subTitleShown = show;
	}

	@Override
	public String readSubInfo() {
		if (!hasSubTitle()) {
			return null;
		}
		// Reads the text at the current playback position with the current subtitle type and
		// index.
		return PlayerCore.getInstance(context).ReadSub(getCurrentPosition(), PlayerCore.getSubTitleType(), PlayerCore.getSubTitleIndex());
	}

	@Override
	public int seekToSub(int offset) {
		return hasSubTitle() ? PlayerCore.getInstance(context).SeekToSub(offset) : 0;
	}

	@Override
	public void disableSub() {
		if (softPlayer != null && prepared) {
			softPlayer.getCore().DisableSub(PlayerCore.getSubTitleType(), PlayerCore.getSubTitleIndex());
		}
		// The stored path is cleared for either engine, which makes hasSubTitle false.
		PlayerCore.setSubTitleFilePath(null);
	}

	@Override
	public void setAudioIndex(int channel) {
		this.audioIndex = channel;
	}

	@Override
	public int getAudioIndex() {
		return audioIndex;
	}

	@Override
	public int getAudioDefaultIndex() {
		// Gives -1 on the system player or before prepare, and the two media-info getters give
		// empty arrays in that case.
		return softPlayer != null && prepared ? softPlayer.getCore().GetSoundIdx() : -1;
	}

	@Override
	public MediaAudioInfo[] getMediaAudioInfo() {
		return softPlayer != null && prepared ? softPlayer.getCore().GetMediaAudioInfo() : new MediaAudioInfo[0];
	}

	@Override
	public MediaVideoInfo[] getMediaVideoInfo() {
		return softPlayer != null && prepared ? softPlayer.getCore().GetMediaVideoInfo() : new MediaVideoInfo[0];
	}

	// ---- listeners ----

	@Override
	public void setBaofengPlayerListener(BaofengPlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public BaofengPlayerListener getBaofengPlayerListener() {
		return listener;
	}

	@Override
	public void setBaofengPlayerAdListener(BaofengPlayerAdListener listener) {
		this.adListener = listener;
	}

	@Override
	public BaofengPlayerAdListener getBaofengPlayerAdListener() {
		return adListener;
	}

	@Override
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	@Override
	public String getUserAgent() {
		return userAgent;
	}

	// ---- what single local files don't have: sites, definitions, segments, ads, P2P ----

	@Override
	public boolean switchSite(String site) {
		return false;
	}

	@Override
	public boolean switchDefinition(int type) {
		return false;
	}

	@Override
	public SegmentInfo getSegmentInfo(int index) {
		return null;
	}

	@Override
	public SegmentInfo getCurrentSegmentInfo() {
		return null;
	}

	@Override
	public int getCurrentAdSegIndex() {
		return -1;
	}

	@Override
	public int getCurrentAdPosition() {
		return 0;
	}

	@Override
	public void skipCurrentAd() {
	}

	@Override
	public void skipAllAds() {
	}

	@Override
	public P2PProcessInfo getP2PPlayProcessCountInfo() {
		return null;
	}

	@Override
	public P2PExperienceInfo getP2PPlayExperienceCountInfo() {
		return null;
	}

	// ---- 3D glasses, left eye, right ear ----

	@Override
	public int get3DMode() {
		return mode3D;
	}

	@Override
	public void setInit3DNormal() {
		mode3D = 0;
		PlayerCore.reset3DStatus();
	}

	@Override
	public boolean set3DMode(int modeType, int modeAttribute) {
		// The core gets the new mode together with the previous one, so the field is updated only
		// after the call.
		PlayerCore.set3DStatus(modeType, mode3D);
		mode3D = modeType;
		return true;
	}

	@Override
	public boolean set3DModeAndSwitchPlayer(int modeType, int modeAttribute) {
		// 3D output needs the soft player.
		set3DMode(modeType, modeAttribute);
		// The 3D mode stays set even if the switch to the soft player fails and this returns
		// false.
		return switchBasePlayer(2);
	}

	@Override
	public boolean set3DGlassesStatus(int status) {
		// False on the system player, which has no core to call.
		return softPlayer != null && softPlayer.getCore().Set3DGlassesStatus(status);
	}

	@Override
	public boolean setLeftEyeMode(int leftEyeMode) {
		// As with 3D, the previous mode is passed before the field is updated.
		PlayerCore.setLeftEyeMode(leftEyeMode, this.leftEyeMode);
		this.leftEyeMode = leftEyeMode;
		return true;
	}

	@Override
	public int getLeftEyeMode() {
		return leftEyeMode;
	}

	@Override
	public boolean setRightEarMode(int rightEarMode) {
		this.rightEarMode = rightEarMode;
		return true;
	}

	@Override
	public int getRightEarMode() {
		return rightEarMode;
	}
}
