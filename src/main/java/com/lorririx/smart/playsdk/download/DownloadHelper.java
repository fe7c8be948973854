/*
 * Static helpers for the download service and for scanning storage. Each send method puts a
 * command code, plus an item or a reason where needed, into the Intent extras and delivers it
 * through startService to DownloadManager. The storage side rebuilds DownloadItem records from
 * folders named aid-channelType-title, each holding per-episode folders named seq-site whose
 * .storm and .download files give the progress. saveCompletedDownloads stores the completed ones
 * that the database does not yet list, and the path builders create their folders under the
 * configured root on demand.
 */
package com.lorririx.smart.playsdk.download;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.ChildDownloadItem;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.util.ApkInstaller;
import com.lorririx.smart.dl.util.FileIo;
import com.lorririx.smart.play.p2p.P2PConfig;
import com.lorririx.smart.play.settings.StorageSettings;

import java.io.File;
import java.util.ArrayList;

public class DownloadHelper {
	/**
	 * Assigned each time saveCompletedDownloads runs; only that method reads it.
	 */
	private static DownloadDao database;

	/**
	 * Command 1 carries the serialized item under the downloadItem key; startService creates the
	 * service if it is not running and then delivers the intent.
	 */
	public static void sendStartCommand(Context context, DownloadItem item) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putSerializable("downloadItem", item);
		data.putInt("download_command", 1);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	public static void sendPauseCommand(Context context, DownloadItem item) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putSerializable("downloadItem", item);
		data.putInt("download_command", 2);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	public static void sendCancelCommand(Context context, DownloadItem item) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putSerializable("downloadItem", item);
		data.putInt("download_command", 3);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	/**
	 * Command 7 carries only a reason and no item; the extras are read by key, so the put order
	 * here does not matter.
	 */
	public static void sendResumeAllWithReason(Context context, int reason) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putInt("download_command", 7);
		data.putInt("reason", reason);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	public static void sendPauseAllWithReason(Context context, int reason) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putInt("reason", reason);
		data.putInt("download_command", 4);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	/**
	 * Returns a new list, never null, of items whose apk download type is 1 and whose state is not
	 * 3 (complete); null or empty input gives an empty list. Example: types [1, 1, 2] with states
	 * [2, 3, 0] keep only the first item.
	 */
	public static ArrayList<DownloadItem> filterApkItems(
			ArrayList<DownloadItem> downloadItems) {
		ArrayList<DownloadItem> apkItems = new ArrayList<DownloadItem>();
		if (downloadItems == null || downloadItems.size() == 0) {
			return apkItems;
		}

		for (DownloadItem item : downloadItems) {
			int type = item.getApkDownloadType();
			if (type == 1) {
				if (item.getDownloadState() != 3) {
					apkItems.add(item);
				}
			}
		}
		return apkItems;
	}

