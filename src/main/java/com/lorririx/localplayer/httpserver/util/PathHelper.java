package com.lorririx.localplayer.httpserver.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the Wi-Fi transfer server: where its web page is copied to, and where uploads go.
 */
public final class PathHelper {

	/** Name of the upload folder on the external storage. */
	static final String UPLOAD_DIR = "LocalPlayer/WifiTransfer";

	/** The upload folder the server wrote to last: scanned when the transfer screen closes. */
	public static String scanPath = getUploadPath();

	private PathHelper() {
	}

	/** The web root: the app's own folder the page's files are copied into from the assets. */
	public static String getTargetPath(Context context) {
		// In the app's internal files folder, so the page does not depend on the external storage.
		return new File(context.getFilesDir(), "bflocalplayer").getAbsolutePath();
	}

	/** The upload folder on the external storage as it is now; {@link #scanPath} follows it. */
	public static String getUploadPath() {
		// Side effect: every call updates scanPath.
		scanPath = new File(Environment.getExternalStorageDirectory(), UPLOAD_DIR).getAbsolutePath();
		return scanPath;
	}
}
