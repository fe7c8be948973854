/*
 * Exercises the download service, the downloaded-videos list and the offer dialogs under
 * Robolectric against a local file server. The JVM's HTTP proxy setting routes the test URL's host
 * to that server. Code under test sends commands with startService, which Robolectric only
 * records. deliverStartedCommand therefore takes the next intent aimed at DownloadManager and runs
 * it on one service instance, built on first use and destroyed in tearDown. Tests then poll the
 * download row in DownloadDao and the files in the download folder until the expected state is
 * reached. Other tests plant finished segment files on external storage and drive the list, sort
 * and player screens over them.
 */
package com.lorririx.smart.dl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.BfDownloadListActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.localplayer.dialog.DownloadPlayerFragment;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.call.BaofengPlayerFactory;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.play.player.DlMultiSegBfPlayer;
import com.lorririx.smart.playsdk.popup2.DialogUtils;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.service.DownloadServiceStub;
import com.lorririx.smart.dl.task.callback.CallbackStub;
import com.lorririx.smart.playsdk.download.DownloadHelper;
import com.lorririx.smart.playsdk.download.DownloadManager;
import com.lorririx.smart.playsdk.download.NetworkChangeReceiver;
import com.lorririx.smart.playsdk.download.PackageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.FileServer;

import static com.lorririx.TestSupport.clearProxy;
import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.proxyTo;
import static com.lorririx.TestSupport.seekWithTheBar;
import static com.lorririx.TestSupport.waitFor;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.writeMp4;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download service against the stand-in file server (reached through the JVM's
 * http proxy setting), the downloaded videos list and the player offer dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * Requests for this host go through the proxy set in setUp to the local server, whose served
     * folder holds the matching mobile path.
     */
    static final String URL = "http://dl.player.example/mobile/AndroidStorm_bplayer.apk";

    Application app;
    File served;
    FileServer server;
    /**
     * Built by the first delivered command and reused afterwards, so pause, cancel and resume all
     * reach the same running service.
     */
    ServiceController<DownloadManager> service;
    byte[] apk;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        served = Files.createTempDirectory("served").toFile();
        // 300 * 1024 + 123 = 307323 bytes of seeded random data, the same on every run; at the 20
        // KiB/s throttle some tests set, the transfer takes about 15 s, leaving time to act
        // midway.
        apk = new byte[300 * 1024 + 123];
        new Random(7).nextBytes(apk);
        new File(served, "mobile").mkdirs();
        Files.write(new File(served, "mobile/AndroidStorm_bplayer.apk").toPath(), apk);
        server = FileServer.start(served, 0);
        // Points the JVM proxy at the server's port so the app's HTTP requests for the example
        // host land there.
        proxyTo(server.getPort());
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Guarded because a test can fail before any command builds the service.
            service.destroy();
        }
        server.stop();
        clearProxy();
    }

    /** Hands the intent the code last sent with startService to the real service. */
    void deliverStartedCommand() {
        Intent intent = nextDownloadCommand();
        if (service == null) {
            // create runs once, with the first intent; later commands only call startCommand, as
            // the system does for a service already running.
            service = Robolectric.buildService(DownloadManager.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    /** The next intent sent to the download service (the app's start sends others too). */
    Intent nextDownloadCommand() {
        Intent intent;
        do {
            // Each call consumes one recorded intent, so intents to other services are dropped as
            // the loop passes them, and the assertion fails once none are left.
            intent = shadowOf(app).getNextStartedService();
            assertNotNull("no download command sent", intent);
        } while (!DownloadManager.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    DownloadItem row() {
        for (DownloadItem item : DownloadDao.getInstance(app).getAllDownloadItems()) {
            // The row is found by its URL; null means the service removed it.
            if (URL.equals(item.getHttpUrl())) {
                return item;
            }
        }
        return null;
    }

    int rowState() {
        DownloadItem row = row();
        // -1 marks a missing row, so a poll on a deleted row compares unequal instead of throwing.
        return row == null ? -1 : row.getDownloadState();
    }

    File downloadDir() {
        return new File(Environment.getExternalStorageDirectory(), "baofeng/download");
    }

    DownloadItem bplayerItem() {
        // Same name, package and URL every time, so every command refers to the one row that row()
        // finds.
        return DownloadHelper.createDownloadItem("bplayer", "com.example.bplayer", URL);
    }

    @Test
    public void startCommandDownloadsTheFileAndOffersTheInstall() throws Exception {
        DownloadHelper.sendStartCommand(app, bplayerItem());
        deliverStartedCommand();

        // Polls for up to 20 s until the row reaches the state this class waits on as download
        // end.
        waitFor("download end", 20000, () -> rowState() == 3);
        File file = new File(downloadDir(), "bplayer.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // After success the partial file and its ranges record are gone, and only the named apk
        // remains.
        assertFalse(new File(downloadDir(), "bplayer.apk.download").exists());
        assertFalse(new File(downloadDir(), "bplayer.apk.ranges").exists());
        assertEquals(apk.length, row().getTotalSize());
        // the notification now says "complete, click to install"
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // the item asks for the install: the system installer is opened on the file
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(file.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void pausedHalfWayResumesFromWhereItStopped() throws Exception {
        server.setBytesPerSecond(20 * 1024);
        DownloadHelper.sendStartCommand(app, bplayerItem());
        deliverStartedCommand();
        // progress comes through the bound service's callback, as the update dialog gets it
        final List<DownloadItem> seen = new ArrayList<DownloadItem>();
        // Binding on the service object gives the binder a client would get; its callback is how
        // progress is watched here.
        IBinder binder = service.get().onBind(new Intent(app, DownloadManager.class));
        DownloadServiceStub.asInterface(binder).registerCallback(new CallbackStub() {
            public void onTasksAdded(List<DownloadItem> items) {
                // The callback can arrive off the test thread, so the list is guarded by its own
                // lock, as is the read in the poll below.
                synchronized (seen) {
                    seen.clear();
                    seen.addAll(items);
                }
            }
            public void onTasksUpdated(List<DownloadItem> items) {
            }
            public void onTasksCompleted(List<DownloadItem> items) {
            }
        });
        waitFor("a third downloaded", 20000, () -> {
            synchronized (seen) {
                // Waits until over a third of the file, more than 102441 of 307323 bytes, is
                // reported downloaded.
                return !seen.isEmpty() && seen.get(0).getDownloadedSize() > apk.length / 3;
            }
        });

        DownloadHelper.sendPauseCommand(app, bplayerItem());
        deliverStartedCommand();
        // The pause takes effect during delivery: the row already holds state 1 when startCommand
        // returns.
        assertEquals(1, rowState());
        int pausedAt = row().getDownloadedSize();
        assertTrue(pausedAt > 0 && pausedAt < apk.length);
        // A paused download keeps its .ranges record and has no finished file yet.
        assertTrue(new File(downloadDir(), "bplayer.apk.ranges").exists());
        assertFalse(new File(downloadDir(), "bplayer.apk").exists());
        // Requests up to here belong to the first run; only later ones are summed below.
        int requestsBefore = server.getRequests().size();

        server.setBytesPerSecond(0);
        DownloadHelper.sendStartCommand(app, bplayerItem());
        deliverStartedCommand();
        waitFor("download end", 20000, () -> rowState() == 3);
        assertArrayEquals(apk, Files.readAllBytes(new File(downloadDir(), "bplayer.apk").toPath()));
        // the resumed ranges asked only for the bytes still missing
        long resumedBytes = 0;
        for (String request : server.getRequests().subList(requestsBefore, server.getRequests().size())) {
            // Takes what follows "bytes=" and splits it on the dash; a range of 1000-1999 adds
            // 1999 - 1000 + 1 = 1000 bytes, and requests without a closed range are skipped.
            String[] range = request.replaceAll(".*bytes=", "").split("-");
            if (request.contains("bytes=") && range.length == 2) {
                resumedBytes += Long.parseLong(range[1]) - Long.parseLong(range[0]) + 1;
            }
        }
        // The resumed requests cover at most the bytes still missing at the pause, so nothing
        // fetched earlier is asked for again.
        assertTrue("resumed " + resumedBytes + " of " + apk.length, resumedBytes <= apk.length - pausedAt);
    }

    @Test
    public void deleteCommandLeavesNoFileAndNoRow() throws Exception {
        server.setBytesPerSecond(20 * 1024);
        DownloadHelper.sendStartCommand(app, bplayerItem());
        deliverStartedCommand();
        // Waits for the partial file and for the row to reach state 2 while bytes are still
        // arriving; the sleep lets more chunks land.
        waitFor("partial file", 20000, () -> new File(downloadDir(), "bplayer.apk.download").exists() && rowState() == 2);
        Thread.sleep(300);

        DownloadHelper.sendCancelCommand(app, bplayerItem());
        deliverStartedCommand();
        // The cancel's cleanup may finish off the main thread, so the test sleeps and then drains
        // the main looper before checking.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, row());
        String[] left = downloadDir().list();
        // list returns null if the folder itself is gone, which counts as empty too.
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void aMissingFileFailsAfterThreeRetries() throws Exception {
        // With the served file removed every GET fails, so the retry path runs.
        new File(served, "mobile/AndroidStorm_bplayer.apk").delete();
        DownloadHelper.sendStartCommand(app, bplayerItem());
        deliverStartedCommand();
        long before = SystemClock.uptimeMillis();
        waitFor("the first failure", 20000, () -> row().getDownloadErrorCode() != 0);
        // the ten seconds before a retry do not hold up the main thread
        assertTrue(SystemClock.uptimeMillis() - before < 10000);
        // One GET so far; the later tries wait for the retry delay.
        assertEquals(1, probes("/mobile/AndroidStorm_bplayer.apk"));
        waitFor("failed state", 20000, () -> {
            // Each poll advances the main looper 10 s, so the retry delays pass without real
            // waiting.
            idle(10000);
            return rowState() == 5;
        });
        // Four GETs in all, the first try plus three retries, before the row settles in state 5.
        assertEquals(4, probes("/mobile/AndroidStorm_bplayer.apk"));
        assertFalse(new File(downloadDir(), "bplayer.apk").exists());
    }

    int probes(String path) {
        int probes = 0;
        for (String request : server.getRequests()) {
            // Matches on the request-line prefix, so the same path with a query or a range header
            // still counts.
            probes += request.startsWith("GET " + path) ? 1 : 0;
        }
        return probes;
    }

    @Test
    public void preloadStartsTheFirstUnfinishedApkAndItsRemovalDeletesIt() throws Exception {
        Files.write(new File(served, "mobile/other.apk").toPath(), apk);
        DownloadItem done = bplayerItem();
        // Saved as an apk download already in state 3, so the preload has to pass over it.
        done.setApkDownloadType(1);
        done.setDownloadState(3);
        DownloadDao.getInstance(app).saveDownloadItem(done);
        DownloadItem other = DownloadHelper.createDownloadItem("other", "com.example.other",
                "http://dl.player.example/mobile/other.apk");
        other.setApkDownloadType(1);
        server.setBytesPerSecond(20 * 1024);
        // The preload intent carries both items in one list; only other.apk should start.
        Intent preload = new Intent(app, DownloadManager.class).putExtra("download_command", 15)
                .putExtra("downloadItem", new ArrayList<DownloadItem>(java.util.Arrays.asList(done, other)));
        service = Robolectric.buildService(DownloadManager.class, preload).create();
        service.withIntent(preload).startCommand(0, 1);
        waitFor("the unfinished apk", 20000, () -> new File(downloadDir(), "other.apk.download").exists());
        // The finished item's URL is never requested.
        assertEquals(0, probes("/mobile/AndroidStorm_bplayer.apk"));

        // The removal command goes to the same running service, with a new start id.
        service.withIntent(new Intent(app, DownloadManager.class).putExtra("download_command", 16)).startCommand(0, 2);
        idle();
        // Only the finished bplayer row is left, still in state 3.
        assertEquals(1, DownloadDao.getInstance(app).getAllDownloadItems().size());
        assertEquals(3, rowState());
        assertFalse(new File(downloadDir(), "other.apk.download").exists());
    }

    /** Sets the active network (null: none) and tells the app, as the system does. */
    void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Setting both the active network and the entry for its type lets callers of either lookup
        // see it; null leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(info);
        if (info != null) {
            shadowOf(cm).setNetworkInfo(info.getType(), info);
        }
        // The receiver must be declared in the manifest for this action, so a missing declaration
        // fails the test instead of going unnoticed.
        broadcast(new NetworkChangeReceiver(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkLossPausesItsReturnResumesAndTheInstalledPackageIsCleanedUp() throws Exception {
        server.setBytesPerSecond(20 * 1024);
        DownloadHelper.sendStartCommand(app, bplayerItem());
        deliverStartedCommand();
        waitFor("partial file", 20000, () -> new File(downloadDir(), "bplayer.apk.download").exists() && rowState() == 2);
        Thread.sleep(500);

        network(null);
        // The receiver answers the loss by sending a command to the service, delivered here.
        deliverStartedCommand();
        assertEquals(1, rowState());
        // nextPauseReason gives 4 only when the first row's resume flag is 2.
        assertEquals(4, nextPauseReason());

        server.setBytesPerSecond(0);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The Wi-Fi broadcast sends another command, which resumes the transfer.
        deliverStartedCommand();
        waitFor("download end", 20000, () -> rowState() == 3);
        File file = new File(downloadDir(), "bplayer.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // the system reports the package installed: the download's file and row go
        broadcast(new PackageReceiver(), new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.bplayer")));
        deliverStartedCommand();
        assertNull(row());
        assertFalse(file.exists());
    }

    @Test
    public void withoutNetworkTheDialogQueuesTheDownloadForWifi() throws Exception {
        // The network change sends a command of its own, delivered here so the dialog's command is
        // the next one left.
        network(null);
        deliverStartedCommand();
        DownloadItem item = bplayerItem();
        Intent ask = new Intent(app, com.lorririx.smart.playsdk.download.DialogActivity.class)
                .putExtra("type", 1).putExtra("item", (java.io.Serializable) item);
        Activity dialog = Robolectric.buildActivity(com.lorririx.smart.playsdk.download.DialogActivity.class, ask).setup().get();
        // "only download once on Wi-Fi"
        dialog.findViewById(app.getResources().getIdentifier("btn_second", "id", app.getPackageName())).performClick();
        assertTrue(dialog.isFinishing());
        deliverStartedCommand();
        // The queued item waits in state 1 until Wi-Fi is back.
        assertEquals(1, rowState());

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        deliverStartedCommand();
        waitFor("download end", 20000, () -> rowState() == 3);
        assertArrayEquals(apk, Files.readAllBytes(new File(downloadDir(), "bplayer.apk").toPath()));
    }

    /** Delivers a system broadcast to the receiver the manifest declares for it. */
    void broadcast(android.content.BroadcastReceiver receiver, Intent intent) {
        boolean declared = false;
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Compares against the name of every receiver the package manager resolves for the
            // intent.
            declared |= receiver.getClass().getName().equals(info.activityInfo.name);
        }
        assertTrue(receiver.getClass().getName() + " not declared for " + intent.getAction(), declared);
        receiver.onReceive(app, intent);
        // Drains the main looper so work the receiver posted runs before the caller delivers
        // commands.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int nextPauseReason() {
        for (DownloadItem item : DownloadDao.getInstance(app).getAllDownloadItems()) {
            // Looks only at the first row; the tests that call it hold a single row.
            return item.getResumeFlag() == 2 ? 4 : -1;
        }
        return -1;
    }

    /** A finished episode as the companion app leaves it: aid-channel-title/seq-site/no-x-seconds.storm. */
    static void episode(File root, String dir, String seqDir, int... sizes) throws Exception {
        // The "%20" in a folder name becomes a space in the title, as the later check for "Show A"
        // shows.
        File d = new File(root, "baofeng/.download/" + dir + "/" + seqDir);
        d.mkdirs();
        for (int i = 0; i < sizes.length; i++) {
            // Segment i is named i-x-(10+i).storm and filled with zero bytes of the given size;
            // sizes 3000 and 1000 give 0-x-10.storm and 1-x-11.storm.
            Files.write(new File(d, i + "-x-" + (10 + i) + ".storm").toPath(), new byte[sizes[i]]);
        }
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((DownloadItem) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void completedDownloadsOnStorageAreListedSortedAndPlayed() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        episode(root, "101-2-Show%20A", "1-bf", 3000, 1000);
        episode(root, "102-2-Beta", "2-bf", 5000);
        // A folder holding only a .download file is unfinished, so it must not become a completed
        // row; that is why two are expected below.
        File partial = new File(root, "baofeng/.download/103-2-Gamma/1-bf");
        partial.mkdirs();
        Files.write(new File(partial, "0-x-9.download").toPath(), new byte[100]);
        // what the app's start runs
        DownloadHelper.saveCompletedDownloads(app);
        ArrayList<DownloadItem> done = DownloadDao.getInstance(app).getCompletedDownloadItems();
        assertEquals(2, done.size());

        Intent open = new Intent(app, BfDownloadListActivity.class)
                .putExtra("downloadFiles", done)
                .putExtra(BfDownloadListActivity.INTENT_DIR_PATH, new File(root, "baofeng/.download").getPath())
                .putExtra(BfDownloadListActivity.FILE_LIST_ACTICITY_TITLE, "Downloads");
        BfDownloadListActivity list = Robolectric.buildActivity(BfDownloadListActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView files = (ListView) list.findViewById(R.id.pli_lvPlayList);
        assertEquals(2, files.getAdapter().getCount());
        // the sort popup's choices: by size, each choice flipping the direction
        list.onPopMsg(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> bySize = titles(files);
        list.onPopMsg(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bySize.get(0), titles(files).get(1));
        assertTrue(bySize.contains("Show A") && bySize.contains("Beta"));
        list.onPopMsg(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> byName = titles(files);
        list.onPopMsg(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(byName.get(0), titles(files).get(1));

        // Looked up by title, since sorting has changed the order.
        int show = titles(files).indexOf("Show A");
        files.performItemClick(files.getAdapter().getView(show, null, files), show, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        WebItem item = null;
        // The extra holding the WebItem is found by type, so no key name is assumed.
        for (String key : play.getExtras().keySet()) {
            if (play.getExtras().get(key) instanceof WebItem) {
                item = (WebItem) play.getExtras().get(key);
            }
        }
        assertNotNull(item);
        assertTrue(item.isDownload());
        // The two .storm files become sub items keyed 0 and 1 in file order.
        assertEquals(2, item.getSubItemMap().size());
        assertTrue(item.getSubItemMap().get(0).getPath().endsWith("101-2-Show%20A/1-bf/0-x-10.storm"));
        assertTrue(item.getSubItemMap().get(1).getPath().endsWith("1-x-11.storm"));

        // the player screen plays it from its segments and keeps the position in the download row
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        player.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // The play time is kept under aid "101" and seq "1", both taken from the folder names; 0
        // is expected here.
        assertEquals(0, DownloadDao.getInstance(app).getPlayTime("101", "1"));

        // an episode the app knows with its url is the one found on storage, not a new one
        DownloadItem known = DownloadDao.getInstance(app).getCompletedDownloadItems().get(0);
        DownloadDao.getInstance(app).deleteDownloadItem(known);
        // Saved back with a URL made from aid and seq; the next storage pass must match it to the
        // folder rather than add a third completed row.
        known.setHttpUrl("http://dl.player.example/" + known.getAid() + "/" + known.getSeq());
        DownloadDao.getInstance(app).saveDownloadItem(known);
        DownloadHelper.saveCompletedDownloads(app);
        assertEquals(2, DownloadDao.getInstance(app).getCompletedDownloadItems().size());
    }

    @Test
    public void aDownloadInTwoSegmentsPlaysAsOneVideo() throws Exception {
        waitForNativeCore();
        File root = Environment.getExternalStorageDirectory();
        File segments = new File(root, "baofeng/.download/101-2-Show%20A/1-bf");
        // Two real MP4 segments, 10 s at 640x360 and 11 s at 1280x720, named as a finished
        // download.
        writeMp4(new File(segments, "0-x-10.storm"), 10000, 640, 360);
        writeMp4(new File(segments, "1-x-11.storm"), 11000, 1280, 720);
        DownloadHelper.saveCompletedDownloads(app);
        Intent open = new Intent(app, BfDownloadListActivity.class)
                .putExtra("downloadFiles", DownloadDao.getInstance(app).getCompletedDownloadItems())
                .putExtra(BfDownloadListActivity.INTENT_DIR_PATH, new File(root, "baofeng/.download").getPath());
        ListView files = (ListView) Robolectric.buildActivity(BfDownloadListActivity.class, open).setup().get()
                .findViewById(R.id.pli_lvPlayList);
        idle();
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        idle();

        // one video of both segments: 10 s (640 wide) then 11 s (1280 wide)
        IBaofengPlayer played = BaofengPlayerFactory.getCurrentBfPlayer();
        assertTrue(played instanceof DlMultiSegBfPlayer);
        // The multi-segment player reports the summed duration: 10000 + 11000 = 21000 ms.
        assertEquals(21000, played.getDuration());
        assertEquals(640, played.getVideoWidth());
        // 12 s of looper time crosses the 10 s boundary, so playback is in the second segment with
        // its width.
        idle(12000);
        assertTrue(played.isPlaying());
        assertTrue(played.getCurrentPosition() >= 12000);
        assertEquals(1280, played.getVideoWidth());
        // a seek lands in the segment that holds its position
        seekWithTheBar(player, 5000);
        // 5000 ms lies in the first segment (0 to 10000), within 500 ms.
        assertEquals(5000, played.getCurrentPosition(), 500);
        assertEquals(640, played.getVideoWidth());
        // 15000 ms lies 5000 ms into the second segment, which starts at 10000.
        seekWithTheBar(player, 15000);
        assertEquals(15000, played.getCurrentPosition(), 500);
        assertEquals(1280, played.getVideoWidth());
        assertTrue(played.isPlaying());
    }

    @Test
    public void offerDialogsStartTheDownloadThroughTheService() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadPlayerFragment offer = (DownloadPlayerFragment) DownloadPlayerFragment.newInstance();
        offer.show(host.getFragmentManager(), "offer");
        shadowOf(Looper.getMainLooper()).idle();
        // The right button sends a start command through startService rather than downloading on
        // the spot.
        offer.getView().findViewById(R.id.dialog_button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = nextDownloadCommand();
        assertEquals(1, command.getIntExtra("download_command", 0));
        assertEquals(URL, ((DownloadItem) command.getSerializableExtra("downloadItem")).getHttpUrl());
        // No service exists yet in this test, so one is created from the captured command and runs
        // it.
        service = Robolectric.buildService(DownloadManager.class, command).create();
        service.startCommand(0, 1);
        waitFor("download end", 20000, () -> rowState() == 3);

        DialogUtils.showDownloadDialog(host);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(app.getResources().getIdentifier("dialog_left_btn_linearlayout", "id", app.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        Intent bare = nextDownloadCommand();
        // The confirm sends a bare intent with no extras first, then the start command for the
        // item; both are taken in order.
        assertNull(bare.getExtras());
        Intent start = nextDownloadCommand();
        DownloadItem localPlayer = (DownloadItem) start.getSerializableExtra("downloadItem");
        assertEquals("http://dl.examplemedia.example/mobile/sdk/examplemedia.apk", localPlayer.getHttpUrl());
        assertEquals(1, start.getIntExtra("download_command", 0));
    }
}
