/*
 * Keeps history paths in a private preferences file, each path stored as a key with an empty
 * value, so a duplicate path collapses into one entry.
 */
package com.lorririx.smart.common.prefs.app;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.prefs.BasePreferences;

import java.util.List;

public class HistoryPreferences extends BasePreferences {

	private static HistoryPreferences instance;

	private HistoryPreferences(Context context) {
		super(context);
	}

	public static HistoryPreferences getInstance(Context ctx) {
		if (instance == null) {
			instance = new HistoryPreferences(ctx);
		}
		return instance;
	}

	public void addHistory(String path) {
		if (!TextUtils.isEmpty(path)) {
			editor.putString(path, "");
			editor.commit();
		}
	}

	public void replaceHistory(List<String> paths) {
		// With null paths the clear is only staged on the shared editor and takes effect at that
		// editor's next commit.
		editor.clear();
		if (paths != null) {
			for (String p : paths) {
				editor.putString(p, "");
			}
			editor.commit();
		}
	}

	@Override
	public String getPrefsName() {
		return "preference.history";
	}

	@Override
	public int getPrefsMode() {
		return Context.MODE_PRIVATE;
	}

}
