/*
 * ViewFlipper that tolerates detach errors and handles touches itself when an auto-flip handler
 * and a touch parent are present. It blocks parent interception during a gesture and flags
 * horizontal drags past 45 px. It releases the parent after a non-tap and queues an auto-flip five
 * seconds after release.
 */
package com.lorririx.localplayer.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.lorririx.smart.common.util.LogHelper;

public class FixedViewFlipper extends ViewFlipper {
	private static final int MSG_AUTO_FLIP = 12288;
	private float downX = 0;
	private float downY = 0;
	private float moveX = 0;
	private float upX = 0;
	private float upY = 0;
	private android.view.ViewParent touchParent;
	private Handler autoFlipHandler;
	private boolean flipBlocked = false;

	public FixedViewFlipper(Context context) {
		super(context);
	}

	public FixedViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDetachedFromWindow() {
		// On SDK 7 and later, an IllegalArgumentException from the superclass detach is printed
		// instead of thrown, and flipping is stopped in either case.
		if (Build.VERSION.SDK_INT >= 7) {
			try {
				super.onDetachedFromWindow();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				super.stopFlipping();
			}
		} else {
			super.onDetachedFromWindow();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		LogHelper.info("FixedViewFlipper", "onInterceptTouchEvent, action: " + ev.getAction());
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without both the handler and the parent, touch handling is left entirely to ViewFlipper.
		if (autoFlipHandler == null || touchParent == null) {
			return super.onTouchEvent(ev);
		}
		
		int action = ev.getAction();
		LogHelper.info("FixedViewFlipper", "onTouch, action: " + action);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			flipBlocked = false;
			if (touchParent != null) {
				touchParent.requestDisallowInterceptTouchEvent(true);
			}
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = ev.getX();
			// More than 45 px of horizontal travel in either direction sets flipBlocked once and
			// resets the reference x.
			if (moveX - downX > 45) {
				if (!flipBlocked) {
					flipBlocked = true;
					downX = moveX;
				}
			} else if (moveX - downX < -45) {
				if (!flipBlocked) {
					flipBlocked = true;
					downX = moveX;
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			upX = ev.getX();
			upY = ev.getY();
			if (!isClick()) {
				flipBlocked = true;
				if (touchParent != null) {
					touchParent.requestDisallowInterceptTouchEvent(false);
				}
			}
			
			// A pending auto-flip is not duplicated, so at most one message is queued at a time.
			if (!autoFlipHandler.hasMessages(MSG_AUTO_FLIP)) {
				autoFlipHandler.sendEmptyMessageDelayed(MSG_AUTO_FLIP, 5000);
			}
			
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		}
		return true;
	}

	private boolean isClick() {
		// A tap is a release less than 6 px from the down point: offsets of 3 and 4 give 5, a tap,
		// while 6 and 8 give 10, not a tap.
		float c = FloatMath.sqrt((upX - downX)*(upX - downX) + (upY - downY)*(upY - downY));
		LogHelper.info("FixedViewFlipper", "isClick, result: " + c);
		return c < 6;
	}
	
}
