/*
 * Captures an activity's window through the decor view's drawing cache and crops off the top band
 * above the visible display frame. The bitmap is then written as a PNG, by default to a file named
 * "shoot" in the screenshot directory. After each successful write the file's absolute path is
 * stored in the static ShootPathHolder.shootPath. If the bitmap is null or the write fails, that
 * field keeps its previous value and the error is only printed. setLeftShootPath instead deletes
 * any old file and stores the path without writing anything.
 */
package com.lorririx.smart.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.lorririx.smart.common.config.ShootPathHolder;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ScreenShot {
    private static final String TAG = "ScreenShot";
    /**
     * 需要视图全部已经初始化完成，否则可能为空白
     */
    private static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The cache has to be enabled and built before getDrawingCache returns the rendered
        // pixels. If the views are not laid out yet, the image may be blank or null.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is used as the status bar height. For example, a top of 72
        // on a cache 1920 rows high gives a bitmap 1848 rows high that starts at y = 72.
        int statusBarHeight = frame.top;
        LogHelper.info("TAG", statusBarHeight + "");

        // 去掉状态栏
        Bitmap b = null;
        if (null != b1) {
            b = Bitmap.createBitmap(b1, 0, statusBarHeight, b1.getWidth(), b1.getHeight() - statusBarHeight);
            // The drawing cache is released only when it was obtained. A null cache makes this
            // method return null, and savePic then writes nothing.
            view.destroyDrawingCache();
        }
        return b;
    }
    
    private static void savePic(Bitmap bitmap, File file) {
        if (null != bitmap) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                if (null != fos) {
                    // PNG is lossless, so Android ignores the quality value of 90 for this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                    // The path is published only after the stream has been flushed and closed
                    // without an exception.
                    ShootPathHolder.shootPath = file.getAbsolutePath();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    // 截屏
    public static void shoot(Activity a) {
        // The directory is created if it is missing. The fixed name "shoot" has no extension, so
        // each capture replaces the previous one.
        File screenSDIR = new File(StoragePaths.getScreenShotDir());
        if (!screenSDIR.exists()) {
            screenSDIR.mkdirs();
        }
        File file = new File(screenSDIR, "shoot");
        LogHelper.info(TAG, "图片保存地址=" + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        ScreenShot.savePic(ScreenShot.takeScreenShot(a), file);
    }

    // 截屏
    public static void shoot(Activity a, File file) {
        if (file.exists()) {
            file.delete();
        }
        ScreenShot.savePic(ScreenShot.takeScreenShot(a), file);
    }

    /**
     * Writes the supplied bitmap to the default "shoot" file instead of capturing the screen.
     */
    public static void shoot(Activity a, Bitmap bitmap) {
        File screenSDIR = new File(StoragePaths.getScreenShotDir());
        if (!screenSDIR.exists()) {
            screenSDIR.mkdirs();
        }
        File file = new File(screenSDIR, "shoot");
        LogHelper.info(TAG, "图片保存地址=" + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        ScreenShot.savePic(bitmap, file);
    }

    public static void setLeftShootPath(Activity a) {
        File screenSDIR = new File(StoragePaths.getScreenShotDir());
        if (!screenSDIR.exists()) {
            screenSDIR.mkdirs();
        }
        File file = new File(screenSDIR, "shoot");
        if (file.exists()) {
            file.delete();
        }
        // The stored path points at a file that was just deleted, so it stays absent until a later
        // shoot call writes it.
        ShootPathHolder.shootPath = file.getAbsolutePath();
    }

}
