/*
 * Checks two things under Robolectric. First, after startup, the app stores its compress key as
 * true in PlayerSettings, broadcasts the compress result and reports the core library loaded.
 * Second, after a scan of generated MP4 files, the thumbnail service fills duration, resolution,
 * thumbnail and codec into each library row; the test starts that service itself from the intent
 * the scan's receiver queued. A third test clears the compress flag after startup and checks that
 * the same scan queues no thumbnail service. Each test begins from freshApp and writes its videos
 * under the external storage root.
 */
package com.lorririx.localplayer;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.lorririx.localplayer.receiver.LocalScanReceiver;
import com.lorririx.localplayer.services.ThumbnailService;
import com.lorririx.smart.core.PlayerCore;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.playsdk.popup2.MediaInfoHelper;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.ScanPreferences;
import com.lorririx.smart.scan.util.ScanHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.waitForScan;
import static com.lorririx.TestSupport.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native core bootstrap at start (LocalPlayerApplication, CpuHelper, StpNativeCore and
 * the stpinit/stpcore stand-ins), and the thumbnail service after a scan (LocalScanReceiver,
 * ThumbnailService, MediaInfoHelper, MediaInfoCore).
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailJobsTest {

    /**
     * A new application for each test, set in setUp before any test body runs.
     */
    Application app;
    /**
     * External storage root; the videos go into its Movies folder, which the scan then covers.
     */
    File root;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void startUnpacksTheNativeCoreAndBroadcastsTheResult() throws Exception {
        waitForNativeCore();
        // The key name is taken from the application, so the assertion follows whatever key it
        // stores the unpack result under.
        String key = LocalPlayerApplication.getInstance().getCompressKey();
        assertTrue(PlayerSettings.getInstance(app).getBoolean2(key));
        boolean broadcast = false;
        // Each socompress broadcast overwrites the flag, so the last one decides; with none, the
        // flag stays false and the assertion below fails.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.lorririx.smart.common.receiver.socompress".equals(intent.getAction())) {
                broadcast = intent.getBooleanExtra("compress_result", false);
            }
        }
        assertTrue("compress result broadcast", broadcast);
        assertTrue(PlayerCore.getInstance(app).loadLibrarySuccess());
    }

    @Test
    public void afterAScanTheThumbnailServiceFillsEachVideoRow() throws Exception {
        waitForNativeCore();
        File dir = new File(root, "Movies");
        // The duration and frame size written here are what the row assertions expect back, e.g.
        // 640 by 360 reads back as "640X360".
        writeMp4(new File(dir, "long.mp4"), 95250, 640, 360);
        writeMp4(new File(dir, "short.mp4"), 20000, 320, 240);
        // Registered before the scan starts, because the scan's broadcast to this receiver is what
        // queues the thumbnail service.
        app.registerReceiver(new LocalScanReceiver(), new IntentFilter("com.lorririx.local.scan.action"));

        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();

        // the scan's broadcast started the thumbnail service, which runs as Android would run it
        Intent started;
        // Skips other services the app started until the thumbnail one; the loop ends at null if
        // it was never started.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !ThumbnailService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("thumbnail service started", started != null);
        // Built from the app's own intent so the service sees its extras; flags 0, start id 1.
        ServiceController<ThumbnailService> service = Robolectric.buildService(ThumbnailService.class, started)
                .create().startCommand(0, 1);
        // Polls for up to 20 seconds, draining the main looper each round; the service's end is
        // seen as its kill of its own pid, which ShadowProcess records.
        long end = System.currentTimeMillis() + 20000;
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the service ends its process when done", ShadowProcess.wasKilled(Process.myPid()));
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Keyed by file name so the checks do not depend on the order the query returns rows in.
        Map<String, FileListItem> rows = new HashMap<>();
        for (FileListItem item : LocalVideoDao.getInstance(app).queryVideosByParent(dir.getAbsolutePath(), false)) {
            rows.put(item.getName(), item);
        }
        assertEquals(95250, rows.get("long.mp4").getDuration());
        assertEquals(20000, rows.get("short.mp4").getDuration());
        assertEquals("640X360", rows.get("long.mp4").getResolution());
        assertEquals("320X240", rows.get("short.mp4").getResolution());
        for (FileListItem item : rows.values()) {
            assertTrue(new File(item.getThumbnail()).length() > 0);
            assertEquals("h264", MediaInfoHelper.extractExtendInfo(app, item).getVideoCode());
        }
        // The |= makes any one broadcast with the service's action enough.
        boolean told = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.lorririx.localplayer.services.ThumbnailService".equals(intent.getAction());
        }
        assertTrue("the lists are told to reload", told);

        // with the durations known, the scan's minimum-duration filter hides the short video
        ScanPreferences.getInstance(app).setVideoFilterTime(30);
        // Only long.mp4 is expected to pass the filter once it is set to 30.
        assertEquals(1, LocalVideoDao.getInstance(app).queryVideosByParent(dir.getAbsolutePath(), false).size());
    }

    @Test
    public void withoutTheNativeCoreAScanStartsNoThumbnails() throws Exception {
        waitForNativeCore();
        // Clears the flag the first test shows as set after startup, so the scan below runs as if
        // the core had not been unpacked.
        PlayerSettings.getInstance(app).putBoolean(LocalPlayerApplication.getInstance().getCompressKey(), false);
        writeMp4(new File(root, "Movies/clip.mp4"), 5000, 320, 240);
        app.registerReceiver(new LocalScanReceiver(), new IntentFilter("com.lorririx.local.scan.action"));
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        // Drains every queued service start; a ThumbnailService among them fails the test.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertTrue(!ThumbnailService.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
