/*
 * Checks the settings screens under Robolectric by opening real activities, clicking rows, toggles
 * or radio buttons and reading the saved value from PlayerSettings, PlayPreferences or
 * PrefsManager. Each screen is then reopened to check it shows the stored choice. Singletons are
 * reset before each test so choices stored in one test do not carry into the next. The last test
 * ties two screens to playback. It writes a video file, scans it into the library and taps its row
 * on the folder screen. It then reads the decoder type and the requested orientation of the
 * resulting player.
 */
package com.lorririx.localplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.PrivateModeConfigActivity;
import com.lorririx.localplayer.activity.ScanConfigActivity;
import com.lorririx.localplayer.activity.SelectedSettingActivity;
import com.lorririx.localplayer.activity.SettingDecodeSelectedActivity;
import com.lorririx.localplayer.activity.SettingFrameRotateSelectedActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.SingleButtonFragment;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.scan.util.ScanHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static com.lorririx.TestSupport.fragment;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.openFolder;
import static com.lorririx.TestSupport.resetSingletons;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.waitForScan;
import static com.lorririx.TestSupport.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** General settings, decoder mode, screen rotation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() throws Exception {
        resetSingletons();
    }

    /**
     * Runs the full create-start-resume lifecycle, so the screen has read its stored settings
     * before it is checked.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Advances the main looper 100 ms so the click's startActivity has run before the intent
        // is read; null comes back if no screen was started.
        idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean checked(Activity activity, int id) {
        // Casts to CompoundButton so the same helper reads toggles and radio buttons alike.
        return ((android.widget.CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static boolean hasHistoryRow(MainActivity main) {
        ListAdapter rows = ((ListView) main.findViewById(R.id.film_list_view)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // The home list marks its play-history tile by the file type "file_type_history";
            // scanning every row finds it wherever it sits.
            if ("file_type_history".equals(((FileListItem) rows.getItem(i)).getFileType())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchesAreSavedAndRestoredAndTheHistoryTileFollows() {
        MainActivity main = open(MainActivity.class);
        // History is on by default, so the tile is there before anything changes.
        assertTrue(hasHistoryRow(main));
        ((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, 3, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectedSettingActivity.class.getName(), intent.getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(SelectedSettingActivity.class, intent).setup().get();
        assertTrue(checked(settings, R.id.gesture_action));
        assertTrue(checked(settings, R.id.history_action));
        settings.findViewById(R.id.gesture_action).performClick();
        settings.findViewById(R.id.history_action).performClick();
        // Turning history off shows a confirmation fragment; idling lets that fragment commit
        // before the lookup by its class name.
        idle(100);
        assertNotNull("turning history off is confirmed",
                settings.getFragmentManager().findFragmentByTag(SingleButtonFragment.class.getName()));
        assertFalse(PlayerSettings.getInstance(settings).isGestureAction());
        // Both switches are saved at click time, before the screen is left.
        assertFalse(PlayerSettings.getInstance(settings).isHistoryAction());
        // Back leaves through finishActivity().
        assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Back is consumed by the screen, and the screen finishes.
        assertTrue(settings.isFinishing());

        // A fresh instance must read the stored off state rather than fall back to the defaults.
        Activity reopened = open(SelectedSettingActivity.class);
        assertFalse(checked(reopened, R.id.gesture_action));
        assertFalse(checked(reopened, R.id.history_action));
        // With history off, a new home screen leaves out the history tile.
        assertFalse(hasHistoryRow(open(MainActivity.class)));

        reopened.findViewById(R.id.history_action).performClick();
        // Turning history back on brings the tile back on the next home screen.
        assertTrue(hasHistoryRow(open(MainActivity.class)));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity settings = open(SelectedSettingActivity.class);
        assertEquals(SettingDecodeSelectedActivity.class.getName(), click(settings, R.id.setting_layout).getComponent().getClassName());
        assertEquals(SettingFrameRotateSelectedActivity.class.getName(), click(settings, R.id.automatic_layout).getComponent().getClassName());
        assertEquals(PrivateModeConfigActivity.class.getName(), click(settings, R.id.private_mode_layout).getComponent().getClassName());
        Intent scan = click(settings, R.id.operator_play_layout);
        assertEquals(ScanConfigActivity.class.getName(), scan.getComponent().getClassName());
        // The scan settings row passes "v" in the filetype extra.
        assertEquals("v", scan.getStringExtra("filetype"));
    }

    @Test
    public void decoderModeIsSavedAndShownOnReopen() {
        Activity decode = open(SettingDecodeSelectedActivity.class);
        // Auto is the choice shown when nothing is stored.
        assertTrue(checked(decode, R.id.rb_setting_decode_auto));
        // Clicking the row layout rather than the radio button also selects soft decoding and
        // clears auto.
        decode.findViewById(R.id.rl_setting_decode_soft).performClick();
        assertTrue(checked(decode, R.id.rb_setting_decode_soft));
        assertFalse(checked(decode, R.id.rb_setting_decode_auto));
        // The mode is stored as the DecodeMode ordinal.
        assertEquals(DecodeMode.DECODE_SOFT.ordinal(), PlayPreferences.getInstance(decode).getDecodeMode());
        // Clicking the radio button itself works too, and the strong choice stores DECODE_SYS.
        decode.findViewById(R.id.rb_setting_decode_strong).performClick();
        assertEquals(DecodeMode.DECODE_SYS.ordinal(), PlayPreferences.getInstance(decode).getDecodeMode());

        Activity reopened = open(SettingDecodeSelectedActivity.class);
        assertTrue(checked(reopened, R.id.rb_setting_decode_strong));
        assertFalse(checked(reopened, R.id.rb_setting_decode_soft));
    }

    @Test
    public void rotationIsSavedAndShownOnReopen() {
        Activity rotate = open(SettingFrameRotateSelectedActivity.class);
        // Video size is the default, and it is stored as 0, per the last table row.
        assertTrue(checked(rotate, R.id.rb_setting_frame_rotate_video_size));
        // Each row holds the view to click, the radio button that must then be checked and the
        // value expected from getVideoRotation; the third row clicks the radio button itself
        // rather than a row layout.
        int[][] rows = {
                {R.id.rl_setting_frame_rotate_liberty, R.id.rb_setting_frame_rotate_liberty, 1},
                {R.id.rl_setting_frame_rotate_horizontal, R.id.rb_setting_frame_rotate_horizontal, 2},
                {R.id.rb_setting_frame_rotate_close, R.id.rb_setting_frame_rotate_close, 3},
                {R.id.rl_setting_frame_rotate_video_size, R.id.rb_setting_frame_rotate_video_size, 0}};
        for (int[] row : rows) {
            rotate.findViewById(row[0]).performClick();
            assertTrue(checked(rotate, row[1]));
            assertEquals(row[2], PlayPreferences.getInstance(rotate).getVideoRotation());
        }
        // Ends on horizontal so the reopened screen has to show a choice other than the default.
        rotate.findViewById(R.id.rl_setting_frame_rotate_horizontal).performClick();
        Activity reopened = open(SettingFrameRotateSelectedActivity.class);
        assertTrue(checked(reopened, R.id.rb_setting_frame_rotate_horizontal));
        assertFalse(checked(reopened, R.id.rb_setting_frame_rotate_video_size));
    }

    @Test
    public void padModeSwitchShowsTheStoredStateAndSavesAChange() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        Activity settings = open(SelectedSettingActivity.class);
        assertFalse(checked(settings, R.id.adaptive_screen));
        // Without pad mode the settings screen is locked to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());

        // Writes the raw preference key straight to storage, and commit does it synchronously, so
        // the screen opened next has to read it back.
        prefs.getPrefs().edit().putBoolean("isPadMode", true).commit();
        settings = open(SelectedSettingActivity.class);
        assertTrue(checked(settings, R.id.adaptive_screen));
        // With pad mode on, the screen follows the sensor instead.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, settings.getRequestedOrientation());
        ((ToggleButton) settings.findViewById(R.id.adaptive_screen)).performClick();
        // One click turns pad mode off and saves it.
        assertFalse(prefs.isPadModeEnabled());
        assertFalse(checked(open(SelectedSettingActivity.class), R.id.adaptive_screen));
    }

    /** Plays a 640x360 video from its folder screen, as a tap on its row does. */
    private static VideoPlayerActivity play() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        // A 60-second 640x360 MP4 in Movies; the shadow media player is given the same 60000 ms
        // duration and no preparation delay for that path.
        File video = writeMp4(new File(dir, "a.mp4"), 60000, 640, 360);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Waits for the native core before the scan that puts the file into the library, and
        // waitForScan holds until that scan is done.
        waitForNativeCore();
        ScanHelper.startScan(app, 1, "");
        waitForScan();
        FilmListActivity folder = openFolder(dir, "Movies").get();
        idle(50);
        ListView list = (ListView) folder.findViewById(R.id.file_list);
        // Clicking a real view of the first row stands in for a tap, and the folder screen then
        // starts the player.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(folder).getNextStartedActivity()).setup().get();
        // Half a second of looper time lets the player open the file and apply the stored
        // settings.
        idle(500);
        return player;
    }

    private static int decoderOf(VideoPlayerActivity player) {
        // The tests below expect 2 from this after choosing soft decoding and 1 after choosing
        // strong.
        return fragment(player).player.getBasePlayerType();
    }

    @Test
    public void thePlayerFollowsTheDecoderAndRotationChosenOnTheirScreens() throws Exception {
        // Storage must be mounted to write and scan the video; singletons are reset after the
        // change.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        resetSingletons();
        open(SettingDecodeSelectedActivity.class).findViewById(R.id.rl_setting_decode_soft).performClick();
        open(SettingFrameRotateSelectedActivity.class).findViewById(R.id.rl_setting_frame_rotate_horizontal).performClick();
        VideoPlayerActivity player = play();
        // Soft decoding shows as base type 2, and horizontal rotation as sensor landscape.
        assertEquals(2, decoderOf(player));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // The first player is finished before the settings change, so the second play builds a new
        // one.
        player.finish();

        open(SettingDecodeSelectedActivity.class).findViewById(R.id.rl_setting_decode_strong).performClick();
        open(SettingFrameRotateSelectedActivity.class).findViewById(R.id.rl_setting_frame_rotate_liberty).performClick();
        player = play();
        // The strong choice shows as type 1, and the liberty rotation lets the sensor pick any
        // orientation.
        assertEquals(1, decoderOf(player));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
    }
}
