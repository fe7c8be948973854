package com.lorririx.smart.common.util;

import android.os.StatFs;

/**
 * Storage statistics for a path.
 */
public final class StorageUtils2 {

    private StorageUtils2() {
    }

    /**
     * {total bytes, available bytes} of the volume holding path; {0, 0} when it can't be read.
     */
    public static double[] getStorageInfo(String path) {
        double[] info = new double[2];
        try {
            StatFs statFs = new StatFs(path);
            info[0] = (double) statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            info[1] = (double) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            LogHelper.warn("StorageUtils2", "getStorageInfo, " + path + ": " + e);
        }
        return info;
    }
}
