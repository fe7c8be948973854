/*
 * Static helpers keyed on a DownloadItem: getApkFile builds the expected path, installApk opens
 * that file with an ACTION_VIEW intent of the APK MIME type, and isInstalled asks the
 * PackageManager for the item's package name. install delegates to installApk, and both find the
 * file through getApkFile.
 */
package com.lorririx.smart.dl.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lorririx.smart.dl.domain.DownloadItem;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, and tells whether an item's package is
 * installed.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    public static void install(Context ctx, DownloadItem item) {
        installApk(ctx, item);
    }

    /**
     * Opens the installer for "<fileDir>/<title>.apk", the file DownloadTaskImpl writes; does
     * nothing when the file is not there.
     */
    public static void installApk(Context ctx, DownloadItem item) {
        File apk = getApkFile(item);
        if (apk == null || !apk.isFile()) {
            LogHelper.logError("ApkInstaller", "no apk file for " + item);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
            // installer open the file.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Errors from startActivity are logged and not thrown to the caller.
            ctx.startActivity(intent);
        } catch (Exception e) {
            LogHelper.logError("ApkInstaller", "install failed: " + e);
        }
    }

    public static boolean isInstalled(Context ctx, DownloadItem item) {
        if (item == null || TextUtils.isEmpty(item.getPackageName())) {
            return false;
        }
        try {
            // Any answer counts as installed; NameNotFoundException means it is not.
            ctx.getPackageManager().getPackageInfo(item.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static File getApkFile(DownloadItem item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }
        // An empty fileDir falls back to StorageUtil.getDownloadDir().
        String dir = TextUtils.isEmpty(item.getFileDir()) ? StorageUtil.getDownloadDir() : item.getFileDir();
        // Title "game" gives "game.apk" and "game.apk" stays as it is; the test is case-sensitive,
        // so "Game.APK" becomes "Game.APK.apk".
        String name = item.getTitle().endsWith(".apk") ? item.getTitle() : item.getTitle() + ".apk";
        return new File(dir, name);
    }
}
