package com.lorririx.smart.dl.util;

/**
 * Switches of the download engine.
 */
public final class DownloadConfig {

    /**
     * Nothing in this class changes it, so it stays true for the life of the process.
     */
    private static boolean multiThreadEnabled = true;

    private DownloadConfig() {
    }

    /**
     * When off, every file is fetched by one range thread.
     */
    public static boolean isMultiThreadEnabled() {
        return multiThreadEnabled;
    }
}
