/*
 * Puts addresses through the main screen's network dialog under Robolectric and checks which
 * dialog, toast or player follows, given the address and a faked connection. setUp writes a
 * 45-second MP4, serves it from a loopback HttpServer and waits for the native core broadcast;
 * tearDown stops the server. Each test fakes the network, enters an address through playAddress
 * and, where a player is expected, builds the requested VideoPlayerActivity with startPlayer.
 */
package com.lorririx.localplayer;

import android.app.Application;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.localplayer.dialog.NetworkPlayDialog;
import com.lorririx.localplayer.dialog.PasteUrlFragment;
import com.lorririx.smart.common.dialog.TextDialogFragment;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.player.P2PSimplePlayer;
import com.lorririx.smart.play.player.WebAssocSimplePlayer;
import com.lorririx.smart.playsdk.player.AssocVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static com.lorririx.TestSupport.fragment;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.resetSingletons;
import static com.lorririx.TestSupport.waitForNativeCore;
import static com.lorririx.TestSupport.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a network address from the toolbar's dialog (PasteUrlFragment →
 * PlayerDialogLauncher → NetworkPlayDialog / the error dialog / VideoPlayerUtil.startPlayerByUrl →
 * AssocVideoPlayerFragment), an http address served by a loopback server, and a qstp: address
 * that needs the P2P network.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPlayJobsTest {

    Application app;
    HttpServer server;
    String videoUrl;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The duration is 45000 ms at 640x360; the http test expects the player to report that
        // duration.
        File video = writeMp4(new File(Environment.getExternalStorageDirectory(), "srv/clip.mp4"), 45000, 640, 360);
        final byte[] bytes = Files.readAllBytes(video.toPath());
        // the user's media host: a loopback server that serves one video
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers this path only, with status 200, the exact byte count as length, then the file's
        // bytes.
        server.createContext("/movies/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        // Uses the real port, because the server bound port 0 and the system chose a free one.
        videoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/movies/clip.mp4";
        waitForNativeCore();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        resetSingletons();
    }

    /**
     * type is TYPE_WIFI, TYPE_MOBILE or -1; only the matching info is connected, and a negative
     * type leaves no active network.
     */
    void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(type == ConnectivityManager.TYPE_MOBILE
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, type == ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(type == ConnectivityManager.TYPE_WIFI
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, type == ConnectivityManager.TYPE_WIFI);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : type == ConnectivityManager.TYPE_MOBILE ? mobile : wifi);
    }

    /** Opens the address dialog from the toolbar with address copied, and presses play. */
    MainActivity playAddress(String address) {
        // The clipboard is set before MainActivity is built, and the dialog's field must show the
        // text unchanged, spaces included.
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("url", address));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.m_online);
        idle();
        DialogFragment paste = (DialogFragment) main.getFragmentManager().findFragmentByTag(PasteUrlFragment.class.getName());
        EditText field = paste.getDialog().findViewById(R.id.address);
        assertEquals(address, field.getText().toString());
        paste.getDialog().findViewById(R.id.dialog_button_right).performClick();
        idle();
        return main;
    }

    /**
     * Builds the player from the intent the main screen issued; idle(500) then runs work posted up
     * to half a second ahead.
     */
    VideoPlayerFragment startPlayer(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        idle();
        idle(500);
        return fragment(player);
    }

    @Test
    public void anHttpAddressOnWifiPlays() {
        network(ConnectivityManager.TYPE_WIFI);
        // The surrounding spaces are trimmed on the way: the played path equals videoUrl itself.
        VideoPlayerFragment f = startPlayer(playAddress("  " + videoUrl + " "));
        assertTrue(f instanceof AssocVideoPlayerFragment);
        assertTrue(f.player instanceof WebAssocSimplePlayer);
        assertEquals(videoUrl, ((FileListItem) f.player.getLastPlayObject()).getPath(app));
        assertTrue(f.player.isPlaying());
        assertEquals(45000, f.player.getDuration());

    }

    @Test
    public void anEmptyAddressIsRefused() {
        network(ConnectivityManager.TYPE_WIFI);
        // A blank address gives a toast, keeps the dialog open and starts nothing.
        MainActivity main = playAddress("   ");
        assertEquals(app.getString(R.string.player_play_url_empty), ShadowToast.getTextOfLatestToast());
        DialogFragment paste = (DialogFragment) main.getFragmentManager().findFragmentByTag(PasteUrlFragment.class.getName());
        assertTrue(paste.getDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheErrorDialogShows() {
        network(-1);
        MainActivity main = playAddress(videoUrl);
        TextDialogFragment error = (TextDialogFragment) main.getFragmentManager().findFragmentByTag(TextDialogFragment.class.getName());
        TextView message = error.getDialog().findViewById(R.id.text_content);
        assertEquals(app.getString(R.string.player_fail_nonet), message.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onMobileDataTheWarningComesFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        MainActivity main = playAddress(videoUrl);
        // On mobile data nothing starts until the warning's ok, which also stores IS_ALLOW_3G_PLAY
        // as true.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(AlterPreferences.getInstance(app).getBoolean(AppPrefKey.IS_ALLOW_3G_PLAY, false));
        DialogFragment warning = (DialogFragment) main.getFragmentManager().findFragmentByTag(NetworkPlayDialog.class.getName());
        warning.getDialog().findViewById(R.id.ok_button).performClick();
        idle();
        assertTrue(AlterPreferences.getInstance(app).getBoolean(AppPrefKey.IS_ALLOW_3G_PLAY, false));
        assertTrue(startPlayer(main).player.isPlaying());
    }

    @Test
    public void aQstpAddressEndsInTheFailureMessage() {
        network(ConnectivityManager.TYPE_WIFI);
        // A qstp: address gets P2PSimplePlayer, which does not play here and shows the failure
        // toast.
        VideoPlayerFragment f = startPlayer(playAddress("qstp://peer/1f3a9c.mp4"));
        assertTrue(f.player instanceof P2PSimplePlayer);
        assertFalse(f.player.isPlaying());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.video_play_fail)));
    }
}
