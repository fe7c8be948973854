package com.lorririx.smart.play.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.util.StoragePaths;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.config.PlayerSettings;

import java.io.File;
import java.util.Locale;

/**
 * Classifies media paths: network streams, local files, the player's own online cache, and which
 * decoder can take an item.
 */
public final class MediaPathChecker {

    private static final String[] WEB_SCHEMES = {"http://", "https://", "rtsp://", "rtmp://", "mms://"};
    /** Containers the system MediaPlayer opens. */
    private static final String[] SYS_PLAYER_SUFFIXES = {"mp4", "m4v", "3gp", "3g2", "mkv", "webm", "ts", "mov"};

    private MediaPathChecker() {
    }

    /** An existing local file or folder: a stored row for it is still valid. */
    public static boolean check(String path) {
        return isLocalPath(path) && new File(path).exists();
    }

    /** The path the activity was opened with (its intent data) is still playable. */
    public static boolean check(Activity activity) {
        if (activity == null || activity.getIntent() == null || activity.getIntent().getData() == null) {
            return false;
        }
        // Web streams are judged by the full data string; only the path part is checked on disk.
        String path = activity.getIntent().getData().getPath();
        return isWebPath(activity.getIntent().getDataString()) || check(path);
    }

    public static boolean isWebPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String scheme : WEB_SCHEMES) {
            if (lower.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /** A stream address rather than a file: it is opened through the player dialog. */
    public static boolean isMediaPath(String path) {
        return isWebPath(path);
    }

    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith(File.separator) || path.startsWith("file://"));
    }

    /** A file of the player's own online cache, which has no thumbnail of its own. */
    public static boolean isSpecialPath(String path) {
        // This is a plain prefix match: anything under the online cache folder counts.
        return !TextUtils.isEmpty(path) && path.startsWith(StoragePaths.getOnlineCacheDir());
    }

    /** The soft decoder's core library has been unpacked into the library folder. */
    public static boolean isSoftPlayerSupported(Context context) {
        String libPath = PlayerSettings.getInstance(context).getLibPath();
        // Only the presence of libbfcore.so is checked, not whether it loads.
        return !TextUtils.isEmpty(libPath) && new File(libPath, "libbfcore.so").exists();
    }

    public static boolean isSysPlayerSupported(Context context, FileListItem item) {
        if (item == null) {
            return false;
        }
        String path = item.getOldPath();
        if (isWebPath(path)) {
            return true;
        }
        // Without a dot there is no extension, so a dotless name is never system-playable.
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return false;
        }
        // For example, /a/clip.MP4 gives mp4, a match; clip.tar.gz gives gz, no match.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String suffix : SYS_PLAYER_SUFFIXES) {
            if (suffix.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
