/*
 * Singleton over a private preferences file for player settings, using only the BasePreferences
 * accessors.
 */
package com.lorririx.smart.common.prefs.app;

import android.content.Context;

import com.lorririx.smart.common.prefs.BasePreferences;

public class PlayerPreferences extends BasePreferences {

	private static PlayerPreferences instance;

	private PlayerPreferences(Context context) {
		super(context);
	}

	public static PlayerPreferences getInstance(Context ctx) {
		// The first caller's context opens the file, and later contexts are ignored.
		if (instance == null) {
			instance = new PlayerPreferences(ctx);
		}
		return instance;
	}

	@Override
	public String getPrefsName() {
		return "bf_player";
	}

	@Override
	public int getPrefsMode() {
		return Context.MODE_PRIVATE;
	}

}
