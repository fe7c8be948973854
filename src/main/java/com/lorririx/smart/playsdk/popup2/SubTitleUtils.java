/*
 * Builds the list of subtitle choices for a playing item and applies the chosen one to the player.
 * parseSubtitleList resets the list to a single "no subtitle" entry, then appends embedded tracks
 * from the player's JSON, each tagged with a localized embedded marker. loadSubTitleList adds
 * .srt, .ssa and .ass files from the relevant folder, then calls setSubTitle, which applies either
 * an embedded track index or an external file. Because parseSubtitleList clears the list, it has
 * to run before loadSubTitleList, or the file entries are lost. selectedIndex is static, so every
 * caller in the process shares the one list position it holds.
 */
package com.lorririx.smart.playsdk.popup2;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.popup.SubtitlePopup;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubTitleUtils {
	
	private static String srtExt = "srt";
	private static String ssaExt = "ssa";
	private static String assExt = "ass";
	/**
	 * List position of the current choice; position 0 is the "no subtitle" entry that
	 * addNoSubTitle places first.
	 */
	private static int selectedIndex = 0;
	
	public static void setSubTitle(Context context, FileListItem fileListItem,
			ArrayList<String> subtilesList, IBaofengPlayer stormPlayer, SubtitlePopup subtitlePopup) {
    	// One entry or fewer means there is nothing to pick beyond "no subtitle", so the method
    	// only calls setPlaying(true) on the popup's callback.
    	if (subtilesList.size() <= 1) {
    		if (subtitlePopup != null) {
    			subtitlePopup.getCallback().setPlaying(true);
    		}
    		return;
    	}
    	String subTitlePath;
    	int subTitleIndex = fileListItem.getSubTitleIndex();
    	subTitlePath = fileListItem.getSubTitlePath();
		LogHelper.debug("zzz", "SubTitleUtils setSubTitle subTitlePath:" + subTitlePath + "---subTitleIndex:"
				+ subTitleIndex + "---subtilesList.size():"
				+ subtilesList.size());
		boolean hasSubEmbedded = false;
    	// A remembered path still in the list sets selectedIndex to its position; because
    	// hasSubEmbedded stays false, applySubTitlePath re-applies it whenever subTitleIndex is
    	// not -1.
    	if (!TextUtils.isEmpty(subTitlePath) && subtilesList.contains(subTitlePath)) {
    		selectedIndex = subtilesList.indexOf(subTitlePath);
    	} else {
    		// With an index of -1, no embedded lookup is done and nothing is applied; otherwise
    		// the path is dropped and the list is searched for the embedded marker.
    		if (subTitleIndex != -1) {
    			subTitlePath = null;
    			for (int i = 0, size = subtilesList.size(); i< size; i++) {
    				if (subtilesList.get(i).contains(context.getString(R.string.subtitle_title_embedd))) {
    					hasSubEmbedded = true;
    					break;
    				}
    			}
    		}
    	}
    	
    	// If the list has embedded entries, the stored index selects an embedded track; otherwise
    	// an external file is chosen, by search when the path was cleared.
    	if (hasSubEmbedded) {
			setSubTitleIndex(stormPlayer, fileListItem, subTitleIndex);
		} else {
			if (subTitleIndex != -1) {
        		applySubTitlePath(subtilesList, stormPlayer,
        				fileListItem, subTitlePath);
    		}
    	}
    	if (subtitlePopup != null) {
			subtitlePopup.getCallback().setPlaying(true);
		}
    }
    
    private static void setSubTitleIndex(IBaofengPlayer stormPlayer, FileListItem fileListItem, int index) {
		LogHelper.debug("zzz", "SubTitleUtils setSubTitleIndex fileListItem.getPlayTime:" + fileListItem.getPlayTime());
		// Embedded tracks follow the "no subtitle" entry in list order, so track 0 is list
		// position 1.
		selectedIndex = index+1;
		// Type 0 is used here for embedded tracks, and type 1 in applySubTitlePath for files.
		stormPlayer.setSubTitleType(0);
		stormPlayer.setSubTitleIndex(index);
		stormPlayer.setSubTitle(true);
		fileListItem.setSubTitleIndex(index);
	}
    
    private static void applySubTitlePath(ArrayList<String> subtilesList, IBaofengPlayer stormPlayer,
    		FileListItem item, String subTitlePath) {
    	String path = null;
    	String name = FormatUtils.removeExtension(item.getName());
    	boolean isFind = false;
    	// With no path, the method looks for files whose base name matches the video's. The first
    	// .srt ends the search; otherwise the first .ssa wins, then the last .ass. For example,
    	// [no, movie.ass, movie.ssa] picks movie.ssa at position 2.
    	if (subTitlePath == null) {
			int srtSelectIndexTemp = -1;
    		int ssaSelectInedxTemp = -1;
    		String pathName;
        	String extensionName;
        	for (int i = 0, size = subtilesList.size(); i < size; i++) {
        		path = subtilesList.get(i);
        		pathName = FormatUtils.removeExtension(FormatUtils.getFileName(path));
        		extensionName = FormatUtils.getExtension(FormatUtils.getFileName(path));
        		if (item != null && name.equals(pathName)) {
        			isFind = true;
        			if (srtExt.equals(extensionName)) {
        				LogHelper.debug("zzz", "SubTitleUtils srt");
        				 srtSelectIndexTemp = i;
        				 break;
        			} else if (ssaExt.equals(extensionName)){
        				LogHelper.debug("zzz", "SubTitleUtils ssa");
        				if (ssaSelectInedxTemp == -1) {
							ssaSelectInedxTemp = i;
						} 
        			} else if (assExt.equals(extensionName)){
        				LogHelper.debug("zzz", "SubTitleUtils ass");
        				selectedIndex = i;
        			}
        		}
        	}
        	if (isFind) {
        		if (srtSelectIndexTemp != -1) {
        			selectedIndex = srtSelectIndexTemp;
				} else if (ssaSelectInedxTemp != -1) {
					selectedIndex = ssaSelectInedxTemp;
				}
        		subTitlePath = subtilesList.get(selectedIndex);
        	} else {
        		selectedIndex = 0;
        		LogHelper.debug("zzz", "subTitleListViewPositon:" + selectedIndex);
        		subTitlePath = null;
        	}
        } 
    	LogHelper.debug("zzz", "SubTitleUtils setSubTitlePath stormPlayer SubTitlePath:" + subTitlePath);
    	if (!TextUtils.isEmpty(subTitlePath)) {
    		// The player maps the list position to its own index for external subtitles.
    		int subtitleIndex = stormPlayer.getSubTitlePlugIndex(selectedIndex);
    		stormPlayer.setSubTitleType(1);
    		stormPlayer.setSubTitleIndex(subtitleIndex);
    		stormPlayer.setSubTitle(true);
    		stormPlayer.setSubTitleFilePath(subTitlePath);
    		item.setSubTitlePath(subTitlePath);
    	}
    }
    
    public static void loadSubTitleList(Context context,
            ArrayList<String> subtilesList, FileListItem fileListItem, IBaofengPlayer stormPlayer, SubtitlePopup popup) {
    	try {
			File videoFile;
			String fileName = "";
			String extensionName = "";
			// Online items whose path contains ":30010/UTF8" use the folder of their stored
			// subtitle path, and load nothing if none is stored; all other items use the video
			// file's folder.
			if (fileListItem.isOnline()
					&& fileListItem.getPath(context).contains(":30010/UTF8")) {
				if (fileListItem.getSubTitlePath() == null
						|| "".equals(fileListItem.getSubTitlePath())) {
					return;
				}
				videoFile = new File(fileListItem.getSubTitlePath());
				fileName = videoFile.getName();
		    	fileName = FormatUtils.removeExtension(fileName);
				extensionName = FormatUtils.getExtension(videoFile.getName());
			} else {
				videoFile = new File(fileListItem.getPath(context));
				fileName = videoFile.getName();
				fileName = FormatUtils.removeExtension(fileName);
				extensionName = FormatUtils.getExtension(videoFile.getName());
			}
			
			LogHelper.debug("zzz", "SubTitleUtils---" + " fileName:" + fileName
					+ "---extensionName:" + extensionName);
			
			// A missing file returns early, so setSubTitle is not called.
			if (!videoFile.exists()) {
				LogHelper.debug("SubTitleUtils", "字幕文件不存在");
				return;
			}
			
			// If the folder cannot be listed, the resulting NullPointerException is caught below
			// and setSubTitle is skipped.
			File[] listFiles = videoFile.getParentFile().listFiles();
			for (File f : listFiles) {
				String subExtensionName = FormatUtils.getExtension(f.getName());
		        if ((subExtensionName.equals(assExt) || subExtensionName
						.equals(srtExt)) || subExtensionName.equals(ssaExt)) {
					if (f != null) {
						if (fileListItem.isOnline()
								&& fileListItem.getPath(context).contains(
										":30010/UTF8")) {
							if (!subtilesList.contains(f.getAbsolutePath())) {
								subtilesList.add(f.getAbsolutePath());
								LogHelper.debug("zzz",
										"SubTitleUtils----file path:"
												+ f.getAbsolutePath());
							}
						} else {
							// Local items skip files that share the video file's own extension;
							// both branches skip paths already in the list.
							if (!extensionName.equals(subExtensionName)
									&& !subtilesList.contains(f
											.getAbsolutePath())) {
								subtilesList.add(f.getAbsolutePath());
								LogHelper.debug("zzz",
										"SubTitleUtils----file path:"
												+ f.getAbsolutePath());
							}
						}

					}
				}
			}
			
			setSubTitle(context, fileListItem, subtilesList, stormPlayer, popup);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static void parseSubtitleList(Context context, Object obj, ArrayList<String> subtilesList) {
    	LogHelper.debug("zzz", "VideoPlayerFr parseSubtitle ");
    	// Clears any earlier entries, so the list always starts with the "no subtitle" entry.
    	addNoSubTitle(context, subtilesList);
    	String response = obj.toString();      
    	if (TextUtils.isEmpty(response) || "NULL".equals(response)) {
			return;
		}
        try {
        	JSONObject obj1 = new JSONObject(response);
        	if (obj1.length() == 0) {
				return;
			}
        	// A missing "Subtitle" key throws; the exception is caught, and the list keeps only
        	// what was added before it.
        	JSONArray subtitleArray = obj1.getJSONArray("Subtitle");
            for(int i = 0; i<subtitleArray.length(); ++i) {
            	// The localized suffix appended here is the marker that setSubTitle looks for to
            	// detect embedded tracks.
            	subtilesList.add(subtitleArray.getJSONObject(i).get("names").toString() + context
    					.getResources().getString(R.string.subtitle_title_embedd));
            }
        }catch (Exception e) {
			e.printStackTrace();
		}
        LogHelper.debug("zzz", "VideoPlayerFr parseSubtitle subtilesList.zise:"+subtilesList.size());
    }
    
    private static void addNoSubTitle(Context context ,ArrayList<String> subtilesList) {
    	String noSubTitle = context.getResources().getString(R.string.subtitle_title_no);
    	subtilesList.clear();
		subtilesList.add(noSubTitle);
    }
    
    public static int getSelectedIndex() {
		return selectedIndex;
	}
    
    public static void setSelectedIndex(int selectedIndex1) {
		selectedIndex = selectedIndex1;
	}

}
