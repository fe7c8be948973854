/*
 * Drives the folder contents screen under Robolectric against a real scan of three files written
 * to external storage, then checks three things: what the list shows, which files are on disk and
 * which rows LocalVideoDao keeps. setUp writes the files, runs the scan to its end, stores
 * durations, play times and a resolution, and then opens the screen. tearDown drops the app
 * singletons so the next test binds to its own application. Helpers act as the user does, clicking
 * freshly inflated rows, title buttons and dialog buttons, and run posted main-thread work after
 * each step. The last two tests work through the main screen's folder panel instead.
 */
package com.lorririx.localplayer;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.util.ScanHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.openFolder;
import static com.lorririx.TestSupport.resetSingletons;
import static com.lorririx.TestSupport.toastText;
import static com.lorririx.TestSupport.waitForScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The folder contents screen (FilmListActivity) over a scanned folder of three videos:
 * list, sort, play, select, rename, delete and remove from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {

    Application app;
    File folder;
    /**
     * Kept so a test can drive the screen's lifecycle later, as the sort test does when it stops
     * and restarts it.
     */
    ActivityController<FilmListActivity> controller;
    FilmListActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        // The folder sits under the external storage that freshApp mounted, and its name is also
        // the title the screen must show.
        folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        folder.mkdirs();
        // name order (pinyin of 北京 is "bei jing"): ai, 北京, chuan; size order: 北京, chuan, ai
        write("ai.mp4", 3);
        write("北京.mkv", 1);
        write("chuan.avi", 2);
        // The scan must report idle before setFields runs, so that the DAO already holds a row for
        // each of the three files.
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        // what the player and the thumbnail service store: durations and last-played times
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        // These values make duration, last played and size all put ai.mp4 first and 北京.mkv last,
        // which is why those columns share expected orders below.
        setFields(dao, "ai.mp4", 90000, 3000L);
        setFields(dao, "北京.mkv", 30000, 1000L);
        setFields(dao, "chuan.avi", 60000, 2000L);

        // The screen opens only after the DAO is written, so its first list already carries the
        // stored durations and resolution.
        controller = openFolder(folder, "Trip");
        activity = controller.get();
        idle();
        list = activity.findViewById(R.id.file_list);
    }

    @After
    public void tearDown() throws Exception {
        // Without this the singletons keep this test's application, and the next test would read
        // and write through it.
        resetSingletons();
    }

    /**
     * Writes zero bytes; 3 gives 3 × 1024 × 1024 = 3145728 bytes, which the row shows as 3.0MB.
     */
    void write(String name, int megabytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[megabytes * 1024 * 1024]);
        }
    }

    /**
     * Finds the scanned row by absolute path, so it throws if the scan missed the file;
     * updateFields writes only the three named columns.
     */
    void setFields(LocalVideoDao dao, String name, long duration, long timeStamp) {
        FileListItem item = dao.findVideoByPath(new File(folder, name).getAbsolutePath());
        item.setDuration(duration);
        item.setTimeStamp(timeStamp);
        item.setResolution("1280x720");
        dao.updateFields(item, new String[]{"duration", "timeStamp", "resolution"});
    }

    /**
     * Each row is inflated anew with no recycled view, so the names follow adapter order whether
     * or not the ListView was laid out.
     */
    List<String> shownNames() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * The rank button opens a popup menu whose item at position picks a column; as the expected
     * orders show, picking the same column again flips the direction.
     */
    void chooseSort(int position) {
        activity.findViewById(R.id.iv_title_rank).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.lv_menus);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        idle();
    }

    /**
     * Clicks the check box on a newly inflated row, then runs posted work so the title and bottom
     * bar update.
     */
    void select(int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.cb_selected).performClick();
        idle();
    }

    @Test
    public void listsTheFolderAndSortsEachColumnBothWays() {
        // The first list is in ascending name order, and the row's detail line joins the size with
        // the stored resolution.
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals(Arrays.asList("ai.mp4", "北京.mkv", "chuan.avi"), shownNames());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("3.0MB  1280x720", ((TextView) row.findViewById(R.id.tv_file_size)).getText().toString());

        String[][] expected = {
                {"chuan.avi", "北京.mkv", "ai.mp4"},   // name, descending
                {"ai.mp4", "北京.mkv", "chuan.avi"},   // name, ascending
                {"ai.mp4", "chuan.avi", "北京.mkv"},   // duration, descending
                {"北京.mkv", "chuan.avi", "ai.mp4"},   // duration, ascending
                {"ai.mp4", "chuan.avi", "北京.mkv"},   // last played, descending
                {"北京.mkv", "chuan.avi", "ai.mp4"},   // last played, ascending
                {"ai.mp4", "chuan.avi", "北京.mkv"},   // size, descending
                {"北京.mkv", "chuan.avi", "ai.mp4"},   // size, ascending
        };
        // i / 2 picks each of the four columns twice: steps 0 and 1 both pick position 0 (name),
        // first descending, then ascending.
        for (int i = 0; i < expected.length; i++) {
            chooseSort(i / 2);
            assertEquals("sort step " + i, Arrays.asList(expected[i]), shownNames());
        }
        // the choice holds when the screen comes back
        chooseSort(3);
        // Size was ascending after step 7, so chooseSort(3) flipped it to descending, expected[6];
        // the stop and restart cycle must keep that order.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(Arrays.asList(expected[6]), shownNames());
    }

    @Test
    public void tappingARowPlaysItWithTheFolderAsPlaylist() {
        // Row 1 is 北京.mkv in name order; the intent must carry it as item and all three rows as
        // the playlist.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        FileListItem item = (FileListItem) started.getExtras().getSerializable("item");
        assertEquals(new File(folder, "北京.mkv").getAbsolutePath(), item.getOldPath());
        ArrayList<FileListItem> playlist = started.getExtras().getParcelableArrayList("videoFileItems");
        assertEquals(3, playlist.size());
    }

    @Test
    public void selectionShowsTheCountAndSelectsAllOrNone() {
        // While items are selected, the title shows the count as selected/total.
        TextView title = activity.findViewById(R.id.tv_title_name);
        select(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("1/3", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.renameFolder).getVisibility());
        // In selection mode the rank button toggles select all: the first click selects all three,
        // the second clears them, and rename hides once more than one item is selected.
        activity.findViewById(R.id.iv_title_rank).performClick();
        assertEquals("3/3", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.renameFolder).getVisibility());
        activity.findViewById(R.id.iv_title_rank).performClick();
        assertEquals(0, countSelected());
        // Return first leaves selection mode, restoring the title, and must not close the screen.
        activity.findViewById(R.id.iv_title_return).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("Trip", title.getText().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * Counts the items' own selected flags, since the row views are inflated on demand.
     */
    int countSelected() {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileListItem) list.getAdapter().getItem(i)).isSelected()) n++;
        }
        return n;
    }

    /**
     * The dialog is found by its class name as tag, and its password_edit field takes the new
     * name.
     */
    void rename(String name) {
        activity.findViewById(R.id.renameFolder).performClick();
        idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(com.lorririx.localplayer.dialog.RenameDialog.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.password_edit)).setText(name);
        dialog.getView().findViewById(R.id.ok_button).performClick();
        idle();
    }

    @Test
    public void renameChangesTheFileAndTheRowKeepingTheExtension() {
        select(2);
        // A blank name is refused with the empty-name toast, and the file stays as it was.
        rename("   ");
        assertEquals(app.getString(R.string.forget_password_empty_tip), toastText());
        assertTrue(new File(folder, "chuan.avi").exists());

        // The old extension is kept, so river becomes river.avi; the DAO row moves to the new path
        // with its duration of 60000.
        rename("river");
        assertFalse(new File(folder, "chuan.avi").exists());
        File renamed = new File(folder, "river.avi");
        assertTrue(renamed.exists());
        assertEquals(Arrays.asList("ai.mp4", "北京.mkv", "river.avi"), shownNames());
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        assertNull(dao.findVideoByPath(new File(folder, "chuan.avi").getAbsolutePath()));
        FileListItem row = dao.findVideoByPath(renamed.getAbsolutePath());
        assertNotNull(row);
        assertEquals("river.avi", row.getName());
        assertEquals(60000, row.getDuration());
    }

    /**
     * Treats the hidden bottom bar as the end of the delete; after 10 seconds it returns without
     * failing and leaves the asserts to report.
     */
    void waitForDelete() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        select(0);
        activity.findViewById(R.id.delFile).performClick();
        idle();
        // The confirmation is found under the same RenameDialog tag, and its right button
        // confirms.
        android.app.DialogFragment confirm = (android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(com.lorririx.localplayer.dialog.RenameDialog.class.getName());
        confirm.getView().findViewById(com.lorririx.smart.R.id.dialog_button_right).performClick();
        waitForDelete();

        assertEquals(app.getString(R.string.del_success), toastText());
        assertFalse(new File(folder, "ai.mp4").exists());
        assertEquals(Arrays.asList("北京.mkv", "chuan.avi"), shownNames());
        List<FileListItem> rows = LocalVideoDao.getInstance(app).queryVideosByParent(folder.getAbsolutePath(), false);
        assertEquals(2, rows.size());
    }

    @Test
    public void removeFromListDropsBothRowsAndKeepsBothFiles() {
        select(0);
        select(2);
        // Drops the selected rows from both the list and the DAO but, unlike delete, leaves the
        // files on disk.
        activity.findViewById(R.id.delFromList).performClick();
        idle();

        assertEquals(Arrays.asList("北京.mkv"), shownNames());
        assertTrue(new File(folder, "ai.mp4").exists());
        assertTrue(new File(folder, "chuan.avi").exists());
        List<FileListItem> rows = LocalVideoDao.getInstance(app).queryVideosByParent(folder.getAbsolutePath(), false);
        assertEquals(1, rows.size());
        assertEquals("北京.mkv", rows.get(0).getName());
    }

    /** The main screen with the panel of the "Trip" folder row open (its icon tapped). */
    MainActivity openFolderPanel() {
        // Clicks the check box of the row named Trip, then asserts that the panel's container is
        // showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView folders = main.findViewById(R.id.film_list_view);
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("Trip".equals(((FileListItem) folders.getAdapter().getItem(i)).getName())) {
                folders.getAdapter().getView(i, null, folders).findViewById(R.id.cb_selected).performClick();
            }
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.film_empty_container).getVisibility());
        return main;
    }

    @Test
    public void mainScreenPanelRenamesTheFolderAndItsRows() {
        MainActivity main = openFolderPanel();
        // This click opens the RenameDialog, which is found by the same tag and filled with the
        // new folder name.
        main.findViewById(R.id.film_header_title_history_tab).performClick();
        idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) main.getFragmentManager()
                .findFragmentByTag(com.lorririx.localplayer.dialog.RenameDialog.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.password_edit)).setText("Journey");
        dialog.getView().findViewById(R.id.ok_button).performClick();
        idle();

        // The folder is renamed beside itself, and every DAO row moves to the new parent with its
        // stored values kept.
        File renamed = new File(folder.getParentFile(), "Journey");
        assertFalse(folder.exists());
        assertTrue(new File(renamed, "ai.mp4").exists());
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        assertNull(dao.findVideoByPath(new File(folder, "ai.mp4").getAbsolutePath()));
        FileListItem ai = dao.findVideoByPath(new File(renamed, "ai.mp4").getAbsolutePath());
        assertEquals(renamed.getAbsolutePath(), ai.getParent());
        assertEquals(90000, ai.getDuration());
        assertEquals(3, dao.queryVideosByParent(renamed.getAbsolutePath(), false).size());
        assertEquals(3, dao.countVideos(false));
    }

    @Test
    public void mainScreenPanelDeletesTheWholeFolder() throws Exception {
        MainActivity main = openFolderPanel();
        main.findViewById(R.id.film_header_tab_private_off).performClick();
        idle();
        android.app.DialogFragment confirm = (android.app.DialogFragment) main.getFragmentManager()
                .findFragmentByTag(com.lorririx.localplayer.dialog.RenameDialog.class.getName());
        confirm.getView().findViewById(com.lorririx.smart.R.id.dialog_button_right).performClick();
        // Polls for up to 10 seconds until the panel hides, then checks the result either way.
        long end = System.currentTimeMillis() + 10000;
        while (main.findViewById(R.id.film_empty_container).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(app.getString(R.string.del_success), toastText());
        // The folder itself remains but is empty; its rows and its folder entry are gone.
        assertEquals(0, folder.list().length);
        assertEquals(0, LocalVideoDao.getInstance(app).countVideos(false));
        assertTrue(LocalVideoDao.getInstance(app).queryFolders(false, 4).isEmpty());
    }
}
