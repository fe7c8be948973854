/*
 * Runs the app's update check end to end. setUp writes a random APK into a temp folder, serves
 * that folder with FileServer and points the JVM http proxy at it; serveUpdate writes the XML the
 * check reads. start builds MainActivity, which runs the silent check. The tests wait for
 * UpdateDialogFragment, press its buttons, take the app's commands to DownloadManager from the
 * shadow application, and run that service themselves to fetch the APK, which they compare byte
 * for byte. Other cases cover a channel that does not match, a stopped server, a forced update and
 * the "later" button.
 */
package com.lorririx.localplayer;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.dialog.UpdateDialogFragment;
import com.lorririx.smart.common.settings.UpdatePreferences;
import com.lorririx.smart.playsdk.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import standin.FileServer;

import static com.lorririx.TestSupport.clearProxy;
import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.proxyTo;
import static com.lorririx.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check against the stand-in update server (FileServer, reached through the
 * JVM's http proxy setting), from the app's start (silent) and from the drawer (manual).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    /**
     * The host is reached only through the proxy, so it needs no name lookup; the path matches the
     * file setUp writes.
     */
    static final String APK_URL = "http://update.localplayer.example/localplayer/LocalPlayer_2.apk";

    Application app;
    File served;
    FileServer server;
    /**
     * The served APK bytes, compared byte for byte with the downloaded file.
     */
    byte[] apk;
    MainActivity activity;
    /**
     * Set only by tests that run DownloadManager; tearDown destroys it when present.
     */
    ServiceController<DownloadManager> service;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        served = Files.createTempDirectory("update").toFile();
        new File(served, "localplayer").mkdirs();
        // 65541 bytes, so with any power-of-two buffer up to 64 KiB the last read is a partial one
        // of 5 bytes.
        apk = new byte[64 * 1024 + 5];
        // Fixed seed, so every run serves the same content.
        new Random(3).nextBytes(apk);
        Files.write(new File(served, "localplayer/LocalPlayer_2.apk").toPath(), apk);
        // Port 0 lets the server pick a free port; proxyTo is given the port it actually bound.
        server = FileServer.start(served, 0);
        proxyTo(server.getPort());
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
        clearProxy();
    }

    /** An update description in UpdateXmlParser's format with one item for version 1. */
    void serveUpdate(int toVersion, String channels, int type) throws Exception {
        // The item applies only to installed version 1 (min and max both 1). Tests vary channel
        // and type: "other-channel" gives no offer, and type 1 gives the forced dialog.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<updates>\n<update version=\"" + toVersion + "\">\n"
                + "<item language=\"zh\">\n<update_min_version>1</update_min_version>\n"
                + "<update_max_version>1</update_max_version>\n<to_version>" + toVersion + "</to_version>\n"
                + "<channel>" + channels + "</channel>\n<type>" + type + "</type>\n"
                + "<desc title=\"LocalPlayer 2.0\" header=\"What is new\"><content>Faster scan</content>"
                + "<content>New player</content></desc>\n<url>" + APK_URL + "</url>\n</item>\n</update>\n</updates>\n";
        // Overwrites any earlier description, so each test serves only what it asked for.
        Files.write(new File(served, "localplayer/update.xml").toPath(), xml.getBytes("UTF-8"));
    }

    UpdateDialogFragment dialog() {
        // Looks the dialog up by its class name used as tag; null while none is shown.
        return (UpdateDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(UpdateDialogFragment.class.getName());
    }

    /** The last command the app sent to the download service. */
    Intent nextCommand() {
        Intent command = null;
        // Drains the queue of started services and keeps the last one; earlier commands are
        // dropped, and the result is null when none was queued.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            command = next;
        }
        return command;
    }

    /** The app's start: the main activity runs the silent check. */
    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the check answer (the fetch runs on a background thread, the answer on the main one). */
    void settle() throws Exception {
        // Forty rounds of idle and a 25 ms sleep give the background fetch about a second; used
        // where the test expects nothing to appear, so there is no condition to wait on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void silentCheckAtStartShowsTheNotesAndUpdateDownloadsTheApk() throws Exception {
        serveUpdate(2, "market,local", 0);
        start();
        // Waits for the view as well as the fragment, because the fragment can be attached before
        // its view exists.
        waitFor("update dialog", 10000, () -> dialog() != null && dialog().getView() != null);
        View view = dialog().getView();
        assertEquals("LocalPlayer 2.0", ((TextView) view.findViewById(R.id.title)).getText().toString());
        ListView notes = (ListView) view.findViewById(R.id.update_descripe_list);
        assertEquals(Arrays.asList("Faster scan", "New player"),
                Arrays.asList(notes.getAdapter().getItem(0), notes.getAdapter().getItem(1)));
        // The silent check stores the offered version, 2 here.
        assertEquals(2, UpdatePreferences.getInstance(app).getAppUpdateVersion());

        // The right button starts the update, which sends a start command to DownloadManager.
        view.findViewById(R.id.right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent command;
        // assertNotNull inside the loop makes a missing DownloadManager start fail clearly instead
        // of throwing on a null intent.
        do {
            command = shadowOf(app).getNextStartedService();
            assertNotNull(command);
        } while (!DownloadManager.class.getName().equals(command.getComponent().getClassName()));
        // Built from the app's own command so the service gets the URL and file name extras.
        service = Robolectric.buildService(DownloadManager.class, command).create();
        service.startCommand(0, 1);
        // The file name comes from the desc title in serveUpdate.
        final File file = new File(Environment.getExternalStorageDirectory(), "baofeng/download/LocalPlayer 2.0.apk");
        waitFor("apk", 20000, () -> file.isFile());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void noNewerVersionIsToldOnlyOnTheManualCheck() throws Exception {
        // No listed channel matches, so neither check offers an update; only the manual one says
        // so.
        serveUpdate(2, "other-channel", 0);
        start();
        settle();
        assertNull(dialog());
        assertNull(ShadowToast.getLatestToast());

        // Drawer item 1 runs the manual update check.
        activity.onNavigationDrawerItemSelected(1);
        waitFor("no-update toast", 10000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.setting_about_update_no), ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
    }

    @Test
    public void serverDownShowsTheFailure() throws Exception {
        serveUpdate(2, "local", 0);
        // Stopped before start, so every fetch fails: the silent check stays quiet and the manual
        // one shows the error.
        server.stop();
        start();
        settle();
        assertNull(ShadowToast.getLatestToast());
        activity.onNavigationDrawerItemSelected(1);
        waitFor("failure toast", 10000, () -> ShadowToast.getLatestToast() != null);
        // The failure toast uses a custom view, so its text is read from that view's TextView.
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_audio_or_subtitle_toast);
        assertEquals(app.getString(R.string.common_update_error), text.getText().toString());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        serveUpdate(2, "local", 1);
        start();
        waitFor("update dialog", 10000, () -> dialog() != null && dialog().getView() != null);
        DialogFragment forced = dialog();
        assertFalse(forced.isCancelable());
        assertEquals(View.GONE, forced.getView().findViewById(R.id.left_button).getVisibility());
        // Back on a dialog that is not cancelable leaves it showing, as the next assertion checks.
        forced.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.getDialog().isShowing());

        // "update" downloads through the service and follows it through the binding
        server.setBytesPerSecond(16 * 1024);
        service = Robolectric.buildService(DownloadManager.class).create();
        // Wires bindService for DownloadManager to this instance's binder before the click, so the
        // dialog follows this same service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, DownloadManager.class),
                service.get().onBind(new Intent(app, DownloadManager.class)));
        forced.getView().findViewById(R.id.right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent command;
        do {
            command = shadowOf(app).getNextStartedService();
        } while (!DownloadManager.class.getName().equals(command.getComponent().getClassName()));
        // The same service instance receives each command, with start ids 1, 2 and 3 in turn.
        service.withIntent(command).startCommand(0, 1);
        final TextView progress = (TextView) forced.getView().findViewById(R.id.progress_text);
        // Waits until the progress text ends in a percent sign, which shows the binding delivers
        // progress.
        waitFor("progress", 20000, () -> progress.getText().toString().endsWith("%"));
        assertTrue(forced.getDialog().isShowing());

        // paused, the left button resumes the download and keeps the dialog up
        forced.getView().findViewById(R.id.downloading_icon).performClick();
        TextView resume = (TextView) forced.getView().findViewById(R.id.left_button);
        assertEquals(app.getString(R.string.bt_resume), resume.getText().toString());
        command = nextCommand();
        // The pause command is expected to carry 2 and the resume command 1.
        assertEquals(2, command.getIntExtra("download_command", 0));
        service.withIntent(command).startCommand(0, 2);
        resume.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.getDialog().isShowing());
        command = nextCommand();
        assertEquals(1, command.getIntExtra("download_command", 0));
        service.withIntent(command).startCommand(0, 3);
        final File file = new File(Environment.getExternalStorageDirectory(), "baofeng/download/LocalPlayer 2.0.apk");
        waitFor("apk", 20000, () -> file.isFile());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void laterOnTheSilentDialogHoldsTheNextSilentOne() throws Exception {
        serveUpdate(2, "local", 0);
        start();
        waitFor("update dialog", 10000, () -> dialog() != null && dialog().getView() != null);
        // The left button of the silent dialog is "later" here; it closes the dialog.
        dialog().getView().findViewById(R.id.left_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());

        // A second start on the same app state: after "later", the silent check shows nothing.
        activity.finish();
        start();
        settle();
        assertNull(dialog());
        // the manual check still shows it
        activity.onNavigationDrawerItemSelected(1);
        // The manual check ignores the hold and shows the dialog again.
        waitFor("update dialog", 10000, () -> dialog() != null);
    }
}
