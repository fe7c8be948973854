/*
 * Keeps three scan and list settings in memory and mirrors them to the "LocalPreferences" shared
 * preferences, as a lazily created single instance bound to the application context. load reads
 * them with defaults of 0 for the video filter, 60 for the audio filter and "name" for the audio
 * order. Each setter writes all three values back at once through a synchronous commit.
 */
package com.lorririx.smart.scan.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ScanPreferences {
	private static ScanPreferences instance;
    private Context context;
    private SharedPreferences prefs;
    private int videoFilterTime;
    private int audioFilterTime;
    private String audioOrder;

    public static ScanPreferences getInstance(Context context) {
        if (instance == null) {
        	instance = new ScanPreferences(context);
        }
        return instance;
    }

    private ScanPreferences(Context context) {
        this.context = context.getApplicationContext();
        load();
    }
    
    public void load() {
        prefs = this.context.getSharedPreferences("LocalPreferences", Context.MODE_PRIVATE);
        videoFilterTime = prefs.getInt("scan_filter_v_time", 0);
        audioFilterTime = prefs.getInt("scan_filter_a_time", 60);
        audioOrder = prefs.getString("audioOrder", "name");
    }

    public void save() {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("scan_filter_v_time", videoFilterTime);
        editor.putInt("scan_filter_a_time", audioFilterTime);
        editor.putString("audioOrder", audioOrder);
        editor.commit();
    }

    public int getVideoFilterTime() {
        return videoFilterTime;
    }

    public void setVideoFilterTime(int videoFilterTime) {
        // Stored as the argument times 1000, e.g. 10 becomes 10000, and the getter returns that
        // scaled value; the audio setter stores its argument unchanged.
        this.videoFilterTime = videoFilterTime * 1000;
        save();
    }

    public int getAudioFilterTime() {
        return audioFilterTime;
    }

    public void setAudioFilterTime(int audioFilterTime) {
        this.audioFilterTime = audioFilterTime;
        save();
    }

    public String getAudioOrder() {
		// "id desc" and "fileSize" are turned into "name" here only in memory; the change reaches
		// storage on the next save.
		if ("id desc".equals(audioOrder) ||
				"fileSize".equals(audioOrder)) {
			audioOrder = "name";
		}
        return audioOrder;
    }

}
