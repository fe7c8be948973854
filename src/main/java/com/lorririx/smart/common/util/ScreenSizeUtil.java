/*
 * Fills a caller-supplied ScreenSize with the full display size where the API level allows,
 * ordered to match the current orientation. One static DisplayMetrics is reused across calls, and
 * the reflected Display getters are cached after their first lookup on API 13–16.
 */
package com.lorririx.smart.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenSizeUtil {
	private static DisplayMetrics metrics = new DisplayMetrics();
	private static Method widthMethod;
	private static Method heightMethod;

	/**
	 * get the real screen size, with width and height swapped to match
	 * the current orientation
	 * 
	 * @param activity
	 *            Activity
	 * @param screenSize
	 *            ScreenSize
	 */
	@TargetApi(17)
	public static void  getScreenSize(Activity activity, ScreenSize screenSize) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// API 13 uses getRealWidth and getRealHeight, and 14–16 use getRawWidth and getRawHeight,
		// both through reflection. API 17 and up call getRealSize directly, and below 13 the
		// getMetrics values stand.
		if (Build.VERSION.SDK_INT >= 13 && Build.VERSION.SDK_INT < 17) {
			try {
				if (widthMethod == null || heightMethod == null) {
					if (Build.VERSION.SDK_INT == 13) {
						widthMethod = Display.class.getMethod("getRealWidth");
						heightMethod = Display.class.getMethod("getRealHeight");
					} else if (Build.VERSION.SDK_INT >= 14) {
						widthMethod = Display.class.getMethod("getRawWidth");
						heightMethod = Display.class.getMethod("getRawHeight");
					}
				}
				width = (Integer) widthMethod.invoke(display);
				height = (Integer) heightMethod.invoke(display);
			} catch (Exception e) {
				// A failed lookup or invoke is printed and keeps the getMetrics value for any
				// dimension not yet replaced.
				e.printStackTrace();
			}
		} else if (Build.VERSION.SDK_INT >= 17) {
			Point point = new Point();
			display.getRealSize(point);
			width = point.x;
			height = point.y;
		}

		int orient = activity.getResources().getConfiguration().orientation;
		// Example: portrait with a reported 1920x1080 is swapped to 1080x1920; square or undefined
		// orientation keeps the order.
		if (orient == Configuration.ORIENTATION_PORTRAIT) {
			if (width > height) {
				int temp = width;
				width = height;
				height = temp;
			}
		} else if (orient == Configuration.ORIENTATION_LANDSCAPE) {
			if (width < height) {
				int temp = width;
				width = height;
				height = temp;
			}
		}

		screenSize.setWidth(width);
		screenSize.setHeight(height);
		LogHelper.debug("ScreenSizeUtil", "screen orient = " + orient
				+ ", w = " + width + ", h = " + height);
	}
}
