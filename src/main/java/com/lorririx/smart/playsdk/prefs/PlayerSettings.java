/*
 * Keeps player options in one private SharedPreferences file through a lazily built process-wide
 * instance. The public getters and setters map each option to a fixed key and default, and writes
 * commit synchronously.
 */
package com.lorririx.smart.playsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerSettings {
	private Context context;
	private SharedPreferences preferences;
	private static PlayerSettings instance;

	/**
	 * Synchronized so only one instance is built; the context passed on later calls is ignored.
	 */
	public static synchronized PlayerSettings getInstance(Context context) {
		if (instance == null) {
			instance = new PlayerSettings(context);
		}
		return instance;
	}
	
	private PlayerSettings(Context context){  
		// The application context is kept so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
    }  
	
	/**
	 * Reads any boolean key, giving false when it is absent.
	 */
	public boolean getBoolean2(String key) {
		return readBoolean(key, false);
	}
	
	public void putBoolean(String key, boolean value) {
		writeBoolean(key, value);
	}
	
	private int getInt2(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}
	
	private void putInt(String key, int value) {
		SharedPreferences.Editor localEditor = getPreferences().edit();
        localEditor.putInt(key, value);
        // commit writes to disk before returning, and its success result is not checked.
        localEditor.commit();
	}

	private boolean readBoolean(String key, boolean defValue) {
		SharedPreferences localSharedPreferences = getPreferences();
        return localSharedPreferences.getBoolean(key, defValue);
	}

	private void writeBoolean(String key, boolean value) {
		SharedPreferences.Editor localEditor = getPreferences().edit();
		localEditor.putBoolean(key, value);
		localEditor.commit();
	}
	
	public SharedPreferences getPreferences() {
		// Opened lazily on first use; unlike getInstance, this check is not synchronized.
		if (preferences == null) {
			preferences = context.getSharedPreferences("AndroidStormPrefs",
	                Context.MODE_PRIVATE);
		}
		
		return preferences;
	}
	
	public void setGestureAction(boolean gestureAction){
		writeBoolean("gestureAction", gestureAction);
	}
	
	public boolean isGestureAction(){
		// The gesture, history and scan options default to true when never written.
		return readBoolean("gestureAction", true);
	}
	
	public void setHistoryAction(boolean historyAction){
		writeBoolean("historyAction", historyAction);
	}
	
	public boolean isHistoryAction(){
		return readBoolean("historyAction", true);
	}
	
	public void setScanAndroidAction(boolean scanAction){
		writeBoolean("scanAndroidAction", scanAction);
	}
	
	public boolean isScanAndroidAction(){
		return readBoolean("scanAndroidAction", true);
	}
	
	public void setDownloadFilesCount(int count){
		putInt("bfDownloadFilesCount", count);
	}
	
	public int getDownloadFilesCount(){
		// Defaults to 0 when no count was stored.
		return getInt2("bfDownloadFilesCount", 0);
	}
	
}
