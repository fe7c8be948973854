package com.lorririx.localplayer;

import android.app.Application;

import com.lorririx.localplayer.util.ImageLoaderUtil;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.statistics.sender.CountManager;

/**
 * The application: created first in every process of the app, it sets up what the screens and
 * services need before they start.
 */
public class LocalPlayerApplication extends Application {

    private static LocalPlayerApplication instance;

    public static LocalPlayerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoaderUtil.initImageLoader(this);
        CountManager.reportActive(this);
    }

    /** The preference key under which the result of unpacking the native core is kept. */
    public String getCompressKey() {
        return AppPrefKey.IS_SO_COMPRESS_SUCCESS.name();
    }
}
