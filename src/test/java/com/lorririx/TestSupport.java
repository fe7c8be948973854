package com.lorririx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.lorririx.smart.scan.ScanAsyncTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set-up, polling and sample-file helpers the job tests share. */
public final class TestSupport {

    /**
     * The app's process-wide singletons: each keeps the first application it saw. The engine's
     * settings (play.config.PlayerSettings) stay: the start's native bootstrap writes them from a
     * worker thread while a test sets up, and the core, once loaded, stays loaded.
     */
    private static final String[] SINGLETONS = {
            "com.lorririx.smart.scan.db.LocalVideoDao",
            "com.lorririx.smart.scan.db.ScanPreferences",
            "com.lorririx.localplayer.data.ScanResultHolder",
            "com.lorririx.smart.common.prefs.app.HistoryPreferences",
            "com.lorririx.smart.playsdk.prefs.PlayerSettings",
            "com.lorririx.localplayer.db.PrefsManager",
            "com.lorririx.smart.dl.database.DownloadDao",
            "com.lorririx.smart.dl.database.DownloadDbHelper",
            "com.lorririx.smart.dl.notification.DownloadNotifier",
            "com.lorririx.smart.playsdk.download.NetworkStatePrefs",
            "com.lorririx.smart.common.prefs.app.AlterPreferences",
            "com.lorririx.smart.common.prefs.app.PlayerPreferences",
            "com.lorririx.smart.common.settings.PlayPreferences",
            "com.lorririx.smart.common.settings.UpdatePreferences",
    };

    private TestSupport() {
    }

    /** Drops the singletons bound to an earlier test's application (and so its preferences). */
    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            // Each listed class must keep its singleton in a static field named instance; a rename
            // fails with NoSuchFieldException.
            clear(Class.forName(name), "instance");
        }
        PrefsManager.passwordRemembered = false;
    }

    /** The test's application, with storage mounted and fresh singletons. */
    public static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        resetSingletons();
        return app;
    }

    public static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Sends the app's http requests to a loopback server through the JVM's proxy setting. */
    public static void proxyTo(int port) {
        // Only plain http reads these properties, so https requests bypass the loopback server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void clearProxy() {
        // System properties last for the whole JVM, so clear them after each test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public static void idle() {
        // Runs only the main looper's tasks due now; delayed ones wait for idle(millis).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work due within the next millis of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread's posted work until done holds; fails after millis. */
    public static void waitFor(String what, long millis, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // The sleep lets worker threads progress; each pass drains what they posted.
            idle();
            Thread.sleep(20);
        }
        // One last drain, so work posted just as done became true also runs.
        idle();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        waitFor("the condition", 20000, condition);
    }

    /** Runs posted work until the running scan task has finished. */
    public static void waitForScan() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // At least one drain runs, so a scan that was only just posted can start first.
        do {
            idle();
            Thread.sleep(10);
        } while (!ScanAsyncTask.idle && System.currentTimeMillis() < end);
        idle();
        assertTrue("scan finished", ScanAsyncTask.idle);
    }

    /** Waits until the start has unpacked the native core and broadcast the result. */
    public static void waitForNativeCore() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        do {
            idle();
            // Every broadcast sent so far is searched, so one sent before this call still counts.
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if ("com.lorririx.smart.common.receiver.socompress".equals(intent.getAction())) {
                    return;
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the native core result was not broadcast");
    }

    /** Text of the latest toast, the app's own custom ones included. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // A custom toast has a view instead of text; the app's layout holds its text.
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_audio_or_subtitle_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The folder screen of dir, as the folder list opens it. */
    public static ActivityController<FilmListActivity> openFolder(File dir, String title) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilmListActivity.class)
                .putExtra(FilmListActivity.INTENT_DIR_PATH, dir.getAbsolutePath())
                .putExtra(FilmListActivity.FILE_LIST_ACTICITY_TITLE, title);
        return Robolectric.buildActivity(FilmListActivity.class, open).setup();
    }

    public static VideoPlayerFragment fragment(Activity activity) {
        return (VideoPlayerFragment) ((VideoPlayerActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** Drags the player screen's seek bar to ms, as the user does. */
    public static void seekWithTheBar(Activity player, int ms) {
        SeekBar bar = player.findViewById(R.id.videoPlayer_ctrlbar_seekbar);
        SeekBar.OnSeekBarChangeListener screen = shadowOf(bar).getOnSeekBarChangeListener();
        screen.onStartTrackingTouch(bar);
        // SeekBar clamps ms to its max. Start, progress, then stop is the order of a real drag.
        bar.setProgress(ms);
        screen.onStopTrackingTouch(bar);
        idle();
    }

    /** A minimal MP4 (ftyp, moov with a video and an audio track, mdat), as a camera writes one. */
    public static File writeMp4(File file, int durationMs, int width, int height) throws IOException {
        // A timescale of 1000 makes durationMs the duration as is. The 80 zero bytes cover rate,
        // volume, matrix and the next track id.
        byte[] mvhd = box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(durationMs), new byte[80]);
        return writeMp4(file, box("moov", mvhd, track(1, durationMs, width, height, "vide", "avc1"),
                track(2, durationMs, 0, 0, "soun", "mp4a")));
    }

    /** An MP4 file of the given moov box. */
    public static File writeMp4(File file, byte[] moov) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", "isom".getBytes(), u32(0), "isomavc1".getBytes()));
            out.write(moov);
            out.write(box("mdat", new byte[4096]));
        }
        return file;
    }

    private static byte[] track(int id, int duration, int w, int h, String handler, String fourcc) throws IOException {
        // Flags 7 mean enabled, in movie and in preview. Width and height are 16.16 fixed point,
        // so 640 is written as 640 << 16.
        byte[] tkhd = box("tkhd", u32(7), u32(0), u32(0), u32(id), u32(0), u32(duration), new byte[52],
                u32(w << 16), u32(h << 16));
        // After the handler type come 12 reserved bytes and the terminating zero of an empty name.
        byte[] hdlr = box("hdlr", u32(0), u32(0), handler.getBytes(), new byte[13]);
        // One 16-byte entry: size, fourcc, 6 reserved bytes and a data reference index of 0.
        byte[] stsd = box("stsd", u32(0), u32(1), u32(16), fourcc.getBytes(), new byte[8]);
        return box("trak", tkhd, box("mdia", hdlr, box("minf", box("stbl", stsd))));
    }

    public static byte[] u32(int v) {
        // Big-endian, as MP4 fields are; for example, 1000 gives 00 00 03 E8.
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    public static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The size counts the 8-byte header, so a 4096-byte mdat body gives 4104.
        new DataOutputStream(out).writeInt(body.size() + 8);
        out.write(type.getBytes());
        body.writeTo(out);
        return out.toByteArray();
    }
}
