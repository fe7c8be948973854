/*
 * Player helpers that lock the screen to its current orientation, name screen modes, and turn a
 * segmented download task into SubItems. buildSubItems first calls saveChildTasks to match the
 * task's child list to files on disk: it scans the task directory when the list is empty, and
 * otherwise repairs paths whose suffix changed, persisting any change through DownloadDao. It then
 * maps each child to a SubItem keyed by segment number. With more than one segment, it also writes
 * an m3u8 playlist, in segment-number order, into the segment folder.
 */
package com.lorririx.smart.playsdk.popup2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.ChildDownloadItem;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.util.FileIo;
import com.lorririx.smart.domain.SubItem;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.download.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class PlayerUtils {
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void adjustOrientation(Activity activity) {
        // rotation holds the configuration orientation (portrait or landscape), while
        // mDisplayRotation holds the display's rotation constant.
        int rotation = activity.getResources().getConfiguration().orientation;
        int mDisplayRotation = activity.getWindowManager().getDefaultDisplay().getOrientation();
		int reverseLandscape = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		int reversePortrait = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		// Reverse orientations are unavailable before API 9
		if (Build.VERSION.SDK_INT <= 8) {
			reverseLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			reversePortrait = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		
		// Locks the current physical orientation: at ROTATION_270 with a landscape configuration
		// it requests reverse landscape, while rotations 0 and 90 request the normal constants.
		switch (mDisplayRotation) {
		case Surface.ROTATION_0:
		case Surface.ROTATION_90:
			if (rotation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
	        
	        break;

		case Surface.ROTATION_180:
		case Surface.ROTATION_270:
			if (rotation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(reversePortrait);
            } else if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(reverseLandscape);
            }
	        break;
		}
	}
	
	public static String getScreenModeName(Context context, 
			int screenMode) {
		String name = "";
		// Modes 0 and 1 share the fit label; any other value returns an empty string.
		switch (screenMode) {
		case 0:
		case 1:
			name = name + context.getString(R.string.screen_fit);	
			break;
		case 2:
			name = name + context.getString(R.string.screen_full);
			break;
		case 3:
			name = name + context.getString(R.string.screen_clip);
			break;
		case 4:
			name = name + context.getString(R.string.screen_org);
			break;
		}
		return name;
	}
	
	public static HashMap<Integer, SubItem> buildSubItems(Context context, DownloadItem task) {
	    HashMap<Integer, SubItem> subItems = new HashMap<Integer, SubItem>();
	    // Must run before getChildTasks, because it may fill in or repair the child list that is
	    // read next.
	    saveChildTasks(context, task);
	    List<ChildDownloadItem> childTaskList = task.getChildTasks();
	    if (childTaskList != null && childTaskList.size() > 0) {
            for (ChildDownloadItem item : childTaskList) {
                SubItem subItem = new SubItem();
                subItem.setNo(item.getNo());
                subItem.setDownloadedSize(item.getDownloadSize());
                subItem.setParent(item.getParentDir());
                subItem.setPath(item.getPath());
                subItem.setPlayTime(0);
                subItem.setSize(item.getFileSize());
                subItem.setSubUri(item.getChildUrl());
                subItem.setSubDuration(item.getSubDuration());
                // Children that share a number collapse to the last one in the list.
                subItems.put(item.getNo(), subItem);
            }
        }
	    // Several segments play as one through the playlist of their files, in their order, in
	    // the segment folder (the "m3u8:" address the players are given).
	    if (subItems.size() > 1) {
	        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
	        // The TreeMap orders entries by segment number, since the HashMap has no order;
	        // numbers 2, 0, 1 are written as 0, 1, 2.
	        for (SubItem subItem : new TreeMap<Integer, SubItem>(subItems).values()) {
	            // Each entry gives the segment's integer duration and its file path.
	            playlist.append("#EXTINF:").append(subItem.getSubDuration()).append(",\n")
	                    .append(subItem.getPath()).append("\n");
	        }
	        File list = new File(DownloadHelper.getItemSegmentDir(context, task), "modified_playlist.m3u8");
	        // The end tag marks the list as complete; each call overwrites the previous file.
	        FileIo.writeFile(list, playlist.append("#EXT-X-ENDLIST\n").toString());
	    }
	    return subItems;
	}
	
	private static void saveChildTasks(Context context, DownloadItem task) {
	    boolean needUpdateDB = false;
	    // An empty or missing list triggers a directory scan; otherwise the existing entries are
	    // checked and repaired.
	    if (task.getChildTasks() == null || task.getChildTasks().size() == 0) {
	        needUpdateDB = scanChildTasks(task);
	    } else {
	        needUpdateDB = repairChildPaths(task);
	    }
	    
	    // The database is written only when the scan found files or a path was repaired.
	    if (needUpdateDB) {
	        DownloadDao.getInstance(context).saveChildTasks(task.getChildTasks());
	    }
	}
	
	private static boolean scanChildTasks(DownloadItem task) {
	    boolean saveSuccess = false;
	    ArrayList<ChildDownloadItem> childList = new ArrayList<ChildDownloadItem>();
	    File parent = new File(task.getFileDir());
	    // listFiles returns null for an unreadable directory, which skips the scan.
	    if (parent.exists() && parent.isDirectory() && parent.listFiles() != null) {
            for (File file : parent.listFiles()) {
                if (file.isFile()) {
                    String name = file.getName();
                    // Only files ending in .storm or .download count as segments.
                    if (name.endsWith(".storm") || name.endsWith(".download")) {
                        ChildDownloadItem item = new ChildDownloadItem();
                        item.setAid(task.getAid());
                        item.setSeq(task.getSeq());
                        item.setFileName(name);
                        item.setPath(file.getPath());
                        item.setParentDir(file.getParent());
                        item.setFileSize((int) file.length());
                        item.setDownloadSize((int) file.length());
                        // Every file found is recorded as complete, with its downloaded size equal
                        // to its length.
                        item.setChildTaskState(ChildDownloadItem.CHILDTASK_STATE_COMPLETE);
                        
                        // "0-abc-10.storm" splits to ["0","abc","10"], giving number 0 and
                        // duration 10; the cut at the first dot drops any fraction, so
                        // "3-x-9.96.storm" gives 9.
                        String[] names = splitFileName(name);
                        if (names.length >= 3) {
                            try {
                                int no = Integer.parseInt(names[0]);
                                item.setNo(no);
                                float duration = Float.parseFloat(names[2]);
                                item.setSubDuration((int)duration);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        childList.add(item);
                    }
                }
            }
            // If no segment files are found, the task is left unchanged and false is returned.
            if (childList.size() != 0) {
                task.setChildTasks(childList);
                saveSuccess = true;
            }
        }
	    return saveSuccess;
	}
	
	/**
	 * Cuts the name at its first dot, then splits on "-"; a name without a dot returns an empty
	 * array.
	 */
	public static synchronized String[] splitFileName(String name) {
        String[] strs = new String[] {};

        int index = name.indexOf(".");
        if (index != -1) {
            name = name.substring(0, index);
            strs = name.split("-");
        }
        return strs;
    }
    private static boolean repairChildPaths(DownloadItem task) {
        boolean success = false;
        List<ChildDownloadItem> children = task.getChildTasks();
        for (ChildDownloadItem child : children) {
            String path = child.getPath();
            // Paths that still exist are left as they are.
            if (!new File(path).exists()) {
                String newPath = path;
                // A missing ".storm" path is retried as ".storm.download"; a missing ".download"
                // path drops that suffix, e.g. "/d/1-a-5.storm.download" becomes "/d/1-a-5.storm".
                if (path.endsWith(".storm")) {
                    newPath = path + ".download";
                } else if (path.endsWith(".download")) {
                    newPath = path.substring(0, path.lastIndexOf("."));
                }
                // The reference comparison works because newPath is still the same object when
                // neither suffix matched.
                if (newPath != path) {
                    File file = new File(newPath);
                    if (file.exists() && file.isFile()) {
                        child.setPath(newPath);
                        child.setFileName(file.getName());
                        success = true;
                    }
                }
            }
        }
        return success;
    }

}
