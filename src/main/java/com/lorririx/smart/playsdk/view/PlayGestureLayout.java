/*
 * Reads touches on three player strips (left, right, center). A single tap shows or toggles the
 * controls after a 300 ms delay, and a second tap inside that window fires the play click instead.
 * A horizontal drag on any strip seeks. A vertical drag changes screen brightness on the left
 * strip and music volume on the right. While no gesture is active, onTouch sorts each touch into
 * one of two flags and then routes events by view id to the seek, brightness or volume handler.
 * Taps and seek commits are deferred through GestureHandler, and resetGesture returns to the idle
 * state. setControls must run before the first touch, because onTouch uses gestureListener without
 * a null check.
 */
package com.lorririx.smart.playsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ResourceUtils;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.playsdk.popup2.BrightnessManager;
import com.lorririx.smart.playsdk.popup2.FormatUtils;
import com.lorririx.smart.playsdk.popup2.PlayerControls;

/**
 * 手势控制布局
 */
public class PlayGestureLayout implements View.OnTouchListener {
    private static final String TAG = "PlayGestureLayout";

    private static final int MSG_TAP_CENTER = 8;
    private static final int MSG_TAP_RIGHT = 9;
    private static final int MSG_TAP_LEFT = 10;
    private static final int MSG_COMMIT_SEEK = 100;

    /**
     * Vertical travel in pixels needed before a drag counts as brightness or volume.
     */
    private static final int DELTA_Y = 30;
    /**
     * Used only as the scale factor in the volume formula.
     */
    private static final int DEFAULT_VOLUME = 50;
    /**
     * Fallback brightness percent; doubled, it is the 100 percent upper bound.
     */
    private static final int DEFAULT_BRIGHTNESS = 50;

    /**
     * Drag length in pixels that maps to the full brightness range or to DEFAULT_VOLUME volume
     * steps.
     */
    private float seekBarHeight;
    /**
     * Dead zone, measured in units of 5 pixels of vertical travel; see computeSensitivity.
     */
    private float sensitivity;

    private Activity activity;
    private AudioManager audioManager;
    private int maxVolume;
    private PlayerControls playerControl;

    private Handler handler;
    private float startX;
    private float startY;
    private float deltaX;
    private int duration = 0;
    /**
     * Playback position in ms captured when a horizontal drag starts; seek targets are
     * startPosition plus an offset.
     */
    private int startPosition = 0;
    /**
     * Raw offset in ms of the current drag, before clamping; zero means no drag happened.
     */
    private int seekDelta;
    /**
     * seekDelta plus baseOffset, clamped so startPosition + targetOffset stays within [0,
     * duration].
     */
    private int targetOffset;
    /**
     * Offset kept from an earlier drag that has not been committed yet, so drags started inside
     * the one-second commit delay add up.
     */
    private int baseOffset;
    /**
     * Counts ACTION_UPs while idle; returns to 0 after a double tap or when a delayed tap message
     * fires.
     */
    private int clickCount = 0;
    private ImageView brightVolumeImage;
    private TextView brightVolumePercentage;
    private LinearLayout brightVolumeLayout;
    private GestureHandler gestureHandler;
    private GestureListener gestureListener;
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    /**
     * Level at the start of a vertical drag: brightness in percent (0..100) or volume in stream
     * steps.
     */
    private float startLevel;
    private BrightnessManager brightnessController;// 亮度
    private boolean verticalGestureActive;
    private boolean horizontalGestureActive;
    /**
     * Area that later brightness or volume moves must stay inside; set by beginGesture.
     */
    private Rect gestureArea = new Rect();

