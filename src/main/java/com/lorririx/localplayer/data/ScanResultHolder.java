/*
 * Keeps the audio and video extension lists read from the local scan database in one lazily
 * created shared instance, and reload replaces both lists with fresh queries.
 */
package com.lorririx.localplayer.data;

import android.content.Context;

import com.lorririx.smart.scan.db.LocalVideoDao;

import java.util.ArrayList;

public class ScanResultHolder {
	public ArrayList<String> audioExtensions;
	public ArrayList<String> videoExtensions;
	
	private LocalVideoDao scanDb;
	private static ScanResultHolder instance;
	
	private ScanResultHolder(Context context) {
		scanDb = LocalVideoDao.getInstance(context);
		audioExtensions = scanDb.getExtensionList("a");
		videoExtensions = scanDb.getExtensionList("v");
	}

	/**
	 * Only the Context passed on the first call is used to build the instance, and later calls
	 * ignore their argument.
	 */
	public static ScanResultHolder getInstance(Context context) {
		if (null == instance) {
			instance = new ScanResultHolder(context);
		}
		return instance;
	}
	
	public void reload() {
		audioExtensions = scanDb.getExtensionList("a");
		videoExtensions = scanDb.getExtensionList("v");
	}
}
