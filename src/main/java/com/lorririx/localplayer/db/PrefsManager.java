/*
 * Stores app settings in one SharedPreferences file behind a single process-wide instance, with
 * typed getters and setters for pad mode, a private-mode password with its recovery question and
 * answer, a feedback contact and a red-point flag. Each public accessor hands its fixed key to a
 * private read or write helper, and every helper reaches the file through getPrefs, which opens it
 * on first use. Setters commit synchronously, so a read right after a setter sees the new value.
 */
package com.lorririx.localplayer.db;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
	public static boolean passwordRemembered = false;

	private static PrefsManager instance;
	private SharedPreferences prefs;
	private Context appContext;

	private final String netTypeKey = "current_net_type";
	private final String rxBytesKey = "today_rx_bytes";
	private final String txBytesKey = "today_tx_bytes";
	public static String updateChannelDayKey = "updateChannelDay";
	public static String personalLikeTypeKey = "personal_like_type";
	private int retryCount = 0;

	private PrefsManager(Context context) {
		// Keeping only the application context means the long-lived singleton holds no reference
		// to the short-lived caller context.
		appContext = context.getApplicationContext();
	}


	/**
	 * Synchronized so that two threads calling this at the same time cannot create two instances;
	 * once the instance exists, the ctx passed in is not used.
	 */
	public static synchronized PrefsManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new PrefsManager(ctx);
		}
		return instance;
	}

	public boolean isGprsEnabled(){
		// Reads true when the key has never been stored.
		return getPrefs().getBoolean("isGPRS", true);
	}

	public SharedPreferences getPrefs() {
		if (prefs == null) {
			// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
			prefs = appContext.getSharedPreferences("AndroidStormPrefs", 0);
		}
		return prefs;
	}

	public boolean isPadModeEnabled(){
		return readFlag("isPadMode");
	}

	public void setPadModeEnabled(boolean enabled){
		writeBoolean("isPadMode", enabled);
	}

	public void setPrivateModeState(boolean state){
		writeBoolean("mLocalVideoPrivateModeState",state);
	}

	public boolean isPrivateModeState() {
		// Unlike pad mode, this reads true when nothing has been stored.
		return readBoolean("mLocalVideoPrivateModeState", true);
	}

	public void setPrivateModePassword(String encodedPassword) {
		writeString("mLocalVideoPrivateModePassword",encodedPassword);
	}

	public String getPrivateModePassword(){
		return readStringOr("mLocalVideoPrivateModePassword","");
	}

	public int getPrivateModePasswordQuestion(){
		// Returns -1 when no question index has been stored.
		return readInt("mLocalVideoPrivateModePasswordQuestion",-1);
	}

	public void setPrivateVideoFileName(String name) {
		writeString("privateVideoFileName",name);
	}

	public String getPrivateVideoFileName(){
		return readString("privateVideoFileName");
	}

	public void setInputPassword(boolean isInputPassword) {
		writeBoolean("isInputPassword",isInputPassword);
	}

	public void setShowForget(boolean isShowFogot) {
		writeBoolean("isShowForget", isShowFogot);
	}

	public boolean isShowForget(){
		return readBoolean("isShowForget",false);
	}

	public String getPrivateModePasswordAnswer(){
		return readStringOr("mLocalVideoPrivateModePasswordAnswer","");
	}

	/**
	 * Question index and answer are written in two separate commits, index first.
	 */
	public void setPasswordQuestion(int which, String encodedAnswer) {
		writeInt("mLocalVideoPrivateModePasswordQuestion", which);
		writeString("mLocalVideoPrivateModePasswordAnswer", encodedAnswer);
	}

	public void setFeedbackContact(String contact){
		writeString("feedbackUserContat",contact);
	}

	public String getFeedbackContact() {
		return readStringOr("feedbackUserContat", "");
	}

	public void setShowWifiDownloadRedPoint(boolean isRedPoint) {
		writeBoolean("isShowWifiDownLoadConfigRedPoint",isRedPoint);
	}

	private int readInt(String key, int defValue){
		return getPrefs().getInt(key, defValue);
	}

	private void writeInt(String key, int val){
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putInt(key, val);
		// commit writes to disk on the calling thread before it returns.
		edit.commit();
	}

	private String readString(String key){
		// If the stored value under key is not a String, SharedPreferences throws
		// ClassCastException.
		return getPrefs().getString(key, "");
	}

	private String readStringOr(String key, String defalt){
		return getPrefs().getString(key,defalt);
	}

	private void writeString(String key, String val){
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putString(key, val);
		edit.commit();
	}

	private boolean readFlag(String key){
		// Same as readBoolean(key, false).
		return getPrefs().getBoolean(key, false);
	}

	private boolean readBoolean(String key, boolean defVal){
		return getPrefs().getBoolean(key, defVal);
	}

	private void writeBoolean(String key, boolean val){
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.putBoolean(key, val);
		edit.commit();
	}

}
