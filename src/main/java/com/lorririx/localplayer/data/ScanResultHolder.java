package com.lorririx.localplayer.data;

import android.content.Context;

import com.lorririx.smart.scan.db.LocalVideoDao;

import java.util.ArrayList;

public class ScanResultHolder {
	public ArrayList<String> audioPaths;
	public ArrayList<String> videoPaths;
	
	private LocalVideoDao scanDb;
	private static ScanResultHolder instance;
	
	private ScanResultHolder(Context context) {
		scanDb = LocalVideoDao.getInstance(context);
		audioPaths = scanDb.getExtensionList("a");
		videoPaths = scanDb.getExtensionList("v");
	}

	public static ScanResultHolder getInstance(Context context) {
		if (null == instance) {
			instance = new ScanResultHolder(context);
		}
		return instance;
	}
	
	public void reload() {
		audioPaths = scanDb.getExtensionList("a");
		videoPaths = scanDb.getExtensionList("v");
	}
}
