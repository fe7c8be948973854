/*
 * Receives the URL probe result from HttpDownloadThread and moves FileDownloadEngine into its
 * range phase. It writes the redirected URL, length and range support into the engine's fields,
 * builds the ranges, reserves the temp file and then launches the ranges.
 */
package com.lorririx.smart.dl.download;

import android.os.Environment;

import com.lorririx.smart.dl.download.listener.UrlInfoCallback;
import com.lorririx.smart.dl.util.LogHelper;
import com.lorririx.smart.dl.util.StorageUtil;

class UrlInfoListener implements UrlInfoCallback {
    final FileDownloadEngine engine;

    UrlInfoListener(FileDownloadEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onUrlInfoSuccess(int totalLength, String redirectedUrl,
                                 boolean rangeSupported) {
        // A probe result that arrives after stop() is dropped, so no ranges start for a cancelled
        // download.
        if (engine.stopped) {
            return;
        }
        engine.redirectedUrl = redirectedUrl;
        engine.totalLength = totalLength;
        engine.rangeSupported = rangeSupported;
        LogHelper.logDebug("support", "下载FileDownloadEngine接收到onGetUrlInfoSuccess信息");
        // The fields are written before this call, so startRange later finds redirectedUrl set.
        engine.initRanges(totalLength, rangeSupported);
        // When reserving the file fails, the status reported depends on why: 4 if less than 10 MB
        // is free, otherwise 5 (storage not mounted or the file cannot be created).
        if (!FileDownloadEngine.preallocateFile(engine.tempFile.getPath(), totalLength)) {
            if (!Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                LogHelper.logDebug("FileDownloadEngine", "下载创建文件时发现sdcard不在了");
                // 5: file cannot be created
                engine.onDownloadError(5,
                        engine);
            } else if (StorageUtil
                    .getAvailableBytes(engine.tempFile.getPath()) < 10 * 1024 * 1024) {
                LogHelper
                        .logDebug("FileDownloadEngine", "下载创建文件时发现sdcard剩余空间不足");
                // 4: not enough free space
                engine.onDownloadError(4, engine);
            } else {
                // 5: file cannot be created
                engine.onDownloadError(5, engine);
            }
        } else {
            // Ranges are launched before the outer listener is told, and the engine itself is
            // passed as the task.
            engine.startRanges();
            engine.listener.onDownloadStart(engine);
        }

    }

    @Override
    public void onUrlInfoFailed() {
        if (engine.stopped) {
            return;
        }
        LogHelper.logDebug("FileDownloadEngine", "下载FileDownloadEngine接收到onGetUrlInfoFailed信息");
        // 3: general error
        engine.onDownloadError(3, engine);

    }
}
