/*
 * Keeps player settings in the "PlayPrefs" SharedPreferences file behind a lazily created
 * singleton. libPath and deviceType are loaded once into fields and written back only by
 * saveSettings. Other values such as decode mode, OMX params, 3D colour mode, right ear and m3u8
 * mode are read from the preferences on each call. setRightEar and setCpuType write through at
 * once.
 */
package com.lorririx.smart.play.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public class PlayerSettings {

	private static PlayerSettings instance;

	private String libPath;
    private String deviceType;
	private Context context;
	private SharedPreferences prefs;


    public int reserved = 0;
    public String cpuType;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static PlayerSettings getInstance(Context context) {
		if (instance == null) {
			instance = new PlayerSettings(context.getApplicationContext());
		}
		return instance;
	}

	private SharedPreferences getPrefs() {
		if (prefs == null) {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				prefs = context.getSharedPreferences("PlayPrefs",
						Context.MODE_MULTI_PROCESS);
			} else {
				prefs = context.getSharedPreferences("PlayPrefs",
						Context.MODE_WORLD_WRITEABLE);
			}
		}
		return prefs;
	}

	private PlayerSettings(Context context) {
		this.context = context.getApplicationContext();
		loadSettings();
	}

	/**
	 * An empty stored path becomes a default under /data/data built from the package name and
	 * ending in "/libs/".
	 */
	private void ensureLibPath() {
		if (TextUtils.isEmpty(libPath)) {
			libPath = "/data/data/"
					+ context.getApplicationContext().getPackageName()
					+ "/libs/";
		}
	}

	/**
	 * deviceType defaults to the lowend name. The key string "diviceType" here must stay identical
	 * to the one saveSettings writes.
	 */
	private void loadSettings() {
		prefs = context.getSharedPreferences("PlayPrefs",
				Context.MODE_PRIVATE);
		libPath = prefs.getString("libPath", "");
        deviceType = prefs.getString("diviceType", DeviceLevel.lowend+"");
		ensureLibPath();
	}

	/**
	 * Required after setLibPath or setDeviceType, because those change only the fields; commit
	 * writes synchronously.
	 */
	public void saveSettings() {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("libPath", libPath);
            editor.putString("diviceType", deviceType);
			editor.commit();
		}
	}

	public String getLibPath() {
		return libPath;
	}

	public void setLibPath(String libPath) {
		this.libPath = libPath;
	}

	public String getOmxParams() {
		return getPrefs().getString("omxParams", "");
	}

    public boolean isVideoQuality(){
        return getPrefs().getBoolean("isVideoQuality",true);
    }

    /**
     * BaofengPlayerFactory reads this: 0 means the choice is made by MediaPathChecker, and 1 or 2
     * force that base player type.
     */
    public int getDecodeMode(){
        return getPrefs().getInt("decodeMode",0);
    }
    public int get3DColorMode()
    {
    	return getPrefs().getInt("3DColorMode",5);
    }

    /**
     * 右耳模式
     */
    public void setRightEar(int rightEar){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("RightEar",rightEar);
        editor.commit();
    }

    public int getRightEar()
    {
        // Returns -1 when no value has been stored.
        return getPrefs().getInt("RightEar",-1);
    }

    public void setDeviceType(DeviceLevel deviceLevel){
        this.deviceType = deviceLevel+"";
    }

    /**
     * Any stored value other than lowend or middle reads as normal; for example, "foo" gives
     * "normal".
     */
    public String getDeviceType(){
        return deviceType.equals(DeviceLevel.lowend+"") ? DeviceLevel.lowend+"" : deviceType.equals(DeviceLevel.middle+"") ?  DeviceLevel.middle+"": DeviceLevel.normal+"";
    }

    public String getM3u8Mode(){
        // Returns null when the key is absent.
        return prefs.getString("m3u8Mode",null);
    }


    /**
     * cpuType is not loaded at construction, so in a new process the field stays null until this
     * is called, even though the preference is stored.
     */
    public void setCpuType(String cpuType){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cpuType", cpuType);
        this.cpuType = cpuType;
        editor.commit();
    }

}
