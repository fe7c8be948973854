package com.lorririx.smart.playsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorririx.localplayer.NetworkPlayJobsTest;
import com.lorririx.localplayer.R;
import com.lorririx.localplayer.ThumbnailJobsTest;
import com.lorririx.localplayer.activity.FilmListActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
import com.lorririx.smart.scan.ScanJobsTest;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: in the player, the subtitles (SubtitlePopup, SubTitleUtils, the core's plug-in
 * subtitle reader), the audio tracks (TrackSelectPopup), the decoder switch, the rotation setting
 * and the mini window (PopWindowController, MiniWindowBack2BFReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasJobsTest {

    Application app;
    File dir;
    File video;

    static final String SRT = "1\r\n00:00:02,000 --> 00:00:04,000\r\nFirst cue\r\n\r\n"
            + "2\r\n00:00:20,000 --> 00:00:23,500\r\nSecond cue\r\nsecond line\r\n";
    static final String SSA = "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
            + "Dialogue: 0,0:00:02.00,0:00:05.00,Default,,0,0,0,,{\\b1}Other file\n";

    @Before
    public void setUp() throws Exception {
        NetworkPlayJobsTest.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStorageDirectory(), "Films");
        video = writeMp4(new File(dir, "film.mp4"), 60000, false);
        write(new File(dir, "film.srt"), SRT);
        write(new File(dir, "other.ssa"), SSA);
        ThumbnailJobsTest.waitForNativeCore();
        assertTrue(ScanHelper.startScan(app, 1, ""));
        ScanJobsTest.waitForScan();
        PlayPreferences.getInstance(app).setDecodeMode(DecodeMode.DECODE_SOFT.ordinal());
    }

    @After
    public void tearDown() throws Exception {
        NetworkPlayJobsTest.resetSingletons();
    }

    static void write(File f, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** An MP4 header with a video track, English and French audio, and maybe an embedded text track. */
    static File writeMp4(File file, int durationMs, boolean withText) throws IOException {
        byte[] moov = box("moov", box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(durationMs), new byte[80]),
                track(1, durationMs, 640, 360, "vide", "avc1", "und", "VideoHandler"),
                track(2, durationMs, 0, 0, "soun", "mp4a", "eng", "Stereo"),
                track(3, durationMs, 0, 0, "soun", "mp4a", "fra", "Commentary"),
                withText ? track(4, durationMs, 0, 0, "text", "tx3g", "chi", "Chinese") : new byte[0]);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", "isom".getBytes(), u32(0), "isomavc1".getBytes()));
            out.write(moov);
            out.write(box("mdat", new byte[4096]));
        }
        return file;
    }

    static byte[] track(int id, int duration, int w, int h, String handler, String fourcc, String lang, String name)
            throws IOException {
        byte[] tkhd = box("tkhd", u32(7), u32(0), u32(0), u32(id), u32(0), u32(duration), new byte[52],
                u32(w << 16), u32(h << 16));
        int packed = ((lang.charAt(0) - 0x60) << 10) | ((lang.charAt(1) - 0x60) << 5) | (lang.charAt(2) - 0x60);
        byte[] mdhd = box("mdhd", u32(0), u32(0), u32(0), u32(1000), u32(duration),
                new byte[]{(byte) (packed >> 8), (byte) packed, 0, 0});
        byte[] hdlr = box("hdlr", u32(0), u32(0), handler.getBytes(), new byte[12], (name + "\0").getBytes());
        byte[] stsd = box("stsd", u32(0), u32(1), u32(16), fourcc.getBytes(), new byte[8]);
        return box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl", stsd))));
    }

    static byte[] u32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DataOutputStream(out).writeInt(body.size() + 8);
        out.write(type.getBytes());
        body.writeTo(out);
        return out.toByteArray();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void runClock(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    VideoPlayerActivity playFilm() {
        Intent open = new Intent(app, FilmListActivity.class)
                .putExtra(FilmListActivity.INTENT_DIR_PATH, dir.getAbsolutePath())
                .putExtra(FilmListActivity.FILE_LIST_ACTICITY_TITLE, "Films");
        FilmListActivity folder = Robolectric.buildActivity(FilmListActivity.class, open).setup().get();
        idle();
        ListView list = folder.findViewById(R.id.file_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(folder).getNextStartedActivity();
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        idle();
        return c.get();
    }

    static VideoPlayerFragment fragment(Activity activity) {
        return (VideoPlayerFragment) ((VideoPlayerActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** The shown subtitle after the player's progress refresh (it reads the text every 5th tick). */
    static String subtitle(VideoPlayerActivity activity) throws Exception {
        Method refresh = VideoPlayerFragment.class.getDeclaredMethod("refreshPlayerUI");
        refresh.setAccessible(true);
        for (int i = 0; i < 5; i++) {
            refresh.invoke(fragment(activity));
        }
        TextView text = activity.findViewById(R.id.video_player_subtitle_text);
        View layout = activity.findViewById(R.id.video_player_subtitle_text_layout);
        if (text.getVisibility() == View.VISIBLE) {
            return text.getText().toString();
        }
        return layout.getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.video_player_subtitle_text_left)).getText().toString() : "";
    }

    void seek(VideoPlayerFragment f, int ms) {
        android.widget.SeekBar bar = f.getActivity().findViewById(R.id.videoPlayer_ctrlbar_seekbar);
        f.onStartTrackingTouch(bar);
        bar.setProgress(ms);
        f.onStopTrackingTouch(bar);
        idle();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theSameNameSrtShowsItsCuesAndTheChoiceIsKept() throws Exception {
        VideoPlayerActivity activity = playFilm();
        VideoPlayerFragment f = fragment(activity);
        assertTrue(f.player.isPlaying());
        runClock(2500);
        assertEquals("First cue", subtitle(activity));
        runClock(2000);
        assertEquals("", subtitle(activity));
        seek(f, 21000);
        assertEquals("Second cue\nsecond line", subtitle(activity));

        // the subtitle button lists "none" and both files beside the video
        activity.findViewById(R.id.videoPlayer_ctrbar_btn_subtitle).performClick();
        idle();
        ListView list = latestPopup().getContentView().findViewById(R.id.subtitle_list);
        int other = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (new File(dir, "other.ssa").getPath().equals(list.getItemAtPosition(i))) {
                other = i;
            }
        }
        assertEquals(3, list.getCount());
        assertEquals(app.getString(R.string.subtitle_title_no), list.getItemAtPosition(0));
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        idle();
        seek(f, 3000);
        assertEquals("Other file", subtitle(activity));

        // leaving saves the choice; the next start restores it
        activity.finish();
        idle();
        FileListItem saved = LocalVideoDao.getInstance(app).findVideoByPath(video.getAbsolutePath());
        assertEquals(new File(dir, "other.ssa").getPath(), saved.getSubTitlePath());
        VideoPlayerActivity again = playFilm();
        seek(fragment(again), 3000);
        assertEquals("Other file", subtitle(again));
    }
}