	public static void sendAddToWaitListCommand(Context context, DownloadItem item) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putSerializable("downloadItem", item);
		data.putInt("download_command", 17);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	/**
	 * Command 18 carries only the code, with no item or reason.
	 */
	public static void sendResumeAfter3GCommand(Context context) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		Bundle data = new Bundle();
		data.putInt("download_command", 18);
		serviceIntent.putExtras(data);
		context.startService(serviceIntent);
	}

	/**
	 * Starts the service with a command-less intent first, then builds a fresh local player item
	 * and sends the start command only when that item's state reads 0.
	 */
	public static void startLocalPlayerDownload(final Context context) {
		Intent serviceIntent = new Intent(context, DownloadManager.class);
		context.startService(serviceIntent);
		DownloadItem localPlayerItem = createLocalPlayerItem(context);
		try {
			// The state check and any toast or install work from the stored record for this
			// package, not from the new item.
			showDownloadStateMessage(context, localPlayerItem,
					"com.lorririx.localplayer");

			switch (localPlayerItem.getDownloadState()) {
			case 0:
				sendStartCommand(context, localPlayerItem);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.debug("zzz", "error happen when click  item aid-->"
					+ localPlayerItem.getAid() + ":seq-->"
					+ localPlayerItem.getSeq());
		}

	}

	/**
	 * Saves each item rebuilt from storage whose state is 3 and that the database's video list
	 * does not contain; the contains check relies on DownloadItem's equals.
	 */
	public static void saveCompletedDownloads(Context context) {
		database = DownloadDao.getInstance(context);
		ArrayList<DownloadItem> loadAllDownloadItems = loadAllDownloadItems(context);
		if (loadAllDownloadItems.size() > 0) {
			ArrayList<DownloadItem> allDownloadItems = database
					.getVideoDownloadItems();
			for (DownloadItem item : loadAllDownloadItems) {
				if (!allDownloadItems.contains(item)
						&& item.getDownloadState() == 3) {
					database.saveDownloadItem(item);
				}
			}
		}
	}

	/**
	 * Results follow the order of getDownloadDirs, and folders that do not exist add nothing.
	 */
	public static ArrayList<DownloadItem> loadAllDownloadItems(Context context) {
		ArrayList<String> dirs = getDownloadDirs(context);
		ArrayList<DownloadItem> arrayList = new ArrayList<DownloadItem>();
		if (dirs.size() > 0) {
			for (String string : dirs) {
				arrayList.addAll(loadItemsFromDir(string));
			}
		}
		return arrayList;
	}

	/**
	 * For each storage root, adds two candidate download folders: one directly under the root and
	 * one under this package's Android/data folder. The second is used only on API 19 and above
	 * for roots that are not the primary external storage; otherwise both candidates are the same
	 * path and only one is kept.
	 */
	public static ArrayList<String> getDownloadDirs(Context context) {
		String externalCacheDir;
		ArrayList<String> storagePaths = FileOperationUtils
				.getStoragePaths(context);
		ArrayList<String> dirs = new ArrayList<String>();
		for (String externalStorgaePath : storagePaths) {
			// Ensures a trailing separator so the concatenations below add exactly one path step
			// after the root.
			if (!(externalStorgaePath.endsWith(File.separator))) {
				externalStorgaePath += File.separator;
			}

			if (isNotExternalStorage(externalStorgaePath)
					&& Build.VERSION.SDK_INT >= 19) {
				externalCacheDir = externalStorgaePath + File.separator
						+ "/Android/data/" + context.getPackageName()
						+ File.separator;
			} else {
				externalCacheDir = externalStorgaePath;
			}

			String oldDownDir = externalStorgaePath + "baofeng"
					+ File.separator + ".download" + File.separator;
			String newerDownDir = externalCacheDir + "baofeng"
					+ File.separator + ".download" + File.separator;

			// A path already present, from a repeated root or from the two candidates coinciding,
			// is not added again, so entries stay in first-seen order.
			if (!dirs.contains(oldDownDir)) {
				dirs.add(oldDownDir);
			}

			if (!dirs.contains(newerDownDir)) {
				dirs.add(newerDownDir);
			}

		}
		return dirs;
	}

	/**
	 * Each subfolder of rootDir is one video, its name parsed by parseDirName. Each entry inside
	 * it becomes one DownloadItem of kind 2, with seq and site taken from the entry's name and
	 * fileDir set to its path. A missing or unlistable root gives an empty list.
	 */
	private static ArrayList<DownloadItem> loadItemsFromDir(String rootDir) {
		ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
		File downloadRootDir = new File(rootDir);

		if (downloadRootDir.exists() && downloadRootDir.isDirectory()
				&& downloadRootDir.listFiles() != null) {

			File[] listFiles = downloadRootDir.listFiles();
			for (File itemDownloadDir : listFiles) {
				if (!itemDownloadDir.isDirectory()) {
					continue;
				}

				// listFiles returns null for a non-directory or on an I/O error, so such folders
				// are skipped before the loop would fail on them.
				if (itemDownloadDir.listFiles() == null) {
					continue;
				}

				String dirName = itemDownloadDir.getName();
				String[] dirNameInfo = parseDirName(dirName);
				for (File file : itemDownloadDir.listFiles()) {
					// A new item is built for each entry, so every episode gets its own copy of
					// the video's aid, channel type and title.
					DownloadItem item = new DownloadItem(2);
					// A folder name with fewer than three dash parts throws on the array index;
					// the exception is printed, and the item keeps whichever fields were set
					// before it.
					try {
						item.setAid(dirNameInfo[0]);// 文件夹的第一位是AID
						item.setChannelType(dirNameInfo[1]);
						item.setTitle(dirNameInfo[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// This cover image file is skipped rather than read as an episode.
					if ("download_push_message_cover.jpg"
							.equals(file.getName())) {
						continue;
					}

					// Example: entry 12-3 gives seq 12 and site 3, while an entry with no dash
					// gives only seq.
					String[] fileNameInfo = splitFileName(file.getName());
					if (fileNameInfo.length > 0) {
						item.setSeq(fileNameInfo[0]);
					}
					if (fileNameInfo.length > 1) {
						item.setSite(fileNameInfo[1]);
					}

					item.setFileDir(file.getAbsolutePath());
					refreshItemProgress(file, item);
					items.add(item);

				}
			}
		}
		return items;
	}

	/**
	 * return true：不是主外部存储路径
	 */
	private static boolean isNotExternalStorage(String externalStorgaePath) {
		// Matches by substring, so any path that contains the primary external storage path counts
		// as primary.
		return !externalStorgaePath.contains(Environment
				.getExternalStorageDirectory().getAbsolutePath());
	}

	/**
	 * 解析文件夹名称
	 */
	public synchronized static String[] parseDirName(String dirName) {
		// Example: 123-4-abc splits to [123, 4, abc], and only the part at index 2 goes through
		// FileIo.decodeTitle; extra dashes give extra parts.
		String[] splitNames = dirName.split("-");
		if (splitNames.length >= 3) {
			splitNames[2] = FileIo
					.decodeTitle(splitNames[2]);
		}
		return splitNames;
	}

	/**
	 * 解析下载文件名称
	 */
	public synchronized static String[] splitFileName(String fileName) {
		// Dashes inside a part yield extra elements, and loadItemsFromDir reads only the first
		// two.
		String[] splitNames = fileName.split("-");
		return splitNames;
	}

	/**
	 * 更新downloadItem的下载进度、下载文件总大小、已下载的文件大小、视频总时长
	 */
	public synchronized static void refreshItemProgress(File itemDownloadDir,
			DownloadItem item) {

		// The item starts at state 1 and moves to 3 only below, once all counted bytes are in
		// finished files; a non-directory or an empty folder leaves it at 1 with sizes untouched.
		item.setDownloadState(1);
		if (itemDownloadDir.isDirectory()) {
			if (itemDownloadDir.listFiles().length < 1) {
				return;
			}
			ArrayList<ChildDownloadItem> childItems = new ArrayList<ChildDownloadItem>();
			File[] listFiles = itemDownloadDir.listFiles();
			ChildDownloadItem childDownloadItem = null;
			int duration = 0;
			int fileDownloadedSize = 0;
			int totalSize = 0;
			for (File file : listFiles) {
				// Range files are ignored. Of the rest, .storm files count as fully downloaded and
				// .download files as pending, and any other file is skipped by the continue.
				if (file.isFile() && !file.getName().endsWith(".ranges")) {
					childDownloadItem = new ChildDownloadItem();
					// Example: a.storm of 100 bytes and b.download of 40 bytes give downloaded 100
					// and total 140, so the item stays at state 1.
					int fileSize = (int) file.length();
					if (file.getName().endsWith(".storm")) {
						fileDownloadedSize += fileSize;
						totalSize += fileSize;
						childDownloadItem.setDownloadSize(fileSize);
					} else if (file.getName().endsWith(".download")) {
						totalSize += fileSize;
						childDownloadItem.setDownloadSize(0);
					} else {
						continue;
					}

					childDownloadItem.setFileSize(fileSize);

					String parseFileName = file.getName();
					// The name is cut at its first dot before splitting. Example: 3-a-40.storm
					// gives [3, a, 40], so the child number is 3 and 40 is added to the duration;
					// a fractional value never reaches parseFloat.
					String[] parseChildFileName = parseChildFileName(parseFileName);
					if (parseChildFileName.length >= 3) {
						try {
							childDownloadItem
									.setNo(Integer
											.parseInt(parseChildFileName[0]));
							int time = (int) Float
									.parseFloat(parseChildFileName[2]);
							duration += time;
							childDownloadItem.setSubDuration(time);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					childDownloadItem.setPath(file.getPath());
					childDownloadItem.setParentDir(file.getParent());
					// aid and seq come from the item, so the caller must set them first, as
					// loadItemsFromDir does before calling this method.
					childDownloadItem.setAid(item.getAid());
					childDownloadItem.setSeq(item.getSeq());
					childItems.add(childDownloadItem);
				}
			}
			item.setDuration(duration);
			item.setTotalSize(totalSize);
			item.setDownloadedSize(fileDownloadedSize);
			// Child tasks are attached only on completion; a folder whose counted files are all
			// empty has a total of 0 and is not marked complete.
			if (totalSize == fileDownloadedSize && totalSize != 0) {
				item.setChildTasks(childItems);
				item.setDownloadState(3);
			}
		}

	}

	/**
	 * 解析子项目的名称信息
	 * 
	 * @return 文件名第一个"."之前的部分按"-"拆分的结果；没有"."时为空数组
	 */
	public synchronized static String[] parseChildFileName(String name) {
		int index = name.indexOf(".");
		String[] arr = new String[] {};
		if (index != -1) {
			arr = name.substring(0, index).split("-");
		}
		return arr;
	}

	// 单独创建一个下载信息，用于下载本地版播放器
	private static DownloadItem createLocalPlayerItem(Context context) {
		// Built the same way as createDownloadItem, but with a fixed title, URL and package name.
		DownloadItem item = new DownloadItem(1);
		item.setTitle("星河播放器本地版");
		item.setHttpUrl("http://dl.examplemedia.example/mobile/sdk/examplemedia.apk");
		item.setPackageName("com.lorririx.localplayer");
		item.setDownloadType(1);
		item.setApkInstallType(1);
		return item;
	}

	/**
	 * When the item has no stored folder, builds the item download dir plus seq-site, the layout
	 * that loadItemsFromDir parses back, and creates it.
	 */
	public static String getItemSegmentDir(Context context, DownloadItem item) {
		// A download found on storage keeps its own folder (whose title part stays encoded).
		if (!TextUtils.isEmpty(item.getFileDir())) {
			return item.getFileDir();
		}
		String subDir = getItemDownloadDir(context, item);
		String titledir = subDir + File.separator + item.getSeq()
				+ "-" + item.getSite();
		File dir = new File(titledir);
		dir.mkdirs();
		return titledir;
	}

	/**
	 * Builds root/aid-channelType-title and creates it; the result of mkdirs is not checked, so
	 * the path is returned even if creation failed.
	 */
	public static String getItemDownloadDir(Context context, DownloadItem item) {
		String rootDownloadDir = getDownloadRootDir(context);
		String downloadDir = rootDownloadDir + File.separator + item.getAid()
				+ "-" + item.getChannelType()
				+ "-" + item.getTitle();
		File dir = new File(downloadDir);
		dir.mkdirs();
		return downloadDir;
	}

	/**
	 * Looks up the stored record by package name and does nothing when there is none. Only states
	 * 2 and 3 show a toast, and state 3 also installs the passed item through ApkInstaller.
	 */
	private static void showDownloadStateMessage(Context context,
			DownloadItem item, String packageName) {
		DownloadDao downloadDao = DownloadDao.getInstance(context);

		DownloadItem downloadItem = downloadDao
				.getItemByPackageName(packageName);
		if (downloadItem != null) {
			int downloadState = downloadItem.getDownloadState();

			LogHelper.debug("zzz", "startDownload>>>>>>>>>>downlaod state=="
					+ downloadState);

			switch (downloadState) {
			case 0:
				LogHelper
						.debug("zzz",
								"showMsgByState>>>>>>>>>>TASK_STATE_NO_BEGIN");
				break;
			case 1:
				LogHelper.debug("zzz",
						"showMsgByState>>>>>>>>>>TASK_STATE_PAUSE");
				break;
			case 2:
				Toast.makeText(context, "正在下载中...", Toast.LENGTH_SHORT).show();
				LogHelper.debug("zzz",
						"showMsgByState>>>>>>>>>>TASK_STATE_DOWNLOADING");
				break;
			case 3:
				LogHelper.debug("zzz",
						"showMsgByState>>>>>>>>>>TASK_STATE_COMPLETE");
				Toast.makeText(context, "下载已完成", Toast.LENGTH_SHORT).show();
				ApkInstaller.install(context, item);
				break;
			case 4:
				LogHelper.debug("zzz",
						"showMsgByState>>>>>>>>>>TASK_STATE_WAITING");
				break;
			case 5:
				LogHelper.debug("zzz",
						"showMsgByState>>>>>>>>>>TASK_STATE_FAIL");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns null unless title, package name and URL are all non-empty, so callers must check the
	 * result.
	 */
	public static DownloadItem createDownloadItem(String downloadTitle,
			String downloadPackageName, String downloadUrl) {
		DownloadItem downloadItem = null;
		// Http元素：下载(title)+packageName
		if (!TextUtils.isEmpty(downloadTitle)
				&& !TextUtils.isEmpty(downloadPackageName)
				&& !TextUtils.isEmpty(downloadUrl)) {
			downloadItem = new DownloadItem(1);
			downloadItem.setTitle(downloadTitle);
			downloadItem.setPackageName(downloadPackageName);
			downloadItem.setHttpUrl(downloadUrl);
			downloadItem.setDownloadType(1);
			downloadItem
					.setApkInstallType(1);
		}
		return downloadItem;
	}

	/**
	 * Falls back to P2PConfig's default folder when settings hold no path. The result has no
	 * trailing separator, unlike the entries from getDownloadDirs, and the folder is created on
	 * every call.
	 */
	public static String getDownloadRootDir(Context context) {
		String dir = StorageSettings.getInstance(context).getStoragePath();
		if (TextUtils.isEmpty(dir)) {
			dir = P2PConfig.getDefaultStorageDir(context);
		}
		dir += File.separator;
		String rootDownloadDir = dir + "baofeng";
		rootDownloadDir += File.separator + ".download";
		File file = new File(rootDownloadDir);
		file.mkdirs();
		return rootDownloadDir;
	}
}
