/*
 * Tests the private folder end to end through the activities, their dialogs and the stored state.
 * setUp puts three videos in the external folder "Trip" and scans them. The videos are ai.mp4, a
 * real MP4, and bo.mkv and chuan.avi, 1 KB of zeros each; the folder screen lists them in that
 * order, so positions 0, 1 and 2 name them. Dialogs are found by the fragment tag equal to their
 * class name, and every helper click idles the main looper so dialog and list updates land before
 * the next assert. Moved videos end up in the directory from FileOperationUtils.getTempDirPath,
 * read through hiddenFiles. PrefsManager.passwordRemembered is static, so tearDown clears it.
 */
package com.lorririx.localplayer;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorririx.TestSupport;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.PrivateModeConfigActivity;
import com.lorririx.localplayer.activity.PrivateVideoFileActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.ChangePasswordDialog;
import com.lorririx.localplayer.dialog.PasswordVerifyDialog;
import com.lorririx.localplayer.dialog.RenameDialog;
import com.lorririx.localplayer.dialog.ResetPasswordDialog;
import com.lorririx.localplayer.dialog.SecurityQuestionDialog;
import com.lorririx.localplayer.util.PasswordEncoder;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.util.ScanHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.lorririx.TestSupport.fragment;
import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.openFolder;
import static com.lorririx.TestSupport.toastText;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.waitForScan;
import static com.lorririx.TestSupport.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private folder, from the password to moving videos in and out. */
@RunWith(RobolectricTestRunner.class)
public class PrivateJobsTest {

