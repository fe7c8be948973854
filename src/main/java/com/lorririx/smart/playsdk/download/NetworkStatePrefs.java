/*
 * Process-wide singleton over the private download_prefs preferences, holding the last network
 * type and last network status as ints. Setters accept only -1 to 1, silently drop other values,
 * and commit synchronously. When nothing is stored, getters return -2 for the type and -1 for the
 * status, so -2 can only mean no type was ever recorded.
 */
package com.lorririx.smart.playsdk.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class NetworkStatePrefs {
	
	private static NetworkStatePrefs instance;
	private Context context;
	private SharedPreferences prefs;

	/**
	 * The first caller's Context is kept for the life of the process, and later Context arguments
	 * are ignored.
	 */
	public static synchronized NetworkStatePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkStatePrefs(context);
		}
		return instance;
	}
	
	private NetworkStatePrefs(Context context){	
		this.context = context;
		prefs = this.context.getSharedPreferences("download_prefs",Context.MODE_PRIVATE);
	}
	
	public int getLastNetworkType() {
		int def = -2;
		return prefs != null ? prefs.getInt("LastNetworkType", def) : def;
	}

	public void setLastNetworkType(int lastNetworkType) {
		if (lastNetworkType >= -1 && lastNetworkType <= 1) {
			if (prefs != null) {
				Editor editor = prefs.edit();
				editor.putInt("LastNetworkType", lastNetworkType).commit();
			}
		}
	}
	
	public int getLastNetworkStatus() {
		int def = -1;
		return prefs != null ? prefs.getInt("LastNetworkStatus", def) : def;
	}

	public void setLastNetworkStatus(int lastNetworkStatus) {
		if (lastNetworkStatus >= -1 && lastNetworkStatus <= 1) {
			if (prefs != null) {
				Editor editor = prefs.edit();
				editor.putInt("LastNetworkStatus", lastNetworkStatus).commit();
			}
		}
	}

}
