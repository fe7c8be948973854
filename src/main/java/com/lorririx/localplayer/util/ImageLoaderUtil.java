/*
 * Sets up the shared Universal Image Loader instance and builds display options for views that
 * show images. initImageLoader must run once before images are displayed through
 * ImageLoader.getInstance(); createDisplayOptions can then be called per view or list.
 */
package com.lorririx.localplayer.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderUtil {
	private static final String LOG_TAG = ImageLoaderUtil.class.getSimpleName();

/**
 * 初始化universal-image-loader设置  v 720  h 1280
 */
public static void initImageLoader(Context context) {
	
    // Cached files go to the app cache directory from StorageUtils, are named by the MD5 of the
    // image URI, and are saved to disk at most 720x1280 with no extra processor.
    File cacheDir = StorageUtils.getCacheDirectory(context);
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .diskCacheExtraOptions(720, 1280, null)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .diskCache(new UnlimitedDiscCache(cacheDir))
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheSize(50 * 1024 * 1024)
            .diskCacheFileCount(1000)
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .memoryCacheSizePercentage(15)
            .build();
    ImageLoader.getInstance().init(config);
    // Turns off the library's own log output.
    L.writeLogs(false);
}

public static DisplayImageOptions createDisplayOptions(boolean cacheOnDisk, int imgResId) {
        // One resource id serves as the placeholder for empty URIs, for loading and for failure;
        // images are scaled exactly to the target size, rotated according to EXIF data, and the
        // view is reset before each load.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(imgResId)
                .showImageOnLoading(imgResId)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .showImageOnFail(imgResId)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)		// 使用RGB_565会比使用ARGB_8888少消耗2倍的内存
                .considerExifParams(true)
                .build();
    }

}