    private Application app;
    private File folder;
    /**
     * Directory that videos moved into the private folder are renamed into; it is read only after
     * the scan.
     */
    private File hidden;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        folder.mkdirs();
        writeMp4(new File(folder, "ai.mp4"), 60000, 640, 360);
        for (String name : new String[]{"bo.mkv", "chuan.avi"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[1024]);
            }
        }
        // The scan must start, and waitForScan blocks until the three files are in the video
        // database the tests query.
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        hidden = new File(FileOperationUtils.getTempDirPath(app));
    }

    @After
    public void tearDown() {
        // the "remember" flag lives for the process: don't carry it into other tests
        PrefsManager.passwordRemembered = false;
    }

    /**
     * Runs the main looper for 50 ms so clicks, fragment transactions and posted list refreshes
     * take effect.
     */
    private static void idle() {
        TestSupport.idle(50);
    }

    private static View dialogView(Activity host, Class<?> type) {
        // The tag is the dialog class's full name. A missing dialog fails with its simple name in
        // the message; the returned view is where the dialog's field and button ids are looked up.
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName() + " is shown", dialog);
        return dialog.getView();
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    private static void type(View dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    private static void setPassword(String password, int question, String answer) {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // Stores the state the dialogs would store: password and answer go through
        // PasswordEncoder, which the first test shows is how they are saved. setShowForget(true)
        // makes the verify dialog show its forgot link.
        prefs.setPrivateModePassword(PasswordEncoder.encode(password));
        prefs.setPasswordQuestion(question, PasswordEncoder.encode(answer));
        prefs.setShowForget(true);
    }

    private MainActivity openMain() {
        // setup() takes the activity through create, start and resume before the idle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Position of the main screen's private row; -1 when the row is not there. */
    private static int privateRow(MainActivity main) {
        // Looks the row up by its file type rather than a fixed position, so the same check also
        // confirms that a hidden row is gone (-1).
        ListAdapter rows = ((ListView) main.findViewById(R.id.film_list_view)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if ("file_type_private".equals(((FileListItem) rows.getItem(i)).getFileType())) {
                return i;
            }
        }
        return -1;
    }

    private static void tapPrivateRow(MainActivity main) {
        int row = privateRow(main);
        assertTrue("the private row is shown", row >= 0);
        ((ListView) main.findViewById(R.id.film_list_view)).performItemClick(null, row, row);
        idle();
    }

    private static List<String> names(List<FileListItem> items) {
        List<String> names = new ArrayList<>();
        for (FileListItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Names in adapter order, so the sort tests can compare whole sequences.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileListItem) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Selects the folder screen's rows at the given positions and taps its private action. */
    private FilmListActivity tapPrivacy(int... positions) {
        FilmListActivity films = openFolder(folder, "Trip").get();
        idle();
        ListView list = (ListView) films.findViewById(R.id.file_list);
        for (int position : positions) {
            // Each position gets a fresh row view from the adapter, and its checkbox is clicked to
            // select that video before the private action.
            list.getAdapter().getView(position, null, list).findViewById(R.id.cb_selected).performClick();
            idle();
        }
        // The action is searched for in the whole window, because it sits outside the list.
        click(films.getWindow().getDecorView(), R.id.privacyMode);
        return films;
    }

    /** Moves the folder screen's rows at the given positions into the private folder. */
    private void moveIn(int... positions) {
        FilmListActivity films = tapPrivacy(positions);
        // Three rows minus those moved: moveIn(0, 2) leaves only bo.mkv. A password must already
        // be stored, or the folder screen shows the password dialog instead of moving (second
        // test).
        assertEquals(3 - positions.length, ((ListView) films.findViewById(R.id.file_list)).getAdapter().getCount());
    }

    private ActivityController<PrivateVideoFileActivity> openPrivate() {
        ActivityController<PrivateVideoFileActivity> controller =
                Robolectric.buildActivity(PrivateVideoFileActivity.class).setup();
        idle();
        return controller;
    }

    private static void selectPrivate(PrivateVideoFileActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.folder_listview);
        // Selects a private row by clicking the select icon on a freshly built row view.
        list.getAdapter().getView(position, null, list).findViewById(R.id.select_icon).performClick();
        idle();
    }

    private List<String> hiddenFiles() {
        // list() returns null when the directory does not exist, which gives an empty list.
        // Sorting puts each video's .db entry before its .info entry.
        String[] files = hidden.list();
        List<String> list = files == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    @Test
    public void passwordAndQuestionAreSetFromThePrivateRowAndStoredEncoded() {
        MainActivity main = openMain();
        tapPrivateRow(main);
        View dialog = dialogView(main, SecurityQuestionDialog.class);
        PrefsManager prefs = PrefsManager.getInstance(app);

        // With both fields empty, OK stores nothing.
        click(dialog, R.id.ok_button);
        assertEquals("", prefs.getPrivateModePassword());
        type(dialog, R.id.set_password_edit, "2468");
        type(dialog, R.id.set_confirm_password_edit, "2469");
        // The confirmation differs in its last digit, so the dialog shows the mismatch toast and
        // the password stays empty.
        click(dialog, R.id.ok_button);
        assertEquals(app.getString(R.string.confirm_new_password_error), toastText());
        assertEquals("", prefs.getPrivateModePassword());

        type(dialog, R.id.set_confirm_password_edit, "2468");
        click(dialog, R.id.ok_button);
        assertEquals(app.getString(R.string.password_is_set), toastText());
        assertEquals(PasswordEncoder.encode("2468"), prefs.getPrivateModePassword());
        assertFalse("2468".equals(prefs.getPrivateModePassword()));
        // Once the password is set, the same dialog shows the question section.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.questions_layout).getVisibility());

        Spinner questions = (Spinner) dialog.findViewById(R.id.questions_spinner);
        // The spinner holds one entry per string in the security_questions array.
        assertEquals(app.getResources().getStringArray(R.array.security_questions).length, questions.getCount());
        // The spinner position is what gets stored as the question index (2 here).
        questions.setSelection(2);
        type(dialog, R.id.security_answer_edit, "Rex");
        click(dialog, R.id.confirm_question_setting_button);
        assertEquals(app.getString(R.string.question_is_set), toastText());
        assertEquals(2, prefs.getPrivateModePasswordQuestion());
        assertEquals(PasswordEncoder.encode("Rex"), prefs.getPrivateModePasswordAnswer());
        assertTrue(prefs.isShowForget());
        // Confirming the question dismisses the dialog.
        assertNull(main.getFragmentManager().findFragmentByTag(SecurityQuestionDialog.class.getName()));
    }

    @Test
    public void folderScreenAsksForAPasswordFirstAndMovesTheVideoInWhenTheQuestionIsSkipped() {
        // Selects bo.mkv. With no password stored, the private action opens SecurityQuestionDialog
        // on the folder screen.
        FilmListActivity films = tapPrivacy(1);
        View dialog = dialogView(films, SecurityQuestionDialog.class);
        type(dialog, R.id.set_password_edit, "2468");
        type(dialog, R.id.set_confirm_password_edit, "2468");
        click(dialog, R.id.ok_button);
        // Skipping the question finishes the pending move of bo.mkv.
        click(dialog, R.id.skip_button);
        assertFalse(new File(folder, "bo.mkv").exists());
        // queryVideos(true) returns the private rows.
        assertEquals(Arrays.asList("bo.mkv"), names(LocalVideoDao.getInstance(app).queryVideos(true)));
        assertEquals(2, ((ListView) films.findViewById(R.id.file_list)).getAdapter().getCount());
        assertEquals(PasswordEncoder.encode("2468"), PrefsManager.getInstance(app).getPrivateModePassword());
        assertFalse("no question, no forgot link", PrefsManager.getInstance(app).isShowForget());
    }

    @Test
    public void videosMoveInAreBrowsedAfterThePasswordPlayAndMoveOut() throws Exception {
        setPassword("2468", 0, "Rex");
        // Moves ai.mp4 and chuan.avi.
        moveIn(0, 2);
        // renamed into the hidden folder with their records, gone from the folder
        assertFalse(new File(folder, "ai.mp4").exists());
        assertFalse(new File(folder, "chuan.avi").exists());
        List<String> stored = hiddenFiles();
        // Each moved video leaves two entries, base.db and base.info (the rename test checks
        // boat.db and boat.info), so two videos give four.
        assertEquals(4, stored.size());
        assertTrue(stored.get(0).endsWith(".db") && stored.get(1).endsWith(".info"));
        // queryVideosByParent(..., false) returns the public rows still in Trip.
        assertEquals(Arrays.asList("bo.mkv"), names(LocalVideoDao.getInstance(app).queryVideosByParent(folder.getAbsolutePath(), false)));

        // the private row asks for the password: a wrong one is refused
        MainActivity main = openMain();
        tapPrivateRow(main);
        View verify = dialogView(main, PasswordVerifyDialog.class);
        type(verify, R.id.password_edit, "1111");
        click(verify, R.id.ok_button);
        assertEquals(app.getString(R.string.password_error), toastText());
        // A wrong password starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        type(verify, R.id.password_edit, "2468");
        // Checking "remember" sets the process-wide flag that tearDown resets.
        click(verify, R.id.remember_password_checkbox);
        click(verify, R.id.ok_button);
        assertEquals(PrivateVideoFileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // remembered for the rest of the process: the row opens the folder without asking
        MainActivity again = openMain();
        tapPrivateRow(again);
        // No verify dialog the second time: the remembered flag lets the row open the folder
        // directly.
        assertNull(again.getFragmentManager().findFragmentByTag(PasswordVerifyDialog.class.getName()));
        assertEquals(PrivateVideoFileActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        PrivateVideoFileActivity secret = openPrivate().get();
        ListView list = (ListView) secret.findViewById(R.id.folder_listview);
        // The private screen lists the two moved videos by their original names, in ascending
        // order.
        assertEquals(Arrays.asList("ai.mp4", "chuan.avi"), names(list));
        // sort by name, descending
        secret.findViewById(R.id.title_sort).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lv_menus);
        // The first entry of the sort popup is the descending name sort the assert below expects.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        idle();
        assertEquals(Arrays.asList("chuan.avi", "ai.mp4"), names(list));

        // a tap plays the hidden file
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(secret).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        FileListItem played = (FileListItem) play.getSerializableExtra("item");
        assertEquals("ai.mp4", played.getName());
        // The item handed to the player points into the hidden directory, not back into Trip.
        assertTrue(new File(played.getPath(app)).getParentFile().equals(hidden));
        assertTrue(new File(played.getPath(app)).isFile());
        // the player plays the hidden file (system decoder: the device's media framework knows it)
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SYS.ordinal());
        // ShadowMediaPlayer plays only sources it has info for: a 60000 ms duration and no
        // preparation delay, which the duration assert below reads back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played.getPath(app)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        waitForNativeCore();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        idle();
        IBaofengPlayer core = fragment(player).player;
        assertTrue(core.isPlaying());
        assertEquals(60000, core.getDuration());
        // Finishes the player before going back to the private screen.
        player.finish();

        // move one out: it is back in its folder under its old name
        selectPrivate(secret, 0);
        click(secret.getWindow().getDecorView(), R.id.private_start);
        assertEquals(Arrays.asList("ai.mp4"), names(list));
        assertTrue(new File(folder, "chuan.avi").isFile());
        // chuan.avi's .db and .info pair left the hidden directory, leaving ai.mp4's two entries.
        assertEquals(2, hiddenFiles().size());
        List<String> publicNames = names(LocalVideoDao.getInstance(app).queryVideosByParent(folder.getAbsolutePath(), false));
        Collections.sort(publicNames);
        // Sorted first because the query's order is not what is being checked.
        assertEquals(Arrays.asList("bo.mkv", "chuan.avi"), publicNames);
    }

    @Test
    public void privateScreenRenamesAndDeletes() throws Exception {
        setPassword("2468", 0, "Rex");
        // Moves ai.mp4 and bo.mkv, listed ascending on the private screen.
        moveIn(0, 1);
        PrivateVideoFileActivity secret = openPrivate().get();
        ListView list = (ListView) secret.findViewById(R.id.folder_listview);

        selectPrivate(secret, 1);
        click(secret.getWindow().getDecorView(), R.id.folder_rename);
        View rename = dialogView(secret, RenameDialog.class);
        // The rename dialog reuses the password_edit id for the new name. Only the base name is
        // typed; the .mkv extension is kept, and the hidden pair becomes boat.db and boat.info.
        type(rename, R.id.password_edit, "boat");
        click(rename, R.id.ok_button);
        assertEquals(Arrays.asList("ai.mp4", "boat.mkv"), names(list));
        FileListItem renamed = LocalVideoDao.getInstance(app).queryVideos(true).get(1);
        assertEquals("boat.mkv", renamed.getName());
        assertTrue(new File(hidden, "boat.db").isFile());
        assertTrue(new File(hidden, "boat.info").isFile());

        selectPrivate(secret, 0);
        click(secret.getWindow().getDecorView(), R.id.folder_del_file);
        // The delete confirmation is also found under RenameDialog's tag.
        View confirm = dialogView(secret, RenameDialog.class);
        // The confirm button's id comes from the common library's R class, not this app's.
        confirm.findViewById(com.lorririx.smart.R.id.dialog_button_right).performClick();
        // The delete finishes asynchronously. This polls up to 10 s, idling each pass, until only
        // one row is left.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() > 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList("boat.mkv"), names(list));
        assertEquals(1, LocalVideoDao.getInstance(app).countVideos(true));
        // Only the renamed video's pair is left in the hidden directory.
        assertEquals(Arrays.asList("boat.db", "boat.info"), hiddenFiles());
    }

    @Test
    public void passwordIsChangedThenResetThroughTheQuestion() {
        // Stores question index 1, which the reset dialog must show later.
        setPassword("2468", 1, "Rex");
        PrefsManager prefs = PrefsManager.getInstance(app);

        Activity config = Robolectric.buildActivity(PrivateModeConfigActivity.class).setup().get();
        click(config.getWindow().getDecorView(), R.id.config_change_password);
        View change = dialogView(config, ChangePasswordDialog.class);
        type(change, R.id.old_password_edit, "1111");
        type(change, R.id.new_password_edit, "1357");
        type(change, R.id.confirm_password_edit, "1357");
        click(change, R.id.ok_button);
        // A wrong old password is refused before the new ones are compared.
        assertEquals(app.getString(R.string.old_password_error), toastText());
        type(change, R.id.old_password_edit, "2468");
        type(change, R.id.confirm_password_edit, "1358");
        click(change, R.id.ok_button);
        assertEquals(app.getString(R.string.confirm_new_password_error), toastText());
        // After a refused attempt the stored password is unchanged.
        assertEquals(PasswordEncoder.encode("2468"), prefs.getPrivateModePassword());
        type(change, R.id.confirm_password_edit, "1357");
        click(change, R.id.ok_button);
        assertEquals(PasswordEncoder.encode("1357"), prefs.getPrivateModePassword());

        // forgot it: the verify dialog's link leads to the stored question
        MainActivity main = openMain();
        tapPrivateRow(main);
        View verify = dialogView(main, PasswordVerifyDialog.class);
        // The forgot link shows because setPassword turned showForget on.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.forget_password).getVisibility());
        click(verify, R.id.forget_password);
        View reset = dialogView(main, ResetPasswordDialog.class);
        // The reset dialog shows the stored question's text, entry 1 of security_questions.
        assertEquals(app.getResources().getStringArray(R.array.security_questions)[1],
                ((TextView) reset.findViewById(R.id.password_question)).getText().toString());
        type(reset, R.id.reset_security_answer_edit, "Max");
        type(reset, R.id.reset_password_edit, "9999");
        type(reset, R.id.reset_confirm_password_edit, "9999");
        click(reset, R.id.ok_button);
        // A wrong answer is refused and the password stays 1357.
        assertEquals(app.getString(R.string.password_answer_error), toastText());
        assertEquals(PasswordEncoder.encode("1357"), prefs.getPrivateModePassword());
        type(reset, R.id.reset_security_answer_edit, "Rex");
        click(reset, R.id.ok_button);
        // The right answer sets the new password and closes the reset dialog.
        assertEquals(PasswordEncoder.encode("9999"), prefs.getPrivateModePassword());
        assertNull(main.getFragmentManager().findFragmentByTag(ResetPasswordDialog.class.getName()));
        // Cancels the verify dialog that was still open under the reset dialog.
        click(verify, R.id.cancel_button);
    }

    @Test
    public void configScreenHidesAndShowsThePrivateRow() {
        // The controller is kept so the main screen can be taken through a lifecycle cycle later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        assertTrue(privateRow(main) >= 0);

        Activity config = Robolectric.buildActivity(PrivateModeConfigActivity.class).setup().get();
        // The first toggle hides the private row, which stores private mode as off.
        click(config.getWindow().getDecorView(), R.id.tb_hide_private);
        assertFalse(PrefsManager.getInstance(app).isPrivateModeState());
        // A full pause-to-resume cycle makes the main screen rebuild its list without the row.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(-1, privateRow(main));

        click(config.getWindow().getDecorView(), R.id.tb_hide_private);
        assertTrue(PrefsManager.getInstance(app).isPrivateModeState());
        // the main screen reloads on the broadcast, without being restarted
        assertTrue(privateRow(main) >= 0);
        // A newly built config screen shows the toggle unchecked while the row is shown; checked
        // means hidden.
        assertFalse(((android.widget.ToggleButton) Robolectric.buildActivity(PrivateModeConfigActivity.class)
                .setup().get().findViewById(R.id.tb_hide_private)).isChecked());
    }

    @Test
    public void scanRebuildsThePrivateFlagsFromTheInfoRecords() throws Exception {
        setPassword("2468", 0, "Rex");
        moveIn(0, 2);
        LocalVideoDao dao = LocalVideoDao.getInstance(app);
        assertEquals(2, dao.countVideos(true));
        // the database loses its private rows (e.g. cleared data): the next scan reads them back
        dao.setItemsPrivateMode(new ArrayList<FileListItem>(), true);
        assertEquals(0, dao.countVideos(true));
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        List<String> names = names(dao.queryVideos(true));
        Collections.sort(names);
        assertEquals(Arrays.asList("ai.mp4", "chuan.avi"), names);
        // bo.mkv stays the one public row.
        assertEquals(1, dao.countVideos(false));

        // a record whose file is gone is dropped by the next scan
        File info = null;
        // Keeps the last .info that listFiles returns. That order is not fixed, so the test only
        // counts what is left, not which video remains.
        for (File f : hidden.listFiles()) {
            if (f.getName().endsWith(".info")) {
                info = f;
            }
        }
        // Deletes the .db partner of that record, leaving the .info without its file.
        new File(hidden, info.getName().replace(".info", ".db")).delete();
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        assertEquals(1, dao.countVideos(true));
    }
}
