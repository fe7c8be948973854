/*
 * Drives the on-screen controls of a video player. It looks up the bars, buttons, seek bars and
 * subtitle views under a root view, sends clicks to a PlayerControls object, and shows or hides
 * the control bars on timers posted to a PlayerHandler. The player side pushes state in through
 * updateProgress, updateStatus, setBatteryLevel, showSubTitle and the play, pause and loading
 * methods, and this class reads buffering, playing and looping state back from PlayerControls. The
 * lock flag, the decoder number and the playing flag live here and decide what showControls and
 * hideControls reveal. The constructor builds the handler before the views because initViews may
 * post to it. reset or releaseHandler sets the handler to null, after which each null-checked
 * timer call does nothing.
 */
package com.lorririx.smart.playsdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.DrawableUriHelper;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.util.MediaPathChecker;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.popup2.FormatUtils;
import com.lorririx.smart.playsdk.popup2.PlayerControls;
import com.lorririx.smart.playsdk.popup2.PlayerUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VideoPlayerController implements OnClickListener,
		OnTouchListener, OnScrollListener, OnDismissListener,
		SeekBar.OnSeekBarChangeListener, GestureListener {

	private final static String TAG = "VideoPlayerController";

	/**
	 * Receives the delayed message codes posted below. releaseHandler sets it to null, and after
	 * that each method that checks it skips its timer work.
	 */
	PlayerHandler handler;
	protected int defaultTimeout = 100;
	/**
	 * Decoder number shown by the decode popup. It starts at 1 and is changed only by
	 * setDecoderType and getNextPlayerType.
	 */
	private int decoderType = 1;
	private int seekStart = 0;
	private int seekEnd = 0;
	private Activity activity;

	private SimpleDateFormat timeFormat;

	private View rootLayout;

	private View centerPlayButton;
	public ImageView playNextButton;
	public ImageView playPreviousButton;
	private ImageView playPauseButton;
	private View seekLoadingLayout;
	private ImageView viewpointButton;
	private SeekBar seekBar;
	private RelativeLayout bottomLayout;
	private LinearLayout topLayout;
	private ProgressBar batteryBar;
	private TextView batteryText;
	private TextView sysTimeText;
	private TextView curTimeText;
	private TextView durationText;
	private TextView nameText;
	private TextView seekPosText;
	private TextView screenModeText;
	private TextView rxRatesText;
	RelativeLayout unlockLayout;
	private ImageView lockButton;

	private TextView subtitleText;
	private TextView subtitleLeft;
	private TextView subtitleRight;
	private ImageView subtitleButton;
	private ImageView trackButton;
	private TextView decodeButton;
	private PopupWindow decodePopup;
	private RelativeLayout moreSettingLayout;
	private RelativeLayout playSettingLayout;

	private RelativeLayout sysPlusLayout;
	private RelativeLayout sysLayout;
	private RelativeLayout softLayout;
	private RadioButton autoRadio;
	private RadioButton strongRadio;
	private RadioButton softRadio;
	private ImageView popButton;
	private View soundLayout, lightLayout, subtitleLayout;
	private SeekBar soundSeekBar;

	private RelativeLayout gestureLayout;

	/**
	 * True after showPauseButton and false after showPlayButton. showControls shows the center
	 * play button only while this is false.
	 */
	private boolean playing;

	private boolean itemSet;
	private FileListItem fileItem;
	private WebItem webItem;
	private PopupWindow popupWindow;
	/**
	 * Read once, when the decode popup is first built, so changing it later does not alter a popup
	 * that already exists.
	 */
	private boolean sysPlusVisible = true;
	/**
	 * While true, showControls only toggles the unlock layout, and hideControls keeps the lock
	 * button visible.
	 */
	private boolean locked;
	/**
	 * Device-wide received byte total from the previous updateStatus sample; 0 means no sample has
	 * been taken yet.
	 */
	private long lastRxBytes;
	/**
	 * Set whenever the seek bar maximum changes, so the next-video toast can fire once per new
	 * duration.
	 */
	boolean nextTipPending;

	private PlayerControls playerControls;

	private SeekBar lightSeekBar;

	/**
	 * Computed once in the constructor and applied to the decor view each time the controls hide.
	 */
	private int systemUiFlags = 0;

	private boolean showNextVideoTips;

	private AudioManager audioManager;

    private PlayGestureLayout gestureController;

    ImageView loadingImage;

	public VideoPlayerController(Activity activity, View root,
			PlayerControls controls) {
		this.activity = activity;
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The handler must exist before initViews, which posts a delayed message to it on first
		// run.
		handler = new PlayerHandler(this);
		// HH:mm gives a 24-hour clock for the status time label.
		timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

		playerControls = controls;
		// initViews fills gestureLayout, which the gesture controller below is built on, so this
		// order must stay.
		initViews(root);

        gestureController = new PlayGestureLayout(activity, gestureLayout, handler);
        gestureController.setControls(playerControls, this);
        systemUiFlags = computeSystemUiFlags();
		boolean isPortrait = FormatUtils.isPortrait(activity);
		LogHelper.info("zony", "VideoPlayerController oriatationPortrait:" + isPortrait);
		// fileItem is still null at this point, so landscape setup shows the decode, subtitle and
		// track buttons. Hiding them for an online file takes another call to
		// setOrientationLandscape after setFileItem.
		if (isPortrait) {
			setOrientationPortrait();
		} else {
			setOrientationLandscape();
		}
	}

	public void reset() {

		// Releasing first sets the handler to null, so no delayed message is left to act on the
		// views cleared below.
		releaseHandler();

		// Passing 0 clears each background; the views themselves stay in place.
		setBackgroundImage(playPauseButton, 0);
		setBackgroundImage(viewpointButton, 0);
		setBackgroundImage(centerPlayButton, 0);
		setBackgroundImage(lockButton, 0);
		setBackgroundImage(sysPlusLayout, 0);
		setBackgroundImage(sysLayout, 0);
		setBackgroundImage(softLayout, 0);
		setBackgroundImage(bottomLayout, 0);
		setBackgroundImage(topLayout, 0);
		setBackgroundImage(soundLayout, 0);
		setBackgroundImage(lightLayout, 0);
		setBackgroundImage(gestureLayout, 0);
		setBackgroundImage(unlockLayout, 0);
		setBackgroundImage(subtitleButton, 0);
		setBackgroundImage(playNextButton, 0);
		setBackgroundImage(loadingImage, 0);
		setBackgroundImage(moreSettingLayout, 0);
		setBackgroundImage(playSettingLayout, 0);
		setBackgroundImage(trackButton, 0);
        if (gestureController != null) {
            gestureController.release();
        }
	}

	public void releaseHandler() {
		if (handler != null) {
			// A null token removes every pending message and runnable, not just one code.
			handler.removeCallbacksAndMessages(null);
			handler.release();
			handler = null;
		}
	}

	public int getDecoderType() {
		return decoderType;
	}

	public void setDecoderType(int decoderType) {
		this.decoderType = decoderType;
	}

	public void setSysPlusVisible(boolean visible) {
		this.sysPlusVisible = visible;
	}

	/**
	 * A drawableId of 0 clears the background. Any other id is turned into a URI and loaded
	 * synchronously through ImageLoader on the calling thread, so the call blocks until the bitmap
	 * is decoded. API 16 and later use setBackground; older versions use setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void setBackgroundImage(View view, int drawableId) {
		if (view != null) {
			if (drawableId == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(null);
				} else {
					view.setBackgroundDrawable(null);
				}
			} else {
				String uri = DrawableUriHelper.getDrawableUri(drawableId);
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);

				BitmapDrawable drawable = new BitmapDrawable(
						activity.getResources(), bitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(drawable);
				} else {
					view.setBackgroundDrawable(drawable);
				}
			}
		}
	}

	/**
	 * Ignored while no PlayerControls is attached. Otherwise every click first restarts the
	 * 5-second hide timer and then dispatches on the view id. In the decode popup, a row and its
	 * radio button map to the same decoder number, so tapping either one selects the same decoder.
	 */
	@Override
	public void onClick(View v) {
		if (playerControls == null) {
			return;
		}

		resetHideTimer();

		if (v.getId() == R.id.videoPlayer_ctrlbar_btn_back) {
			playerControls.goBack();

		} else if (v.getId() == R.id.videoPlayer_ctrlbar_btn_viewpoint) {
			playerControls.cycleScreenMode();
		} else if (v.getId() == R.id.videoPlayer_ctrlbar_btn_playpause) {
			playerControls.togglePlayPause();

		} else if (v.getId() == R.id.videoPlayer_ctrbar_btn_playnext) {
			playerControls.playNext();
		} else if (v.getId() == R.id.videoPlayer_ctrbar_btn_playprevious) {
			playerControls.playPrevious();
		} else if (v.getId() == R.id.videoPlayer_ctrbar_btn_lock
				|| v.getId() == R.id.video_unlock_screen_layout) {
			// The orientation call runs before toggleLock flips the flag, so it sees the lock
			// state from before the tap.
			playerControls.applyLockOrientation();
			toggleLock();
		} else if (v.getId() == R.id.videoplayer_contorller_center_play) {
			playerControls.playFromCenterButton();
		} else if (v.getId() == R.id.videoPlayer_ctrbar_btn_subtitle) {
			playerControls.showSubtitles();
		} else if (v.getId() == R.id.videoPlayer_ctrlbar_btn_track) {
			playerControls.showAudioTracks();
		} else if (v.getId() == R.id.videoPlayer_ctrbar_btn_decode) {
			showDecodePopup(v);
		} else if (v.getId() == R.id.rl_decode_sysplus
				|| v.getId() == R.id.rb_decode_seleceted_auto) {
			// The numbers 3, 1 and 2 follow the same mapping that updateDecodeRadio uses for the
			// radios.
			selectDecodeMode(3);
		} else if (v.getId() == R.id.rl_decode_sys
				|| v.getId() == R.id.rb_decode_seleceted_strong) {
			selectDecodeMode(1);
		} else if (v.getId() == R.id.rl_decode_soft
				|| v.getId() == R.id.rb_decode_seleceted_soft) {
			selectDecodeMode(2);
		} else if (v.getId() == R.id.img_decode_close) {
			// Setting the field to null lets the next decode tap inflate a fresh popup.
			if (decodePopup != null) {
				decodePopup.dismiss();
				decodePopup = null;
			}

		} else if (v.getId() == R.id.videoPlayer_ctrbar_btn_pop) {
			playerControls.openMiniWindow();
		}
	}

	/**
	 * Locking hides the bars and shows only the unlock layout. Unlocking reverses that and
	 * reapplies a fixed rotation through PlayerControls.
	 */
	private void toggleLock() {
		if (locked) {
			locked = false;
			unlockLayout.setVisibility(View.GONE);
			showControls(SeekMode.Normal);
			if (playerControls != null) {
				playerControls.applyFixedRotation();
			}
		} else {
			locked = true;
			unlockLayout.setVisibility(View.VISIBLE);
			hideControls();
			PlayerUtils.adjustOrientation(activity);
		}

		// hide the controls and the unlock layout again after a delay
		if (handler != null) {
			// Removing before sending keeps at most one copy of each code pending, so repeated
			// taps restart the 3-second delay instead of stacking messages.
			handler.removeMessages(7016);
			handler.removeMessages(70017);
			handler.sendEmptyMessageDelayed(70017, 3000);
			handler.sendEmptyMessageDelayed(7016, 3000);
		}
	}

	/**
	 * Looks up each view under root by id and registers this class as its listener. Every view
	 * dereferenced here must exist in the layout, or a NullPointerException follows. The
	 * brightness bar gets its own SeekBarListener, while the sound bar reports to this class's
	 * onProgressChanged.
	 */
	private void initViews(View root) {

		loadingImage = (ImageView) root.findViewById(R.id.img_videoplayer_loading);

		// The loading image shows only while the stored first-video flag is false. The flag is
		// then set to true so later players skip it, and message 7020 is posted 3 seconds out.
		if (PlayPreferences.getInstance(activity).isFirstVideo()) {
			loadingImage.setVisibility(View.GONE);
		} else {
			loadingImage.setVisibility(View.VISIBLE);
			PlayPreferences.getInstance(activity).setFirstVideo(true);
			handler.sendEmptyMessageDelayed(7020, 3000);
		}
		nameText = (TextView) root.findViewById(R.id.movie_ctrlbar_text_name);
		View backView = root.findViewById(R.id.videoPlayer_ctrlbar_btn_back);
		batteryBar = (ProgressBar) root
				.findViewById(R.id.videoPlayer_ctrlbar_batteryBar_lowMobile);
		batteryText = (TextView) root
				.findViewById(R.id.videoPlayer_ctrlbar_batteryBar_lowMobile_text);
		sysTimeText = (TextView) root.findViewById(R.id.videoPlayer_ctrlbar_text_systime);
		curTimeText = (TextView) root.findViewById(R.id.videoPlayer_ctlbar_text_curtime);
		durationText = (TextView) root.findViewById(R.id.videoPlayer_ctrlbar_text_duration);
		seekBar = (SeekBar) root.findViewById(R.id.videoPlayer_ctrlbar_seekbar);
		playPauseButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrlbar_btn_playpause);
		viewpointButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrlbar_btn_viewpoint);
		lockButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrbar_btn_lock);
		playNextButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrbar_btn_playnext);
		unlockLayout = (RelativeLayout) root.findViewById(R.id.video_unlock_screen_layout);
		// Hidden at start; only toggleLock and toggleUnlockLayout change it later.
		unlockLayout.setVisibility(View.INVISIBLE);
		playPreviousButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrbar_btn_playprevious);
		seekLoadingLayout = root.findViewById(R.id.videoPlayer_seek_loadingLayout);
		centerPlayButton = root.findViewById(R.id.videoplayer_contorller_center_play);
		subtitleButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrbar_btn_subtitle);
		popButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrbar_btn_pop);
		trackButton = (ImageView) root.findViewById(R.id.videoPlayer_ctrlbar_btn_track);
		decodeButton = (TextView) root.findViewById(R.id.videoPlayer_ctrbar_btn_decode);
		screenModeText = (TextView) root.findViewById(R.id.videoPlayer_screen_mode);
		rootLayout = root.findViewById(R.id.video_player_root_layout);
		seekPosText = (TextView) root.findViewById(R.id.video_player_currposition_text);
		bottomLayout = (RelativeLayout) root.findViewById(R.id.videoPlayer_ctrlbar_bottom_layout);
		topLayout = (LinearLayout) root.findViewById(R.id.videoPlayer_controlBar_top_layout);
		rxRatesText = (TextView) root.findViewById(R.id.videoPlayer_ctrlbar_RxRates);

		soundSeekBar = (SeekBar) root.findViewById(R.id.bf_sound_seekbar);
		soundLayout = root.findViewById(R.id.bf_sound_seekbar_layout);
		lightLayout = root.findViewById(R.id.bf_light_seekbar_layout);
		gestureLayout = (RelativeLayout) root.findViewById(R.id.video_player_gesture_layout2);

		subtitleText = (TextView) root.findViewById(R.id.video_player_subtitle_text);
		subtitleLayout = root.findViewById(R.id.video_player_subtitle_text_layout);
		subtitleLeft = (TextView) root.findViewById(R.id.video_player_subtitle_text_left);
		subtitleRight = (TextView) root.findViewById(R.id.video_player_subtitle_text_right);
		// Stays gone until showSubTitle receives text while PlayerControls reports looping.
		subtitleLayout.setVisibility(View.GONE);

		moreSettingLayout = (RelativeLayout) root.findViewById(R.id.rl_videoplay_bottom_more_setting);
		playSettingLayout = (RelativeLayout) root.findViewById(R.id.rl_videoplay_bottom_play_setting);

		viewpointButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		centerPlayButton.setOnClickListener(this);
		topLayout.setOnTouchListener(this);
		bottomLayout.setOnTouchListener(this);

		// Volume changes arrive at this class's onProgressChanged. The main seek bar's listener is
		// supplied separately through setSeekBarListener.
		soundSeekBar.setOnSeekBarChangeListener(this);

		playPreviousButton.setOnClickListener(this);
		unlockLayout.setOnClickListener(this);

		lockButton.setOnClickListener(this);
		rootLayout.setOnTouchListener(this);
		centerPlayButton.setOnClickListener(this);
		subtitleButton.setOnClickListener(this);
		trackButton.setOnClickListener(this);
		decodeButton.setOnClickListener(this);
		popButton.setOnClickListener(this);
		playNextButton.setOnClickListener(this);

		lightSeekBar = (SeekBar) root.findViewById(R.id.bf_light_seekbar);
		initBrightnessBar();
		lightSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

	}

	/**
	 * The 0 to 255 scale matches the system SCREEN_BRIGHTNESS setting. If that setting is missing,
	 * the bar starts at 255.
	 */
	private void initBrightnessBar() {
		lightSeekBar.setMax(255);
		int value = Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS,
				255);
		lightSeekBar.setProgress(value);
	}

	/**
	 * Raises the bar value to at least 30, writes it to the system brightness setting, reads it
	 * back and sets the window brightness to value / 255. Example: progress 10 becomes 30, which
	 * gives 30 / 255 ≈ 0.118. If the read-back returns the -1 default, the ratio is negative. The
	 * window brightness then keeps its old value, but the unchanged attributes are still set.
	 */
	void applyBrightness(SeekBar seekBar) { // 应用亮度
		int value = seekBar.getProgress();

		if (value < 30) {
			value = 30;
		}

		Settings.System.putInt(activity.getContentResolver(), // 更改系统设置
				Settings.System.SCREEN_BRIGHTNESS, value);

		value = Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);

		WindowManager.LayoutParams params = activity.getWindow().getAttributes(); // 获取窗口属性
		float tmp = value / 255.0f;

		if (tmp > 0.0f
				&& tmp <= 1.0f) {
			params.screenBrightness = tmp; // 更改亮度
		}

		activity.getWindow().setAttributes(params); // 更改Window的属性
	}

	public void setPlayerControls(PlayerControls controls) {
		this.playerControls = controls;
	}

	/**
	 * Ignores negative positions, non-positive durations and positions past the end. A new maximum
	 * resets the bar to 0, raises its max, rewrites the duration text and arms the next-video tip.
	 * The tip fires once, only with showNextVideoTips on and fewer than 5000 units left. Example:
	 * max 600000 and position 596000 leave 4000, so the toast shows and nextTipPending clears
	 * until the duration changes again.
	 */
	public void updateProgress(int currPos, int maxVal) {
		if (currPos < 0 || maxVal <= 0 || (currPos > maxVal)) {
			return;
		}
		if (maxVal != seekBar.getMax()) {
			seekBar.setProgress(0);
			nextTipPending = true;
			seekBar.setMax(maxVal);
			durationText.setText(FormatUtils.formatDuration(maxVal));
		}
		seekBar.setProgress(currPos);
		curTimeText.setText(FormatUtils.formatDuration(currPos));

		if (nextTipPending) {
			LogHelper.info(TAG, "------isNextTipsShow-------" + nextTipPending);
			if (showNextVideoTips) {
				LogHelper.info(TAG, "------isShowNextVideoTips-------" + showNextVideoTips);
				if (maxVal - currPos < 5000) {
					LogHelper.info(TAG, "------success-------");
					ToastUtils.showToast(activity, R.string.next_video_play_tips);
					nextTipPending = false;
					LogHelper.info(TAG, "-----" + maxVal + "---" + currPos);
				}
			}
		}

	}

	public void setShowNextVideoTips(boolean showNextVideoTips) {
		this.showNextVideoTips = showNextVideoTips;
	}

	/**
	 * Writes the wall clock as HH:mm. Unless buffering, it then samples the device-wide received
	 * byte count and shows the difference from the previous sample divided by 1024. Example:
	 * samples of 10,485,760 and then 12,582,912 bytes give 2,097,152, shown as 2048 KB/s. The
	 * first sample reports 0 because lastRxBytes starts at 0, and a NoClassDefFoundError from
	 * TrafficStats also yields 0.
	 */
	public void updateStatus() {
		sysTimeText.setText(timeFormat.format(System.currentTimeMillis()));

		if (playerControls == null || !playerControls.isBuffering()) {
			long rx = 0;
			try {
				long temp = TrafficStats.getTotalRxBytes();
				rx = temp - lastRxBytes;
				if (lastRxBytes == 0) {
					rx = 0;
				}
				// Advances even when the rate label is hidden, so the next visible reading covers
				// only the time since this sample.
				lastRxBytes = temp;
			} catch (NoClassDefFoundError e) {
				rx = 0;
			}

			if (rxRatesText.getVisibility() == View.VISIBLE) {
				rxRatesText.setText(rx / 1024 + " KB/s");
			}
		}
	}

	/**
	 * item must be non-null, because its name is read before the null check. The center play
	 * button is hidden, and itemSet is marked true.
	 */
	public void setFileItem(FileListItem item) {
		fileItem = item;
		centerPlayButton.setVisibility(View.GONE);
		nameText.setText(item.getName());

		if (fileItem != null && ((fileItem.isOnline()))) {
			setInteractive(false);
		}

		itemSet = true;
	}

	/**
	 * Same rules as setFileItem, except that the label shows the album title.
	 */
	public void setWebItem(WebItem item) {
		webItem = item;
		centerPlayButton.setVisibility(View.GONE);
		nameText.setText(item.getAlbumTitle());

		if (webItem != null && (item.isOnline())) {
			setInteractive(false);
		}

		itemSet = true;
	}

	/**
	 * Marks playback as stopped and switches the bar icon to play; the argument decides whether
	 * the center button shows.
	 */
	public void showPlayButton(boolean showCenterPlay) {
		playing = false;

		playPauseButton
				.setImageResource(R.drawable.movie_ctrlbar_btn_play_selector);
		setCenterPlayVisible(showCenterPlay);
	}

	/**
	 * Marks playback as running, switches the icon to pause and always hides the center button.
	 */
	public void showPauseButton() {
		playing = true;

		playPauseButton
				.setImageResource(R.drawable.movie_ctrlbar_btn_pause_selector);
		setCenterPlayVisible(false);
	}

	public void setCenterPlayVisible(boolean visible) {
		centerPlayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void hideScreenModeText() {
		screenModeText.setVisibility(View.GONE);
	}

	/**
	 * A null string leaves the label exactly as it was.
	 */
	public void showScreenModeText(String screenModeStr) {
		if (screenModeStr != null) {
			screenModeText.setVisibility(View.VISIBLE);
			screenModeText.setText(screenModeStr);
		}
	}

	public View getRootLayout() {
		return rootLayout;
	}

	public void setSeekBarListener(OnSeekBarChangeListener l) {
		seekBar.setOnSeekBarChangeListener(l);
	}

	public void setInteractive(boolean interactive) {
	}

	/**
	 * Touches on the top or bottom bar restart the hide timer and are consumed. Touches on the
	 * root layout return false, so they pass on to other handlers.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		boolean intercepted = false;
		LogHelper.debug(TAG, "onTouch");
		if ((v.getId() == R.id.videoPlayer_controlBar_top_layout)
				|| (v.getId() == R.id.videoPlayer_ctrlbar_bottom_layout)) {
			resetHideTimer();
			intercepted = true;
		}

		return intercepted;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}



    /**
     * While locked, only the unlock layout is toggled and the bars stay hidden. Otherwise the bars
     * and lock button appear, and the center play button appears only when paused. LEFT or RIGTH
     * realigns the settings layouts, and Normal keeps their placement. The rate label hides during
     * buffering, message 44 is cancelled and 70017 is reposted 5 seconds out.
     */
    @SuppressLint("NewApi")
	public void showControls(SeekMode seekMode) {

		if (locked) {
			toggleUnlockLayout();
		} else {
			if (!playing) {
				centerPlayButton.setVisibility(View.VISIBLE);
			}
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			lockButton.setVisibility(View.VISIBLE);

			if (SeekMode.RIGTH == seekMode) {
				alignLayoutsRight();
			} else if (SeekMode.LEFT == seekMode) {
				alignLayoutsLeft();
			}

			if (playerControls != null && playerControls.isBuffering()) {
				rxRatesText.setVisibility(View.GONE);
			} else {
				rxRatesText.setVisibility(View.VISIBLE);
			}
			if (handler != null) {
				handler.removeMessages(70017);
	            handler.removeMessages(44);
				handler.sendEmptyMessageDelayed(70017, 5000);
			}

			checkMediaPath();
			restoreSystemUi();
		}
	}

	/**
	 * Puts the more-settings layout at the parent's right edge and the play-settings layout at its
	 * left. Fresh params replace earlier rules, so alignLayoutsRight fully undoes this.
	 */
	private void alignLayoutsLeft() {
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreSettingLayout.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		playSettingLayout.setLayoutParams(params);

	}

	/**
	 * Mirror of alignLayoutsLeft: more-settings goes to the left edge and play-settings to the
	 * right.
	 */
	private void alignLayoutsRight() {
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		moreSettingLayout.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		playSettingLayout.setLayoutParams(params);
	}

	/**
	 * Uses the same 5-second delay as showControls, so each interaction pushes the pending 70017
	 * further back; 44 is cancelled as well.
	 */
	public void resetHideTimer() {
        if (handler != null) {
			handler.removeMessages(70017);
            handler.removeMessages(44);
			handler.sendEmptyMessageDelayed(70017, 5000);
        }
	}

	public void checkMediaPath() {
		if (!MediaPathChecker.check(activity)) {
		}
	}

	/**
	 * The bars become INVISIBLE and keep their layout space, while the center button, rate label,
	 * sound and light layouts go GONE. When unlocked, the lock button hides; when locked, it stays
	 * and 7016 is rescheduled 3 seconds out. A showing popupWindow is dismissed, 44 is posted
	 * after 3 seconds, and the stored system UI flags are applied.
	 */
	public void hideControls() {

		centerPlayButton.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.INVISIBLE);
	    topLayout.setVisibility(View.INVISIBLE);
		rxRatesText.setVisibility(View.GONE);

		if (!locked) {
			lockButton.setVisibility(View.GONE);
		} else {
			if (handler != null) {
				handler.removeMessages(7016);
				handler.sendEmptyMessageDelayed(7016, 3000);
			}

		}

		soundLayout.setVisibility(View.GONE);
		lightLayout.setVisibility(View.GONE);

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		if (handler != null) {
			handler.removeMessages(44);
			handler.sendEmptyMessageDelayed(44, 3000);
		}

		showSystemUiFlags(systemUiFlags);
	}

	/**
	 * isShown is true only when the view and all its ancestors are visible. So the bars hide only
	 * when both are showing, and any other state shows them.
	 */
	@Override
	public void toggleControls() {
		if (bottomLayout.isShown() && topLayout.isShown()) {
			hideControls();
		} else {
			showControls(SeekMode.Normal);
		}
	}
	/**
	 * Same toggle as toggleControls, but showing aligns the settings layouts for RIGTH.
	 */
	@Override
	public void showControlsRight() {
		if (bottomLayout.isShown() && topLayout.isShown()) {
			hideControls();
		} else {
			showControls(SeekMode.RIGTH);
		}
	}
	/**
	 * Same toggle as toggleControls, but showing aligns the settings layouts for LEFT.
	 */
	@Override
	public void showControlsLeft() {
		if (bottomLayout.isShown() && topLayout.isShown()) {
			hideControls();
		} else {
			showControls(SeekMode.LEFT);
		}
	}
	/**
	 * Showing the unlock layout reposts 7016 three seconds out; hiding it cancels that message so
	 * nothing fires for a hidden layout.
	 */
	@Override
	public void toggleUnlockLayout() {
		if (unlockLayout.getVisibility() == View.VISIBLE) {
			if (handler != null) {
				handler.removeMessages(7016);

			}
			unlockLayout.setVisibility(View.GONE);
		} else {
			unlockLayout.setVisibility(View.VISIBLE);
			if (handler != null) {
				handler.removeMessages(7016);
				handler.sendEmptyMessageDelayed(
						7016, 3000);
			}

		}
	}

	/**
	 * Keeps a single pending 7015 and restarts its 3-second delay.
	 */
	public void scheduleSeekHide() {
		if (handler != null) {
			handler.removeMessages(7015);
			handler.sendEmptyMessageDelayed(
					7015, 3000);
		}
	}

	/**
	 * Sends 7018 at once and restarts 70017 with a 3-second delay, which is shorter than the 5
	 * seconds resetHideTimer uses.
	 */
	public void scheduleControlsHide() {
		if (handler != null) {
			handler.removeMessages(70017);
            handler.sendEmptyMessage(7018);
			handler.sendEmptyMessageDelayed(70017,
					3000);
		}
	}

	public void cancelControlsHide() {
		if (handler != null) {
			handler.removeMessages(70017);
		}
	}

	public void setSeekBarEnabled(boolean enabled) {
		if (seekBar != null) {
			seekBar.setEnabled(enabled);
		}
	}

	/** Whether the user is dragging the seek bar. */
	public boolean isTrackingTouch() {
		// Based on the bar's pressed state; it returns false when no seek bar was found.
		return seekBar != null && seekBar.isPressed();
	}

	public void setNextEnabled(boolean enabled) {
		playNextButton.setEnabled(enabled);
	}

	public void setPlayEnabled(boolean enabled) {
		playPauseButton.setEnabled(enabled);
	}

	/**
	 * The decoder to fall back to after the shown one (decoderType) failed, which then becomes the
	 * shown one: system-plus to soft to system; 0 when none is left.
	 */
	public int getNextPlayerType() {
		// Starting from 3, successive calls return 2, then 1, then 0. The 0 leaves decoderType at
		// 1, so every further call keeps returning 0.
		int next = decoderType == 3 ? 2 : (decoderType == 2 ? 1 : 0);
		if (next != 0) {
			decoderType = next;
		}
		return next;
	}

	public void setRxRatesVisible(boolean visible) {
		if (rxRatesText != null) {
			if (visible) {
				rxRatesText.setVisibility(View.VISIBLE);
			} else {
				rxRatesText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setSeekPosText(String text) {
		// The text only changes while the label is visible, so showSeekPosText has to run first.
		if (seekPosText.getVisibility() == View.VISIBLE) {
			LogHelper.debug(TAG, "setSeekPosText = " + text);
			seekPosText.setText(text);
		}
	}

	@Override
	public void showSeekPosText() {
		if (seekPosText.getVisibility() == View.GONE) {
			LogHelper.debug(TAG, "showSeekPosText");
			seekPosText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Works only on API 14 and later without a permanent menu key; otherwise it returns 0. It
	 * starts from the decor view's current visibility and toggles hide-navigation, fullscreen and
	 * immersive-sticky with XOR, the last two behind their own version checks. Starting from 0 on
	 * a new enough device, all three bits end up set, and a bit that was already set ends up
	 * cleared.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	private int computeSystemUiFlags() {
		int flags = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& !ViewConfiguration.get(activity).hasPermanentMenuKey()) {
			View decorView = activity.getWindow().getDecorView();
			flags = decorView.getSystemUiVisibility();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				flags ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				flags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				flags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
		}

		return flags;
	}

	/**
	 * Applies the flags only on API 14 and later, without a menu key, with PlayerControls attached
	 * and reporting not playing. In any other case the decor view is left alone.
	 */
	@SuppressLint("NewApi")
	private void showSystemUiFlags(int flags) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& !ViewConfiguration.get(activity).hasPermanentMenuKey()
				&& playerControls != null && !playerControls.isPlaying()) {
			View decorView = activity.getWindow().getDecorView();
			decorView.setSystemUiVisibility(flags);
		}
	}

	/**
	 * Clears every system UI flag under the same conditions as showSystemUiFlags, so the system
	 * bars come back with the controls while playback is not running.
	 */
	@SuppressLint("NewApi")
	private void restoreSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& !ViewConfiguration.get(activity).hasPermanentMenuKey()
				&& playerControls != null && !playerControls.isPlaying()) {
			View decorView = activity.getWindow().getDecorView();
			decorView.setSystemUiVisibility(0);
		}
	}

	/**
	 * Idle scrolling restarts the hide timers. Touch scrolling and flinging drop every pending
	 * handler message, so nothing hides mid-scroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			scheduleControlsHide();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Registered only on the sound seek bar, so progress maps straight to the music stream volume
	 * index. fromUser is not checked, so a setProgress call from code changes the volume too. Flag
	 * 0 requests no system volume UI.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
	}

	/**
	 * Drops every pending message while the volume bar is dragged; onStopTrackingTouch reposts
	 * them through scheduleControlsHide.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		scheduleControlsHide();
	}

	/**
	 * The percentage text repeats the raw progress value. Both the bar and the text are skipped
	 * when the bar was not found.
	 */
	public void setBatteryLevel(int progress) {
		if (batteryBar != null) {
			batteryBar.setProgress(progress);
			batteryText.setText(progress + "%");
		}
	}

	/**
	 * Modes 0 and 1 share the fit icon. Values outside 0 to 4 keep the current icon but still show
	 * the text.
	 */
	public void setScreenModeWithText(int mode, String text) {
		switch (mode) {
		case 0:
		case 1:
			viewpointButton.setImageResource(R.drawable.fit_screen_btn_selector);
			break;
		case 2:
			viewpointButton.setImageResource(R.drawable.full_screen_btn_selector);
			break;
		case 3:
			viewpointButton.setImageResource(R.drawable.clip_screen_btn_selector);
			break;
		case 4:
			viewpointButton.setImageResource(R.drawable.original_screen_btn_selector);
			break;
		default:
			break;
		}
		showScreenModeText(text);
	}

	/**
	 * Inflates and shows the popup only when none is held. If one exists, only the radios are
	 * refreshed. The empty BitmapDrawable background together with outside-touchable lets a tap
	 * outside dismiss it, which runs onDismiss and clears the field.
	 */
	private void showDecodePopup(View view) {
		if (decodePopup == null) {

			View contentView = LayoutInflater.from(activity).inflate(R.layout.video_decode_popupwind, null);
			ImageView closeView = (ImageView) contentView.findViewById(R.id.img_decode_close);
			sysPlusLayout = (RelativeLayout) contentView.findViewById(R.id.rl_decode_sysplus);
			sysLayout = (RelativeLayout) contentView.findViewById(R.id.rl_decode_sys);
			softLayout = (RelativeLayout) contentView.findViewById(R.id.rl_decode_soft);
			autoRadio = (RadioButton) contentView.findViewById(R.id.rb_decode_seleceted_auto);
			strongRadio = (RadioButton) contentView.findViewById(R.id.rb_decode_seleceted_strong);
			softRadio = (RadioButton) contentView.findViewById(R.id.rb_decode_seleceted_soft);

			sysPlusLayout.setOnClickListener(this);
			sysLayout.setOnClickListener(this);
			softLayout.setOnClickListener(this);
			autoRadio.setOnClickListener(this);
			strongRadio.setOnClickListener(this);
			softRadio.setOnClickListener(this);
			closeView.setOnClickListener(this);

			// sysPlusVisible is read only here, while the popup is being built.
			if (!sysPlusVisible) {
				sysPlusLayout.setVisibility(View.GONE);
			}

			decodePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			decodePopup.setOnDismissListener(this);
			decodePopup.setFocusable(true);
			decodePopup.setOutsideTouchable(true);
			decodePopup.setBackgroundDrawable(new BitmapDrawable());
			decodePopup.showAtLocation(view, Gravity.CENTER, 0, 0);

		}
		// The radios are checked from decoderType, so the selected decoding follows whatever value
		// setDecoderType last stored.
		updateDecodeRadio(decoderType);

	}

	/**
	 * The popup closes before switching. decoderType is not updated here, so the radios show the
	 * new choice only after setDecoderType.
	 */
	private void selectDecodeMode(int type) {
		dismissDecodePopup();
		playerControls.switchDecoder(type);

	}

	// 1 = system decoding, 2 = soft decoding, 3 = system plus decoding
	private void updateDecodeRadio(int type) {
		switch (type) {
		case 3:
			LogHelper.info(TAG, "-----TYPE_SYSPLUS----" + type);
			autoRadio.requestFocus();
			autoRadio.setChecked(true);
			strongRadio.setChecked(false);
			softRadio.setChecked(false);
			break;
		case 1:
			LogHelper.info(TAG, "-----TYPE_SYS----" + type);
			strongRadio.setChecked(true);
			autoRadio.setChecked(false);
			softRadio.setChecked(false);
			break;
		case 2:
			LogHelper.info(TAG, "-----TYPE_SOFT----" + type);
			softRadio.setChecked(true);
			strongRadio.setChecked(false);
			autoRadio.setChecked(false);
			break;
		default:
			break;
		}

	}

	/**
	 * A null or the literal text "NULL", in any case, clears all three labels and hides both
	 * subtitle views. Any other text goes into all three, and the looping state picks which one
	 * shows.
	 */
	public void showSubTitle(String subTitleText) {
		if (subTitleText == null || subTitleText.equalsIgnoreCase("NULL")) {
			LogHelper.debug("zzz", "VideoPlayerController showSubTitle null");
			subtitleText.setText("");
			subtitleLeft.setText("");
			subtitleRight.setText("");
			subtitleText.setVisibility(View.GONE);
			subtitleLayout.setVisibility(View.GONE);
		} else {
			LogHelper.debug("zzz", "VideoPlayerController showSubTitle no empty " + subTitleText);
			subtitleText.setText(subTitleText);
			subtitleLeft.setText(subTitleText);
			subtitleRight.setText(subTitleText);
			updateSubtitleVisibility();
		}
	}

	/**
	 * While PlayerControls reports looping, the left and right layout shows instead of the single
	 * line. With no PlayerControls attached, the single line is used.
	 */
	private void updateSubtitleVisibility() {
		if (playerControls != null && playerControls.isLooping()) {
			subtitleText.setVisibility(View.GONE);
			subtitleLayout.setVisibility(View.VISIBLE);
		} else {
			subtitleText.setVisibility(View.VISIBLE);
			subtitleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only titleWithSite reaches the name label; the center play button and the loading layout are
	 * both hidden.
	 */
	public void showInitLoading(String name, String titleWithSite, Drawable drawable) {
		LogHelper.info(TAG, "showInitLoadingLayout titleAndSite = " + titleWithSite);
		nameText.setText(titleWithSite);
		centerPlayButton.setVisibility(View.GONE);
		hideLoadingLayout();
	}

	@Override
	public void onCenterPlayClick() {
		playerControls.togglePlayPause();
	}

	@Override
	public void onSeekIdle() {
	}

	@Override
	public boolean isAudioMuted() {
		return false;
	}

	@Override
	public boolean isAdPlaying() {
		return false;
	}

	@Override
	public boolean isLoopingEnabled() {
		return false;
	}

	/**
	 * Runs for every dismissal, including outside taps and close clicks, so the next decode tap
	 * always builds a new popup.
	 */
	@Override
	public void onDismiss() {
		if (decodePopup != null) {
			decodePopup = null;
		}
	}

	private void dismissDecodePopup() {
		if (decodePopup != null) {
			decodePopup.dismiss();
			decodePopup = null;
		}
	}

	public void showLoadingLayout() {
		seekLoadingLayout.setVisibility(View.VISIBLE);
	}

	public void onCenterPlay() {
	}

	/**
	 * Also hides the seek position label, so the end of a seek clears both views together.
	 */
	@Override
	public void hideLoadingLayout() {
		if (seekLoadingLayout != null) {
			seekLoadingLayout.setVisibility(View.GONE);
			setInteractive(true);
			dismissSeekPosText();
		}
	}

	/**
	 * Sets the title, hides loading and switches to the pause icon, which also marks playback as
	 * running.
	 */
	public void onPrepared(String title) {
        LogHelper.debug("zony", "VideoPlayerController " + "onPrepared");
		nameText.setText(title);
		hideLoadingLayout();
		setInteractive(true);
		showPauseButton();
	}

	@Override
	public void dismissSeekPosText() {
		if (seekPosText.getVisibility() == View.VISIBLE) {
			LogHelper.debug("zony", "VideoPlayerController " + "dismissSeekPosText");
			seekPosText.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the decode, subtitle, pop and track buttons; the next button is left as it is.
	 */
	public void setOrientationPortrait() {
		LogHelper.info("zony", "VideoPlayerController " + "setOrientationPortrait");
		decodeButton.setVisibility(View.GONE);
		subtitleButton.setVisibility(View.GONE);
		popButton.setVisibility(View.GONE);
		trackButton.setVisibility(View.GONE);
	}

	/**
	 * Only the stored fileItem is checked, so a web item always gets the full landscape set. An
	 * online file gets the portrait set plus a hidden next button. In both branches, the pop
	 * button is made visible afterwards.
	 */
	public void setOrientationLandscape() {
		LogHelper.info("zony", "VideoPlayerController " + "setOrientationLandscape");
		// 在线视频不显示这些按钮
		if (fileItem != null && (fileItem.isOnline())) {
			setOrientationPortrait();
			playNextButton.setVisibility(View.GONE);
		} else {
			decodeButton.setVisibility(View.VISIBLE);
			subtitleButton.setVisibility(View.VISIBLE);
			trackButton.setVisibility(View.VISIBLE);
		}
		popButton.setVisibility(View.VISIBLE);
	}

}
