/*
 * One lazily created, synchronized instance holds the preferences handle, so every caller writes
 * the CPU type to the same file.
 */
package com.lorririx.smart.play.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The CPU type found at start ("arm_v7_neon", ...), kept in its own preferences file.
 */
public class CpuPreferences {

	private static CpuPreferences instance;
	private final SharedPreferences prefs;

	private CpuPreferences(Context context) {
		// Holding the application context keeps the singleton from retaining an activity.
		prefs = context.getApplicationContext().getSharedPreferences("CpuPrefs", Context.MODE_PRIVATE);
	}

	public static synchronized CpuPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new CpuPreferences(context);
		}
		return instance;
	}

	public void setCpuType(String cpuType) {
		// commit writes to disk before returning, unlike apply.
		prefs.edit().putString("cpuType", cpuType).commit();
	}
}
