/*
 * Runs a video player screen on top of an IBaofengPlayer. onCreate reads the item and start time
 * from the arguments. onCreateView builds the controller, takes a player factory for the surface
 * and sets up orientation, and the lifecycle methods then start, pause and release playback.
 * Player callbacks (onPrepared, onInfo, onSeekToComplete, onPlayerStop) drive the controller, the
 * optional floating mini window and the keep-screen-on flag, while a repeating timer task lets
 * refreshPlayerUI push progress and subtitles to both views. Seek bar, gesture and PlayerControls
 * callbacks come back in to seek, toggle, switch decoder or screen mode, or move the surface into
 * the mini window.
 */
package com.lorririx.smart.playsdk.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.dialog.AlterDialogFragment;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.fragment.BaseFragment;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.OrientationHandler;
import com.lorririx.smart.common.util.OrientationSensorListener;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.BaofengPlayerFactory;
import com.lorririx.smart.play.call.BaofengPlayerListener;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.base.SdkMarker;
import com.lorririx.smart.playsdk.model.VideoTrack;
import com.lorririx.smart.playsdk.popup.TrackSelectListener;
import com.lorririx.smart.playsdk.popup.TrackSelectPopup;
import com.lorririx.smart.playsdk.popup2.PlayerControls;
import com.lorririx.smart.playsdk.popup2.PlayerUtils;
import com.lorririx.smart.playsdk.popup2.PopWindowController;
import com.lorririx.smart.playsdk.view.SeekMode;
import com.lorririx.smart.playsdk.view.VideoPlayerController;
import com.lorririx.smart.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base player screen that wires an IBaofengPlayer to the controller view, mini window, orientation
 * handling and system receivers. Subclasses supply onCompletion, onBeforeFinish and onPrepareUi.
 */
