/*
 * Wraps one SharedPreferences file that the subclass names and opens, keyed by PrefKey.name().
 * Ints and longs are written as strings and parsed back on read, while booleans are stored
 * natively. Every put commits synchronously through one shared editor.
 */
package com.lorririx.smart.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class BasePreferences {
	private SharedPreferences prefs;
	protected SharedPreferences.Editor editor;

	/**
	 * getPrefsName and getPrefsMode are called from this constructor, so subclass overrides must
	 * not depend on their own fields.
	 */
	protected BasePreferences(Context context) {
		prefs = context.getSharedPreferences(getPrefsName(), getPrefsMode());
		editor = prefs.edit();
	}

	public abstract String getPrefsName();

	public abstract int getPrefsMode();

	// Numbers are stored as strings
	public <S extends Number> void putNumber(PrefKey key, S value) {
		editor.putString(key.name(), String.valueOf(value));
		editor.commit();
	}

	public <S extends Number> String getStoredNumber(PrefKey key, S value) {
		String defaultValue = value.toString();
		String storedValue = prefs.getString(key.name(), "");
		// An empty stored string counts as absent: with nothing stored, getInt(key, 5) yields "5"
		// and then 5.
		return TextUtils.isEmpty(storedValue) ? defaultValue : storedValue;
	}

	public boolean contains(PrefKey key) {
		return prefs.contains(key.name());
	}

	public boolean containsKey(String key) {
		return prefs.contains(key);
	}

	public int getInt(PrefKey key, int defaultValue) {
		return Integer.parseInt(getStoredNumber(key, defaultValue));
	}

	public void putInt(PrefKey key, int value) {
		putNumber(key, value);
	}

	public long getLong(PrefKey key, long defaultValue) {
		// Non-numeric stored text makes parseLong throw NumberFormatException.
		return Long.parseLong(prefs.getString(key.name(), defaultValue + ""));
	}

	public void putLong(PrefKey key, Long value) {
		putNumber(key, value);
	}

	public boolean getBoolean(PrefKey key, boolean defaultValue) {
		return prefs.getBoolean(key.name(), defaultValue);
	}

	public void putBoolean(PrefKey key, Boolean value) {
		editor.putBoolean(key.name(), value);
		editor.commit();
	}
}
