package com.lorririx.localplayer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Service and thumbnail-file helpers for the local player.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /** Whether a service of this class name runs in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || TextUtils.isEmpty(className)) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * File name of a video's thumbnail inside StoragePaths.getThumbnailDir(): the MD5 of the video
     * path plus ".jpg", so each path has its own fixed name.
     */
    public static String getThumbnailName(String videoPath) {
        String source = videoPath == null ? "" : videoPath;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.append(".jpg").toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(source.hashCode()) + ".jpg";
        }
    }
}
