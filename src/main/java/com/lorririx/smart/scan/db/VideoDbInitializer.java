/*
 * Seeds the database with default rows from app resources while the tables are being created.
 * populateDefaults empties the extension table, inserts the video suffixes as "v" and the audio
 * suffixes as "a", then adds the default cache directories parsed from a configuration string. It
 * writes straight to the SQLiteDatabase it is given, so the rows join any transaction the caller
 * has open.
 */
package com.lorririx.smart.scan.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.scan.R;
import com.lorririx.smart.scan.db.domain.VideoCacheItem;
import com.lorririx.smart.scan.db.domain.VideoCacheItemUtils;

import java.util.List;

public class VideoDbInitializer {

    private Context context;
    private Resources resources;
    
    public VideoDbInitializer(Context context) {
        this.context = context;
        this.resources = this.context.getResources();
    }
    
    
    protected synchronized void populateDefaults(SQLiteDatabase db) {
        // Clearing first leaves one row per configured suffix on a repeat run. videoCache is not
        // cleared, and because its path is UNIQUE, db.insert returns -1 for a directory already
        // present.
        db.execSQL("delete from extension");
        insertDefaultExtensions(db, R.array.video_default_suffix, "v");
        insertDefaultExtensions(db, R.array.audio_default_suffix, "a");
        insertDefaultCaches(db);
    }

    private void insertDefaultCaches(SQLiteDatabase db) {
        String cacheText = this.resources.getString(R.string.scan_default_config);
        // Every occurrence of "/mnt/sdcard" in the configuration is swapped for the device's
        // external storage path before parsing.
        cacheText = cacheText.replaceAll("/mnt/sdcard", FileOperationUtils.getExternalStoragePath());
        List<VideoCacheItem> caches = VideoCacheItemUtils.parseVideoCache(cacheText);
        LogHelper.info("LocalVideoDBInit", "---------parse video cache result:" + caches);
        if (caches != null && !caches.isEmpty()) {
    		ContentValues values = new ContentValues();
    		if (caches != null) {
    			int size = caches.size();
    			for (int i = 0; i < size; i++) {
					VideoCacheItem item = caches.get(i);
					// One ContentValues object is reused, so it is cleared before each row.
					values.clear();
					values.put("name", item.getName());
					values.put("path", item.getPath());
					values.put("size", item.getSize());
					values.put("suffix", item.getSuffix());
					db.insert("videoCache", null, values);
				}
			}
		}
	}


	private void insertDefaultExtensions(SQLiteDatabase db, int resId, String fileType) {
        if (db == null || resources == null || TextUtils.isEmpty(fileType)) {
            return;
        }
        String[] exts = this.resources.getStringArray(resId); 
        if (exts != null) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < exts.length; i++) {
                values.clear();
                values.put("mediaType", exts[i]);
                values.put("fileType", fileType);
                db.insert("extension", null, values);
            }
        }
    }

}
