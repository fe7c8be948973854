/*
 * Shows the video surface in a floating system-alert window over other apps, which can be dragged
 * and pinch-scaled and has a control bar that hides itself. The caller builds it with one of two
 * fragment types and calls showWindow, which moves the surface out of its current parent into the
 * inflated pop layout. resizeWindow, rescale and scaleWindow then set the container size, and the
 * surface is sized to match either directly or through a posted SizeTask. Touches on the surface
 * move or scale the window, toggle the bar, or on a double tap hand playback back to the fragment;
 * hideWindow removes the window and notifies the fragment.
 */
package com.lorririx.smart.playsdk.popup2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ScreenSize;
import com.lorririx.smart.common.util.ScreenSizeUtil;
import com.lorririx.smart.play.view.StormSurface;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.player.BaseVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.lorririx.smart.playsdk.view.WindowPopView;

/**
 * Exactly one of playerControls and fallbackControls is set, depending on the constructor used,
 * and every callback tries playerControls first.
 */
@SuppressLint("HandlerLeak")
public class PopWindowController implements OnClickListener, OnTouchListener {
    private final String TAG = PopWindowController.class.getSimpleName();
    /**
     * Package-visible so SizeTask can resize it; showWindow reparents it into videoContainer.
     */
    StormSurface surface;
    private WindowManager windowManager;
    private LinearLayout popLayout;
    /**
     * Package-visible so ControlHandler can hide it; it stays null until showWindow inflates the
     * layout.
     */
    View controlBar;
    private WindowPopView videoContainer;
    private TextView timeText;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;
    private VideoPlayerFragment playerControls;
    private BaseVideoPlayerFragment fallbackControls;
    /**
     * True from showWindow until hideWindow; moveWindow checks it before touching the window
     * layout.
     */
    private boolean showing;

    /**
     * Last container size in pixels, reused by reapplySize and as the fixed width in rescale.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a pinch; down events set it and a second
     * pointer lifting clears it.
     */
    int touchMode = 0;
    /**
     * Last raw screen position of the dragging finger, so each move adds only the distance since
     * the previous event.
     */
    PointF lastTouchPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Holds the previous finger distance in pixels during a pinch, not a scale factor.
     */
    float lastScale = 1;
    /**
     * Wall-clock time of the last ACTION_DOWN; ACTION_UP treats a press shorter than 300 ms as a
     * tap and then resets it to 0.
     */
    private long lastTapTime;
    /**
     * Uptimes of the last two taps, oldest first, used for double-tap detection.
     */
    private long[] tapTimes = new long[2];

    private ImageView playPauseButton;
    private SeekBar seekBar;
    /**
     * Created in the constructor, so it runs on the constructing thread's Looper.
     */
    private final ControlHandler handler;

