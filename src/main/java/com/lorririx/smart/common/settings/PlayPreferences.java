/*
 * Singleton access to the playback settings file. The constructor caches several values once
 * through loadSettings, and getVideoOrder returns one of those cached values. The other getters
 * read the file on each call through getPrefs, and each setter writes one key and commits
 * synchronously. getVideoQualityFromOtherApp reads the same file name from another installed
 * package's context.
 */
package com.lorririx.smart.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;

public class PlayPreferences {
    private static PlayPreferences instance;
    private Context appContext;
    private SharedPreferences prefs;

    private boolean isCopyFiles = false;
    private boolean isPackageExist;
    private boolean hasShowedPlayNotify;
    private String videoOrder;
    private long energySaveTime;
    private String adLimitTime;

    private PlayPreferences(Context context) {
        // Holding the application context keeps the static instance from retaining an activity.
        appContext = context.getApplicationContext();
        loadSettings();
    }

    public static PlayPreferences getInstance(Context context) {
        if (instance == null)
            instance = new PlayPreferences(context.getApplicationContext());
        return instance;
    }

    /**
     * Opens the file only while prefs is null; because loadSettings already assigns it in the
     * constructor, later calls return that same handle.
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            // MODE_MULTI_PROCESS exists from API 11 on, so older levels use MODE_PRIVATE.
            if (Build.VERSION.SDK_INT >= 11) {
                prefs = appContext.getSharedPreferences("PlayPrefs", Context.MODE_MULTI_PROCESS);
            } else {
                prefs = appContext.getSharedPreferences("PlayPrefs", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    private void loadSettings() {
        // These values are read only once, so later writes to the file do not update the fields.
        prefs = appContext.getSharedPreferences("PlayPrefs", Context.MODE_PRIVATE);

        isCopyFiles = prefs.getBoolean("isCopyFiles", false);
        isPackageExist = prefs.getBoolean("isPackageExist", false);

        hasShowedPlayNotify = prefs.getBoolean("hasShowedPlayNotify", false);
        videoOrder = prefs.getString("videoOrder", "id desc");
        energySaveTime = prefs.getLong("energySaveTime", 0);
        adLimitTime = prefs.getString("adLimitTime", "8");
    }

    public int getBlackWhiteList() {
        return getPrefs().getInt("blackWhiteList", -1);
    }

    public int getVideoRotation() {
        return getPrefs().getInt("videoRotation", 0);
    }

    public void setVideoRotation(int i) {
        Editor editor = getPrefs().edit();
        editor.putInt("videoRotation", i);
        editor.commit();
    }

    public int getKeySensitivity() {
        return getPrefs().getInt("key_sensitivity", 1);
    }

    public boolean isFirstVideo() {
        return getPrefs().getBoolean("isFirstVideo", false);
    }

    public void setFirstVideo(boolean isplay) {
        Editor editor = getPrefs().edit();
        editor.putBoolean("isFirstVideo", isplay);
        editor.commit();
    }

    public void setBrightness(float value) {
        Editor editor = getPrefs().edit();
        editor.putFloat("brightness", value);
        editor.commit();
    }

    public float getBrightness() {
        // Returns -1 when no brightness has been stored.
        return getPrefs().getFloat("brightness", -1);
    }

    public String getVideoOrder() {
        return videoOrder;
    }

    public void setVideoQuality(boolean isGao) {
        Editor editor = getPrefs().edit();
        editor.putBoolean("isVideoQuality", isGao);
        editor.commit();
    }

    public boolean getVideoQualityFromOtherApp() {
        boolean quality = false;
        try {
            // Builds a context for the named package to reach its PlayPrefs file; if that package
            // is not installed, the method returns false.
            Context context = appContext.createPackageContext("com.lorririx.smart", Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences pref =
                    context.getSharedPreferences("PlayPrefs",
                            Context.MODE_MULTI_PROCESS);
            // A missing key defaults to true, unlike the false returned when the package is
            // absent.
            quality = pref.getBoolean("isVideoQuality", true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return quality;
    }

    public int getDecodeMode() {
        return getPrefs().getInt("decodeMode", 0);
    }

    public void setDecodeMode(int i) {
        Editor editor = getPrefs().edit();
        editor.putInt("decodeMode", i);
        editor.commit();
    }

}
