/*
 * Builds file paths for thumbnails, the online cache, screenshots and app data, most of them under
 * one cache folder on primary external storage that is fixed to the com.lorririx.localplayer
 * package. The methods only compose strings and create no directories. getTotalStorageSize
 * separately reports a volume's capacity.
 */
package com.lorririx.smart.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

public class StoragePaths {

    //获取缩略图目录
    public static String getThumbnailDir() {
        return getCacheDir() + "thumbnails/";
    }

    //在线视频的缩略图(播放器暂停时截取)
    public static String getThumbnailPath() {
        return getThumbnailDir() + "online_thumbnail.jpg";
    }

    //获取总缓冲目录
    public static String getCacheDir() {
        // The cache path ends with a slash so names can be appended directly; getOnlineCacheDir's
        // result has no trailing slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.lorririx.localplayer/cache/";
    }

    //本地播放器自己的缓冲路径
    public static String getOnlineCacheDir() {
        return getCacheDir() + "online";
    }

    //外部储存卡是否可用
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //获取截图目录
    public static String getScreenShotDir() {
        String shotDir = "";
        // getCacheDir always ends in a literal suffix, so this check passes and the result is the
        // cache dir plus screen_shoot/.
        if (!TextUtils.isEmpty(StoragePaths.getCacheDir())) {
            shotDir = StoragePaths.getCacheDir() + "screen_shoot/";
        }
        return shotDir;
    }

    //应用数据目录
    public static String getAppDataDir(Context context) {
        String appDataDir = null;
        if (context == null) {
            // Without a context, the package name is fixed to com.lorririx.localplayer.
            appDataDir = "/data/data/com.lorririx.localplayer/";
        } else {
            appDataDir = context.getApplicationContext().getApplicationInfo().dataDir + "/";
        }
        return appDataDir;
    }

    //手机卡的根目录
    public static String getExternalRootDir() {
        // Falls back to "/" when external storage is not mounted.
        String rootPath = isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/";
        return rootPath;
    }

    //返回手机卡总的空间
    public static long getTotalStorageSize(String path) {
        long totalSize = 0L;
        try {
            // Capacity is block count times block size, multiplied as long: 1,000,000 blocks of
            // 4096 bytes give 4,096,000,000, which is beyond int range. Any StatFs failure is
            // printed and 0 is returned.
            StatFs statfs = new StatFs(path);
            // 获取SDCard上BLOCK总数
            long nTotalBlocks = statfs.getBlockCount();
            // 获取SDCard上每个block的SIZE
            long nBlocSize = statfs.getBlockSize();
            // 计算SDCard 总容量大小bt
            totalSize = nBlocSize * nTotalBlocks;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return totalSize;
    }
}
