/*
 * Robolectric tests that play videos from a scanned Movies folder and check the player's controls,
 * gestures, saved position, intent handling and failure path on the system and soft decoders.
 * setUp writes a 60-second a.mp4 and a 30-second b.mp4, registers both with ShadowMediaPlayer,
 * waits for the native core and scans. playRow clicks a folder row and hands the started intent to
 * start, which builds VideoPlayerActivity. checkControls runs one pause, seek, next and previous
 * script for whichever decoder the test set through the decode mode preference, with base player
 * type 1 for the system decoder and 2 for the soft one.
 */
package com.lorririx.smart.playsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.playsdk.player.AssocVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.LocalVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.util.ScanHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static com.lorririx.TestSupport.fragment;
import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.openFolder;
import static com.lorririx.TestSupport.seekWithTheBar;
import static com.lorririx.TestSupport.toastText;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.waitForScan;
import static com.lorririx.TestSupport.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a local video from the folder screen through VideoPlayerActivity,
 * LocalVideoPlayerFragment, BaofengPlayerFactory and the bridge players on the system decoder
 * (MediaPlayer) and the soft decoder (PlayerCore on the native core stand-in); the controls,
 * next/previous, the saved position, a missing file, and a VIEW intent from another app.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    Application app;
    File dir;
    File first;
    File second;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        first = writeMp4(new File(dir, "a.mp4"), 60000, 640, 360);
        second = writeMp4(new File(dir, "b.mp4"), 30000, 320, 240);
        // the device's media framework knows the files it can play
        for (File f : new File[]{first, second}) {
            // The registered durations match the written headers: 60 s for a.mp4 and 30 s for
            // b.mp4.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
                    new ShadowMediaPlayer.MediaInfo(f == first ? 60000 : 30000, 0));
        }
        waitForNativeCore();
        assertTrue(ScanHelper.startScan(app, 1, ""));
        waitForScan();
    }

    /** Plays a row of the folder screen, as a tap on it does; returns the started player screen. */
    VideoPlayerActivity playRow(int position) {
        FilmListActivity folder = openFolder(dir, "Movies").get();
        idle();
        ListView list = folder.findViewById(R.id.file_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The tests use row 0 for a.mp4 and row 1 for b.mp4.
        return start(shadowOf(folder).getNextStartedActivity());
    }

    VideoPlayerActivity start(Intent intent) {
        // Fails at once if the click or the forwarding activity started something other than the
        // player.
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        idle();
        return c.get();
    }

    static String playing(VideoPlayerFragment f) {
        // The last play object is the FileListItem being played; only its file name is compared.
        return new File(((FileListItem) f.player.getLastPlayObject()).getPath(f.getActivity())).getName();
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Always plays a.mp4 from row 0 and takes the expected base type, 1 for system or 2 for soft,
     * so both decoders share one script.
     */
    void checkControls(VideoPlayerActivity activity, int baseType) {
        VideoPlayerFragment f = fragment(activity);
        assertTrue(f instanceof LocalVideoPlayerFragment);
        IBaofengPlayer player = f.player;
        assertEquals(baseType, player.getBasePlayerType());
        assertEquals("a.mp4", playing(f));
        assertTrue(player.isPlaying());
        assertEquals(60000, player.getDuration());

        click(activity, R.id.videoPlayer_ctrlbar_btn_playpause);
        assertFalse(player.isPlaying());
        int paused = player.getCurrentPosition();
        // Three idle seconds while paused must leave the position unchanged.
        idle(3000);
        assertEquals(paused, player.getCurrentPosition());
        click(activity, R.id.videoPlayer_ctrlbar_btn_playpause);
        assertTrue(player.isPlaying());

        seekWithTheBar(f.getActivity(), 20000);
        idle(2000);
        int pos = player.getCurrentPosition();
        // A seek to 20 s plus 2 s of play gives about 22 s; the 21 to 23 s window leaves room for
        // seek rounding and idle timing.
        assertTrue("position after seek: " + pos, pos >= 21000 && pos <= 23000);

        click(activity, R.id.videoPlayer_ctrbar_btn_playnext);
        idle(500);
        assertEquals("b.mp4", playing(f));
        assertTrue(f.player.isPlaying());
        assertEquals(30000, f.player.getDuration());
        // moving on saved where the first video was left
        assertTrue(LocalVideoDao.getInstance(app).queryPlayTime(item(first)) >= 21000);

        click(activity, R.id.videoPlayer_ctrbar_btn_playprevious);
        idle(500);
        assertEquals("a.mp4", playing(f));
        // Going back resumes a.mp4 from the position saved when leaving it, not from 0.
        assertTrue(f.player.getCurrentPosition() >= 21000);
    }

    FileListItem item(File f) {
        return LocalVideoDao.getInstance(app).findVideoByPath(f.getAbsolutePath());
    }

    @Test
    public void playsOnTheSystemDecoderWithItsControls() {
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SYS.ordinal());
        checkControls(playRow(0), 1);
    }

    @Test
    public void playsOnTheSoftDecoderWithItsControls() {
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SOFT.ordinal());
        checkControls(playRow(0), 2);
    }

    void tap(android.view.View v) {
        // Down and up share one timestamp, so each call is one quick tap and two calls in a row
        // make a double tap.
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 10, 10, 0));
        }
    }

    @Test
    public void screenModeLockAutoHideAndDoubleTap() {
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SYS.ordinal());
        VideoPlayerActivity activity = playRow(0);
        VideoPlayerFragment f = fragment(activity);
        // the controls hide after their delay; the viewpoint button cycles the screen mode
        idle(6000);
        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.videoPlayer_ctrlbar_bottom_layout).getVisibility());
        assertEquals(0, f.player.getScreenMode());
        click(activity, R.id.videoPlayer_ctrlbar_btn_viewpoint);
        // The viewpoint button moves the screen mode from 0 to 2.
        assertEquals(2, f.player.getScreenMode());
        // a double tap pauses and plays
        android.view.View center = activity.findViewById(R.id.videoPlayer_ctrlbar_gesture_center);
        tap(center);
        tap(center);
        idle();
        assertFalse(f.player.isPlaying());
        tap(center);
        tap(center);
        idle();
        assertTrue(f.player.isPlaying());
        // a drag along it seeks ahead; the sound bar sets the music volume
        int before = f.player.getCurrentPosition();
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 10},
                {android.view.MotionEvent.ACTION_MOVE, 100}, {android.view.MotionEvent.ACTION_UP, 100}}) {
            // A horizontal drag from x 10 to x 100 at fixed y, all events sharing one timestamp.
            center.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], step[1], 10, 0));
        }
        idle(1500);
        // The 90-pixel drag must move playback at least 8 s past the position before it.
        assertTrue("after the drag: " + f.player.getCurrentPosition(), f.player.getCurrentPosition() >= before + 8000);
        ((android.widget.SeekBar) activity.findViewById(R.id.bf_sound_seekbar)).setProgress(3);
        assertEquals(3, ((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE))
                .getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        // locked, the back key doesn't leave the player
        click(activity, R.id.videoPlayer_ctrbar_btn_lock);
        assertTrue(f.getControlView().isLocked());
        // Called directly in place of the back key; with the lock on, the activity must not
        // finish.
        f.exitFullscreenOrFinish();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingSavesThePositionAndTheNextStartResumesThere() {
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SOFT.ordinal());
        VideoPlayerActivity activity = playRow(0);
        VideoPlayerFragment f = fragment(activity);
        seekWithTheBar(f.getActivity(), 42000);
        // The back key finishes the player, and the position it had is expected in the DAO
        // afterwards.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.isFinishing());
        int saved = LocalVideoDao.getInstance(app).queryPlayTime(item(first));
        assertTrue("saved " + saved, saved >= 42000 && saved < 43000);

        VideoPlayerActivity again = playRow(0);
        // Resuming is announced by the play-from-memory toast.
        assertEquals(app.getString(R.string.play_from_memery), toastText());
        int pos = fragment(again).player.getCurrentPosition();
        assertTrue("resumed at " + pos, pos >= saved && pos < saved + 1000);

        // playing to the end goes on to the next video of the folder, and marks this one finished
        idle(60000 - saved + 1000);
        // The idle above runs out the rest of a.mp4 plus 1 s, e.g. 60000 - 42500 + 1000 = 18500
        // ms; at the end its stored play time resets to 0 and it is marked finished.
        assertEquals("b.mp4", playing(fragment(again)));
        assertEquals(0, LocalVideoDao.getInstance(app).queryPlayTime(item(first)));
        assertTrue(item(first).isFinish());
    }

    @Test
    public void aSecondPlayIntentReplacesThePlayer() {
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SYS.ordinal());
        FilmListActivity folder = openFolder(dir, "Movies").get();
        idle();
        ListView list = folder.findViewById(R.id.file_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The controller is kept so the second intent can reach the same activity through
        // newIntent.
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(folder).getNextStartedActivity()).setup();
        idle();
        VideoPlayerFragment first = fragment(c.get());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        c.newIntent(shadowOf(folder).getNextStartedActivity());
        idle();
        // Only one fragment remains, so the new player replaced the first rather than stacking on
        // it.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals("b.mp4", playing(fragment(c.get())));
        // The first fragment's player is either cleared or no longer playing.
        assertTrue(first.player == null || !first.player.isPlaying());
    }

    @Test
    public void aMissingFileShowsTheFailure() {
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SYS.ordinal());
        // Read while the file still exists.
        FileListItem a = item(first);
        assertTrue(first.delete());
        // as the device's media framework does for a file that is not there
        ShadowMediaPlayer.addException(DataSource.toDataSource(first.getPath()), new java.io.IOException("No such file"));
        VideoPlayerActivity activity = playRow(0);
        idle(500);
        // the system decoder failed, the soft one too, so "play failed" shows and the next one plays
        assertEquals(app.getString(R.string.video_play_fail), toastText());
        assertEquals("b.mp4", playing(fragment(activity)));
        // The row read before deletion keeps the file's path as its old path.
        assertEquals(a.getOldPath(), first.getAbsolutePath());
    }

    @Test
    public void aViewIntentFromAnotherAppPlaysTheFile() {
        // opened before the start has unpacked the native core: the player waits for it
        String key = com.lorririx.localplayer.LocalPlayerApplication.getInstance().getCompressKey();
        com.lorririx.smart.playsdk.prefs.PlayerSettings.getInstance(app).putBoolean(key, false);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(second), "video/mp4");
        // MainActivity receives the VIEW intent, starts the player with it and finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        assertTrue(main.isFinishing());
        VideoPlayerActivity activity = start(shadowOf(main).getNextStartedActivity());
        VideoPlayerFragment f = fragment(activity);
        assertTrue(f instanceof AssocVideoPlayerFragment);
        // No player exists until the unpack result arrives.
        assertTrue(f.player == null);
        // The broadcast with compress_result true lets the waiting fragment go on; it then plays
        // b.mp4 on the soft decoder.
        app.sendBroadcast(new Intent("com.lorririx.smart.common.receiver.socompress").putExtra("compress_result", true));
        idle();
        assertEquals("b.mp4", playing(f));
        assertTrue(f.player.isPlaying());
        assertEquals(2, f.player.getBasePlayerType());
    }
}
