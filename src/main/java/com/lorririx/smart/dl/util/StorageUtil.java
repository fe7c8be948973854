/*
 * Helpers for external storage: free-space queries through StatFs, the external storage root path,
 * and a download directory under it that is created on demand.
 */
package com.lorririx.smart.dl.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储助手类
 */
public class StorageUtil {
    
    /**
     * Free bytes are available blocks times block size; any exception, such as an invalid path, is
     * printed and the method returns 0.
     */
    public static long getAvailableBytes(String path) {
        long bytes = 0;
        try {
            StatFs fileStats = new StatFs(path);

            // Block size is widened to long before the multiply, so for example 1,000,000 blocks ×
            // 4096 bytes = 4,096,000,000 does not overflow int.
            long size = fileStats.getBlockSize();
            long avail = fileStats.getAvailableBlocks();
            bytes=avail*size;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
    
    /**
     * Returns "/" for any state other than mounted, such as read-only or removed.
     */
    public static String getExternalStorageRoot() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false ? 
                                        "/" : 
                                        Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    
    /**
     * Builds a fixed two-level directory under the external root and calls mkdirs on every call;
     * mkdirs does nothing if the directory exists, and the path is returned whether or not
     * creation succeeded.
     */
    public static String getDownloadDir() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "baofeng" + File.separator + "download";
        new File(path).mkdirs();
        return path;
    }
}