public abstract class VideoPlayerFragment extends BaseFragment implements
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
		AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener, DialogMsgListener,BaofengPlayerListener,
		TrackSelectListener,PlayerControls {
	
	/**
	 * Set in onCreateView and checked in releaseInstance, so a fragment destroyed after a newer
	 * one has built its view does not run releasePlayer from onDestroy.
	 */
	private static VideoPlayerFragment currentInstance;
    private Activity activity;
    private AudioManager audioManager;
    protected VideoPlayerController controlView;
    /**
     * Starts at 100; switchPlayerIfNeeded copies the current value into initialBatteryLevel.
     */
    protected int batteryLevel = 100;
    protected PlayPreferences settingsStore;
    protected SimpleDateFormat timeFormat;
    protected SdkMarker eventListener;
    /**
     * Set true by the buffering-start info codes in onInfo and false again by the buffering-end
     * codes.
     */
    public boolean isBuffering = false;
    /**
     * Set when the user pauses through togglePlayback or when audio focus is lost for good;
     * canStart refuses while it is true, and info code 901 or a toggle back to play clears it.
     */
    protected boolean isManualPaused = false;
    protected boolean isReadyFlag = false;
    /**
     * Filled from info code 1026 by parseAudioTracks; null until then, and a failed parse keeps
     * the previous list.
     */
    private List<VideoTrack> audioTrackList;
    protected boolean isStartBlocked = false;
    protected boolean isHandlingError = false;
    protected PopupWindow popupWindow = null;
    private ViewGroup rootView;
    private BatteryLevelReceiver batteryReceiver;
    private BroadcastReceiver phoneReceiver;
    protected long lastResumeTime;
    private StormSurface surfaceView;
    
    public void setManualPaused(boolean manualPause) {
        this.isManualPaused = manualPause;
    }
    
    /**
     * 方向控制
     */
	private SensorManager sensorManager;
	private OrientationSensorListener orientationListener;
	private Sensor orientationSensor;
	public OrientationHandler orientationHandler;
	/**
	 * The system auto-rotate value read in initOrientation before it is forced on, and written
	 * back in onPause; it is only set when videoRotation is zero or below.
	 */
	private int savedAutoRotation;
	/**
	 * Rotation preference read in initOrientation; above zero the activity orientation is fixed
	 * and no OrientationHandler or sensor listener is created, so orientationHandler stays null.
	 */
	private int videoRotation;
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        // Kept because getActivity can return null once detached; returnToLocalActivity and
        // exitMiniWindow use this reference instead.
        activity = this.getActivity();
        playHandler = new WeakPlayerHandler(this);
        settingsStore = PlayPreferences.getInstance(this.getActivity());
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        batteryReceiver = new BatteryLevelReceiver(this);
        audioManager = (AudioManager) this.getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The arguments must be present and carry "playTime" and "item"; a missing bundle throws
        // here, and initOrientation later dereferences the fileItem taken from "item".
        Bundle data = getArguments();
		playTime = data.getInt("playTime");
		fileItem = (FileListItem) data.get("item");
		LogHelper.debug("zony", "VideoPlayerFragment onCreate");
    }  
  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
  
        rootView = (ViewGroup) inflater.inflate(R.layout.bf_videoplayer, container,false);
        controlView = new VideoPlayerController(this.getActivity(), rootView, this);
        surfaceView = (StormSurface)rootView.findViewById(R.id.videoplayer_bfsurface);
        // The factory is bound to this surface; releasePlayer destroys it and clears the field.
        playerFactory = BaofengPlayerFactory.getInstance(this.getActivity(), surfaceView);
        // Claims ownership so that this fragment's onDestroy releases the player.
        currentInstance = this;
        controlView.setPlayerControls(this);
        controlView.setSeekBarListener(this);
        initOrientation();
        // onPrepareUi runs here before any player is prepared, and runs again from onPrepared and
        // onSeekToComplete.
        onPrepareUi();
        // Paired with unregisterPhoneReceiver in onDestroyView, so the receiver lives exactly as
        // long as the view.
        registerPhoneReceiver();
        return rootView;   
    } 

    @Override  
    public void onResume() {  
    	// Registered on each resume and unregistered in onPause, so battery updates arrive only
    	// while the screen is in front.
    	getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
		// The timer is only restarted when a player exists; onPrepared starts it for a freshly
		// prepared player.
		if (player != null) {
			startProgressTimer(playHandler);
		}
        // startPlayback does nothing unless the fragment is attached and the player reports alive.
        this.startPlayback();
		
		// Coming back from the floating window: the popup is hidden and the surface is moved back
		// into this layout at index 0, behind the other children.
		if(isMiniWindowMode) {
	    	miniWindow.hideWindow();
	    	
	    	ViewGroup parent = (ViewGroup) surfaceView.getParent();
			if (parent != null) {
				parent.removeView(surfaceView);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			surfaceView.setLayoutParams(params);
			rootView.addView(surfaceView, 0);
			// PlayerCallbackRunnable is posted to run 500 ms later on this thread's looper.
			new Handler().postDelayed(new PlayerCallbackRunnable(this),500);
		}
    }  
  
    @Override  
    public void onPause() {  
        super.onPause();
        // In mini window mode the timer, the playback and the rotation setting are left alone so
        // the video keeps playing in the popup after the activity pauses.
        if (!isMiniWindowMode) {
        	// Only this branch of initOrientation changed the system auto-rotate setting, so only
        	// then is the saved value put back.
        	if (videoRotation <= 0) {
        		Settings.System.putInt(this.getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, savedAutoRotation);
        	}
            stopProgressTimer();
            pausePlayback();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch keeps onPause from failing.
        try {
        	getActivity().unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
		}
    }  
  
    @Override  
    public void onDestroyView() {
    	controlView.reset();
    	switchPlayerIfNeeded(getView());
    	// The popup holds the surface from this view, so it is hidden when the view goes away.
    	if(null != miniWindow && isMiniWindowMode) {
	    	miniWindow.hideWindow();
    	}
        super.onDestroyView();
        unregisterPhoneReceiver();
    }  
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        // Sensor listener, queued handler messages and audio focus are released before the player,
        // so posted runnables such as screen-mode changes do not run after the player is stopped.
        if (sensorManager != null && orientationListener != null)
            sensorManager.unregisterListener(orientationListener);
        if (orientationHandler != null)
            orientationHandler.removeCallbacksAndMessages(null);
        if (playHandler != null) {
        	playHandler.removeCallbacksAndMessages(null);
        }
        if (audioManager != null) {
        	audioManager.abandonAudioFocus(this);
        }
        // releaseInstance stops the player only if this fragment still owns currentInstance.
        releaseInstance();
		returnToLocalActivity();
	}
    
    private void returnToLocalActivity() {
    	// The flag comes from app preferences; when set, closing the player starts LocalActivity
    	// of the main app package by explicit class name.
    	boolean isFromBaofenPlatform = AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.IS_FROM_BAOFENG, false);
    	if (isFromBaofenPlatform) {
    		Intent playIntent = new Intent();
    		playIntent.setClassName("com.lorririx.smart", "com.lorririx.smart.activity.LocalActivity");
    		ActivityLauncher.startActivity(activity, playIntent, null, false);
		}
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the player's current screen mode after the window configuration changes.
		adjustScreenMode();
		LogHelper.info(logTag, "方向改变");
	}

    private void postScreenMode(int mode, int delay)
    {
        // Skipped silently when the player or handler is gone; the runnable carries the mode to
        // apply later.
        if (player != null && playHandler != null)
        {
            playHandler.postDelayed(new ScreenModeRunnable(this, mode), delay);
        }
    }
    
    protected void adjustScreenMode()
    {
        if(player != null)
        {
            // On one device brand below API level 14 the mode is not reapplied directly but
            // through delayed runnables: from mode 4 it goes to 2 after 1000 ms and back to 4
            // after 2000 ms, and any other mode posts -1 after 1000 ms.
            if("OPPO".equals(Build.BRAND) && Build.VERSION.SDK_INT < 14)
            {
                if(player.getScreenMode() == 4)
                {
                    postScreenMode(2, 1000);
                    postScreenMode(4, 2000);
                }
                else
                {
                    postScreenMode(-1, 1000);
                }
            }
            else
            {
            	player.setScreenMode(player.getScreenMode());
            }
        }
    }
    
	/**
	 * Resets lastPosition to 0 and returns whether a player is present.
	 */
	public boolean prepareVideo(FileListItem fileItem, int position) {
		this.lastPosition = 0;
		if (player == null) {
			return false;
		} else {
			return true;
		} 
	}
	
	public VideoPlayerController getControlView() {
		return controlView;
	}
	
	/**
	 * Always returns false; when the fragment is attached and the controls are not locked it
	 * pauses and finishes the activity with the subclass hook, and with locked controls it does
	 * nothing.
	 */
	public boolean exitFullscreenOrFinish() {
		if (getActivity() != null && !this.controlView.isLocked()) {
			this.pausePlayback();
			this.finishPlayer(true);
		}
		return false;
	}
	
	/**
	 * onBeforeFinish runs before releasePlayer, so the subclass still sees the player; then the
	 * player and factory are released and the activity finishes. Nothing happens once detached.
	 */
	public void finishPlayer(boolean needPush) {
		if (this.getActivity() != null) {
			if (needPush) {
				this.onBeforeFinish();
			}
			this.releasePlayer();
			this.getActivity().finish();
		}
	}
	
	private MessageTimerTask progressTimerTask;
	/**
	 * Counts timer ticks for refreshPlayerUI and is reset to 0 whenever the timer stops, so the
	 * first tick after a restart refreshes at once.
	 */
	private int refreshCounter = 0;

	/**
	 * Stops any running task first so at most one task feeds the handler; the new task first fires
	 * after 1000 ms and then every 200 ms on its Timer thread. Synchronized with stopProgressTimer
	 * because lifecycle, seek-bar and prepare callbacks all restart it.
	 */
	protected synchronized void startProgressTimer(Handler playHandler) {
		stopProgressTimer();
		if (progressTimerTask == null) {
			progressTimerTask = new MessageTimerTask(this, playHandler, 120);
			new Timer().schedule(progressTimerTask, 1000, 200);
		}
	}

	protected synchronized void stopProgressTimer() {
		try {
			if (progressTimerTask != null) {
				progressTimerTask.cancel();
				progressTimerTask = null;
			}
			refreshCounter = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPrepared(IBaofengPlayer mp) {
		// Player callbacks can arrive after the fragment is detached; they are dropped then.
		if (this.getActivity() == null || !this.isAdded()) {
			return;
		}
		LogHelper.info("zony", "VideoPlayerFrag onPrepared");
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A positive start time from the arguments shows the resume notice once, and playTime is
		// cleared so a later onPrepared stays quiet.
		if(playTime > 0) {
			playTime = 0;
			Toast.makeText(getActivity(), R.string.play_from_memery, Toast.LENGTH_LONG).show();
		}
		controlView.hideLoadingLayout();
		controlView.resetHideTimer();
		this.updateControls(true, true);
		onPrepareUi();
		controlView.showControls(SeekMode.Normal); //准备完毕，状态设置为正常播放.
		updateProgress(mp.getCurrentPosition(),mp.getDuration());
		// Started directly on the player rather than through startPlayback, so no audio focus
		// request is made at this point.
		mp.start();
		AnalyticsUtils.countEvent(activity, "play_success");
		// In mini window mode the popup is resized to the video's dimensions; otherwise the screen
		// mode is reset to 0.
		if(null != miniWindow && isMiniWindowMode) {
			miniWindow.rescale(mp.getVideoWidth(), mp.getVideoHeight());
		} else {
			mp.setScreenMode(0);
		}
		// onResume may already have started the timer when a player existed; it is only started
		// here if none is running.
		if (progressTimerTask == null) {
			startProgressTimer(playHandler);
		}
	}

	/**
	 * Progress goes to the full controller and, once it exists, to the mini window too.
	 */
	private void updateProgress(int currentPosition, int duration) {
		controlView.updateProgress(currentPosition, duration);
		if(null != miniWindow) {
			miniWindow.updateProgress(currentPosition, duration);
		}
	}
	
	@Override
	public void onInfo(IBaofengPlayer mp, int what, Object obj) {
		LogHelper.debug(logTag,
				"-------onInfo what = " + what + " extra = " + obj + " " + this);
		// Callbacks after detach or after releasePlayer are ignored.
		if (this.getActivity() == null) {
			return;
		}
		if (player == null) {
			return;
		}
		if (!isAdded()) {
			return;
		} else {
			switch (what) {
				// Codes 701, 703 and 711 all start buffering: loading shown, pause button shown,
				// seek bar disabled and screen kept on.
				case 703:
				case 711:
				case 701: {
					controlView.showLoadingLayout();
					this.isBuffering = true;
					this.updateControls(true, true);
					getControlView().setSeekBarEnabled(false);
					LogHelper.info(logTag, "whb onInfo FLAG_KEEP_SCREEN_ON");
					this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				}
				// Codes 702, 704 and 712 end buffering; if the user had paused, the play state is
				// shown again, and 704 also reapplies the screen mode.
				case 704:
				case 712:
				case 702: {
					this.isBuffering = false;
					controlView.hideLoadingLayout();
					controlView.resetHideTimer();
					getControlView().setSeekBarEnabled(true);
					if (this.isManualPaused) {
						this.setPlayingState(false);
					}
					if (what == 704) {
						this.adjustScreenMode();
					}
					break;
				}
				case 803: {
					// switchPlayerIfNeeded acts only when this object is a string holding a player
					// type number.
					this.switchPlayerIfNeeded(obj);
					break;
				}
				case 901: {
					// Clears the manual pause so canStart accepts the next start.
					this.isManualPaused = false;
					break;
				}
				case 1015: {
					Toast.makeText(this.getActivity(), "该素材不能进行seek操作", Toast.LENGTH_SHORT).show();
					// Codes 1015 and 1016 both set isSeekDisabled and lock the seek bar after
					// showing a notice.
					isSeekDisabled = true;
					getControlView().setSeekBarEnabled(false);
					break;
				}
				case 1016: {
					Toast.makeText(this.getActivity(), "该素材暂时不能进行seek操作", Toast.LENGTH_SHORT).show();
					isSeekDisabled = true;
					getControlView().setSeekBarEnabled(false);
					break;
				}
				case 1021: {
					// handleBooleanInfo treats a nonzero Integer as playing.
					this.handleBooleanInfo(obj);
					break;
				}
				case 1026: {
					LogHelper.debug(logTag, "MediaPlayerFragment oninfo INFO_AUDIO_INFO_TEXT" + obj.toString());
					// A parse error is swallowed and the earlier track list is kept.
					try {
						this.audioTrackList = this.parseAudioTracks(obj);
					} catch (JSONException e) {
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Can be null before any audio track info has arrived; showAudioTrackDialog passes it to the
	 * popup as it is.
	 */
	protected List<VideoTrack> getAudioTracks() {
		return this.audioTrackList;
	}
	
	/**
	 * 方法名：onStartTrackingTouch
	 * 功能描述：拖动SeekBar时关闭计时器
	 */
	@Override
	public void onStartTrackingTouch(SeekBar v) {
		controlView.cancelControlsHide();
		controlView.showSeekPosText();
		// Stops the timer so progress updates pause while the finger holds the thumb;
		// onStopTrackingTouch restarts it.
		stopProgressTimer();
		LogHelper.debug("zony", "onStartTrackingTouch");
	}

	/**
	 * 方法名：onProgressChanged
	 * 功能描述：当用户拖动进度改变的时候，显示当前拖动的时间。
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for timer-driven progress changes as well as drags, since fromUser is not checked.
		controlView.setSeekPosText(StringUtils.getStringTime(progress));
	}
	
	/**
	 * 方法名：onStopTrackingTouch
	 * 功能描述：拖动结束的时候，就seekto, 并启动计时器
	 */
	@Override
	public void onStopTrackingTouch(SeekBar v) {
		// Without a player the drag is dropped and the timer stays stopped.
		if (player != null) {
			controlView.resetHideTimer();
			controlView.scheduleControlsHide();
			// seekTo2 clamps the target to stay short of the end before seeking.
			this.seekTo2(v.getProgress());
			startProgressTimer(playHandler);
			LogHelper.debug("zony", "onStopTrackingTouch");
			// The bar stays disabled after the seek is issued until onSeekToComplete enables it
			// again.
			getControlView().setSeekBarEnabled(false);
		}
	}
	
	public boolean switchPlayerIfNeeded(Object extra) {
		boolean flag = false;
		if (player == null) {
			return false;
		}
		// Runs only when extra is a String. Then switch state is cleared, initialBatteryLevel returns to
		// batteryLevel, and subclasses are notified.
		if (extra instanceof String) {
			// A string that parses to the current type returns false and changes nothing; a
			// non-numeric string throws NumberFormatException to the caller.
			if (player.getBasePlayerType() != Integer.parseInt((String) extra)) {
				this.switchState = 0;
				this.initialBatteryLevel = this.batteryLevel;
				this.onPlayerSwitched();
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Hook for subclasses, called after switchPlayerIfNeeded detects a base player change.
	 */
	protected void onPlayerSwitched() {}
	
	/**
	 * Battery level captured at the last detected player switch.
	 */
	protected int initialBatteryLevel;
	/**
	 * Start position from the arguments; a positive value triggers the resume notice in
	 * onPrepared, which then clears it.
	 */
	protected int playTime;
	/**
	 * Cleared to 0 by switchPlayerIfNeeded and onSwitchPlayer.
	 */
	protected int switchState;

	@Override
	public void onSeekToComplete(IBaofengPlayer mp) {
		LogHelper.debug("zony", "onSeekToComplete");
		if (this.getActivity() == null || !this.isAdded()) {
			return;
		}
		// startPlayback does not check isManualPaused, so playback runs again after every
		// completed seek.
		this.startPlayback();
		controlView.resetHideTimer();
		controlView.setSeekBarEnabled(true);
		// The position actually reached is shown and handed to seekToSub, not the requested one.
		int pos = mp.getCurrentPosition();
		this.updateProgress(pos, mp.getDuration());
		onPrepareUi();
		mp.seekToSub(pos);
	}
	
	@Override
	public boolean onSwitchPlayer(IBaofengPlayer mp, Object obj, int state) {
		this.switchState = 0;
        return false;
	}
	
	protected boolean isSeekDisabled;
	public IBaofengPlayer player;
	protected Handler playHandler;
	protected BaofengPlayerFactory playerFactory;
	
	@Override
	public String getCompleteUrl(String url) {
		return null;
	}

	@Override
	public void openMiniWindow() {
		// Both flags come from app preferences; the tip flag defaults to true, and the dialog is
		// created with the SHOW_VEDIO_POP key, so on such systems it shows until that preference
		// is turned off.
		boolean isSysMiui = AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.IS_SYS_MIUI, false);
		boolean isShowTipsPop = AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.SHOW_VEDIO_POP, true);
		if(isSysMiui && isShowTipsPop) {
			String msg = getActivity().getResources().getString(R.string.alter_pop);
			BaseDialogFragment dialog = AlterDialogFragment.newInstance(msg,AppPrefKey.SHOW_VEDIO_POP);
			dialog.setListener(this);
			dialog.show(getActivity().getFragmentManager(), dialog.getClass().getName());
		} else {
			enterMiniWindow();
		}
	}

	@Override
	public void onDialogMsg(int dialogId, String key, int which) {
		enterMiniWindow();
	}
	/**
	 * Created on first use around the same surface and reused afterwards; every caller checks it
	 * for null.
	 */
	private PopWindowController miniWindow;
	/**
	 * Needs a non-null player, since the popup is sized from its video dimensions and its icon
	 * from its playing state.
	 */
	private void enterMiniWindow() {
		isMiniWindowMode = true;
		if (null == miniWindow) {
			miniWindow = new PopWindowController(surfaceView, this);
		}
		if(!miniWindow.isShowing()) {
			miniWindow.showWindow(player.getVideoWidth(),player.getVideoHeight());
			miniWindow.setPlayIcon(player.isPlaying());
			// SeekToCurrentRunnable is posted to run 600 ms later on this thread's looper.
			new Handler().postDelayed(new SeekToCurrentRunnable(this),600);
			AnalyticsUtils.countEvent(getActivity(),"click_pop_play");
		}
	}

	@Override
	public void goBack() {
		exitFullscreenOrFinish();
	}

	@Override
	public void cycleScreenMode() {
		if (player != null) {
			String modeName = null;
			// Cycle: 0 or 1 goes to 2, 2 to 4, 4 to 3 and 3 to 1, so starting at 0 the order is 0,
			// 2, 4, 3, 1, 2 and 0 is not entered again here. If setScreenMode returns false or the
			// mode is unknown, modeName stays null.
			switch (player.getScreenMode()) {
				case 0:
				case 1:
					if (player.setScreenMode(2)) {
						modeName = PlayerUtils.getScreenModeName(getActivity(), 2);
					}
					break;
				case 2:
					if (player.setScreenMode(4)) {
						modeName = PlayerUtils.getScreenModeName(getActivity(), 4);
					}
					break;
				case 3:
					if (player.setScreenMode(1)) {
						modeName = PlayerUtils.getScreenModeName(getActivity(), 1);
					}
					break;
				case 4:
					if (player.setScreenMode(3)) {
						modeName = PlayerUtils.getScreenModeName(getActivity(), 3);
					}
					break;
				default:
					break;
			}
			// Reads the mode back from the player, so a rejected change shows the mode still in
			// use.
			controlView.setScreenModeWithText(player.getScreenMode(), modeName);
			controlView.showControls(SeekMode.Normal);
		}
	}

	@Override
	public void togglePlayPause() {
		togglePlayback();
	}

	public void pausePlayback() {
		// Ignored when detached; the keep-screen-on flag is cleared even if the player is not
		// alive.
		if (getActivity() != null && isAdded()) {
			LogHelper.info(logTag, "whb pause FLAG_KEEP_SCREEN_OFF");
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (isPlayerAlive()) {
				player.pause();
				shouldPlayOnResume = isReadyFlag;
			}
		}
	}

	/**
	 * Returns true only when attached with a live player; each start also syncs the decoder label,
	 * reapplies the mini window size if it is shown, and requests music-stream audio focus with
	 * this fragment as listener.
	 */
	public boolean startPlayback() {
		boolean started = false;
		if (getActivity() != null && isAdded() && isPlayerAlive()) {
			LogHelper.info("zony", "VideoPlayerFrag start");
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			player.start();
			controlView.setDecoderType(player.getBasePlayerType());
			if (isMiniWindowMode && miniWindow != null) {
				miniWindow.reapplySize();
			}
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			started = true;
		}
		return started;
	}

	protected void onPlayRequested() {}

	@Override
	public void playFromCenterButton() {
		// After a manual pause the center button resumes through togglePlayback; otherwise the
		// subclass decides through onPlayRequested.
		if (isManualPaused) {
			togglePlayback();
		} else {
			onPlayRequested();
		}
	}

	public void onControllerShow() {}

	public void onControllerHide() {}

	/**
	 * After this isPlayerAlive returns false and most controls become no-ops; playerFactory is
	 * cleared as well.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.stop();
			player = null;
		}
		if (playerFactory != null) {
			playerFactory.destory();
			playerFactory = null;
		}
	}

	/**
	 * Only clears the flag; the surface goes back into the layout in onResume. With notifyBack
	 * true, a broadcast with a fixed action is sent through the saved activity.
	 */
	public void exitMiniWindow(boolean notifyBack) {
		isMiniWindowMode = false;
		if (notifyBack) {
			Intent intent = new Intent();
			intent.setAction("com.lorririx.smart.action.MINI_WINDOW_BACK2_BF");
			activity.sendBroadcast(intent);
		}
	}

	// 每隔5次计时刷新一次进度和字幕
	protected void refreshPlayerUI() {
		if (getActivity() != null && isAdded() && controlView != null && player != null) {
			// Trace: a counter of 0 refreshes and becomes 1, calls at 1 to 4 only count up to 5,
			// and 5 refreshes and resets to 1, so one refresh per five calls, about once a second
			// at one call per 200 ms tick.
			if (refreshCounter % 5 != 0) {
				refreshCounter++;
			} else {
				refreshCounter = 1;
				if (player.hasSubTitle()) {
					showSubtitle(player.readSubInfo());
				}
				int currentPosition = player.getCurrentPosition();
				int duration = player.getDuration();
				LogHelper.debug(logTag,
						"--------onRefreshPlayerUI current position :" + currentPosition + "-------duration:" + duration);
				// Skipped while the user drags so the thumb is not pulled back.
				if (!controlView.isTrackingTouch()) {
					updateProgress(currentPosition, duration);
				}
				controlView.updateStatus();
				// lastPosition only advances while playing, so after a pause it holds the last
				// played spot.
				if (player.isPlaying()) {
					lastPosition = currentPosition;
				}
			}
		}
	}

	/**
	 * Subtitles go to both views, like updateProgress.
	 */
	private void showSubtitle(String subtitle) {
		controlView.showSubTitle(subtitle);
		if (miniWindow != null) {
			miniWindow.setSubText(subtitle);
		}
	}

	/**
	 * Expects a JSON object whose values are stream objects, and keeps only those whose codec_type
	 * is "audio" (any case). A null obj yields null rather than an empty list. A matching stream
	 * with no "tags" object is kept without a title or language.
	 */
	private List<VideoTrack> parseAudioTracks(Object obj) throws JSONException {
		List<VideoTrack> list;
		if (obj == null) {
			list = null;
		} else {
			list = new ArrayList<>();
			String text = obj.toString();
			JSONObject object = new JSONObject(text);
			Iterator<String> iterator = object.keys();
			while (iterator.hasNext()) {
				// getJSONObject throws if a value is not an object, and getInt("index") throws
				// when the key is missing, which ends parsing. Example:
				// {"0":{"codec_type":"video"},"1":{"codec_type":"Audio","index":1,"tags":{"language":"eng"}}}
				// gives one track with index 1 and language eng.
				JSONObject stream = object.getJSONObject(iterator.next());
				if (stream != null && stream.has("codec_type")
						&& "audio".equalsIgnoreCase(stream.getString("codec_type"))) {
					VideoTrack track = new VideoTrack();
					track.setIndex(stream.getInt("index"));
					// Added before the tags are read; the same object is filled in afterwards.
					list.add(track);
					JSONObject tags = stream.optJSONObject("tags");
					if (tags != null) {
						if (tags.has("title")) {
							track.setTitle(tags.getString("title"));
						}
						if (tags.has("language")) {
							track.setLanguage(tags.getString("language"));
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Listens for phone state, outgoing call, screen off, screen on and user present broadcasts,
	 * all handled by ScreenStateReceiver with this fragment.
	 */
	private void registerPhoneReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.USER_PRESENT");
		phoneReceiver = new ScreenStateReceiver(this);
		getActivity().registerReceiver(phoneReceiver, filter);
	}

	private void unregisterPhoneReceiver() {
		if (phoneReceiver != null) {
			// Runs from onDestroyView, while the fragment is still attached to its activity.
			getActivity().unregisterReceiver(phoneReceiver);
			phoneReceiver = null;
		}
	}

	/**
	 * isManualPaused ends true only when this call pauses; a resume clears it, which lets canStart
	 * accept the next start.
	 */
	protected void togglePlayback() {
		if (player != null) {
			isManualPaused = false;
			if (player.isPlaying()) {
				isManualPaused = true;
				pausePlayback();
			} else {
				startPlayback();
			}
		}
	}
	
	@Override
	public int getCurrentPosition() {
		// Returns 0 when there is no player, as getDuration does.
		return player != null ? player.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return player != null ? player.getDuration() : 0;
	}

	@Override
	public boolean isLooping() {
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {}

	@Override
	public void onCancel(DialogInterface dialog) {}

	@Override
	public void onDismiss(DialogInterface dialog) {}

	@Override
	public boolean isPlaying() {
		return isReadyFlag;
	}

	@Override
	public void switchDecoder(int pos) {
		LogHelper.info(logTag, "---------on decode type :" + pos);
		// Nothing happens if the requested type already matches what the controller shows.
		if(player != null && pos != controlView.getDecoderType()) {
			// The old type is read before the switch so a failure message can name both types.
			int oldType = player.getBasePlayerType();
			boolean ret = player.switchBasePlayer(pos);
			if(!ret) {
				LogHelper.debug(logTag, "-----VideoPlayerFragment onClickAutoDecodeBtn :" + pos);
				showSwitchFailed(oldType,pos);
			}
			// Synced from the player whatever the outcome.
			controlView.setDecoderType(player.getBasePlayerType());
		}
	}
	
	private void showSwitchFailed(int oldType,int newType) {
		String oldName = BaofengPlayerFactory.getBasePlayerName(getActivity(), oldType);
		String newName = BaofengPlayerFactory.getBasePlayerName(getActivity(), newType);
		LogHelper.info(logTag, "-----------switch play type:" + oldName + "------->" + newName);
		// The format string receives the new player name first, then the old one.
		String tips = String.format(getResources().getString(R.string.video_play_switch_failed),newName,oldName);
		Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void start() {
	}
	
	@Override
	public void seekFromGesture(int position) {
		LogHelper.debug(logTag, "onSeekToGuesture pos = " + position);
		// Gestures use the same clamped seek as the seek bar but do not stop or restart the timer.
		this.seekTo2(position);
	}

	public void setEventListener(SdkMarker eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Package-private; set by enterMiniWindow and cleared by exitMiniWindow, and onResume,
	 * onPause, onPrepared and startPlayback branch on it.
	 */
	boolean isMiniWindowMode = false;
	protected boolean isSoftwareDecode = false;
	protected boolean isControlsLocked = false;
	/**
	 * -1 until a track is chosen in the popup.
	 */
	protected int selectedAudioIndex = -1;
	/**
	 * Set to 0 by prepareVideo and advanced by refreshPlayerUI while playing.
	 */
	protected int lastPosition;

	protected boolean codecLibReady = true;
	protected void showAudioTrackDialog() {
		int selectedIndex = this.selectedAudioIndex;
		if (player != null) {
			// The player's default index wins when above 0; 0 or below falls back to the last
			// selection. Example: a default of 0 with selectedAudioIndex 2 shows track 2 as
			// selected.
			selectedIndex = this.player.getAudioDefaultIndex();
			if(selectedIndex <= 0) {
				selectedIndex = this.selectedAudioIndex;
			}
			LogHelper.info(logTag, "------------track index :" + selectedIndex);
		}

		new  TrackSelectPopup(
		        this.getActivity(), this, this.getAudioTracks(), selectedIndex).show(this.controlView.getRootLayout());
	}

	@Override
	public boolean isCodecLibraryInstalled() {
		return true;
	}

	@Override
	public boolean canStart() {
        // Manual pause is checked first and also shows the play button; isStartBlocked refuses
        // without touching the controls.
        if(this.isManualPaused)
        {
            this.updateControls(false, true);
            LogHelper.debug("zony", "cannotStart:isManualClickPause is true");
            return false;
        }

        if(this.isStartBlocked)
        {
            return false;
        }

        LogHelper.debug(logTag, "canStart = true");
        return true;
	}
	
	@Override
	public void onRawVideoDataUpdate(int videoWidth, int videoHeight, int audioSampleRate, 
			int audioChannels, int videoBitrate, int audioBitrate, int fps) {
	}
	
	@Override
	public String getSite() {
		return null;
	}

    public boolean isPlayerAlive()
    {
        if(this.player == null)
        {
            return false;
        }
        else
        {
            return this.player.isAlive();
        }
    }

	private void handleBooleanInfo(Object obj) {
        // Non-Integer values are ignored; 0 means not playing.
        if((obj instanceof Integer)) {
            this.setPlayingState(((Integer) obj).intValue() != 0);
        }
	}
    private void setPlayingState(boolean isPlaying) {
        // Only the playing case re-enables seeking and fires onPlaybackStarted.
        if(isPlaying) {
            getControlView().setSeekBarEnabled(true);
            this.onPlaybackStarted();
        }

        this.updateControls(isPlaying, true);
	}
    
    /**
     * showPlayButton gets true only when playorPause is set and the user paused manually; the mini
     * window icon follows isPlaying either way.
     */
    private void updateControls(boolean isPlaying, boolean playorPause) {
        if(isPlaying) {
            controlView.showPauseButton();
        }
        else {
            this.controlView.showPlayButton(playorPause && this.isManualPaused);
        }

        if(miniWindow != null)
        	miniWindow.setPlayIcon(isPlaying);
	}

	protected void onPlaybackStarted() {}
    
	/**
	 * Clamps the target to leave a margin before the end: 100 when the duration is at most 180000,
	 * 1000 beyond that. Example: duration 200000 and target 199800 gives 199000; duration 60000
	 * and target 60000 gives 59900.
	 */
	protected void seekTo2(int targetPosition) {
		if(player != null)
		{
			int duration = player.getDuration();
			int dom = 100;
			if(duration > 180 * 1000)
			{
				dom = 1000;
			}
			if(targetPosition > duration - dom)
			{
				targetPosition = duration - dom;
			}
			this.controlView.setSeekBarEnabled(false);
			this.player.seekTo(targetPosition);
		}
	}
    /**
     * Completion flag reported back through onActivityResult.
     */
    private boolean isPlayCompleted = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogHelper.debug("zzz", "VideoPlayerFragment>>>>>>> onActivityResult");
        // Only request code 200 with extras and a present player is handled; anything else is
        // ignored.
        if (requestCode == 200 && data != null)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null && this.player != null)
            {
                int dlnaCurTime = bundle.getInt("dlnaHistoryTime");
                this.isPlayCompleted = bundle.getBoolean("isPlayCompleted");
                LogHelper.debug("zzz", "VideoPlayerFragment>>>>>>> onActivityResult 遥控器界面是否播放完毕：" + this.isPlayCompleted);
                // A finished remote session completes here through onCompletion; otherwise
                // PlayerActionRunnable receives the returned time and runs on the UI thread.
                if (isPlayCompleted) {
                	onCompletion(this.player);
                }
                else
                {
                    LogHelper.debug("zzz", "VideoPlayerFragment>>>>>>> onActivityResult dlnaCurTime==" + dlnaCurTime);
                    this.getActivity().runOnUiThread(new PlayerActionRunnable(this, dlnaCurTime));

                }
            }
        }
    }

	private void releaseInstance() {
		LogHelper.debug(logTag, "onVideoPlayerFragmentDestroy " + this);
		// Only the owner recorded in currentInstance releases the player and clears the field.
		if (currentInstance == this) {
			releasePlayer();
			currentInstance = null;
		}
	}
	
	@Override
	public abstract void onCompletion(IBaofengPlayer mp);

	@Override
	public void onPlayerStop() {
		// Ignored once detached.
		if (this.getActivity() == null || !this.isAdded()) {
			return;
		}
		LogHelper.info(logTag, "whb onPlayerStop FLAG_KEEP_SCREEN_OFF");
		this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void onP2pLocalToOnline() {}

	public static boolean sIsActive = false;
	
	public boolean isLocked() {
		return getControlView().isLocked();
	}
	
	/**
	 * Starts true and takes the value of isReadyFlag on each pausePlayback that reaches a live
	 * player.
	 */
	protected boolean shouldPlayOnResume = true;
	protected boolean isPreparing = false;
	
	protected void setPreparing(boolean flag) {
		this.isPreparing = flag;
	}
	
	protected String logTag = "VideoPlayerFragment";
	protected String playUrl = "";
	protected FileListItem fileItem;


	@Override
	public void onAudioFocusChange(int focusChange) {
		// Only a permanent loss pauses, and it counts as a manual pause so canStart refuses
		// automatic restarts; gains and transient losses change nothing.
		switch(focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				this.isManualPaused = true;
				this.pausePlayback();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				break;
		}
	}
	

	public void applyOrientation(Configuration newConfig) {
        // Orientations other than portrait and landscape leave the controller as it is.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.controlView.setOrientationPortrait();
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	this.controlView.setOrientationLandscape();
        }
	}

	/**
	 * The position is read from the current player before createPlayer stops it, and stored on
	 * fileItem so the new prepare starts there.
	 */
	private void restartWithTrack() {
		if (getActivity() == null || fileItem == null) {
			return;
		}
		fileItem.setPlayTime(this.getCurrentPosition());
		createPlayer();
	}
	
	public void setCodecLibReady(boolean value) {
		codecLibReady = value;
	}

	/**
	 * fileItem must be non-null; the old player is stopped and dropped before prepareVideo runs.
	 */
	private void createPlayer() {
		LogHelper.debug(logTag, "MediaPlayerFragment createPlayer");
		if (player != null) {
			LogHelper.debug(logTag, "MediaPlayerFragment mStormPlayer!=null");
			player.stop();
			player = null;
		}
		this.prepareVideo(this.fileItem, this.fileItem.getPlayTime());
	}
	
	/**
	 * Rotation is disabled while the controls are unlocked and re-enabled while they are locked.
	 */
	@Override
	public void applyLockOrientation() {
		if (orientationHandler != null) {
			// 控制面板不可见时禁止旋转
			if (!isLocked()) {
				orientationHandler.setDisabled(true);
			} else {
				orientationHandler.setDisabled(false);
			}
		}
	}

	@Override
	public void onTrackSelected(VideoTrack vt) {
		// The index is stored first, then playback restarts from the current position.
		selectedAudioIndex = vt.getIndex();
		restartWithTrack();
	}
	
	/**
	 * 初始化方法向控制
	 */
	private void initOrientation(){
		// A positive preference fixes the orientation and skips the sensor setup entirely.
		videoRotation = PlayPreferences.getInstance(activity).getVideoRotation();
		if (videoRotation > 0){
			this.applyFixedRotation();
		} else {
			orientationHandler = new OrientationHandler(getActivity());
			// The user's auto-rotate setting is saved and then forced to 1; onPause writes the
			// saved value back.
			savedAutoRotation = Settings.System.getInt(
					getActivity().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
			Settings.System
					.putInt(getActivity().getContentResolver(),
							Settings.System.ACCELEROMETER_ROTATION, 1);
			// Runs after orientationHandler exists because it calls setPendingReset on it.
			applyResolutionOrientation();
			sensorManager = (SensorManager) getActivity().getSystemService(
					Context.SENSOR_SERVICE);
			// Without a sensor service, orientation follows only the resolution choice.
			if (sensorManager != null) {
				orientationSensor = sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				orientationListener = new OrientationSensorListener(
						orientationHandler);
				sensorManager.registerListener(orientationListener,
						orientationSensor, SensorManager.SENSOR_DELAY_UI);
			}
			this.applyVideoRotation();
		}
	}

	/**
	 * 强制方向
	 * 
	 */
	public void applyVideoRotation() {
		if (orientationHandler != null ){
			LogHelper.debug("zony",  "videoRotation =" + videoRotation);
			// From initOrientation this runs only with videoRotation at or below 0, where only 0
			// matches and negative values leave the mode as it is; 1 maps to mode 0 like 0, and 2
			// and 3 pass through.
			if (videoRotation == 0 || videoRotation ==1) {
				orientationHandler.setOrientationMode(0);
			} else if (videoRotation == 2) {
				orientationHandler.setOrientationMode(2);
			} else if (videoRotation == 3) {
				orientationHandler.setOrientationMode(3);
			}
		}
	}

	/**
	 * 按设置的方向锁定屏幕
	 */
	@Override
	public void applyFixedRotation(){
		// Called when videoRotation is above 0; values other than 1, 2 and 3 leave the requested
		// orientation unchanged.
		switch (videoRotation){
		case 1:
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		case 2:
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			break;
		case 3:
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
	}
	
	/**
	 * 方法名：applyResolutionOrientation
	 * 功能描述：根据视频分辨率设置屏幕方向
	 */
	private void applyResolutionOrientation() {
		String resolution = fileItem.getResolution();
		// An empty or missing resolution goes straight to landscape without setting a pending
		// reset.
		if (resolution == null || resolution.length() <= 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			return;
		}
		orientationHandler.setPendingReset(true);
		int videoWidth = 0 ;
		int videoHeight = 0 ;
		try {
			String temp = "X";
			// Splits on "*" when present, otherwise on uppercase "X". Example: "720*1280" gives
			// 720 by 1280 and portrait; "1280X720" gives landscape.
			if (resolution.contains("*")) {
				temp = "\\*";
			}
			videoWidth = Integer.parseInt(resolution.split(temp)[0]);
			videoHeight = Integer.parseInt(resolution.split(temp)[1]);
			LogHelper.debug("zony", ">>>>>>>>>>videoWidth ==" + videoWidth + ">>>>>>>>>>videoHeight ==" + videoHeight);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Equal sides give landscape.
		if (videoWidth < videoHeight) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Called by finishPlayer when needPush is true, before the player is released.
	 */
	protected abstract void onBeforeFinish();
	/**
	 * Called from onCreateView, onPrepared and onSeekToComplete, so it must cope with repeated
	 * calls and with no prepared player yet.
	 */
	protected abstract void onPrepareUi();
}
