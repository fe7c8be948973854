package com.lorririx.smart.play.p2p;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

/**
 * Where the player engine lives and works: the native lib folder the packed core is unpacked
 * into (inside the app's own data folder), the default storage folder, and the P2P start
 * parameters.
 */
public class P2PConfig {

	/** The folder StpNativeCore unpacks the core set into; ends with a separator. */
	public static String getNativeLibDir(Context context) {
		// The trailing "/" lets callers append a library file name directly.
		return context.getApplicationInfo().dataDir + "/libs/";
	}

	/** The folder PlayerCore, SystemCore and BHDServer load the core set from: the unpack folder. */
	public static String getLibPath(Context context) {
		return getNativeLibDir(context);
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getDefaultStorageDir(Context context) {
		// context is not used; the external storage root is returned.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** P2P engine parameters: its working and cache folders. */
	public static String getInitParam(Context context) {
		// Both paths end with '/': the lib folder, and <cacheDir>/p2p/ for the cache.
		return "{\"LIBPATH\":\"" + getLibPath(context) + "\",\"CACHEPATH\":\""
				+ context.getCacheDir().getAbsolutePath() + "/p2p/\"}";
	}
}