    public PopWindowController(StormSurface surface,
            VideoPlayerFragment controls) {
        this.playerControls = controls;
        this.activity = controls.getActivity();
        this.surface = surface;
        windowManager = (WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT lets the window float over other apps, and FLAG_NOT_FOCUSABLE leaves
        // key input to whatever is beneath it.
        layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, layoutParams.x and y are offsets from the screen centre, which
        // moveWindow accumulates.
        layoutParams.gravity = Gravity.CENTER;
        handler = new ControlHandler(this);
    }

    /**
     * Same window setup as the other constructor, but keeps the fragment as fallbackControls.
     */
    public PopWindowController(StormSurface surface,
            BaseVideoPlayerFragment controls) {
        this.fallbackControls = controls;
        this.activity = controls.getActivity();
        this.surface = surface;
        windowManager = (WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        handler = new ControlHandler(this);
    }

    /**
     * The compound assignments truncate each sum to an int. While the window is hidden the offsets
     * still accumulate, but updateViewLayout is skipped because it needs the view to be added to
     * the window manager.
     */
    public void moveWindow(float deltaX, float deltaY) {
        layoutParams.x += deltaX;
        layoutParams.y += deltaY;
        if (showing)
            windowManager.updateViewLayout(popLayout, layoutParams);
    }

    @SuppressWarnings("deprecation")
    private void scaleWindow(float deltaScale) {
        int w = (int) (surface.getWidth() * deltaScale);
        int h = (int) (surface.getHeight() * deltaScale);
        ScreenSize size = new ScreenSize();
        ScreenSizeUtil.getScreenSize(activity, size);
        if (w < size.getWidth() && h < size.getHeight()) {
            // 有效缩放范围
            videoWidth = w;
            videoHeight = h;
            applySize(w, h);
        }
    }

    /**
     * Sets the container size now and posts the surface resize, so the surface changes on a later
     * message-loop pass. new Handler() requires the calling thread to have a Looper.
     */
    private void applySize(int w, int h) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        videoContainer.setLayoutParams(lp);
        new Handler().post(new SizeTask(this, w, h));
    }

    public void showWindow(final int targetWidth, final int targetHeight) {
        // Starts the home screen, leaving the floating window over the launcher.
        goHome();
        ((ViewGroup) surface.getParent()).removeView(surface);
        // The resize runs 500 ms later, after this method has assigned videoContainer, which
        // resizeWindow uses.
        new Handler().postDelayed(new DelayedSizeTask(this, targetWidth,
                targetHeight), 500);
        LayoutInflater inflater = LayoutInflater.from(activity);
        popLayout = (LinearLayout) inflater.inflate(R.layout.pop_windows, null);
        surface.setClickable(true);
        surface.setOnTouchListener(this);
        videoContainer = (WindowPopView) popLayout.findViewById(R.id.fl_video);
        // Index 0 puts the surface under the subtitle TextView that WindowPopView adds in its
        // constructor.
        videoContainer.addView(surface, 0);
        controlBar = popLayout.findViewById(R.id.ll_control);
        playPauseButton = (ImageView) popLayout
                .findViewById(R.id.videoPlayer_ctrlbar_btn_playpause);
        seekBar = (SeekBar) popLayout.findViewById(R.id.videoPlayer_ctrlbar_seekbar);
        ImageView closeButton = (ImageView) popLayout
                .findViewById(R.id.videoplayer_contorller_subtitle_close);
        timeText = (TextView) popLayout.findViewById(R.id.tv_time);
        closeButton.setOnClickListener(this);
        
        playPauseButton.setOnClickListener(this);
        if (playerControls != null) {
            // The fragment receives seek bar changes directly; this class only sets the bar's
            // progress, in updateProgress.
            seekBar.setOnSeekBarChangeListener(playerControls);
        } else if (fallbackControls != null) {
            seekBar.setOnSeekBarChangeListener(fallbackControls);
        }
        showing = true;
        windowManager.addView(popLayout, layoutParams);
        // Hides the control bar after 3 seconds unless toggleControls reschedules it.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    public void reapplySize() {
        applySize(videoWidth, videoHeight);
    }

    @SuppressWarnings("deprecation")
    public void resizeWindow(int vWidth, int vHeight) {

        ScreenSize size = new ScreenSize();
        ScreenSizeUtil.getScreenSize(activity, size);
        // 最大高和宽
        int u_MaxW = (int) (size.getWidth() * 0.8);
        int u_MaxH = (int) (size.getWidth() * vHeight * 0.8 / vWidth);
        videoHeight = u_MaxH;
        videoWidth = u_MaxW;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(u_MaxW,
                u_MaxH);
        videoContainer.setLayoutParams(lp);
        surface.setSize(u_MaxW, u_MaxH);
    }

    public void hideWindow() {
        // Pending messages are dropped first so the handler cannot change controlBar after the
        // window is gone; the fragment is told false here, while a double tap passes true.
        handler.removeCallbacksAndMessages(null);
        showing = false;
        windowManager.removeViewImmediate(popLayout);
        if (playerControls != null) {
            playerControls.exitMiniWindow(false);
        } else if (fallbackControls != null) {
            fallbackControls.onFloatWindowClosed(false);
        }
        surface.setOnTouchListener(null);
    }

    private void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ActivityLauncher.startActivity(activity, intent, null, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // Dragging uses raw screen coordinates because the surface moves with the window, so
            // its local coordinates would shift under the finger.
            if (touchMode == 1) {
                moveWindow(event.getRawX() - lastTouchPoint.x,
                        event.getRawY() - lastTouchPoint.y);
                lastTouchPoint.set(event.getRawX(), event.getRawY());
            } else if (touchMode == 2) {
                // Compares the finger distance with the previous one: going from 200 to 220 px
                // gives a scale of 1.1, and 220 becomes the base for the next move.
                float newDist = spacing(event);
                if (Math.abs(newDist) > 10f) {
                    float scale = newDist / lastScale;
                    LogHelper.info(TAG, "scale 变化" + scale);
                    scaleWindow(scale);
                    lastScale = newDist;
                }
            }
            break;
        case MotionEvent.ACTION_DOWN:
            lastTapTime = System.currentTimeMillis();
            lastTouchPoint.set(event.getRawX(), event.getRawY());
            LogHelper.debug(TAG, "触摸了...");
            touchMode = 1;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // A pinch starts only when the fingers are more than 10 px apart; otherwise touchMode
            // stays 1 and the first finger keeps dragging.
            lastScale = spacing(event);
            if (lastScale > 10f) {
                LogHelper.debug(TAG, "oldDist" + lastScale);
                computeMidPoint(midPoint, event);
                touchMode = 2;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting either finger ends the whole gesture, so the remaining finger does not drag
            // until a new ACTION_DOWN.
            touchMode = 0;
            return true;
        case MotionEvent.ACTION_UP:
            // A press shorter than 300 ms toggles the bar and is recorded as a tap, so the first
            // tap of a double tap also toggles the bar.
            if (System.currentTimeMillis() - lastTapTime < 300) {
                toggleControls();
                checkDoubleTap();
            }
            lastTapTime = 0;
            break;
        default:
            break;
        }
        return false;

    }

    /**
     * Requires showWindow to have set playPauseButton.
     */
    public void setPlayIcon(boolean isPlaying) {
        int id;
        if (isPlaying) {
            id = R.drawable.pop_movie_pause_selector;
        } else {
            id = R.drawable.pop_movie_btn_play_selector;
        }
        playPauseButton.setImageResource(id);
    }

    /**
     * Distance between the first two pointers in view coordinates; callers use it only when two
     * pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Showing the bar restarts the 3-second auto-hide; hiding it leaves any pending hide message
     * in place.
     */
    private void toggleControls() {
        if (controlBar.getVisibility() == View.VISIBLE) {
            controlBar.setVisibility(View.GONE);
        } else {
            controlBar.setVisibility(View.VISIBLE);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
        }

    }

    private void checkDoubleTap() {
        // Shifts the older tap time into slot 0 and stores the new one in slot 1. If the older tap
        // falls within 500 ms, for example taps at 1000 and 1300 ms, the fragment resumes and
        // exits the mini window with true, and the array is cleared to start a new pair.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        long curTime = tapTimes[0];
        long preTime = SystemClock.uptimeMillis() - 500;
        if (curTime >= preTime) {
            if (playerControls != null) {
                playerControls.onResume();
                playerControls.exitMiniWindow(true);
            } else if (fallbackControls != null) {
                fallbackControls.onResume();
                fallbackControls.onFloatWindowClosed(true);
            }
            tapTimes = new long[2];
        }

    }

    /**
     * The container hides the subtitle when the text is null or "NULL".
     */
    public void setSubText(String text) {
        videoContainer.setSubText(text);
    }

    public boolean isShowing() {
        return showing;
    }

    @SuppressWarnings("deprecation")
    public void rescale(int vWidth, int vHeight) {
        ScreenSize size = new ScreenSize();
        ScreenSizeUtil.getScreenSize(activity, size);
        int u_MaxW = videoWidth;
        int vW = vWidth;
        if (vHeight == 0) {
            vW = 1;
        }
        int u_MaxH = vHeight * u_MaxW / vW;
        videoHeight = u_MaxH;
        videoWidth = u_MaxW;
        applySize(videoWidth, videoHeight);
    }

    public void updateProgress(int cur, int duration) {
        // The text is updated for any values, but the seek bar only when duration > 0 and 0 <= cur
        // <= duration. A new duration resets the progress to 0 and becomes the bar's max, so the
        // progress reads cur out of duration.
        String curTime = FormatUtils.formatDuration(cur) + "/"
                + FormatUtils.formatDuration(duration) ; 
        timeText.setText(curTime);
        if (cur < 0 || duration <= 0 || cur > duration) {
            return;
        }
        if (duration != seekBar.getMax()) {
            seekBar.setProgress(0);
            seekBar.setMax(duration);
        }
        seekBar.setProgress(cur);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button removes the window before asking the fragment to leave fullscreen or go
        // back; the play button only forwards the toggle and does not change the icon here.
        if (id == R.id.videoplayer_contorller_subtitle_close) {
            hideWindow();
            if (playerControls != null) {
                playerControls.exitFullscreenOrFinish();
            } else if (fallbackControls != null) {
                fallbackControls.handleBack();
            }
        } else if (id == R.id.videoPlayer_ctrlbar_btn_playpause) {
            if (playerControls != null) {
                playerControls.togglePlayPause();
            } else if (fallbackControls != null) {
                fallbackControls.togglePlayPause();
            }

        }
    }
}
