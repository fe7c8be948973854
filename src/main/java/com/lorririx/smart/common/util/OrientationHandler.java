package com.lorririx.smart.common.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public class OrientationHandler extends Handler {

	private Activity activity;
	/** Orientation mode, see {@link #getOrientationMode()}. */
	public int orientationMode;
	
	private boolean disabled;
	private boolean pendingReset;
	private int baseAngle;
	private boolean firstEvent = true;

	public OrientationHandler(Activity activity){
		this.activity = activity;
	}

	public void setPendingReset(boolean pendingReset) {
		this.pendingReset = pendingReset;
	}

	/**
	 * Returns the current orientation mode. One of:
	 * 
	 * <ul>
	 * <li><code>0</code> - follow all four sides</li>
	 * <li><code>1</code> - follow all four sides</li>
	 * <li><code>2</code> - landscape or reverse landscape only</li>
	 * <li><code>3</code> - keep the current orientation</li>
	 * </ul>
	 * 
	 * @return The current orientation mode.
	 */
	public int getOrientationMode() {
		return orientationMode;
	}

	/**
	 * Sets the orientation mode, see {@link #getOrientationMode()}.
	 * 
	 * @param mode
	 *            The orientation mode to use.
	 */
	public void setOrientationMode(int mode) {
		orientationMode = mode;
	}

	public void setDisabled(boolean flag) {
		disabled = flag;
	}

	/**
	 * Handles orientation messages (<code>what == 888</code>, angle in
	 * <code>arg1</code>).
	 */
	@Override
	public void handleMessage(Message msg) {

		// The first message after a reset only records its angle as the new reference point.
		if (pendingReset) {
			baseAngle = msg.arg1;
			pendingReset = false;
		}

		// wait until the angle has moved at least 90 degrees from the base angle once
		if (disabled || !(Math.abs(msg.arg1 - baseAngle) >= 90 || !firstEvent)) {
			return;
		}

		// Cleared even for messages that are not 888, so any qualifying message ends the waiting
		// period.
		firstEvent = false;

		if (msg.what == 888) {
			int angle = msg.arg1;
			switch (getOrientationMode()) {

			case 0:
			case 1:
				applyOrientation(angle);
				break;
			case 2:
				// On SDK levels 8 and below landscape-only mode keeps the current orientation
				// instead.
				if (Build.VERSION.SDK_INT > 8) {
					applyLandscapeOrientation(angle);
				} else {
					ignoreOrientation(angle);
				}
				break;
			case 3:
				ignoreOrientation(angle);
				break;
			}
		}

		super.handleMessage(msg);

	}

	/**
	 * set the orientation in a lineup for all four sides
	 * 
	 * @param angle
	 *            the angle in 360 degrees representation
	 */
	private void applyOrientation(int angle) {

		// Exact boundary angles (0, 45, 135, 225, 315) match no branch and leave the orientation
		// unchanged.
		if (angle > 45 && angle < 135) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		} else if (angle > 135 && angle < 225) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else if (angle > 225 && angle < 315) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

			
	}

	/**
	 * set the orientation to landscape or reverse landscape only
	 * 
	 * @param angle
	 *            the angle in 360 degrees representation
	 */
	private void applyLandscapeOrientation(int angle) {

		// Every quadrant except 45 to 135 maps to normal landscape, so only that range gives
		// reverse landscape.
		if (angle > 45 && angle < 135) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		} else if (angle > 135 && angle < 225) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (angle > 225 && angle < 315) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}

		
	}

	/**
	 * keep the actual orientation state of the device
	 * 
	 * @param angle
	 *            the angle in 360 degrees representation
	 */
	private void ignoreOrientation(int angle) {

	}

}
