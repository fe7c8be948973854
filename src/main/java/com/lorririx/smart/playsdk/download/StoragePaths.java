/*
 * Static helpers for download files and storage roots. Two methods delete an item's complete file,
 * or its .download and .ranges files, by rebuilding names from the item's directory, title and
 * state. getAvailableStoragePaths builds a list of writable storage roots from StorageManager
 * through reflection or, if that yields nothing, from folders beside the primary storage and from
 * StorageVolumes. It then puts the primary path at the front.
 */
package com.lorririx.smart.playsdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.dl.domain.DownloadItem;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StoragePaths {

	public static void deleteApkFiles(DownloadItem download) {
		File completeFile = null, rangeFile = null;
		// State 3 selects <dir>/<title>.apk; any other state selects <title>.apk.download and
		// <title>.apk.ranges. Example: dir /sdcard/dl and title game give /sdcard/dl/game.apk.
		if(download.getDownloadState() == 3){
				completeFile = new File(download.getFileDir()+"/"+download.getTitle()+".apk");
		}else{
			completeFile = new File(download.getFileDir()+"/"+download.getTitle()+".apk.download");
			rangeFile = new File(download.getFileDir()+"/"+download.getTitle()+".apk.ranges");
		}
	 
	    boolean result = false;
	    
	    // Missing files are skipped; the delete result is only logged and nothing is returned to
	    // the caller.
	    if(completeFile != null && completeFile.exists()) {
	    	result = completeFile.delete();
	    	LogHelper.debug("DownloadFileUtils", "下载删除 deleteApkFile delete apk file" + completeFile.getAbsolutePath() + "result = " + result);
		}
	    if(rangeFile != null &&rangeFile.exists()) {
	    	result = rangeFile.delete();
	    	LogHelper.debug("DownloadFileUtils", "下载删除 deleteApkFile delete range file" + rangeFile.getAbsolutePath() + " result = " + result);
	    }
	}
	
	public static void deleteDownloadFiles(DownloadItem download){
		File completeFile = null, rangeFile = null;
		// No separator is inserted here, so fileDir must end with one: /sdcard/dl/ plus movie.mp4
		// gives /sdcard/dl/movie.mp4, while /sdcard/dl would give /sdcard/dlmovie.mp4.
		if(download.getDownloadState() == 3){
				completeFile = new File(download.getFileDir()+download.getTitle());
		}else{
			completeFile = new File(download.getFileDir()+download.getTitle()+".download");
			rangeFile = new File(download.getFileDir()+download.getTitle()+".ranges");
		}
	 
	    boolean result = false;
	    
	    if(completeFile != null && completeFile.exists()) {
	    	result = completeFile.delete();
	    	LogHelper.debug("DownloadFileUtils", "下载删除 deleteApkFile delete apk file" + completeFile.getAbsolutePath() + "result = " + result);
		}
	    if(rangeFile != null &&rangeFile.exists()) {
	    	result = rangeFile.delete();
	    	LogHelper.debug("DownloadFileUtils", "下载删除 deleteApkFile delete range file" + rangeFile.getAbsolutePath() + " result = " + result);
	    }
	}

	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Returns / when external storage is not mounted, so the caller always gets a path string.
	 */
	public static String getExternalStoragePath() {
		return isSdcardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/";
	}

	@SuppressLint("NewApi")
	public static ArrayList<String> getAvailableStoragePaths(Context c) {
		ArrayList<String> mList = collectVolumePaths(c, true);
		String path = getExternalStoragePath();
	  
		if(mList==null || mList.size()<=0){
			mList = listSiblingStorageDirs(true);
			ArrayList<String> tmpList = StorageVolumes.getInstance().getVolumePaths();
			for (String vold : tmpList) {
				if (!mList.contains(vold)) {
					// A vold.fstab path is added only when its total or usable space differs from
					// the primary path's, so equal sizes count as the primary seen under another
					// name. If the sizes can't be read, the path is kept. Below API 9, where those
					// size methods are absent, every path is kept.
					if(android.os.Build.VERSION.SDK_INT >= 9){
						File file = new File(vold);
						try{
							if(file.exists() && (file.getTotalSpace() != (new File(path)).getTotalSpace()
										|| file.getUsableSpace() != (new File(path)).getUsableSpace())) {
								mList.add(vold);
							}
						}catch(Exception e) {
							mList.add(vold);
						}
					}else{
						mList.add(vold);
					}
				}
			}
		}
	  
		// If the primary path is already listed it is moved to index 0, otherwise it is appended:
		// [/storage/ext, /mnt/sdcard] with primary /mnt/sdcard becomes [/mnt/sdcard,
		// /storage/ext].
		if (mList.contains(path)) {
			mList.remove(path);
			mList.add(0, path);
		} else {
			mList.add(path);
		}
	  
		return mList;
	}
	
	@SuppressLint("NewApi")
	private static ArrayList<String> collectVolumePaths(Context c, boolean includePrimary) {
		StorageManager sm = (StorageManager) c.getSystemService(Context.STORAGE_SERVICE);
		ArrayList<String> mList = new ArrayList<String>();
		mList.clear();
		Class[] paramClasses = {};
		Method method;
		try {
		  // getVolumePaths() is hidden and takes no arguments
		  method = sm.getClass().getMethod("getVolumePaths", paramClasses);
		  String[] paths = (String[]) method.invoke(sm);
	  
		  String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		  for (int i = 0; i < paths.length; i++) {
			  // With includePrimary true the equality test is skipped, so the primary path is kept.
			  // Both callers pass true.
			  if ((includePrimary || !paths[i].equals(path)) && new File(paths[i]).canWrite()) {
				  if (!mList.contains(paths[i])) mList.add(paths[i]);
			  }
		  }
		} catch (IllegalArgumentException e) {
		  e.printStackTrace();
		  mList = null;
		} catch (IllegalAccessException e) {
		  e.printStackTrace();
		  mList = null;
		} catch (InvocationTargetException e) {
		  e.printStackTrace();
		  mList = null;
		} catch (NoSuchMethodException e) {
		  mList = null;
		}
	  
		return mList;
	}

	/**
	 * Lists writable directories that share a parent with the primary storage directory, such as
	 * the siblings of /mnt/sdcard under /mnt. Any exception, such as a parent that can't be
	 * listed, returns what was collected so far.
	 */
	private static ArrayList<String> listSiblingStorageDirs(boolean includePrimary) {
		ArrayList<String> mList = new ArrayList<String>();
		mList.clear();
	  
		try {
		  File sdcard = Environment.getExternalStorageDirectory().getAbsoluteFile();
		  File[] siblings = sdcard.getParentFile().listFiles();
	  
		  for (int i = 0; i < siblings.length; i++) {
			  if (includePrimary || !siblings[i].equals(sdcard)) {
				  if (!siblings[i].exists() || !siblings[i].isDirectory() || !siblings[i].canWrite()) continue;
				  String path =  siblings[i].getAbsolutePath();
				  if (!mList.contains(path)) mList.add(path);
			  }
		  } 
		}
		catch (Exception e) {
		  e.printStackTrace();
		}
	  
		return mList;
	}
}
