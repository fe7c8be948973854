package com.lorririx.localplayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;

import com.lorririx.localplayer.g.AutoTestCopier;
import com.lorririx.localplayer.services.OmxAutoTestService;
import com.lorririx.localplayer.util.CpuHelper;
import com.lorririx.localplayer.util.ImageLoaderUtil;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.prefs.app.CodecPrefKey;
import com.lorririx.smart.common.prefs.app.PlayerPreferences;
import com.lorririx.smart.core.StpNativeCore;
import com.lorririx.smart.playsdk.download.DownloadHelper;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.statistics.sender.CountManager;

import java.util.List;

/**
 * The application: created first in every process of the app, it sets up what the screens and
 * services need before they start.
 */
public class LocalPlayerApplication extends Application {

    /**
     * Set in onCreate; null until the application of this process is created.
     */
    private static LocalPlayerApplication instance;

    public static LocalPlayerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the process check, so every process has the image loader.
        ImageLoaderUtil.initImageLoader(this);
        // The :thumbnail and :omxtest processes create the application too: the start-up work
        // below runs in the main process only.
        if (!getPackageName().equals(processName())) {
            return;
        }
        CountManager.reportActive(this);
        // Completed downloads found on storage become rows of the downloaded videos list.
        DownloadHelper.saveCompletedDownloads(this);
        // Unpacks the native core off the main thread; the result, kept and broadcast on the main
        // thread, gates thumbnails, seeking and controls.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                CpuHelper.setupCpuLibrary(LocalPlayerApplication.this);
                // The CPU type comes from the play.config PlayerSettings, not the playsdk one the
                // result is stored in.
                return StpNativeCore.initialize(LocalPlayerApplication.this,
                        com.lorririx.smart.play.config.PlayerSettings.getInstance(LocalPlayerApplication.this).cpuType);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Kept under getCompressKey(), so it can be read later as well as taken from the
                // broadcast.
                PlayerSettings.getInstance(LocalPlayerApplication.this).putBoolean(getCompressKey(), result);
                sendBroadcast(new Intent("com.lorririx.smart.common.receiver.socompress").putExtra("compress_result", result.booleanValue()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Codec auto-test: while the stored OMX status is unknown (-1) the test video is copied and
        // OmxAutoTestService (its own process) tests the hardware decoder once.
        if (PlayerPreferences.getInstance(this).getInt(CodecPrefKey.OMX_CODEC_STATUE, -1) == -1) {
            AutoTestCopier copier = new AutoTestCopier(this);
            copier.start();
            try {
                // Waits at most 2 s for the test video. The service starts even if the copy is
                // still running. The interrupt flag is restored, not swallowed.
                copier.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            startService(new Intent(this, OmxAutoTestService.class));
        }
    }

    /** The name of this process, as the activity manager lists it. */
    private String processName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        // With no list, or no row for this pid, the process counts as the main one and the
        // start-up work runs.
        return getPackageName();
    }

    /** The preference key under which the result of unpacking the native core is kept. */
    public String getCompressKey() {
        return AppPrefKey.IS_SO_COMPRESS_SUCCESS.name();
    }
}
