/*
 * Hosts video playback in a fragment: it inflates the player layout, builds a player factory on
 * the surface view, and registers itself as the listener for the player, seek bar, dialogs, audio
 * focus and track picker. Lifecycle callbacks drive the state. onResume starts the progress timer
 * and the player and moves the surface back from the float window; onPause restores the rotation
 * setting, stops the timer and pauses unless floating; onDestroy releases sensors, pending
 * messages and audio focus. Player events update the VideoPlayerController and, when one exists,
 * the PopWindowController, so both show the same progress, subtitle and play icon. A static
 * reference keeps one live instance: creating a new fragment finishes the previous one. This class
 * only ever sets player to null, so subclasses supply the player through prepareItem and also
 * implement setupViews, onFinishRequested and onCompletion.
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

import com.lorririx.smart.common.dialog.AlterDialogFragment;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.fragment.BaseFragment;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.OrientationHandler;
import com.lorririx.smart.common.util.OrientationSensorListener;
import com.lorririx.smart.domain.WebItem;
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

public abstract class BaseVideoPlayerFragment extends BaseFragment implements
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener, DialogMsgListener,
        BaofengPlayerListener, TrackSelectListener, PlayerControls {

    public static boolean sActive = false;

    protected String TAG = "VideoPlayerFragment";
    /**
     * Starts at 100. switchPlayerIfNeeded copies it into initialBatteryLevel whenever the player
     * type changes.
     */
    protected int batteryLevel = 100;
    protected PlayPreferences settingsManager;
    protected BaofengPlayerFactory playerFactory;
    protected VideoPlayerController controlView;
    public IBaofengPlayer player;
    public OrientationHandler orientationHelper;
    protected WebItem webItem;
    protected Handler handler;
    /**
     * Reset to 0 by switchPlayerIfNeeded and onSwitchPlayer.
     */
    protected int decodeIndex;
    protected int initialBatteryLevel;
    protected long lastResumeTime;
    public boolean isBuffering = false;
    private BatteryLevelReceiver2 batteryReceiver;
    /**
     * Last position seen while the player was actually playing, refreshed on each UI refresh in
     * refreshPlayerUI; prepareItem resets it to 0.
     */
    protected int savedPosition;
    /**
     * At most one task is live at a time; startProgressTimer and stopProgressTimer are
     * synchronized so they don't race over it.
     */
    private MessageTimerTask2 progressTask;
    // 进度刷新计数，每5次刷新一次界面
    private int frameCounter = 0;
    protected SimpleDateFormat timeFormat;
    /**
     * Set by info codes 1015 and 1016 and never cleared in this class.
     */
    protected boolean seekUnsupported;
    protected int playTime;
    /**
     * The fragment treated as current; see registerCurrentFragment and unregisterCurrentFragment.
     */
    private static BaseVideoPlayerFragment sLastFragment;
    /**
     * Set on the pause path of togglePlayPause3 and on permanent audio focus loss. Cleared at the
     * start of each toggle and by info 901. While set, canStart refuses to start.
     */
    protected boolean isManualPaused = false;// 是否是手动暂停的
    protected boolean isAutoPlayBlocked = false;
    protected boolean wasStarted = true;
    /**
     * Read only by canStart; when true, starting is refused even without a manual pause.
     */
    protected boolean startBlocked = false;
    protected boolean hasPendingSeek = false;
    /**
     * Created lazily by the first showFloatWindow and then kept, so every other use checks it for
     * null.
     */
    private PopWindowController floatWindowHelper;
    protected PopupWindow popupWindow = null;
    private Activity activity;
    protected boolean isSeeking = false;
    protected boolean isStopped = false;
    protected SdkMarker listener;
    protected boolean isSubtitleShown = false;

    private AudioManager mAudioManager;

    protected String extraInfo = "";
    protected int audioIndex = -1;
    /**
     * Null until info 1026 arrives, and also null when that event carries no extra.
     */
    private List<VideoTrack> audioTracks;

    /**
     * 是否处于小窗播放
     */
    boolean isFloating = false;
    /**
     * Loaded in initRotation. A value above 0 means a fixed choice applied through
     * applyFixedRotation; 0 or below uses the sensor path.
     */
    private int videoRotation;
    private SensorManager sensorManager ;
    private Sensor rotationSensor;
    /**
     * The system auto-rotate value read before initRotation forced it to 1; onPause writes it
     * back.
     */
    private int savedRotationSetting;
    private OrientationSensorListener orientationListener;
    private BroadcastReceiver phoneStateReceiver;
    private boolean isPlayCompleted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerCurrentFragment();
        activity = getActivity();
        handler = new WeakPlayerHandler2(this);
        settingsManager = PlayPreferences.getInstance(getActivity());
        // Formats clock times as hour and minute, e.g. 21:05.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        batteryReceiver = new BatteryLevelReceiver2(this);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        Bundle args = getArguments();
        playTime = args.getInt("playTime");
        webItem = (WebItem) args.get("item");
        LogHelper.debug("mira", "VideoPlayerFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The surface must be found before the factory is built because the factory is bound to
        // it. The phone-state receiver registered here is unregistered in onDestroyView, so it
        // lives as long as the view.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.bf_videoplayer, container, false);
        controlView = new VideoPlayerController(getActivity(), rootView, this);
        surfaceView = (StormSurface) rootView.findViewById(R.id.videoplayer_bfsurface);
        playerFactory = BaofengPlayerFactory.getInstance(getActivity(),  surfaceView);
        controlView.setPlayerControls(this);
        controlView.setSeekBarListener(this);
        initRotation();

        setupViews();
        // 注册手机状态改变接收器
        registerPhoneStateReceiver();

        return rootView;
    }

    @Override
    public void onResume() {
        // Registered on each resume and unregistered on each pause.
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        // The timer starts only when a player exists; startPlayer itself returns false when no
        // live player is present.
        if (player != null) {
            startProgressTimer(handler);// 启动实时播放进度
        }
        startPlayer();
        // Coming back from the float window: hide it, detach the surface from its current parent
        // and add it to rootView at index 0, which is drawn beneath the controls. The runnable
        // then runs after 500 ms. isFloating is not cleared here; onFloatWindowClosed does that.
        if(isFloating){
            floatWindowHelper.hideWindow();
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            if (parent != null) {
                parent.removeView(surfaceView);
            }
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(lp);
            rootView.addView(surfaceView, 0);

            new Handler().postDelayed(new VideoPlayerRunnable(this),500);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While floating, playback continues in the window, so the timer and player keep running.
        if(!isFloating){

            // Restores the auto-rotate setting captured in initRotation. When a fixed rotation was
            // chosen, the setting was never changed, so nothing is written back.
            if (videoRotation <= 0) {
                Settings.System.putInt(getActivity().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, savedRotationSetting);
            }

            stopProgressTimer();
            pausePlayer();// 暂停播放
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch keeps pause from failing in that case.
        try{
            // 注销电池状态广播
            getActivity().unregisterReceiver(batteryReceiver);
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroyView() {
        controlView.reset();
        switchPlayerIfNeeded(getView());
        // The float window is hidden only if it was created and is in use.
        if (floatWindowHelper != null && isFloating) {
            floatWindowHelper.hideWindow();
        }
        super.onDestroyView();
        // Runs after super, pairing with the registration in onCreateView.
        unregisterPhoneStateReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: sensor listener, pending orientation and player messages (so no
        // callbacks reach a destroyed fragment), audio focus, then release of the player if this
        // is still the current fragment.
        if(sensorManager != null && orientationListener != null){
            sensorManager.unregisterListener(orientationListener);
        }
        if (orientationHelper != null) {
            orientationHelper.removeCallbacksAndMessages(null);
        }

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        unregisterCurrentFragment();

        // May start another activity as this one goes away.
        returnToLocalActivity();

    }

    /**
     * When the IS_FROM_BAOFENG preference is true, starts the named activity by explicit class
     * name. It uses the activity captured in onCreate rather than getActivity.
     */
    private void returnToLocalActivity(){
        final boolean fromBaofeng = AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.IS_FROM_BAOFENG, false);
        if (fromBaofeng) {
            Intent intent = new Intent();
            intent.setClassName("com.lorririx.smart", "com.lorririx.smart.activity.LocalActivity");
            ActivityLauncher.startActivity(activity, intent, null, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenMode();
        LogHelper.info(TAG, "方向改变");
    }

    /**
     * Posts nothing when either the player or the handler is missing.
     */
    private void setScreenModeDelayed(int mode, int delay) {
        if (player != null && handler != null)
            handler.postDelayed(new VideoScreenModeRunnable(this, mode), delay);
    }

    /**
     * 旋转后重新设置画面模式。OPPO在Android 4.0以下需延时先设置其它模式再设置回来
     */
    protected void updateScreenMode() {
        // On most devices the current mode is simply set again. For the brand and API-level case
        // checked below, it works through delayed posts: mode 4 posts 2 after 1000 ms and 4 after
        // 2000 ms; any other mode posts -1 after 1000 ms.
        if (player != null) {
            if ("OPPO".equals(Build.BRAND) && Build.VERSION.SDK_INT < 14) {
                if (player.getScreenMode() == 4) {
                    setScreenModeDelayed(2, 1000);
                    setScreenModeDelayed(4, 2000);
                } else {
                    setScreenModeDelayed(-1, 1000);
                }
            } else {
                player.setScreenMode(player.getScreenMode());
            }
        }
    }

    /**
     * 子类重写该方法以准备播放
     *
     * @return player不为空时返回true
     */
    public boolean prepareItem(WebItem item, int playTime) {
        // recreatePlayer nulls player before calling this, so the base version returns false there
        // unless a subclass has created a new player.
        savedPosition = 0;
        return player != null;
    }

    public VideoPlayerController getControlView() {
        return controlView;
    }


    /**
     * Always returns false. While the controls are locked, back does nothing; otherwise it pauses
     * and then finishes with the finish hook.
     */
    public boolean handleBack() {
        //判断是否锁屏，锁屏返回不做任意操作;
        if (getActivity() != null && !controlView.isLocked()) {
            //暂停
            pausePlayer();
            finishPlayback(true);
        }
        return false;
    }

    /**
     * onFinishRequested runs before releasePlayer, so an override can still reach the player.
     * Nothing happens once the fragment is detached.
     */
    public void finishPlayback(boolean isFinishActivity) {
        if (getActivity() != null) {
            if (isFinishActivity)
                onFinishRequested();
            releasePlayer();
            getActivity().finish();
        }
    }

    /**
     * 启动实时进度条刷新器
     * */
    protected synchronized void startProgressTimer(Handler handler) {
        // Stopping first means the null check below always passes and any earlier task is
        // cancelled. The new task first runs after 1000 ms and then every 200 ms, on a new Timer
        // created for each call.
        stopProgressTimer();
        if (progressTask == null) {
            progressTask = new MessageTimerTask2(this, handler, 120);
            new Timer().schedule(progressTask, 1000, 200);
        }
    }

    /**
     * 停止进度条刷新器
     */
    protected synchronized void stopProgressTimer() {
        try {
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }
            frameCounter = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(IBaofengPlayer mp) {
        // Ignored once the fragment is detached.
        if (getActivity() == null || !isAdded())
            return;
        LogHelper.info("mira", "VideoPlayerFrag onPrepared");

        // 设置屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 从上次记录的位置播放
        if (playTime > 0) {
            // The toast appears only on the first prepare with a remembered time; clearing
            // playTime stops it from repeating.
            playTime = 0;
            Toast.makeText(getActivity(), R.string.play_from_memery, Toast.LENGTH_LONG).show();
        }
        controlView.hideLoadingLayout();
        controlView.resetHideTimer();
        updateControls(true, true);
        setupViews();
        controlView.showControls(SeekMode.Normal);
        // Order: hide loading, show the pause button, lay out views, show controls, push the first
        // progress, then start playback.
        updateProgress(mp.getCurrentPosition(), mp.getDuration());
        mp.start();
        AnalyticsUtils.countEvent(activity, "play_success");
        // In the float window the window is resized to the video size; otherwise the screen mode
        // is reset to 0.
        if (floatWindowHelper != null && isFloating) {
            floatWindowHelper.rescale(mp.getVideoWidth(), mp.getVideoHeight());
        } else {
            mp.setScreenMode(0);
        }
        // Starts the timer only if no task is already running.
        if (progressTask == null)
            startProgressTimer(handler);
    }

    /**
     * Keeps the full-screen controls and the float window showing the same progress.
     */
    private void updateProgress(int currentPosition, int duration) {
        controlView.updateProgress(currentPosition, duration);
        if (floatWindowHelper != null) {
            floatWindowHelper.updateProgress(currentPosition, duration);
        }
    }

    @Override
    public void onInfo(IBaofengPlayer mp, int what, Object extra) {
        LogHelper.debug(TAG, "-------onInfo what = " + what + " extra = " + extra + " " + this);

        // Events after detach or after the player is released are dropped.
        if (getActivity() == null || player == null || !isAdded())
            return;
        switch (what) {
            // Buffering start: shows loading, shows the pause button and disables seeking until
            // the matching end code.
            case 701: // 缓冲开始
            case 703:
            case 711:
                controlView.showLoadingLayout();
                isBuffering = true;

                updateControls(true, true);
                getControlView().setSeekBarEnabled(false);
                LogHelper.info(TAG, "tom onInfo FLAG_KEEP_SCREEN_ON");
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 702: // 缓冲结束
            case 704:
            case 712:
                // Buffering end reverses the above; 704 also reapplies the screen mode.
                isBuffering = false;
                controlView.hideLoadingLayout();
                controlView.resetHideTimer();
                getControlView().setSeekBarEnabled(true);
                // The buffering branch above shows the pause button, so the play button is
                // restored if the user had paused.
                if (isManualPaused) {
                    setPlayingState(false);
                }
                if (what == 704) {
                    updateScreenMode();
                }
                break;
            case 803:
                // Here extra is compared with the current player type.
                switchPlayerIfNeeded(extra);
                break;
            case 901:
                isManualPaused = false;
                break;
            case 1015:
                // Both codes disable seeking for the rest of this fragment's life, because
                // seekUnsupported is never cleared.
                Toast.makeText(getActivity(),"该素材不能进行seek操作", Toast.LENGTH_SHORT).show();
                seekUnsupported = true;
                getControlView().setSeekBarEnabled(false);
                break;
            case 1016:
                Toast.makeText(getActivity(),"该素材暂时不能进行seek操作", Toast.LENGTH_SHORT).show();
                seekUnsupported = true;
                getControlView().setSeekBarEnabled(false);
                break;
            case 1021:
                // A non-zero Integer extra means playing; any other type is ignored.
                handlePlayingStateInfo(extra);
                break;
            case 1026:
                LogHelper.debug(TAG, "MediaPlayerFragment oninfo INFO_AUDIO_INFO_TEXT"+extra);
                // On a JSON error the previous track list is kept.
                try {
                    audioTracks = parseAudioTracks(extra);
                } catch (JSONException e) {
                }
                break;
            default:
                break;
        }
    }

    protected List<VideoTrack> getAudioTracks() {
        return this.audioTracks;
    }

    /**
     * 根据扩展信息判断播放器类型是否改变，改变时重置解码状态并返回true，否则返回false
     */
    public boolean switchPlayerIfNeeded(Object extra) {
        // Only an Integer extra can trigger a reset. Example: player type 1 with extra 2 resets
        // decodeIndex, snapshots batteryLevel, calls onPlayerReset and returns true; extra 1 or a
        // non-Integer extra returns false with no change.
        boolean result = false;
        if (player != null && extra instanceof Integer) {
            if (player.getBasePlayerType() != (Integer) extra) {
                decodeIndex = 0;
                initialBatteryLevel = batteryLevel;
                onPlayerReset();
                result = true;
            }
        }
        return result;
    }

    /**
     * Hook that runs when switchPlayerIfNeeded sees a new player type; empty by default.
     */
    protected void onPlayerReset() {

    }

    @Override
    public void onSeekToComplete(IBaofengPlayer mp) {
        LogHelper.debug("mira", "onSeekToComplete");
        if (getActivity() == null || !isAdded())
            return;

        startPlayer();
        controlView.resetHideTimer();
        controlView.setSeekBarEnabled(true);
        int currentPosition = mp.getCurrentPosition();// 当前播放位置
        updateProgress(currentPosition, mp.getDuration());
        setupViews();
        mp.seekToSub(currentPosition);
    }

    @Override
    public boolean onSwitchPlayer(IBaofengPlayer mp, Object extra,
                                  int currentPosition) {
        boolean result = false;
        decodeIndex = 0; // 重新进行解码器检测
        return result;
    }

    @Override
    public String getCompleteUrl(String url) {
        return null;
    }

    protected abstract void setupViews();

    @Override
    public void openMiniWindow() {
        // When the system flag is set and the SHOW_VEDIO_POP prompt is still enabled, a dialog
        // keyed by that preference is shown first; its onDialogMsg callback then opens the window.
        // Otherwise the window opens directly.
        boolean isMiuis  = AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.IS_SYS_MIUI, false);
        boolean showPop = AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.SHOW_VEDIO_POP, true);
        if(isMiuis && showPop){//MIUI且需要提示
            BaseDialogFragment dialog = AlterDialogFragment.newInstance(
                    getActivity().getResources().getString(R.string.alter_pop), AppPrefKey.SHOW_VEDIO_POP);
            dialog.setListener(this);
            dialog.show(getActivity().getFragmentManager(), dialog.getClass().getName());
        }else{
            showFloatWindow();
        }
    }

    @Override
    public void onDialogMsg(int msgCode, String msgStr, int position) {
        showFloatWindow();
    }

    /**
     * Needs a non-null player for its size and state. isFloating is set before the showing check,
     * so a second call on a window already showing only re-sets the flag. The task posted after
     * 600 ms is not run in that case.
     */
    private void showFloatWindow(){
        isFloating = true;
        if (floatWindowHelper == null) {
            floatWindowHelper = new PopWindowController(surfaceView, this);
        }
        if(!floatWindowHelper.isShowing()){
            floatWindowHelper.showWindow(player.getVideoWidth(), player.getVideoHeight());
            floatWindowHelper.setPlayIcon(player.isPlaying());
            new Handler().postDelayed(new SeekToCurrentTask(this),600);
            AnalyticsUtils.countEvent(getActivity(), "click_pop_play");
        }
    }

    @Override
    public void goBack() {
        handleBack();
    }

    /**
     * 切换画面比例模式
     */
    @Override
    public void cycleScreenMode() {
        // Cycle: 0 or 1 goes to 2, 2 to 4, 4 to 3, and 3 to 1. text stays null when the player
        // rejects the mode or the mode is not listed, and the controls are then given the mode
        // read back from the player.
        if (player != null) {
            String text = null;
            switch (player.getScreenMode()) {
                case 0:
                case 1:
                    if (player.setScreenMode(2))
                        text = PlayerUtils.getScreenModeName(getActivity(), 2);
                    break;
                case 2:
                    if (player.setScreenMode(4))
                        text = PlayerUtils.getScreenModeName(getActivity(), 4);
                    break;
                case 3:
                    if (player.setScreenMode(1))
                        text = PlayerUtils.getScreenModeName(getActivity(), 1);
                    break;
                case 4:
                    if (player.setScreenMode(3))
                        text = PlayerUtils.getScreenModeName(getActivity(), 3);
                    break;
                default:
                    break;
            }
            controlView.setScreenModeWithText(player.getScreenMode(), text);

            // 重新显示控制栏
            controlView.showControls(SeekMode.Normal);
        }
    }

    @Override
    public void togglePlayPause() {
        togglePlayPause3();
    }

    /**
     * The keep-screen-on flag is cleared even when there is no live player to pause.
     */
    public void pausePlayer() {
        if (getActivity() == null || !isAdded())
            return;
        LogHelper.info(TAG, "tom pause FLAG_KEEP_SCREEN_OFF");
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isPlayerAlive()) {
            player.pause();
            wasStarted = isAutoPlayBlocked;
        }
    }

    /**
     * Returns true only when attached with a live player. Each start requests music-stream audio
     * focus again, and a float window gets its size reapplied.
     */
    public boolean startPlayer() {
        if (getActivity() == null || !isAdded())
            return false;
        if (isPlayerAlive()) {
            LogHelper.info("mira", "VideoPlayerFrag start");
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            player.start();
            if (isFloating && floatWindowHelper != null) {
                floatWindowHelper.reapplySize();
            }
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by playFromCenterButton when there is no manual pause to undo; empty by default.
     */
    protected void onStartHook() {
    }

    @Override
    public void playFromCenterButton() {
        // A manual pause is undone through the toggle, which clears isManualPaused; otherwise the
        // start hook runs.
        if (isManualPaused) {
            togglePlayPause3();
        } else {
            onStartHook();
        }
    }

    @Override
    public void showSubtitles() {
    }

    @Override
    public void showAudioTracks() {
    }

    /**
     * Stops and drops the player, then destroys and drops the factory. A second call finds both
     * null and does nothing.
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
     * 退出小窗播放，需要时通知返回主程序
     */
    public void onFloatWindowClosed(boolean notifyBack) {
        // Sends the broadcast only when asked; the flag is cleared either way.
        isFloating = false;
        if (notifyBack) {
            Intent intent = new Intent();
            intent.setAction("com.lorririx.smart.action.MINI_WINDOW_BACK2_BF");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * 定时刷新播放进度和字幕
     */
    protected void refreshPlayerUI() {
        // Skips entirely while detached or without a player. Progress is not pushed while the user
        // drags the seek bar, and savedPosition is updated only while playing.
        if (getActivity() != null && isAdded() && controlView != null && player != null) {
            if (frameCounter % 5 != 0) {
                frameCounter++;
            } else {
                frameCounter = 1;
                if (player.hasSubTitle()) {
                    showSubtitle(player.readSubInfo());
                }
                int currentPosition = player.getCurrentPosition();
                int duration = player.getDuration();
                LogHelper.debug(TAG,
                        "--------onRefreshPlayerUI current position :" + currentPosition + "-------duration:" + duration);
                if (!controlView.isTrackingTouch()) {
                    updateProgress(currentPosition, duration);
                }
                controlView.updateStatus();
                if (player.isPlaying()) {
                    savedPosition = currentPosition;
                }
            }
        }
    }

    private void showSubtitle(String subtitle) {
        controlView.showSubTitle(subtitle);
        if (floatWindowHelper != null) {
            floatWindowHelper.setSubText(subtitle);
        }
    }

    /**
     * 从流信息JSON中解析音轨列表
     */
    private List<VideoTrack> parseAudioTracks(Object extra) throws JSONException {
        // Expects a JSON object whose values are stream objects. Example:
        // {"0":{"codec_type":"video"},"1":{"codec_type":"audio","index":1,"tags":{"language":"eng"}}}
        // yields one track with index 1 and language eng. A null extra gives null. A value that is
        // not an object, or an audio stream without "index", throws and aborts the whole parse.
        List<VideoTrack> list;
        if (extra == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            String jsonStr = extra.toString();
            JSONObject streams = new JSONObject(jsonStr);
            Iterator<String> keys = streams.keys();
            while (keys.hasNext()) {
                JSONObject stream = streams.getJSONObject(keys.next());
                if (stream != null && stream.has("codec_type")
                        && "audio".equalsIgnoreCase(stream.getString("codec_type"))) {
                    VideoTrack track = new VideoTrack();
                    // The track is added before its tags are read. A stream with no "tags" object
                    // keeps the track with its index only.
                    track.setIndex(stream.getInt("index"));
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
     * Listens for phone state, outgoing call, screen off, screen on and user present broadcasts on
     * the host activity.
     */
    private void registerPhoneStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        phoneStateReceiver = new ScreenStateReceiver2(this);
        getActivity().registerReceiver(phoneStateReceiver, filter);
    }

    /**
     * Clearing the field lets a repeated call do nothing.
     */
    private void unregisterPhoneStateReceiver() {
        if (phoneStateReceiver != null) {
            getActivity().unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controlView.showSeekPosText();
        controlView.cancelControlsHide();
        stopProgressTimer();
        LogHelper.debug("mira", "onStartTrackingTouch");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        controlView.setSeekPosText(StringUtils.getStringTime(progress));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            controlView.resetHideTimer();
            controlView.scheduleControlsHide();
            seekToPosition(seekBar.getProgress());
            startProgressTimer(handler);
            LogHelper.debug("mira", "onStopTrackingTouch");
            getControlView().setSeekBarEnabled(false);
        }
    }

    /**
     * 手动切换播放/暂停
     */
    protected void togglePlayPause3() {
        // The flag is cleared first and set again only on the pause path, so a resume always
        // clears it.
        if (player != null) {
            isManualPaused = false;
            if (player.isPlaying()) {
                isManualPaused = true;
                pausePlayer();
            } else {
                startPlayer();
            }
        }
    }

    @Override
    public void onPlayerStop() {
        if (getActivity() == null || !isAdded())
            return;
        LogHelper.info(TAG, "tom onPlayerStop FLAG_KEEP_SCREEN_OFF");
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onP2pLocalToOnline() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:// 失去音频焦点
                isManualPaused = true;
                pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去音频焦点 ，会很快再次重新获得音频焦点
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public boolean isPlaying() {
        return isAutoPlayBlocked;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when there is no player.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public int getDuration() {
        // Returns 0 when there is no player.
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void switchDecoder(int decodeType) {
        LogHelper.info(TAG, "---------on decode type :"+decodeType);
        // Nothing happens if the decoder type already matches the type shown in the controls. On
        // failure a toast names both types, and the controls are always synced to the type
        // actually in use.
        if (player != null && decodeType != controlView.getDecoderType()) {
            int prevType = player.getBasePlayerType();
            boolean swtichResult = player.switchBasePlayer(decodeType);
            if (!swtichResult) {
                LogHelper.debug(TAG, "-----VideoPlayerFragment onClickAutoDecodeBtn :" + decodeType);
                showSwitchFailed(prevType, decodeType);
            }
            controlView.setDecoderType(player.getBasePlayerType());
        }
    }

    /**
     * The format string gets the requested type's name first and the previous type's name second.
     */
    private void showSwitchFailed(int prevType, int type) {

        String prevName = BaofengPlayerFactory.getBasePlayerName(getActivity(), prevType);
        String defaultName = BaofengPlayerFactory.getBasePlayerName(getActivity(), type);
        LogHelper.info(TAG, "-----------switch play type:"+prevName+"------->"+defaultName);
        String failStr = String.format(getResources().getString(R.string.video_play_switch_failed), defaultName, prevName);
        Toast.makeText(getActivity(), failStr, Toast.LENGTH_SHORT).show();
    }

    public void hideWindow() {
    }

    @Override
    public void seekFromGesture(int position) {
        LogHelper.debug(TAG, "onSeekToGuesture pos = " + position);
        seekToPosition(position);
    }

    public void setListener(SdkMarker listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCodecLibraryInstalled() {
        return true;
    }

    @Override
    public boolean canStart() {
        if (isManualPaused) {
            updateControls(false, true);
            LogHelper.debug("mira", "cannotStart:isManualClickPause is true");
        } else if (!startBlocked) {
            LogHelper.debug(TAG, "canStart = true");
            return true;
        }

        return false;
    }

    @Override
    public void onRawVideoDataUpdate(int width, int height, int srcWidth,
                                     int srcHeight, int dataFmt, int bufSize, int bufTimeStamp) {
    }


    @Override
    public String getSite() {
        return null;
    }

    /**
     * False when there is no player; otherwise the player's own alive state.
     */
    public boolean isPlayerAlive() {
        return player == null ? false : player.isAlive();
    }

    private void handlePlayingStateInfo(Object extra) {
        if (extra instanceof Integer) {
            setPlayingState(((Integer) extra).intValue() != 0);
        }
    }

    /**
     * Only the playing path re-enables seeking and calls onPlaybackStarted; both paths refresh the
     * buttons.
     */
    private void setPlayingState(boolean isPlaying) {
        if (isPlaying) {
            getControlView().setSeekBarEnabled(true);
            onPlaybackStarted();
        }
        updateControls(isPlaying, true);
    }

    /**
     * Hook called each time playback is reported as started; empty by default.
     */
    protected void onPlaybackStarted() {
    }

    /**
     * The play button animates only when animation is requested and the pause was manual.
     */
    private void updateControls(boolean isPlaying, boolean animate) {
        if (isPlaying) {
            controlView.showPauseButton();
        } else {
            controlView.showPlayButton(animate && isManualPaused);
        }
        if (floatWindowHelper != null) {
            floatWindowHelper.setPlayIcon(isPlaying);
        }
    }


    /**
     * Keeps the target short of the end: 1000 ms for media over 180000 ms, 100 ms otherwise.
     * Example: duration 200000 with target 199500 seeks to 199000; duration 60000 with target
     * 59990 seeks to 59900. Lower values are passed through unchanged.
     */
    protected void seekToPosition(int newPosition) {
        if (player != null) {
            int maxPosition = player.getDuration();
            if (maxPosition > 180000) {
                if (newPosition > maxPosition - 1000)
                    newPosition = maxPosition - 1000;
            } else {
                if (newPosition > maxPosition - 100)
                    newPosition = maxPosition - 100;
            }
            //在seekTo之前调整计时器
            controlView.setSeekBarEnabled(false);
            player.seekTo(newPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.debug("zzz", "VideoPlayerFragment>>>>>>> onActivityResult");
        if (requestCode == 200 ) {
            if (null != data){
                Bundle extras = data.getExtras();
                if (extras != null){

                    if (player != null) {
                        int pos = extras.getInt("dlnaHistoryTime");
                        isPlayCompleted = extras.getBoolean("isPlayCompleted");
                        LogHelper.debug("zzz", "VideoPlayerFragment>>>>>>> onActivityResult 遥控器界面是否播放完毕："+isPlayCompleted);
                        if (isPlayCompleted) {
                            onCompletion(player);
                        } else {
                            LogHelper.debug("zzz", "VideoPlayerFragment>>>>>>> onActivityResult dlnaCurTime=="+pos);
                            getActivity().runOnUiThread(new SeekToPositionTask(this, pos));
                        }
                    }
                }
            }

        }
    }

    /**
     * Single-instance rule: a previous fragment still registered is finished (its player released
     * and its activity finished) before this one becomes current.
     */
    private void registerCurrentFragment() {
        LogHelper.debug(TAG, "onVideoPlayerFragmentCreate " + this);
        LogHelper.debug(TAG, "lastFragment:" + sLastFragment);
        if (sLastFragment != null) {
            LogHelper.debug(TAG, "Finish Last Fragment " + sLastFragment);
            sLastFragment.finishPlayback(true);
            sLastFragment = null;
        }
        sLastFragment = this;
    }

    /**
     * Releases the player only if no newer fragment has replaced this one; a replaced fragment was
     * already released by finishPlayback.
     */
    private void unregisterCurrentFragment() {
        LogHelper.debug(TAG, "onVideoPlayerFragmentDestroy " + this);
        if (sLastFragment == this) {
            releasePlayer();
            sLastFragment = null;
        }
    }

    protected void setSubtitleShown(boolean isSubTitleShow) {
        this.isSubtitleShown = isSubTitleShow;
    }

    public boolean isLocked() {
        return getControlView().isLocked();
    }

    /**
     * 显示音轨选择弹窗
     */
    protected void showAudioTrackDialog() {
        // A player default index above 0 wins over audioIndex. Example: default 0 or -1 keeps
        // audioIndex, which starts at -1. The track list passed in may be null if no track info
        // has arrived.
        int currentIndex = audioIndex;
        if (player != null) {
            int defaultIndex = player.getAudioDefaultIndex();
            currentIndex = defaultIndex > 0 ? defaultIndex : currentIndex;
            LogHelper.info(TAG, "------------track index :"+currentIndex);
        }

        new TrackSelectPopup(getActivity(), this, getAudioTracks(), currentIndex).show(controlView.getRootLayout());
    }

    /**
     * 根据横竖屏调整控制栏布局
     */
    public void adjustLayoutForOrientation(Configuration newConfig) {
        // Orientations other than portrait and landscape leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            controlView.setOrientationPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            controlView.setOrientationLandscape();
        }
    }

    @Override
    public void onTrackSelected(VideoTrack track) {
        // Stores the chosen index, then reloads from the current position.
        audioIndex = track.getIndex();
        savePlayTimeAndReload();
    }

    private void savePlayTimeAndReload() {
        // Does nothing when detached or without a web item.
        if ((getActivity() != null) &&
                (webItem != null)) {
            webItem.setPlayTime(getCurrentPosition());
            recreatePlayer();
        }
    }

    /**
     * 重新初始化播放器
     */
    private void recreatePlayer() {
        // Stops and drops only the player; the factory is kept. Playback resumes through
        // prepareItem with the time just saved into webItem.
        LogHelper.debug(TAG, "MediaPlayerFragment createPlayer");
        if (player != null) {
            LogHelper.debug(TAG, "MediaPlayerFragment mStormPlayer!=null");
            player.stop();
            player = null;
        }
        prepareItem(webItem, webItem.getPlayTime());
    }

    public void setCodecLibReady(boolean codecLibReady) {
        this.codecLibReady = codecLibReady;
    }

    /**
     * Defaults to true; changed only through setCodecLibReady.
     */
    protected boolean  codecLibReady = true;

    @Override
    public void applyLockOrientation() {
        // orientationHelper exists only on the sensor path of initRotation, so with a fixed
        // rotation choice this does nothing.
        if (orientationHelper != null) {
            if (isLocked()) {
                orientationHelper.setDisabled(false);
            } else {
                orientationHelper.setDisabled(true);
            }
        }
    }

    private ViewGroup rootView;
    private StormSurface surfaceView;

    /**
     * Two paths. With a fixed choice above 0, the requested orientation is set and no system
     * setting or sensor is touched. Otherwise the current system auto-rotate value is saved (0 if
     * unset) and forced to 1, an accelerometer listener is registered at UI rate, and the
     * orientation mode is applied; onPause restores the saved value and onDestroy removes the
     * listener.
     */
    private void initRotation(){

        videoRotation = PlayPreferences.getInstance(activity).getVideoRotation();
        //如果用户手动设置过旋转模式
        if(videoRotation > 0){
            applyFixedRotation();
        }else{
            orientationHelper = new OrientationHandler(getActivity());
            savedRotationSetting = Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            Settings.System.putInt(getActivity().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 1);

             sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            if(sensorManager != null){
                rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                orientationListener = new OrientationSensorListener(orientationHelper);
                sensorManager.registerListener(orientationListener, rotationSensor,SensorManager.SENSOR_DELAY_UI);
            }
            applyVideoRotation();
        }
    }

    /**
     * Maps 0 and 1 to mode 0, 2 to 2 and 3 to 3; any other value leaves the mode as it is. Without
     * an orientation handler nothing happens.
     */
    public void applyVideoRotation() {
        if (orientationHelper != null) {
            LogHelper.debug("mira","videoRotation ="+videoRotation);
            if(videoRotation == 0 || videoRotation == 1){
                orientationHelper.setOrientationMode(0);
            }else if(videoRotation == 2){
                orientationHelper.setOrientationMode(2);
            }else if(videoRotation == 3){
                orientationHelper.setOrientationMode(3);
            }

        }
    }

    @Override
    public void applyFixedRotation() {
        switch (videoRotation) {
            case 1:
                //自动旋转
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case 2:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 3:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }

    /**
     * Called by finishPlayback(true) before the player is released.
     */
    protected abstract void onFinishRequested();

    /**
     * Also called from onActivityResult when the returned result reports that playback finished.
     */
    @Override
    public abstract void onCompletion(IBaofengPlayer player);
}