    public PlayGestureLayout(Activity activity, View parent, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        // Read once here, so a later change to the preference needs a new instance.
        sensitivity = computeSensitivity(activity);
        seekBarHeight = activity.getResources().getDimension(R.dimen.vertical_seekbar_height);
        brightVolumeImage = (ImageView) parent.findViewById(R.id.bright_volume_image);
        brightVolumePercentage = (TextView) parent.findViewById(R.id.bright_volume_percentage);
        brightVolumeLayout = (LinearLayout) parent.findViewById(R.id.bright_volume_layout);
        // 默认隐藏亮度显示布局
        brightVolumeLayout.setVisibility(View.INVISIBLE);
        brightVolumePercentage.setVisibility(View.INVISIBLE);

        parent.findViewById(R.id.videoPlayer_ctrlbar_gesture_left).setOnTouchListener(this);
        parent.findViewById(R.id.videoPlayer_ctrlbar_gesture_right).setOnTouchListener(this);
        parent.findViewById(R.id.videoPlayer_ctrlbar_gesture_center).setOnTouchListener(this);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessController = new BrightnessManager(activity);
        gestureHandler = new GestureHandler(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each early exit returns false, so the strip does not consume the touch and no gesture
        // state changes.
        if (gestureListener.isLoopingEnabled()) {
            gestureListener.hideLoadingLayout();
            return false;
        }
        if (isSeekBlocked()) {
            gestureListener.toggleUnlockLayout();
            return false;
        }
        if (gestureListener.isAdPlaying() || gestureListener.isAudioMuted()) {
            return false;
        }

        // Gestures are sorted only while idle; once a flag is set, events go straight to the
        // routing below.
        if (!verticalGestureActive && !horizontalGestureActive) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    clickCount += 1;
                    // Example: a tap at 0 ms posts a tap message for 300 ms; a second tap at 200
                    // ms gives 200 < 300, so the play click fires and the pending tap messages are
                    // dropped. If the second tap comes at 350 ms, the message has already fired
                    // and reset the count, so it starts a new single tap.
                    if (clickCount == 1) {
                        firstClickTime = System.currentTimeMillis();
                        boolean isPortrait = FormatUtils.isPortrait(activity);
                        PlayerSettings mPlayerSettings = PlayerSettings.getInstance(activity);
                        final boolean flag = mPlayerSettings.isGestureAction();
                        // In landscape with gesture actions on, a single tap on the right or left
                        // strip shows the controls aligned to that side; otherwise every strip
                        // falls back to the normal tap.
                        if (!isPortrait && flag) {
                            if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_right) {
                                gestureHandler.removeMessages(MSG_TAP_RIGHT);
                                gestureHandler.sendEmptyMessageDelayed(MSG_TAP_RIGHT, 300);
                            } else if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_left) {
                                gestureHandler.removeMessages(MSG_TAP_LEFT);
                                gestureHandler.sendEmptyMessageDelayed(MSG_TAP_LEFT, 300);
                            } else {
                                gestureHandler.removeMessages(MSG_TAP_CENTER);
                                gestureHandler.sendEmptyMessageDelayed(MSG_TAP_CENTER, 300);
                            }
                        } else {
                            gestureHandler.removeMessages(MSG_TAP_CENTER);
                            gestureHandler.sendEmptyMessageDelayed(MSG_TAP_CENTER, 300);
                        }
                    } else if (clickCount == 2) {
                        secondClickTime = System.currentTimeMillis();
                        if ((secondClickTime - firstClickTime) < 300L) {
                            gestureListener.onCenterPlayClick();
                            gestureHandler.removeMessages(MSG_TAP_CENTER);
                            gestureHandler.removeMessages(MSG_TAP_RIGHT);
                            gestureHandler.removeMessages(MSG_TAP_LEFT);
                        }
                        resetClickCount();
                    }
                    // Every release while idle clears the anchors and flags, so the next touch
                    // starts fresh.
                    resetGesture();
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogHelper.info(TAG, "----duration---" + playerControl.getDuration());
                    // 首先记录左右滑动，如果为左右滑动则隐藏掉上下滑动
                    this.deltaX = event.getX() - startX;
                    // The horizontal check runs first, so once 50 px of sideways travel is
                    // reached, vertical handling is skipped for the rest of the drag.
                    if (Math.abs(deltaX) > 50 && !verticalGestureActive) {
                        this.horizontalGestureActive = true;
                        if (playerControl != null) {
                            startPosition = playerControl.getCurrentPosition();
                            duration = playerControl.getDuration();
                        }
                        seekDelta = 0;
                    }

