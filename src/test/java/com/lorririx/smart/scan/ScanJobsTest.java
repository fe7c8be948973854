/*
 * Robolectric tests that lay out a small tree of files on the emulated external storage, run the
 * storage scan through ScanHelper.startScan and waitForScan, and then check what LocalVideoDao
 * returns, the scan's broadcast, and how MainActivity and ScanConfigActivity show and change those
 * results. setUp writes the fixture files with touch before each test, and tearDown resets the
 * singletons so no rows or settings carry over into the next test. folderCounts turns the DAO's
 * folder query into a sorted name-to-count map, so expectations compare regardless of order. The
 * main-screen helpers depend on openMainScreen running first, because row and the click tests read
 * the folderList and main fields it sets.
 */
package com.lorririx.smart.scan;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.ScanConfigActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.localplayer.data.ScanResultHolder;
import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.FolderListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.ScanPreferences;
import com.lorririx.smart.scan.util.ScanHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.resetSingletons;
import static com.lorririx.TestSupport.toastText;
import static com.lorririx.TestSupport.waitForScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The storage scan (ScanHelper, ScanAsyncTask, the native scanner stand-in, LocalVideoDao
 * through LocalVideoProvider), the scan configuration screen and the main screen's folder list
 * and history tile.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    /**
     * Each test gets a new application from freshApp, so DAO and preference lookups made through
     * it start empty.
     */
    Application app;
    File root;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        // Every fixture path sits under this directory, and the first test checks that
        // getStoragePaths reports it, so the scan covers it.
        root = Environment.getExternalStorageDirectory();
        // three matching videos of different extensions and a text file side by side, one more
        // video a level down, and one in a hidden folder the scan skips
        touch("Videos/alpha.mp4", 300);
        // The upper-case extension shows that matching ignores case, and the differing sizes let
        // the scan test compare each stored size with the real file length.
        touch("Videos/beta.MKV", 200);
        touch("Videos/gamma.avi", 100);
        // The text file and the hidden-folder video below are the negative cases: neither may
        // appear in any folder count.
        touch("Videos/notes.txt", 50);
        touch("Videos/clips/delta.flv", 10);
        touch(".hidden/secret.mp4", 10);
    }

    @After
    public void tearDown() throws Exception {
        // The singletons behind LocalVideoDao.getInstance and the settings outlive a test, so
        // without this reset one test's rows and switches would leak into the next.
        resetSingletons();
    }

    /**
     * Writes size zero bytes and replaces any existing file of that name. The mkdirs result is
     * ignored; if the folder cannot be made, the stream's IOException fails the caller.
     */
    File touch(String relative, int size) throws IOException {
        File file = new File(root, relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Keyed by the folder's name alone, so two scanned folders with the same name would share one
     * entry and the later one would win.
     */
    Map<String, Integer> folderCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (FolderListItem folder : LocalVideoDao.getInstance(app).queryFolders(false, 4)) {
            counts.put(folder.getFolderItem().getName(), folder.getFileCount());
        }
        return counts;
    }

    @Test
    public void scanListsExactlyTheMatchingFoldersWithTheirCounts() throws Exception {
        assertTrue(FileOperationUtils.getStoragePaths(app).contains(root.getAbsolutePath()));
        // A snapshot of the broadcasts sent so far, so that only the ones this scan sends are
        // counted further down.
        List<Intent> before = new ArrayList<>(shadowOf(app).getBroadcastIntents());

        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();

        Map<String, Integer> expected = new TreeMap<>();
        // Videos holds alpha, beta and gamma (notes.txt does not match), delta counts under its
        // own folder clips, and .hidden is absent.
        expected.put("Videos", 3);
        expected.put("clips", 1);
        assertEquals(expected, folderCounts());
        List<String> names = new ArrayList<>();
        for (FileListItem item : LocalVideoDao.getInstance(app).queryVideosByParent(
                new File(root, "Videos").getAbsolutePath(), false)) {
            names.add(item.getName());
            // The stored size must equal the file on disk, for example 300 bytes for alpha.mp4.
            assertEquals(new File(item.getOldPath()).length(), item.getFileSize());
        }
        assertEquals(3, names.size());
        assertTrue(names.containsAll(java.util.Arrays.asList("alpha.mp4", "beta.MKV", "gamma.avi")));
        // the scan's broadcast tells how many videos are new
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.lorririx.local.scan.action".equals(intent.getAction()) && !before.contains(intent)) {
                sent.add(intent);
            }
        }
        assertEquals(1, sent.size());
        // Four new videos: the three in Videos plus delta; secret.mp4 in the hidden folder is not
        // counted.
        assertEquals(4, sent.get(0).getIntExtra("newVideo", -1));

        // a second scan keeps one row per file; a file gone from the disk leaves the list
        assertTrue(new File(root, "Videos/clips/delta.flv").delete());
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        // With delta deleted, clips has no videos left and drops out of the folder list, while
        // Videos keeps its 3 rows and gains no duplicates.
        expected.remove("clips");
        assertEquals(expected, folderCounts());
        assertEquals(3, LocalVideoDao.getInstance(app).countVideos(false));
    }

    MainActivity main;
    ListView folderList;

    void openMainScreen() {
        // Idling the main looper lets work the activity posted during setup finish before the list
        // is read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        folderList = main.findViewById(R.id.film_list_view);
    }

    View row(int position) {
        // A null convertView makes the adapter inflate a new row on each call, so the row reflects
        // the adapter's current data and not a recycled view.
        return folderList.getAdapter().getView(position, null, folderList);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshIconScansAndTheMainScreenListsTheFolders() throws Exception {
        openMainScreen();
        // the history tile and the private folder before the first scan
        assertEquals(2, folderList.getAdapter().getCount());
        assertEquals(app.getString(R.string.empty_history), text(row(0), R.id.tv_file_size));

        main.findViewById(R.id.film_refresh_icon).performClick();
        // The refresh icon animates while the scan runs, and the animation is removed once the
        // scan has finished.
        assertTrue(main.findViewById(R.id.film_refresh_icon).getAnimation() != null);
        waitForScan();
        assertNull(main.findViewById(R.id.film_refresh_icon).getAnimation());

        // From 2 to 4 rows: the history tile and the private folder, plus clips at position 2 and
        // Videos at position 3.
        assertEquals(4, folderList.getAdapter().getCount());
        View videos = row(3);
        assertEquals("Videos", text(videos, R.id.tv_name));
        assertEquals("3 videos (3 new)", text(videos, R.id.tv_file_size));
        assertEquals("clips", text(row(2), R.id.tv_name));
        assertEquals("1 videos (1 new)", text(row(2), R.id.tv_file_size));
        // unseen folders are bold (the adapter's bold flag); thumbnails (the default image until
        // they exist) fill the platter
        assertTrue(((FileListItem) folderList.getAdapter().getItem(3)).isSelected());
        // One platter child per video in Videos, three in all.
        assertEquals(3, ((android.view.ViewGroup) videos.findViewById(R.id.platter_view)).getChildCount());

        folderList.performItemClick(videos, 3, 3);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FilmListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(root, "Videos").getAbsolutePath(), open.getStringExtra("intent_dir_path"));
        assertEquals("Videos", open.getStringExtra("filmlist_activity_title"));
        // Opening the folder clears its selected (bold) flag.
        assertFalse(((FileListItem) folderList.getAdapter().getItem(3)).isSelected());
    }

    @Test
    public void rescansKeepTheVideoNamesAndTheDownloadRowOpensTheDownloadedVideos() throws Exception {
        touch("Movies/one.mp4", 100);
        touch("Download/two.mp4", 100);
        // a finished episode in the download folder, imported as the start does
        touch("baofeng/.download/101-2-Show%20A/1-bf/0-x-10.storm", 300);
        com.lorririx.smart.playsdk.download.DownloadHelper.saveCompletedDownloads(app);
        // Two scans in a row check that a rescan leaves the names of videos already stored
        // unchanged.
        for (int scan = 0; scan < 2; scan++) {
            assertTrue(ScanHelper.startScan(app, 1, ""));
            waitForScan();
        }
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        assertEquals("one.mp4", dao.findVideoByPath(new File(root, "Movies/one.mp4").getAbsolutePath()).getName());
        assertEquals("two.mp4", dao.findVideoByPath(new File(root, "Download/two.mp4").getAbsolutePath()).getName());

        openMainScreen();
        int downloads = -1;
        // The position of the Downloads row depends on the other folders, so it is looked up by
        // name; the last match wins.
        for (int i = 0; i < folderList.getAdapter().getCount(); i++) {
            if ("Downloads".equals(text(row(i), R.id.tv_name))) {
                downloads = i;
            }
        }
        assertTrue("the download row is listed", downloads >= 0);
        folderList.performItemClick(row(downloads), downloads, downloads);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(com.lorririx.localplayer.activity.BfDownloadListActivity.class.getName(),
                open.getComponent().getClassName());
        // The list holds the one finished episode imported above.
        assertEquals(1, ((List<?>) open.getSerializableExtra("downloadFiles")).size());
    }

    @Test
    public void historyTileResumesTheLastUnfinishedVideoAndClears() throws Exception {
        ScanHelper.startScan(app, 1, "");
        waitForScan();
        // what the player stores when it leaves a video part-way
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        FileListItem beta = dao.findVideoByPath(new File(root, "Videos/beta.MKV").getAbsolutePath());
        // 65000 ms is 65 seconds, which the tile below shows as 01:05.
        beta.setPlayTime(65000);
        dao.saveHistory(beta, true);

        openMainScreen();
        View history = row(0);
        assertEquals(app.getString(R.string.folder_name_history), text(history, R.id.tv_name));
        assertEquals("beta.MKV", text(history, R.id.tv_folder_name));
        assertEquals(app.getString(R.string.already_playing) + " : 01:05", text(history, R.id.tv_file_size));

        folderList.performItemClick(history, 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The extra is a serialized copy, so it is compared by path rather than by identity.
        assertEquals(beta.getOldPath(), ((FileListItem) play.getExtras().getSerializable("item")).getOldPath());
        assertEquals(65000, play.getExtras().getInt("playTime"));

        // the tile's icon opens its panel; "clear" empties the history
        row(0).findViewById(R.id.cb_selected).performClick();
        main.findViewById(R.id.film_header_tab_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After clear, the tile shows the empty-history text again and the DAO has no unfinished
        // video left to resume.
        assertEquals(app.getString(R.string.empty_history), text(row(0), R.id.tv_file_size));
        assertNull(dao.findLatestUnfinishedVideo());

        // "hide" takes the tile off the main screen
        int rows = folderList.getAdapter().getCount();
        row(0).findViewById(R.id.cb_selected).performClick();
        main.findViewById(R.id.film_header_title_history_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows - 1, folderList.getAdapter().getCount());
        // Hiding is stored as the history setting turned off.
        assertFalse(com.lorririx.smart.playsdk.prefs.PlayerSettings.getInstance(app).isHistoryAction());
    }

    @Test
    public void androidsMediaScanNoticeStartsAScanOnlyWithTheSwitchOn() throws Exception {
        // Robolectric registers the manifest's receivers by their actions alone: the notice comes
        // without the file: address a device adds
        Intent notice = new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        com.lorririx.smart.playsdk.prefs.PlayerSettings.getInstance(app).setScanAndroidAction(false);
        app.sendBroadcast(notice);
        // Waiting here makes sure that any scan the notice had started would be finished before
        // the empty folder list is checked.
        waitForScan();
        assertTrue(folderCounts().isEmpty());
        com.lorririx.smart.playsdk.prefs.PlayerSettings.getInstance(app).setScanAndroidAction(true);
        app.sendBroadcast(notice);
        waitForScan();
        // With the switch on, the same notice triggers a scan that finds the three videos in
        // Videos.
        assertEquals(3, folderCounts().get("Videos").intValue());
    }

    @Test
    public void noStorageMountedShowsTheToastAndDoesNotScan() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(ScanHelper.startScan(app, 1, ""));
        assertEquals(app.getString(R.string.sdcard_unmount_new), toastText());
        // Refusing the scan leaves the task's idle flag set.
        assertTrue(ScanAsyncTask.idle);
    }

    ScanConfigActivity openScanConfig() {
        // The filetype extra "v" is the same key used later in getExtensionList("v").
        Intent intent = new Intent(app, ScanConfigActivity.class).putExtra("filetype", "v");
        return Robolectric.buildActivity(ScanConfigActivity.class, intent).setup().get();
    }

    /**
     * The dialog is not dismissed here: it closes when the text is accepted and stays open when it
     * is refused, which is what the tests check through isShowing.
     */
    void addExtension(ScanConfigActivity activity, String text) {
        activity.findViewById(R.id.scan_extension_add).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.lorririx.smart.R.id.dialog_edit_text)).setText(text);
        dialog.findViewById(com.lorririx.smart.R.id.dialog_button_left_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extensionAddedInTheSettingsIsFoundByTheNextScan() throws Exception {
        touch("Extra/epsilon.xyz", 10);
        ScanHelper.startScan(app, 1, "");
        waitForScan();
        // Before the extension is added, the .xyz file is not a video, so Extra has no entry.
        assertNull(folderCounts().get("Extra"));

        ScanConfigActivity activity = openScanConfig();
        ListView list = activity.findViewById(R.id.listview_scan_extension);
        int builtIn = list.getAdapter().getCount();
        addExtension(activity, "xyz");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(builtIn + 1, list.getAdapter().getCount());
        // The in-memory holder of video extensions is updated at once, so the very next scan uses
        // it without restarting anything.
        assertTrue(ScanResultHolder.getInstance(app).videoExtensions.contains("xyz"));

        ScanHelper.startScan(app, 1, "");
        waitForScan();
        assertEquals(Integer.valueOf(1), folderCounts().get("Extra"));
    }

    @Test
    public void emptyOrDuplicateExtensionIsRefusedAndOnlyAddedOnesDelete() {
        ScanConfigActivity activity = openScanConfig();
        ListView list = activity.findViewById(R.id.listview_scan_extension);
        int builtIn = list.getAdapter().getCount();

        // Text made only of spaces counts as empty: a toast appears and the dialog stays open.
        addExtension(activity, "   ");
        assertEquals(app.getString(R.string.scan_config_add_empty), toastText());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // An extension that is already in the list is refused and the list keeps its size.
        addExtension(activity, "mp4");
        assertEquals(app.getString(R.string.scan_config_add_error), toastText());
        assertEquals(builtIn, list.getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        addExtension(activity, "xyz");
        // only the added extension has a delete control
        View xyzRow = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean added = "xyz".equals(list.getAdapter().getItem(i));
            assertEquals(added ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.item_video_excluded_detail).getVisibility());
            if (added) xyzRow = row;
        }
        xyzRow.findViewById(R.id.item_video_excluded_detail).performClick();
        // Deleting the added extension brings the list back to its built-in size and removes it
        // from the stored extension list.
        assertEquals(builtIn, list.getAdapter().getCount());
        assertFalse(LocalVideoDao.getInstance(app).getExtensionList("v").contains("xyz"));
    }

    @Test
    public void durationFilterHidesShorterVideosFromTheLists() throws Exception {
        ScanHelper.startScan(app, 1, "");
        waitForScan();
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        FileListItem gamma = dao.findVideoByPath(new File(root, "Videos/gamma.avi").getAbsolutePath());
        // 20 s is below the 30 s filter set below; delta's 45 s is above it.
        gamma.setDuration(20000);
        dao.updateFields(gamma, new String[]{"duration"});
        FileListItem delta = dao.findVideoByPath(new File(root, "Videos/clips/delta.flv").getAbsolutePath());
        delta.setDuration(45000);
        dao.updateFields(delta, new String[]{"duration"});

        // "30 seconds" in the scan settings
        ScanConfigActivity activity = openScanConfig();
        activity.findViewById(R.id.config_timefilter_1month).performClick();
        assertTrue(activity.findViewById(R.id.config_timefilter_1month).isSelected());
        // The selected filter is stored as 30000 ms in ScanPreferences.
        assertEquals(30000, ScanPreferences.getInstance(app).getVideoFilterTime());
        // and the "scan on Android's notice" switch
        android.widget.ToggleButton scanAndroid = activity.findViewById(R.id.scan_android_action);
        // The switch starts checked, and one click stores it as off.
        assertTrue(scanAndroid.isChecked());
        scanAndroid.performClick();
        assertFalse(com.lorririx.smart.playsdk.prefs.PlayerSettings.getInstance(app).isScanAndroidAction());

        ScanHelper.startScan(app, 1, "");
        waitForScan();
        Map<String, Integer> counts = folderCounts();
        // Videos counts 2: gamma is filtered out, while alpha and beta, whose durations were never
        // set, stay. clips keeps delta.
        assertEquals(Integer.valueOf(2), counts.get("Videos"));
        assertEquals(Integer.valueOf(1), counts.get("clips"));
    }
}
