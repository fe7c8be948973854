/*
 * Runs native media-folder scans through a process-wide singleton that loads its native library
 * when the class initialises. Each public scan first cancels and waits out whatever scan the
 * native side reports as running, then runs its own native scan while holding the instance's
 * monitor, filling the lists the caller passed in. The native side tracks the active scan type,
 * which isScanning and the wait loop poll.
 */
package com.lorririx.smart.core;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanCore {
	
	/**
	 * Values reported by getCurrentScanType; NONE means no scan is running.
	 */
	public final static int SCAN_TYPE_NONE = 0;
	public final static int SCAN_TYPE_VIDEO = 1;
	public final static int SCAN_TYPE_AUDIO = 2;
	public final static int SCAN_TYPE_MEDIA = 3;
	public final static int SCAN_TYPE_BFDOWNROOT = 4;

	static{
		System.loadLibrary("baofengmediascan");
	}
	
	private static ScanCore instance;
	/**
	 * Synchronized so that concurrent first calls create only one instance, which the scan methods
	 * then lock on.
	 */
	public static synchronized ScanCore getInstance(){
		if(null == instance) {
			instance = new ScanCore();
		}
		return instance;
	}
	private ScanCore() {}
	public boolean isScanning(){
		return (getCurrentScanType() != ScanCore.SCAN_TYPE_NONE);
	}

    public boolean scanVideo(String localPath, ArrayList<HashMap<String, String>> listVideo, String excludePath) {
        cancelLastScanAndWait();
        synchronized (instance) {
            return scanVideoFiles(localPath, listVideo, excludePath);
        }
    }

    public boolean scanAudio(String localPath, ArrayList<HashMap<String, String>> listAudio, String excludePath) {
        cancelLastScanAndWait();
        synchronized (instance) {
            return scanAudioFiles(localPath, listAudio, excludePath);
        }
    }

    public boolean scanMedia(String localVideoPath, ArrayList<HashMap<String, String>> listVideo, String excludeVideoPath, ArrayList<HashMap<String, String>> listAudio, String excludeAudioPath){
        cancelLastScanAndWait();
        synchronized (instance) {
            return scanMediaFiles(localVideoPath, listVideo, excludeVideoPath, listAudio, excludeAudioPath);
        }
    }

    public boolean scanDownloadRootDirs(String rootPatn, ArrayList<String> resultArray, String excludePath) {
        cancelLastScanAndWait();
        synchronized (instance) {
            return scanBfDownloadRootDirs(rootPatn, resultArray, excludePath);
        }
    }
	
	// Cancels any running scan (except a download-root scan) and waits until the native side is idle
	private void cancelLastScanAndWait(){
		// Polls every 50 ms until the native side is idle. A download-root scan is only waited
		// out, and an interrupt is logged while the loop keeps polling.
		while(getCurrentScanType() != SCAN_TYPE_NONE) {
			if(getCurrentScanType() != SCAN_TYPE_BFDOWNROOT) {
				cancelCurrentScan();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

    private native boolean scanVideoFiles(String rootPath, ArrayList<HashMap<String, String>> list, String excludePath);

    private native boolean scanAudioFiles(String rootPath, ArrayList<HashMap<String, String>> list, String excludePath);
    private native boolean scanMediaFiles(String localVideoPath, ArrayList<HashMap<String, String>> listVideo, String excludeVideoPath, ArrayList<HashMap<String, String>> listAudio, String excludeAudioPath);
    private native boolean scanBfDownloadRootDirs(String rootPath, ArrayList<String> list, String excludePath);

    public native void cancelCurrentScan();
    private native int getCurrentScanType();

    public native int getScannedVideoCount();
    public native int getScannedAudioCount();
}
