package com.lorririx.smart.core;

import android.content.Context;
import android.util.Log;

import com.lorririx.smart.play.config.PlayerSettings;

/**
 * Media facts and a frame image of a file, from the native core (loaded from the configured lib
 * path, as SystemCore does: the thumbnail service runs in its own process). Until the core is
 * loaded, GetThumbnail throws UnsatisfiedLinkError, which the caller catches.
 */
public class MediaInfoCore {

	private static final String TAG = "MediaInfoCore";
	private static MediaInfoCore instance;
	private static boolean loaded;

	/** Loads the core on the first call and again after a failed load. */
	public static synchronized MediaInfoCore getInstance(Context context) {
		if (instance == null) {
			instance = new MediaInfoCore();
		}
		if (!loaded) {
			try {
				System.load(PlayerSettings.getInstance(context).getLibPath() + "libbfcore.so");
				loaded = true;
			} catch (UnsatisfiedLinkError e) {
				Log.w(TAG, "load core failed: " + e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Returns the media facts as JSON ("format" and "streams0"...), or null when the file can't be
	 * read; writes a width x height frame image to newPath.
	 */
	public native String GetThumbnail(String path, int type, int width, int height, int captureLocation, String newPath);
}
