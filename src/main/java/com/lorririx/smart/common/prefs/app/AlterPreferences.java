package com.lorririx.smart.common.prefs.app;

import android.content.Context;

import com.lorririx.smart.common.prefs.BasePreferences;

/**
 * App-level preferences keyed by AppPrefKey.
 */
public class AlterPreferences extends BasePreferences {

	private static AlterPreferences instance;

	private AlterPreferences(Context context) {
		super(context);
	}

	public static AlterPreferences getInstance(Context ctx) {
		if (instance == null) {
			instance = new AlterPreferences(ctx);
		}
		return instance;
	}

	public void put(AppPrefKey key, long value) {
		putLong(key, value);
	}

	public void put(AppPrefKey key, Boolean value) {
		putBoolean(key, value);
	}

	@Override
	public String getPrefsName() {
		return "bf_app";
	}

	@Override
	public int getPrefsMode() {
		return Context.MODE_PRIVATE;
	}

}
