/*
 * Singleton over one shared preferences file. The constructor calls load to cache zone, grade and
 * three id strings. The update-related getters and setters read or commit integer keys directly.
 * The public state and ready fields are not touched by the code shown.
 */
package com.lorririx.smart.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;


public class UpdatePreferences {
	private static UpdatePreferences instance;
	private SharedPreferences prefs;
	private Context appContext;
	public int state = 0;
	public boolean ready = false;
	private String zone;
	
	private String grade;
	
	private String collectionIds;
	private String attitudeLikeIds;
	
	private String attitudeUnLikeIds;
	

	private UpdatePreferences(Context context) {
		appContext = context.getApplicationContext();
		load();
	}

	public static UpdatePreferences getInstance(Context context) {
		if (instance == null)
			instance = new UpdatePreferences(context);
		return instance;
	}

	/**
	 * Creates the file handle once, and load and every accessor then reuse it.
	 */
	private SharedPreferences getPrefs() {
		if (prefs == null) {
			if (Build.VERSION.SDK_INT >= 11) {
				prefs = appContext.getSharedPreferences("CommonSharePrefrence",
						Context.MODE_MULTI_PROCESS);
			} else {
				prefs = appContext.getSharedPreferences("CommonSharePrefrence",
						Context.MODE_PRIVATE);
			}
		}
		return prefs;
	}

	public void load() {
		// Calling load again refreshes the cached fields from the file while keeping the same
		// handle.
		prefs = getPrefs();

		
		zone = prefs.getString("zone", "2");
		grade = prefs.getString("grade", "1");
		
		collectionIds = prefs.getString("collectionIds", "");
		attitudeLikeIds = prefs.getString("attitudeLikeIds", "");
		attitudeUnLikeIds = prefs.getString("attitudeUnLikeIds", "");
	}

	public void setUpdateVersion(int version) {
		if (prefs == null) {
			prefs = getPrefs();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("update_version", version);
		editor.commit();
	}

	public int getUpdateVersion() {
		if (prefs == null) {
			prefs = getPrefs();
		}
		// Returns -1 when no version has ever been stored.
		return prefs.getInt("update_version", -1);
	}
	
	
	public void setAppUpdateVersion(int version) {
		if (prefs == null) {
			prefs = getPrefs();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("app_update_version", version);
		editor.commit();
	}

	public int getAppUpdateVersion() {
		if (prefs == null) {
			prefs = getPrefs();
		}
		return prefs.getInt("app_update_version", -1);
	}
	
	public void setCheckUpdateCount(int v_count) {
		if (prefs == null) {
			prefs = getPrefs();
		}
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously and returns only after the write attempt finishes.
		editor.putInt("checkUpdateCount", v_count);
		editor.commit();
	}
	
}
