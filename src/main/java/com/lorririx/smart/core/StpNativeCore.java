/*
 * Loads the stpinit JNI library in a static initializer, then lets callers unpack a bundled raw
 * resource and hand it to native code for setup. initialize turns a CPU name into a flag and
 * copies the resource to a temporary libstp.so in the native library directory. It passes that
 * path, the directory and the flag to InitNativeLibs, then deletes the copy. The native call runs
 * only if stpinit loaded, and success also needs the directory to exist. The package name returned
 * by getStormPackage is set only as a side effect of isInitialized.
 */
package com.lorririx.smart.core;

import android.content.Context;
import android.util.Log;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.library.R;
import com.lorririx.smart.play.p2p.P2PConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StpNativeCore {

	private static final String TAG = "StpNativeCore";
	public static final String CPU_ARMV7_NEON = "arm_v7_neon";
	public static final String CPU_ARMV7 = "arm_v7";
	public static final String CPU_ARMV6 = "arm_v6";
	public static final String CPU_ARMV5 = "arm_v5";
	
	/**
	 * Flags passed to native code as cpuType; each is a distinct bit, from 8 for NEON down to 1
	 * for ARMv5.
	 */
	private static final int STP_NATIVE_LIBS_NEON = 8;
	private static final int STP_NATIVE_LIBS_ARMV7A = 4;
	private static final int STP_NATIVE_LIBS_ARMV6 = 2;
	private static final int STP_NATIVE_LIBS_ARMV5 = 1;
	private static final int STP_NATIVE_LIBS_NONE = 0;
	private static String cpuType;
	private static String stormPackag;
	private static String stormPackagePath;
	private static int stromCpuType;
	private static final String[] LIBS_SCANNER = new String[]{"libbaofengmediascan.so"};
	
	private boolean isLoadingSuccessLoadLibrary = false;


    private static Object sLock = new Object();
    private static StpNativeCore sStpNativeCore;
    static {
        synchronized (sLock) {
            if (sStpNativeCore == null) {
                sStpNativeCore = new StpNativeCore();
            }
            sStpNativeCore.loadLibrary();
        }
    }
    public boolean isLoadingSuccessLoadLibrary(){
    	return isLoadingSuccessLoadLibrary;
    }
	public void loadLibrary() {
		// A failed load is caught, not thrown, which leaves the flag false so extractLibs skips
		// the native call; a later call tries again.
		if(!isLoadingSuccessLoadLibrary){
			try{
				System.loadLibrary("stpinit");
				isLoadingSuccessLoadLibrary = true;
			}catch (UnsatisfiedLinkError e) {
				isLoadingSuccessLoadLibrary = false;
				e.printStackTrace();
			}
		}
	}//--->loadLibrary
	public static boolean initialize(Context c,
			final String type) {
		
		// The constants are on the left, so a null type falls through to the default NEON flag
		// like any unknown name; for example "arm_v6" gives 2 and "x86" gives 8.
		if (CPU_ARMV7_NEON.equals(type)) {
			stromCpuType = STP_NATIVE_LIBS_NEON;
		} else if (CPU_ARMV7.equals(type)) {
			stromCpuType = STP_NATIVE_LIBS_ARMV7A;
		} else if (CPU_ARMV6.equals(type)) {
			stromCpuType = STP_NATIVE_LIBS_ARMV6;
		} else if (CPU_ARMV5.equals(type)) {
			stromCpuType = STP_NATIVE_LIBS_ARMV5;
		} else {
			stromCpuType = STP_NATIVE_LIBS_NEON;
		}
		
		return extractLibs(c, R.raw.libstp);
	}
	public static String getStormPackage() {
		return stormPackag;
	}
	
	private static boolean extractLibs(Context c, int rawSource) {
		int initVal = 0;
		long a = System.currentTimeMillis();
		String s = copyCompressedLib(c, rawSource,"libstp.so");
		if (s == null) {

			return false;
		} else {
			// Elapsed milliseconds divided by 1000.0 logs seconds, so 250 ms shows as 0.25.
			LogHelper.debug(TAG, "copyCompressedLib time: "+ (System.currentTimeMillis() - a) / 1000.0 + ":" + s);
			if(sStpNativeCore.isLoadingSuccessLoadLibrary()){
				initVal = InitNativeLibs(s, P2PConfig.getNativeLibDir(c), stromCpuType);
			}else{
				initVal = -1;
			}
			// The extracted copy is deleted whether or not native setup succeeded, so it exists
			// only while InitNativeLibs runs.
			new File(s).delete();
		}
		return (initVal == 0) && isInitialized(c);		
	}
	public static boolean isInitialized(final Context c) {
		stormPackag = c.getPackageName();
		final File dir = new File(P2PConfig.getNativeLibDir(c));
		return dir.exists() && dir.isDirectory();
	}
	private static String copyCompressedLib(Context c, int sourceId, String filename) {
		final byte[] buffer = new byte[1024];
		BufferedInputStream bis = null;
		InputStream is = null;
		FileOutputStream fos = null;
		String dest = null;
		try {
			String dirPath = P2PConfig.getNativeLibDir(c);
			// The two parts are joined without a separator, so the directory path must already end
			// with one for the file to land inside it.
			dest = dirPath + filename;
			final File dir = new File(dirPath);
			if (dir.exists() && !dir.isDirectory()) {
				dir.delete();
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dest);	
			if (file.exists() && !file.isFile()) {
				file.delete();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			dest = null;
		}
		
		try {
			is = c.getResources().openRawResource(sourceId);
			bis = new BufferedInputStream(is);
			fos = new FileOutputStream(dest);
			int count;
			// Copies in 1024-byte chunks until read returns -1; any failure here returns null, so
			// extractLibs reports false.
			while ((count = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
		} catch (Exception e) {
			return null;
			
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable t) {
					Log.w(TAG, "fail to close", t);
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Throwable t) {
					Log.w(TAG, "fail to close", t);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {
					Log.w(TAG, "fail to close", t);
				}
			}
		}
		
		
		
		return dest;
	}

	private static native int InitNativeLibs(final String filename,
			final String data_dir, int cpuType);
	public native String GetNativeVersion();	

}
