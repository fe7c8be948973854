/*
 * Robolectric tests that drive VideoPlayerActivity through a real folder scan and check subtitles,
 * audio track choice, decoder switching, orientation settings and the floating mini window. setUp
 * writes a 60-second MP4 header, a same-name SRT and a second SSA file into an external Films
 * folder. It then waits for the native core, scans the storage and selects the soft decoder, so
 * each test starts from a scanned library in soft decode mode. playFilm opens the folder list,
 * clicks its first row and builds the player from the intent that click started. Other helpers
 * force progress refreshes to read the shown subtitle, build tracks, tilt the accelerometer and
 * dispatch touches, and tearDown resets shared singletons after each test.
 */
package com.lorririx.smart.playsdk;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorririx.TestSupport;
import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.smart.common.dialog.AlterDialogFragment;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.prefs.app.CodecPrefKey;
import com.lorririx.smart.common.prefs.app.PlayerPreferences;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.BaofengPlayerFactory;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import static com.lorririx.TestSupport.box;
import static com.lorririx.TestSupport.fragment;
import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.openFolder;
import static com.lorririx.TestSupport.resetSingletons;
import static com.lorririx.TestSupport.seekWithTheBar;
import static com.lorririx.TestSupport.u32;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.waitForScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the player, the subtitles (SubtitlePopup, SubTitleUtils, the core's plug-in
 * subtitle reader), the audio tracks (TrackSelectPopup), the decoder switch, the rotation setting
 * and the mini window (PopWindowController, MiniWindowBack2BFReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasJobsTest {

    Application app;
    File dir;
    File video;

    /**
     * Two SRT cues with CRLF line ends: the first shows from 2.0 s to 4.0 s, the second, two lines
     * long, from 20.0 s to 23.5 s; the tests seek into and past these windows.
     */
    static final String SRT = "1\r\n00:00:02,000 --> 00:00:04,000\r\nFirst cue\r\n\r\n"
            + "2\r\n00:00:20,000 --> 00:00:23,500\r\nSecond cue\r\nsecond line\r\n";
    /**
     * One SSA dialogue line shown from 2 s to 5 s; the test expects plain "Other file", so the
     * {\b1} override tag must not reach the text view.
     */
    static final String SSA = "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
            + "Dialogue: 0,0:00:02.00,0:00:05.00,Default,,0,0,0,,{\\b1}Other file\n";

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        dir = new File(Environment.getExternalStorageDirectory(), "Films");
        // Named film.mp4 so the same-name film.srt sits beside it; no embedded text track is
        // written here.
        video = writeMp4(new File(dir, "film.mp4"), 60000, false);
        write(new File(dir, "film.srt"), SRT);
        write(new File(dir, "other.ssa"), SSA);
        // The native core is awaited before the scan starts, and the scan is awaited so the folder
        // list already holds film.mp4 when a test opens it.
        waitForNativeCore();
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
        // Tests start on the soft decoder, which the assertions see as base player type 2.
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SOFT.ordinal());
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test so singleton state from this app does not carry into the next
        // test's fresh one.
        resetSingletons();
    }

    static void write(File f, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** An MP4 header with a video track, English and French audio, and maybe an embedded text track. */
    static File writeMp4(File file, int durationMs, boolean withText) throws IOException {
        // mvhd uses a timescale of 1000, so durationMs is stored directly as the movie duration
        // and the 80 zero bytes fill the rest of the header; track 4 is added only when withText
        // is set, the empty array adding nothing otherwise.
        byte[] moov = box("moov", box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(durationMs), new byte[80]),
                track(1, durationMs, 640, 360, "vide", "avc1", "und", "VideoHandler"),
                track(2, durationMs, 0, 0, "soun", "mp4a", "eng", "Stereo"),
                track(3, durationMs, 0, 0, "soun", "mp4a", "fra", "Commentary"),
                withText ? track(4, durationMs, 0, 0, "text", "tx3g", "chi", "Chinese") : new byte[0]);
        return TestSupport.writeMp4(file, moov);
    }

    /**
     * Builds one trak box from tkhd, mdhd, hdlr and a one-entry stsd that names the codec fourcc;
     * no sample tables beyond stsd are written, so the track carries metadata only.
     */
    static byte[] track(int id, int duration, int w, int h, String handler, String fourcc, String lang, String name)
            throws IOException {
        // tkhd flags 7 mark the track enabled, in the movie and in the preview; width and height
        // are 16.16 fixed point, hence the shift by 16, so 640 becomes 0x02800000.
        byte[] tkhd = box("tkhd", u32(7), u32(0), u32(0), u32(id), u32(0), u32(duration), new byte[52],
                u32(w << 16), u32(h << 16));
        // ISO 639-2 language packed as three 5-bit letters offset by 0x60: "eng" gives 5, 14 and
        // 7, so (5 << 10) | (14 << 5) | 7 = 5575.
        int packed = ((lang.charAt(0) - 0x60) << 10) | ((lang.charAt(1) - 0x60) << 5) | (lang.charAt(2) - 0x60);
        // The packed language fills the two bytes after the duration, followed by a zero quality
        // field.
        byte[] mdhd = box("mdhd", u32(0), u32(0), u32(0), u32(1000), u32(duration),
                new byte[]{(byte) (packed >> 8), (byte) packed, 0, 0});
        // The handler name ends with a NUL; the track menu test expects it back as
        // "Commentary-fra", name joined with language.
        byte[] hdlr = box("hdlr", u32(0), u32(0), handler.getBytes(), new byte[12], (name + "\0").getBytes());
        byte[] stsd = box("stsd", u32(0), u32(1), u32(16), fourcc.getBytes(), new byte[8]);
        return box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl", stsd))));
    }

    /**
     * Opens the Films folder, clicks row 0 and builds the player from the intent that click
     * started, idling so playback has begun before the activity is returned.
     */
    VideoPlayerActivity playFilm() {
        FilmListActivity folder = openFolder(dir, "Films").get();
        idle();
        ListView list = folder.findViewById(R.id.file_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(folder).getNextStartedActivity();
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        idle();
        return c.get();
    }

    /** The shown subtitle after the player's progress refresh (it reads the text every 5th tick). */
    static String subtitle(VideoPlayerActivity activity) throws Exception {
        // refreshPlayerUI is private, so it is reached by reflection.
        Method refresh = VideoPlayerFragment.class.getDeclaredMethod("refreshPlayerUI");
        refresh.setAccessible(true);
        for (int i = 0; i < 5; i++) {
            refresh.invoke(fragment(activity));
        }
        TextView text = activity.findViewById(R.id.video_player_subtitle_text);
        TextView left = activity.findViewById(R.id.video_player_subtitle_text_left);
        // A cue may land in the centered or the left-aligned text view; whichever is shown is
        // read, and an empty string means neither shows a cue.
        return text.isShown() ? text.getText().toString() : left.isShown() ? left.getText().toString() : "";
    }

    /**
     * The most recent PopupWindow shown in the app, used to reach the content of the subtitle,
     * track and decode menus.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theSameNameSrtShowsItsCuesAndTheChoiceIsKept() throws Exception {
        VideoPlayerActivity activity = playFilm();
        VideoPlayerFragment f = fragment(activity);
        assertTrue(f.player.isPlaying());
        // 2.5 s in falls inside the first cue (2.0 to 4.0 s); 2 s more reaches 4.5 s, past its
        // end.
        idle(2500);
        assertEquals("First cue", subtitle(activity));
        idle(2000);
        assertEquals("", subtitle(activity));
        // 21 s lies within the second cue's 20.0 to 23.5 s window.
        seekWithTheBar(f.getActivity(), 21000);
        assertEquals("Second cue\nsecond line", subtitle(activity));

        // the subtitle button lists "none" and both files beside the video
        activity.findViewById(R.id.videoPlayer_ctrbar_btn_subtitle).performClick();
        idle();
        ListView list = latestPopup().getContentView().findViewById(R.id.subtitle_list);
        // The test does not fix the order of the two file rows, so the SSA row is found by
        // comparing each item with its path.
        int other = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (new File(dir, "other.ssa").getPath().equals(list.getItemAtPosition(i))) {
                other = i;
            }
        }
        // Three rows: the none entry first, then film.srt and other.ssa.
        assertEquals(3, list.getCount());
        assertEquals(app.getString(R.string.subtitle_title_no), list.getItemAtPosition(0));
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        idle();
        // 3 s lies inside both the SRT's first cue and the SSA line, so reading "Other file"
        // proves the SSA replaced the SRT.
        seekWithTheBar(f.getActivity(), 3000);
        assertEquals("Other file", subtitle(activity));

        // leaving saves the choice; the next start restores it
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        // After the back key, the DAO row for the video holds the chosen subtitle path.
        FileListItem saved = LocalVideoDao.getInstance(app).findVideoByPath(video.getAbsolutePath());
        assertEquals(new File(dir, "other.ssa").getPath(), saved.getSubTitlePath());
        // A fresh player on the same file must restore other.ssa, again checked at 3 s, where the
        // SRT would show "First cue".
        VideoPlayerActivity again = playFilm();
        seekWithTheBar(again, 3000);
        assertEquals("Other file", subtitle(again));
    }

    @Test
    public void anotherAudioTrackRestartsAtTheSamePosition() throws Exception {
        // Overwrites film.mp4 with the same tracks plus a Chinese tx3g text track; the library row
        // from setUp still points to this path.
        writeMp4(new File(dir, "film.mp4"), 60000, true);
        VideoPlayerActivity activity = playFilm();
        VideoPlayerFragment f = fragment(activity);
        // A seek to 30 s plus 1 s of play gives about 31 s, so the switch must resume within the
        // following second.
        seekWithTheBar(f.getActivity(), 30000);
        idle(1000);
        activity.findViewById(R.id.videoPlayer_ctrlbar_btn_track).performClick();
        idle();
        ListView tracks = latestPopup().getContentView().findViewById(R.id.subtitle_list);
        // Only the two sound tracks are listed; the video and text tracks are not.
        assertEquals(2, tracks.getCount());
        View french = tracks.getAdapter().getView(1, null, tracks);
        // A row's title is the hdlr name, a dash and the mdhd language.
        assertEquals("Commentary-fra", ((TextView) french.findViewById(R.id.subtitle_title)).getText().toString());
        tracks.performItemClick(french, 1, 1);
        idle();
        // the French track is stream 2 of the file
        assertEquals(2, f.player.getAudioIndex());
        assertTrue(f.player.isPlaying());
        int pos = f.player.getCurrentPosition();
        assertTrue("restarted at " + pos, pos >= 31000 && pos < 32000);

        // the embedded subtitle track is offered too
        activity.findViewById(R.id.videoPlayer_ctrbar_btn_subtitle).performClick();
        idle();
        ListView subtitles = latestPopup().getContentView().findViewById(R.id.subtitle_list);
        // Row 0 is the none entry; the embedded track's row joins its language code with the
        // embedded suffix string.
        assertEquals("chi" + app.getString(R.string.subtitle_title_embedd), subtitles.getItemAtPosition(1));
    }

    @Test
    public void theDecoderSwitchKeepsThePositionAndOffersOmxAfterThePassedTest() throws Exception {
        // the device's media framework plays the file on the system decoder
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // With the OMX codec status at 1 and the row's codec saved as h264, the decode menu is
        // expected to show the system-plus row.
        PlayerPreferences.getInstance(app).putInt(CodecPrefKey.OMX_CODEC_STATUE, 1);
        FileListItem item = LocalVideoDao.getInstance(app).findVideoByPath(video.getAbsolutePath());
        item.setVcode("h264");
        LocalVideoDao.getInstance(app).updateFields(item, new String[]{"codecName"});

        VideoPlayerActivity activity = playFilm();
        VideoPlayerFragment f = fragment(activity);
        // Type 2 is the soft decoder chosen in setUp; type 1 below is the system decoder.
        assertEquals(2, f.player.getBasePlayerType());
        seekWithTheBar(f.getActivity(), 15000);
        activity.findViewById(R.id.videoPlayer_ctrbar_btn_decode).performClick();
        idle();
        View popup = latestPopup().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_decode_sysplus).getVisibility());
        // Choosing the system decoder switches players at the current position; idle(300) gives
        // the new one time to prepare.
        popup.findViewById(R.id.rl_decode_sys).performClick();
        idle(300);
        assertEquals(1, f.player.getBasePlayerType());
        assertTrue(f.player.isPlaying());
        int pos = f.player.getCurrentPosition();
        assertTrue("switched at " + pos, pos >= 15000 && pos < 16000);
        // the system decoder shows the cues too
        seekWithTheBar(f.getActivity(), 21000);
        assertEquals("Second cue\nsecond line", subtitle(activity));
        // About 24 s now, past the second cue's 23.5 s end, so the text must be cleared.
        idle(3000);
        assertEquals("", subtitle(activity));
    }

    @Test
    public void aFailedSwitchSaysSoAndPlaysOnWithoutOmxOffered() {
        // "auto" may fall back to the soft decoder
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_AUTO.ordinal());
        // This test registers no media info for film.mp4, unlike the switch test above.
        VideoPlayerActivity activity = playFilm();
        VideoPlayerFragment f = fragment(activity);
        seekWithTheBar(f.getActivity(), 15000);
        activity.findViewById(R.id.videoPlayer_ctrbar_btn_decode).performClick();
        idle();
        View popup = latestPopup().getContentView();
        // the codec test never passed
        assertEquals(View.GONE, popup.findViewById(R.id.rl_decode_sysplus).getVisibility());
        // the system decoder can't play this file (the media framework doesn't know it)
        popup.findViewById(R.id.rl_decode_sys).performClick();
        idle(300);
        // The failure toast names the decoder it tried and the one still in use, using the
        // factory's display names for types 1 and 2.
        String soft = BaofengPlayerFactory.getBasePlayerName(app, 2);
        String sys = BaofengPlayerFactory.getBasePlayerName(app, 1);
        assertEquals(String.format(app.getString(R.string.video_play_switch_failed), sys, soft),
                ShadowToast.getTextOfLatestToast());
        // The player stays on type 2 and keeps playing from about 15 s.
        assertEquals(2, f.player.getBasePlayerType());
        assertTrue(f.player.isPlaying());
        int pos = f.player.getCurrentPosition();
        assertTrue("back on soft at " + pos, pos >= 15000 && pos < 16000);
    }

    @Test
    public void eachRotationSettingGivesItsOrientation() {
        // Indexed by the rotation setting: 1 sensor, 2 sensor landscape, 3 fixed landscape; index
        // 0 is not checked in the loop, since setting 0 is tested with the sensor below.
        int[] expected = {0, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        for (int rotation = 1; rotation <= 3; rotation++) {
            PlayPreferences.getInstance(app).setVideoRotation(rotation);
            assertEquals(expected[rotation], playFilm().getRequestedOrientation());
        }
        // 0 follows the device: the accelerometer turns the screen
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered first so getDefaultSensor in tilt finds one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        PlayPreferences.getInstance(app).setVideoRotation(0);
        VideoPlayerActivity activity = playFilm();
        // Gravity mostly along x (9.7 against 1) must give landscape; mostly along y (9.7 against
        // -1) must give portrait.
        tilt(sensors, 9.7f, 1f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        tilt(sensors, -1f, 9.7f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /**
     * Builds an event for the registered accelerometer, sends it to every listener, then idles so
     * the activity applies the resulting orientation.
     */
    static void tilt(SensorManager sensors, float x, float y) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, 0.5f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        idle();
    }

    @Test
    public void theMiniWindowOpensAndReturnsToThePlayer() throws Exception {
        VideoPlayerActivity activity = playFilm();
        VideoPlayerFragment f = fragment(activity);
        seekWithTheBar(f.getActivity(), 10000);
        // on MIUI the pop button asks first
        AlterPreferences.getInstance(app).put(AppPrefKey.IS_SYS_MIUI, true);
        // With the MIUI flag set, the pop button opens a confirm dialog, found by its
        // AlterDialogFragment class name tag.
        activity.findViewById(R.id.videoPlayer_ctrbar_btn_pop).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(AlterDialogFragment.class.getName());
        confirm.getDialog().findViewById(R.id.tv_btn_ok).performClick();
        idle();
        // the player went home and plays on in the floating window, above other apps
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The floating window is the last view added to the window manager; its fl_video container
        // holds the video surface as child 0, which takes the touches.
        View pop = windows.get(windows.size() - 1);
        ViewGroup video = pop.findViewById(R.id.fl_video);
        View stormSurface = video.getChildAt(0);
        // drag it
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) pop.getLayoutParams();
        touch(stormSurface, MotionEvent.ACTION_DOWN, 100, 100);
        touch(stormSurface, MotionEvent.ACTION_MOVE, 140, 130);
        assertEquals(40, lp.x);
        assertEquals(30, lp.y);
        touch(stormSurface, MotionEvent.ACTION_UP, 140, 130);
        // Two seconds pass after release to check that playback goes on in the floating window.
        idle(2000);
        assertTrue(f.player.isPlaying());
        // a double tap goes back to the full player at the same position
        touch(stormSurface, MotionEvent.ACTION_DOWN, 10, 10);
        touch(stormSurface, MotionEvent.ACTION_UP, 10, 10);
        touch(stormSurface, MotionEvent.ACTION_DOWN, 10, 10);
        touch(stormSurface, MotionEvent.ACTION_UP, 10, 10);
        idle();
        // The full player is started through the application, hence FLAG_ACTIVITY_NEW_TASK, and
        // the floating view must be gone from the window manager.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(pop));
        assertTrue(f.player.isPlaying());
        // A seek to 10 s plus the 2 s idle gives about 12 s.
        int pos = f.player.getCurrentPosition();
        assertTrue("back at " + pos, pos >= 12000 && pos < 13000);
    }

    /**
     * Dispatches one event with down and event time 0, recycling it once the view has handled it.
     */
    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        e.setLocation(x, y);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
