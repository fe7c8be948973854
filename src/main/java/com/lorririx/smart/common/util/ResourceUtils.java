/*
 * Converts between dip and pixel sizes using the display density, and reads app version codes from
 * the package manager, returning 0 when lookup fails.
 */
package com.lorririx.smart.common.util;

import android.content.Context;

public class ResourceUtils {

	public static int dipToPx(Context context, float dipValue) {
		if (context == null) {
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 is 4.5, plus 0.5
		// gives 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	public static  int  pxToDip(Context context, float pxValue) {
		if (context == null) {
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding: 5 px at density 2 is 2.5, plus 0.5 gives 3.
		return (int) (pxValue/scale+0.5f);
	}

	public static int getPackageVersionCode(Context context, String packageName) {
		int versionCode = 0;
		// Any exception, including an unknown package name or a null context, leaves the code at
		// 0.
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
