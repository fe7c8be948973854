/*
 * Runs a media scan on a background thread and writes the results through LocalVideoDao.
 * onPreExecute runs on the UI thread and loads four things: the DAO, the audio ("a") and video
 * ("v") suffix strings, empty result lists and a starting row count. doInBackground then builds
 * the root paths, fills videoList and audioList through ScanCore according to the scan type, and
 * replaces the stored rows. A successful scan sends a broadcast with the change in row count, and
 * the lists are released whatever the outcome.
 */
package com.lorririx.smart.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.core.ScanCore;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.util.PinyinHelper;
import com.lorririx.smart.scan.util.ScanCrashHandler;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.domain.VideoCacheItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ScanAsyncTask extends AsyncTask<String, Integer, Boolean>{
	
	/**
	 * Shared by every task instance; it is set false in onPreExecute and back to true in
	 * onPostExecute.
	 */
	public static boolean idle = true;

    private ArrayList<HashMap<String, String>> audioList;
    private ArrayList<HashMap<String, String>> videoList;
    private Context context;
    private LocalVideoDao videoDao;
    private String[] paths;
    private ScanCore scanCore;
    /**
     * Video plus audio row count taken before the scan; sendScanBroadcast subtracts it from the
     * count taken after the scan.
     */
    private int startCount;
    private String videoExtensions;
    private String audioExtensions;
    private static int scanType;
    /**
     * 当前缓存目录下找到的文件数
     */
    private int foundCount = 0;

    public ScanAsyncTask(Context context) {
        this.context = context;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        videoDao = LocalVideoDao.getInstance(context);
        startCount = getTotalCount();
        audioList = new ArrayList<HashMap<String, String>>();
        videoList = new ArrayList<HashMap<String, String>>();
        scanCore = ScanCore.getInstance();
        audioExtensions = videoDao.getExtensionsString("a");
        videoExtensions = videoDao.getExtensionsString("v");
        idle = false;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return scan(params);
    }

    /**
     * param[0] is the scan type as text (1 video, 2 audio, 3 both) and param[1] is a
     * comma-separated list of paths, possibly empty. A non-numeric type makes parseInt throw. Any
     * other number matches no case, so success stays false, no broadcast is sent and the lists are
     * still released.
     */
    protected Boolean scan(String... param) {
        installCrashHandler();
        boolean success = false;
        scanType = Integer.parseInt(param[0]);
        buildPaths(param[1]);
        switch (scanType) {
            case 1:
                success = scanVideoAndSave(param[1]);
                break;
            case 2:
                success = scanAudioAndSave();
                break;
            case 3:
                success = scanAllAndSave();
                break;
        }
        if (success) {
            sendScanBroadcast(scanType, getTotalCount());
        }
        // Runs on both outcomes; afterwards both lists are null, so the scan helpers cannot be
        // used again on this instance without onPreExecute.
        releaseResults();
        return success;
    }

    /**
     * 扫描音频,并保存到数据库:全部保存为本地磁盘
     * @return
     */
    private boolean scanAudioAndSave() {
        // Stored audio rows are replaced only when every path scanned successfully; on failure the
        // database is left as it was.
        boolean success = scanAudioPaths();
        if (success) {
            videoDao.replaceAudioItems(context, audioList);
        }
        return success;
    }

    /**
     * 扫描获取所有对象信息,并保存到数据库
     * @return
     */
    private boolean scanAllAndSave() {
        // Both lists are filled by one pass per path; audio is written first, then video with no
        // path argument.
        boolean success = scanMediaPaths();
        if (success) {
            videoDao.replaceAudioItems(context, audioList);
            videoDao.replaceVideoItems(videoList, false, null);
        }
        return success;
    }

    /**
     * 扫描视频和缓存目录,并保存到数据库
     * @param param
     * @return
     */
    private boolean scanVideoAndSave(String param) {
        // Cache directories are rescanned into videoList before replaceVideoItems, so their files
        // and directory entries are saved in the same call. Private-mode flags are applied only
        // after that call.
        boolean success = scanVideoPaths();
        if (success) {
            rescanCachedPaths();
            videoDao.replaceVideoItems(videoList, false, param);
            loadPrivateFiles();
        }
        return success;
    }

    /**
     * 扫描根路径
     * @param param
     */
    private void buildPaths(String param) {
		// With an empty param the roots are joined with trailing commas, e.g. "/r1,/r2,", and
		// split drops the trailing empty entry. Otherwise each root that is not a substring of
		// param is appended: param "/r1/Movies" with roots "/r1" and "/r2" becomes
		// "/r1/Movies,/r2", because "/r1" already occurs in it. With no roots and an empty param,
		// paths holds a single empty string.
		ArrayList<String> roots = FileOperationUtils.getStoragePaths(context);
        String paths = "";
        if (TextUtils.isEmpty(param)) {
            for (String root : roots) {
                paths += root;
                paths += ",";
            }
        } else {
            for (String root : roots) {
                if (!param.contains(root)) {
                    param += "," + root;
                }
            }
            paths = param;
        }
        this.paths = paths.split(",");
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        idle = true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * 防止扫描异常,捕获异常后,发送广播告诉主页面
     */
    private void installCrashHandler () {
        // On each scan this sets the shared ScanCrashHandler as the process-wide default handler,
        // so an uncaught exception on any thread reaches it, not only one on this task's thread.
        Thread.setDefaultUncaughtExceptionHandler(ScanCrashHandler.getInstance(context));
    }
    
    /**
     * 全盘音频搜索
     * @return
     */
    private boolean scanAudioPaths() {
        boolean scanSuccess = true;
        // The non-short-circuit &= lets every path be scanned even after one fails; the result is
        // true only if all of them succeed.
        for (String path: paths) {
            LogHelper.debug("CScanAsyncTask", "scanAudio path = " + path);
            scanSuccess &= scanCore.scanAudio(path, audioList, audioExtensions);
        }
        return scanSuccess;
    }

    /**
     * 全盘视频扫描
     * @return
     */
    private boolean scanVideoPaths() {
        boolean scanSuccess = true;
        // Same rule as the audio loop: every path is scanned, and one failure makes the whole
        // result false.
        for (String path: paths) {
            LogHelper.debug("CScanAsyncTask" , "scanVideo path = " + path);
            scanSuccess &= scanCore.scanVideo(path, videoList, videoExtensions);
        }
        return scanSuccess;
    }

    /**
     * 全盘音视频搜索
     * @return
     */
    private boolean scanMediaPaths() {
        boolean scanSuccess = true;
        for (String path: paths) {
            LogHelper.debug("CScanAsyncTask", "scanTotal path = " + path);
            scanSuccess &= scanCore.scanMedia(path, videoList, videoExtensions, audioList, audioExtensions);
        }
        return scanSuccess;
    }

    private void loadPrivateFiles() {
        try {
        	// Any exception while reading or flagging private files is printed and swallowed, so
        	// it does not change the value scanVideoAndSave returns.
        	List<FileListItem> privateFiles = FileOperationUtils.loadItemList(context);
            LogHelper.info("CScanAsyncTask", "getVideoFromPrivateFile ---------read private mode file info:" + privateFiles);
            if (privateFiles != null && !privateFiles.isEmpty()) {
                videoDao.setItemsPrivateMode(privateFiles, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 扫描缓存目录
     */
    private void rescanCachedPaths () {
    	// Each cache entry is walked with its own minimum size and suffix filter. foundCount is
    	// reset per entry, so a directory entry is added only when at least one file under that
    	// path matched, and it lands after its files in videoList.
    	List<VideoCacheItem> caches = this.videoDao.listVideoCache();
    	if (caches != null && !caches.isEmpty()) {
        	int size = caches.size();
        	for (int i = 0; i < size; i++) {
        		this.foundCount = 0;
        		VideoCacheItem item = caches.get(i);
        		scanFileRecursive(item.getPath(), item.getPath(), item.getSize(), item.getSuffix());
        		if (foundCount > 0) {
					addCachedItem(item);
				}
        	}		
		}
		LogHelper.info("CScanAsyncTask", "-----------" + videoList);
    }
    
    /**
     * 递归scan文件,将文件加入视频列表
     * @param path 扫描路径
     * @param root 根文件路径
     * @param minSize 最小文件容量
     * @param exts 过滤文件类型
     */
    private void scanFileRecursive(String path, String root, int minSize, String exts) {
    	// Files shorter than minSize bytes are skipped. The suffix filter is a substring test on
    	// exts: with exts "mp4,flv" a ".flv" file matches, and a file whose extension comes back
    	// empty never matches. An empty exts accepts every file. Each match becomes a video entry
    	// named "DownloadFile_" plus its modification time as yyyyMMddHHmmss, with the cache root
    	// as parent and a suffix only when the name contains a dot.
    	if (!TextUtils.isEmpty(path)) {
    		HashMap<String, String> itemMap;
    		File file = new File(path);
    		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    		if (file.exists()) {
    			if (file.isDirectory()) {
    				File[] files = file.listFiles();
    				if (files != null) {
    					for (File childFile : files) {
    						scanFileRecursive(childFile.getPath(), root, minSize, exts);
    					}
    				}
    			} else if (file.isFile()) {
    		    	long fileLength = file.length();
    		    	if (fileLength < minSize) {
						return;
					}
    		    	String ext = FileOperationUtils.getFileExtension(path);
    		    	if (!TextUtils.isEmpty(exts)) {
    					if (!TextUtils.isEmpty(ext) && exts.contains(ext)) {
    						itemMap = new HashMap<String, String>();
    						String fileName = file.getName();
    						itemMap.put("name", "DownloadFile_" + format.format(file.lastModified()));
    						itemMap.put("pyName", PinyinHelper.getInstance().toPinyin(file.getName()));
    						itemMap.put("path", file.getAbsolutePath());
    						if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
    							itemMap.put("suffix", fileName.substring(fileName.lastIndexOf(".") + 1));
							}
    						itemMap.put("fileType", "v");
    						itemMap.put("parent", root);
    						itemMap.put("isCache", "1");
    						videoList.add(itemMap);
    						++foundCount;
    					}
					} else {// 没过滤类型,全部添加
						itemMap = new HashMap<String, String>();
						String fileName = file.getName();
						itemMap.put("name", "DownloadFile_" + format.format(file.lastModified()));
						itemMap.put("pyName", PinyinHelper.getInstance().toPinyin(file.getName()));
						itemMap.put("path", file.getAbsolutePath());
						if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
							itemMap.put("suffix", fileName.substring(fileName.lastIndexOf(".") + 1));
						}
						itemMap.put("fileType", "v");
						itemMap.put("parent", root);
						itemMap.put("isCache", "1");
						videoList.add(itemMap);
						++foundCount;
					}
    			}
    		}
    	}
    }
    
    private void addCachedItem(VideoCacheItem item) {
    	// Adds the cache directory itself as an entry with fileType "Directorys" and the literal
    	// parent "root", but only if its path still exists on disk.
    	if (item != null && !TextUtils.isEmpty(item.getPath())) {
			File file = new File(item.getPath());
			if (file.exists()) {
				HashMap<String, String> itemMap = new HashMap<String, String>();
				itemMap.put("name", item.getName());
				itemMap.put("pyName", PinyinHelper.getInstance().toPinyin(file.getName()));
				itemMap.put("path", item.getPath());
				itemMap.put("suffix", "Directorys");
				itemMap.put("fileType", "Directorys");
				itemMap.put("parent", "root");
				itemMap.put("isCache", "1");
				videoList.add(itemMap);
			}
		}	
    }
    
    private int getTotalCount() {
        return videoDao.countVideos(false) + videoDao.countAudio();
    }

    private void sendScanBroadcast(int scanStatus, int total) {
        Intent intent = new Intent();
        intent.setAction("com.lorririx.local.scan.action");
        // For example, 120 rows before and 125 after give 5; a scan that leaves fewer rows gives a
        // negative value. The scan type is sent as scanStatus.
        intent.putExtra("newVideo", total - startCount);
        intent.putExtra("scanStatus", scanStatus);
        context.sendBroadcast(intent);
        LogHelper.info("CScanAsyncTask", "-------CScanAsyncTask scan complete and send broadcast!!");
    }


    /**
     * 释放资源
     */
    private void releaseResults() {
        if (videoList != null) {
            videoList.clear();
            videoList = null;
        }
        if (audioList != null) {
            audioList.clear();
            audioList = null;
        }
    }

}
