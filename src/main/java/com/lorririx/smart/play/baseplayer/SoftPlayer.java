package com.lorririx.smart.play.baseplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.play.soft.PlayerInterface;

/**
 * The soft base player: plays through the native PlayerCore, with decoder type 0 (soft) or 3
 * (system-plus: the core feeds the Java CodecEngine). The core's callbacks arrive on the calling
 * thread and are passed on to the listener on the main thread, as MediaPlayer does.
 */
public class SoftPlayer implements PlayerInterface {

	private static final String TAG = "SoftPlayer";
	private final PlayerCore core;
	private final PlayerInterface listener;
	private final SurfaceView surfaceView;
	/**
	 * Bound to the main looper, so every listener call below runs on the UI thread, whichever
	 * thread the core calls from.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean released;

	public SoftPlayer(Context context, SurfaceView surfaceView, int decoderType, PlayerInterface listener) {
		this.core = PlayerCore.getInstance(context);
		this.surfaceView = surfaceView;
		this.listener = listener;
		// Set before open, so the core starts with this decoder type.
		core.setDecoderType(decoderType);
	}

	/** Opens the file; the outcome arrives as onPrepared or onError. */
	public void open(final String path) {
		// Failures are posted through onError (1, -1) like core errors, so the listener handles a
		// single error path.
		if (!core.loadLibrarySuccess()) {
			LogHelper.errorWithPid(TAG, "native core not loaded");
			onError(1, -1);
			return;
		}
		Surface surface = getSurface();
		// This object is registered, not the listener, so core callbacks pass through the posting
		// methods below.
		if (core.regListener(this, surface) != 0 || !core.playerInit()) {
			onError(1, -1);
			return;
		}
		// Returns at once; the result comes later through onPrepared or onError.
		core.OpenURL(path, "");
	}

	private Surface getSurface() {
		SurfaceHolder holder = surfaceView == null ? null : surfaceView.getHolder();
		return holder == null ? null : holder.getSurface();
	}

	/**
	 * start and seekTo rearm the end check; pause and stop cancel it so it can't fire while
	 * halted.
	 */
	public void start() { core.Play(); scheduleEndCheck(); }
	public void pause() { handler.removeCallbacks(endCheck); core.Pause(); }
	public void stop() { handler.removeCallbacks(endCheck); core.Stop(); }
	public void seekTo(int msec) { core.SeekTo(msec); scheduleEndCheck(); }
	public int getCurrentPosition() { return core.GetCurrentPosition(); }
	public int getDuration() { return core.GetDuration(); }
	public boolean isPlaying() { return core.IsPlaying(); }
	public int getVideoWidth() { return core.GetVideoWidth(); }
	public int getVideoHeight() { return core.GetVideoHeight(); }
	public int getThumbNail(String path) { return core.GetThumbNail(path); }
	public PlayerCore getCore() { return core; }

	public void release() {
		released = true;
		// Also drops callbacks already queued, so the listener hears nothing after release.
		handler.removeCallbacksAndMessages(null);
		core.DetachSurface();
		core.PlayerDone();
	}

	/** Reads the core's clock when the end is due, which lets the core see the end and call onCompletion. */
	private final Runnable endCheck = new Runnable() {
		public void run() {
			// Keeps rescheduling until release; scheduleEndCheck posts again only while the core
			// is playing.
			if (!released) scheduleEndCheck();
		}
	};

	private void scheduleEndCheck() {
		handler.removeCallbacks(endCheck);
		if (core.IsPlaying()) {
			// The delay is the time left, at least 10 ms: duration 60000 at position 59995 gives
			// 10, and so does a position past the end.
			handler.postDelayed(endCheck, Math.max(10, core.GetDuration() - core.GetCurrentPosition()));
		}
	}

	private void post(Runnable r) {
		handler.post(r);
	}

	@Override
	public void onPrepared() {
		post(new Runnable() {
			public void run() {
				// Checked on the main thread because release may come between the post and the
				// run.
				if (released) return;
				Surface surface = getSurface();
				// Only a valid surface is attached, but the listener hears onPrepared in either
				// case.
				if (surface != null && surface.isValid()) {
					core.AttachSurface(SoftPlayer.this, surface, surfaceView.getWidth(), surfaceView.getHeight());
				}
				listener.onPrepared();
			}
		});
	}

	@Override
	public void onCompletion() {
		post(new Runnable() {
			public void run() { if (!released) listener.onCompletion(); }
		});
	}

	@Override
	public void onSeekComplete() {
		post(new Runnable() {
			public void run() { if (!released) listener.onSeekComplete(); }
		});
	}

	@Override
	public void onError(final int what, final int extra) {
		post(new Runnable() {
			public void run() { if (!released) listener.onError(what, extra); }
		});
	}
}