                    float deltaY = event.getY() - startY;
                    if (Math.abs(deltaY) > DELTA_Y && !horizontalGestureActive) {
                        if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_left) {
                            float level = brightnessController.getScreenBrightness();
                            // A negative reading falls back to 50 percent; otherwise the 0..1
                            // value is scaled to percent, the same unit as setBrightness.
                            if (level < 0) {
                                level = DEFAULT_BRIGHTNESS;
                            } else {
                                level = level * 100;
                            }
                            startLevel = level;
                            // A vertical drag on the center strip sets no flag, so it is ignored.
                            beginGesture(v, event);
                        } else if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_right) {
                            // 获取系统当前音量
                            startLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            beginGesture(v, event);
                        }
                    }
                    break;
            }
        }

        // The same MOVE that set a flag is forwarded here at once. For vertical drags beginGesture
        // has just re-anchored startY, so that first step has zero travel.
        if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_left) {
            if (verticalGestureActive) {
                handleBrightnessGesture(v, event);
            } else if (horizontalGestureActive) {
                handleSeekGesture(v, event);
            }
        } else if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_right) {
            if (verticalGestureActive) {
                handleVolumeGesture(v, event);
            } else if (horizontalGestureActive) {
                handleSeekGesture(v, event);
            }
        } else if (v.getId() == R.id.videoPlayer_ctrlbar_gesture_center) {
            if (horizontalGestureActive) {
                handleSeekGesture(v, event);
            }
        }
        // Consuming the event keeps this view receiving the MOVE and UP events that follow.
        return true;
    }

    /**
     * Also called by GestureHandler when a delayed tap fires.
     */
    final void resetClickCount() {
        this.clickCount = 0;
        firstClickTime = 0;
        secondClickTime = 0;
    }

    private boolean handleSeekGesture(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Reached only if a flag is still set at the next press. After a normal release the
            // reset waits for MSG_COMMIT_SEEK, so a new drag within that second re-reads the
            // position while baseOffset keeps the earlier offset.
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                if (playerControl != null) {
                    startPosition = playerControl.getCurrentPosition();
                    duration = playerControl.getDuration();
                }
                seekDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updateSeekOffset(event);
                break;
            case MotionEvent.ACTION_UP:
                gestureListener.dismissSeekPosText();
                // While buffering, the seek is applied at once; otherwise it is delayed one second
                // so another drag can extend it.
                if (playerControl.isBuffering()) {
                    commitSeek();
                    resetGesture();
                } else {
                    this.baseOffset = this.targetOffset;
                    // Example: startPosition 590000, duration 600000, baseOffset 40000 is clamped
                    // to 10000, so the target is exactly the end.
                    if (startPosition + baseOffset >= duration) {
                        baseOffset = duration - startPosition;
                    } else if (startPosition + baseOffset <= 0) {
                        baseOffset = -startPosition;
                    }
                    gestureHandler.sendEmptyMessageDelayed(MSG_COMMIT_SEEK, 1000);
                    // Notifies the handler supplied by the owner with message 10.
                    handler.sendEmptyMessage(10);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Example: for a video longer than 180000 ms, a 40 dp drag gives seekDelta 40000 ms (40 s);
     * for a shorter video the same drag gives 4000 ms. Moves under 50 px do nothing.
     */
    private void updateSeekOffset(MotionEvent event) {
        this.deltaX = event.getX() - startX;
        if (Math.abs(deltaX) < 50) {
            return;
        }

        // 重新开始播放
        playerControl.start();
        gestureListener.onSeekIdle();
        // Each qualifying move cancels a pending commit, so the seek is applied only once the
        // finger is lifted again.
        gestureHandler.removeMessages(MSG_COMMIT_SEEK);

        if (playerControl.getDuration() > 180000) {
            seekDelta = ResourceUtils.pxToDip(activity, deltaX) * 1000;
        } else {
            seekDelta = ResourceUtils.pxToDip(activity, deltaX) * 100;
        }
        // The clamp below keeps the shown and committed position within [0, duration], even if
        // baseOffset pushed it past either end.
        this.targetOffset = seekDelta + baseOffset;
        if (startPosition + targetOffset >= duration) {
            targetOffset = duration - startPosition;
        } else if ((startPosition + targetOffset) <= 0) {
            targetOffset = -startPosition;
        }
        if ((startPosition + targetOffset) <= duration
                && (startPosition + targetOffset) >= 0) {
            gestureListener.showSeekPosText();
            gestureListener.setSeekPosText(FormatUtils
                    .formatDuration(startPosition + targetOffset));
        }
    }

    /**
     * Called from GestureHandler one second after release, or directly while buffering.
     */
    protected void commitSeek() {
        LogHelper.debug(TAG, "gestureSeekTo  timeRecord = " + seekDelta);
        // No drag offset means the touch acted as a tap, so the controls are toggled instead.
        if (seekDelta == 0) {
            applySeekMode(SeekMode.Normal);
        } else {
            if (playerControl.getDuration() > 180000) {
                if (Math.abs(seekDelta) < 1000) {
                    seekDelta = seekDelta > 0 ? 1000 : -1000;
                }
            } else {
                if (Math.abs(seekDelta) < 100) {
                    seekDelta = seekDelta > 0 ? 100 : -100;
                }
            }
            playerControl.seekFromGesture(startPosition + targetOffset);
            // Clearing baseOffset ends the chain, so the next drag starts from zero offset.
            baseOffset = 0;
        }
    }

    private boolean handleBrightnessGesture(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                changeBrightness(event);
                break;
            case MotionEvent.ACTION_UP:
                brightVolumeLayout.setVisibility(View.GONE);
                // Travel from the anchor, in units of 5 px. With sensitivity 3.75, a release less
                // than 18.75 px from where the drag began counts as a tap and toggles the
                // controls.
                float interval = ((startY - event.getY()) / 5);
                if (interval < sensitivity && interval > -this.sensitivity) {
                    applySeekMode(SeekMode.Normal);
                }
                resetGesture();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Does nothing while the player is locked. Normal toggles the controls, RIGTH and LEFT show
     * them on that side, and Initialization is ignored.
     */
    void applySeekMode(SeekMode mode) {
        if (gestureListener != null && gestureListener.isLocked()) {
            return;
        }
        if (gestureListener != null) {
            switch (mode) {
                case Normal:
                    gestureListener.toggleControls();
                    break;
                case RIGTH:
                    gestureListener.showControlsRight();
                    break;
                case LEFT:
                    gestureListener.showControlsLeft();
                    break;
                default:
                    break;
            }
        }
    }

    private boolean handleVolumeGesture(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Like the seek case, reached only if a vertical flag survived to the next press.
            case MotionEvent.ACTION_DOWN:
                startLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                beginGesture(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                changeVolume(event);
                break;
            case MotionEvent.ACTION_UP:
                // Hidden only if it was shown. A short vertical drag may never have made it
                // visible.
                if (brightVolumeLayout.getVisibility() == View.VISIBLE) {
                    brightVolumeLayout.setVisibility(View.GONE);
                }
                float interval = ((startY - event.getY()) / 5);
                if (interval < sensitivity && interval > -this.sensitivity) {
                    applySeekMode(SeekMode.Normal);
                }
                resetGesture();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True only while a listener is set and reports locked; onTouch then shows the unlock layout
     * instead of handling the gesture.
     */
    private boolean isSeekBlocked() {
        return gestureListener != null && gestureListener.isLocked();
    }

    /**
     * 设置当前屏幕显示的亮度值
     * <p/>
     * 亮度百分比[1,100]
     */
    private void setBrightness(int brightness) {
        // The percent is passed on as a 0..1 fraction, so 50 becomes 0.5f.
        brightnessController.setScreenBrightness(brightness / 100f);
        brightVolumeImage.setImageResource(R.drawable.video_center_bright);
        brightVolumePercentage.setVisibility(View.VISIBLE);
        String percent;
        // The lowest value changeBrightness allows is 1, and it is shown as 0%.
        if (brightness == 1) {
            percent = 0 + "%";
        } else {
            percent = brightness + "%";
        }
        brightVolumePercentage.setText(percent);
    }

    /**
     * Preference value 1 gives 5.0, 2 gives 7.5, and any other value 3.75. Times 5, these are dead
     * zones of 25, 37.5 and 18.75 px.
     */
    private float computeSensitivity(Context context) {
        PlayPreferences pUtil = PlayPreferences.getInstance(context);
        int value = pUtil.getKeySensitivity();
        switch (value) {
            case 1:
                return 5.0F;
            case 2:
                return 7.5F;
        }
        return 3.75F;
    }

    private void changeVolume(MotionEvent event) {
        // Moves outside the area recorded by beginGesture are ignored.
        if (gestureArea.contains((int) event.getX(), (int) event.getY())) {
            // 增加或减小的音量
            float interval = ((startY - event.getY()) / 5);
            if (!(interval < this.sensitivity && interval > -this.sensitivity)) {
                LogHelper.debug(TAG, "changeVolumn ");
                brightVolumeLayout.setVisibility(View.VISIBLE);
                // Example: seekBarHeight 200 px and a 100 px upward drag give interval 20, and
                // round(20 * 50 / 200) = 5 steps added to startLevel.
                int volume = (int) (startLevel + Math.round(interval * DEFAULT_VOLUME / seekBarHeight));
                if (volume > maxVolume) {
                    // Past the maximum, the anchor moves to the current finger at maxVolume, so
                    // reversing direction lowers the volume at once.
                    startY = event.getY();
                    startLevel = maxVolume;
                }
                // Below zero, the anchor and the value are both pinned at 0, so the drag can raise
                // the volume again from where the finger is.
                if (volume < 0) {
                    startY = event.getY();
                    startLevel = 0;
                    volume = 0;
                }
                setVolume(volume);
            } else {
                LogHelper.debug(TAG, "changeVolumn " + " interval < sensitive && interval > -sensitive");
            }
        }
    }

    private void changeBrightness(MotionEvent event) {
        LogHelper.info(TAG, "changeVolumn   left = " + gestureArea.left + "  rieght = " + gestureArea.right
                + " x = " + event.getX());
        if (gestureArea.contains((int) event.getX(), (int) event.getY())) {
            float interval = ((startY - event.getY()) / 5);
            if (interval < sensitivity && interval > -sensitivity) {
                return;
            }
            brightVolumeLayout.setVisibility(View.VISIBLE);
            // Example: seekBarHeight 200 px and a 100 px upward drag give interval 20, and
            // round(20 * 100 / 200) = 10 percent points.
            int bright = (int) (startLevel + Math.round(interval * DEFAULT_BRIGHTNESS * 2 / seekBarHeight));
            // At either bound the anchor moves to the current finger, so dragging back responds at
            // once; the result stays within [1, 100].
            if (bright > DEFAULT_BRIGHTNESS * 2) {
                startY = event.getY();
                startLevel = DEFAULT_BRIGHTNESS * 2;
                bright = DEFAULT_BRIGHTNESS * 2;
            } else if (bright < 1) {
                startY = event.getY();
                startLevel = 1;
                bright = 1;
            }
            setBrightness(bright);
        }
    }

    /**
     * Clears anchors and both flags but keeps baseOffset, targetOffset, startPosition and
     * duration, which commitSeek still needs.
     */
    final void resetGesture() {
        startX = 0;
        deltaX = 0;
        seekDelta = 0;
        startY = 0;
        startLevel = 0;
        verticalGestureActive = false;
        horizontalGestureActive = false;
    }

    private void setVolume(int volume) {
        // Flags 0 changes the stream without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volume, 0);
        brightVolumeImage.setImageResource(R.drawable.video_center_volume);
        // 按最大音量换算成百分比显示，最多显示100
        int percentage = (volume * 100) / maxVolume;
        if (percentage > 100) {
            percentage = 100;
        }
        brightVolumePercentage.setVisibility(View.VISIBLE);
        brightVolumePercentage.setText(String.valueOf(percentage) + "%");
    }

    /**
     * Anchors the vertical drag at the current point and records the strip's bounds, then marks
     * the vertical gesture active.
     */
    private void beginGesture(View v, MotionEvent event) {
        startY = event.getY();
        gestureArea.left = 0;
        gestureArea.right = v.getWidth();
        gestureArea.top = v.getTop();
        gestureArea.bottom = v.getBottom();
        startX = event.getX();
        verticalGestureActive = true;
    }

    /**
     * Must be called before touches arrive.
     */
    public void setControls(PlayerControls playerControl, GestureListener gestureListener) {
        this.gestureListener = gestureListener;
        this.playerControl = playerControl;
    }

    public void release() {
        // Stores the current brightness through the manager so it outlasts this layout.
        if (brightnessController != null) {
            brightnessController.saveBrightness();
        }
    }

}
