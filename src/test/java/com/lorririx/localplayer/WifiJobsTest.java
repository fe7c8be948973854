package com.lorririx.localplayer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.httpserver.R;
import com.lorririx.localplayer.httpserver.activity.WifiMainActivity;
import com.lorririx.localplayer.httpserver.util.PathHelper;
import com.lorririx.localplayer.httpserver.web.WebService;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lorririx.TestSupport.await;
import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.waitForScan;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Wi-Fi transfer screen starts WebService, a browser (an HTTP client on loopback)
 * uploads videos through the page the app copies out of its assets, the screen lists them, and
 * leaving the screen stops the server and scans the upload folder into the library.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

    /**
     * A new application for each test, set in setUp.
     */
    private Application app;
    /**
     * The running WebService, or null; startServerAndAwaitAddress replaces it, and tests null it
     * after destroying it themselves.
     */
    private ServiceController<WebService> service;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
    }

    @After
    public void tearDown() {
        // Destroys the service so its listening socket does not outlive the test.
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void withoutWifiTheScreenShowsItsTipsAndStartsNoServer() {
        // Without connectWifi there is no active network, so the screen shows its tips and a
        // toast, and never asks for WebService.
        WifiMainActivity activity = Robolectric.buildActivity(WifiMainActivity.class).setup().get();

        assertEquals(app.getString(R.string.wifi_server_not_start), text(activity, R.id.tv_not_wifi_tips));
        assertEquals("", text(activity, R.id.urlText));
        assertEquals(app.getString(R.string.msg_net_off), ShadowToast.getTextOfLatestToast());
        assertNull(nextWebServiceStart());
    }

    @Test
    public void browserUploadsTwoVideosThatTheScreenListsAndTheLibraryShowsAfterLeaving() throws Exception {
        connectWifi();
        // a 1 GiB card with half of it free (blocks of 4 KiB)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        // From the start: the main screen's toolbar item opens the transfer screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records the intent Robolectric would have launched; the next lines build
        // the screen from it.
        assertTrue(shadowOf(main).clickMenuItem(R.id.m_wifi));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiMainActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<WifiMainActivity> screen = Robolectric.buildActivity(WifiMainActivity.class, opened).setup();
        WifiMainActivity activity = screen.get();
        int port = startServerAndAwaitAddress(activity);
        assertEquals(app.getString(R.string.wifi_link_tips), text(activity, R.id.tv_not_wifi_tips));
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggleBtn)).isChecked());
        // 262144 blocks of 4 KiB is 1 GiB total and 131072 blocks is 512 MiB, shown as "1.00 GB"
        // and "512.0 MB".
        assertEquals(app.getString(R.string.sdcard_memory_size, "1.00 GB", "512.0 MB"), text(activity, R.id.tv_sdcard_tip));
        ProgressBar memory = activity.findViewById(R.id.progressBar_MemorySize);
        // The bar counts in KiB: 1 GiB is 1048576 KiB, and 524288 is half of it.
        assertEquals(1024 * 1024, memory.getMax());
        assertEquals(512 * 1024, memory.getProgress());

        // The browser opens the address: the page the app copied out of its assets.
        String page = awaitPage(port);
        // The form action and file field are read from the served page, so the upload posts where
        // the page would.
        Matcher form = Pattern.compile("<form action=\"([^\"]+)\"").matcher(page);
        Matcher input = Pattern.compile("<input type=\"file\" name=\"([^\"]+)\"").matcher(page);
        assertTrue(form.find() && input.find());
        // 300000 and 5000 bytes; each also seeds its own random content.
        byte[] first = video(300000);
        byte[] second = video(5000);
        assertEquals(200, upload(port, form.group(1), input.group(1), "first.mp4", first));
        assertEquals(200, upload(port, form.group(1), input.group(1), "second.mkv", second));

        // The upload folder the server stores into, which is later scanned.
        File folder = new File(PathHelper.scanPath);
        assertArrayEquals(first, Files.readAllBytes(new File(folder, "first.mp4").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(folder, "second.mkv").toPath()));
        ListView list = activity.findViewById(R.id.lv_tran_data);
        // The list is filled asynchronously after each upload, so the test waits for both entries.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("first.mp4", "second.mkv"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        // The empty-state view is hidden once files are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView_not_wifi_file).getVisibility());

        // Leaving stops the server and scans the upload folder into the library.
        screen.pause().stop().destroy();
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
        assertRefused(port);
        // Waits for the scan that leaving the screen started.
        waitForScan();
        List<String> names = new ArrayList<String>();
        for (FileListItem item : LocalVideoDao.getInstance(app).queryVideosByParent(folder.getAbsolutePath(), false)) {
            names.add(item.getName());
        }
        // containsAll allows other rows in the folder; the names are printed on failure.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("first.mp4", "second.mkv")));
    }

    @Test
    public void toggleStopsAndStartsTheServer() throws Exception {
        connectWifi();
        WifiMainActivity activity = Robolectric.buildActivity(WifiMainActivity.class).setup().get();
        int port = startServerAndAwaitAddress(activity);
        ToggleButton toggle = activity.findViewById(R.id.toggleBtn);

        // The first click turns the toggle off, which clears the address, shows the tips and asks
        // to stop the service.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals("", text(activity, R.id.urlText));
        assertEquals(app.getString(R.string.wifi_server_not_start), text(activity, R.id.tv_not_wifi_tips));
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertRefused(port);

        // The second click queues a new start; the helper runs it and replaces the service field.
        toggle.performClick();
        assertTrue(startServerAndAwaitAddress(activity) > 0);
        assertTrue(toggle.isChecked());
    }

    @Test
    public void uploadWithoutAFileIsRefused() throws Exception {
        connectWifi();
        WifiMainActivity activity = Robolectric.buildActivity(WifiMainActivity.class).setup().get();
        int port = startServerAndAwaitAddress(activity);

        // A part with no file name and no content is refused with 400.
        assertEquals(400, upload(port, "/upload", "file", "", new byte[0]));
        // A body that is not multipart is refused as well.
        assertEquals(400, post(port, "/upload", "text/plain", "file=x".getBytes(StandardCharsets.UTF_8)));
        // Lets any queued main-thread work run before checking that nothing was stored or listed.
        idle();
        String[] stored = new File(PathHelper.scanPath).list();
        // The folder may not exist at all when nothing was uploaded.
        assertTrue(stored == null || stored.length == 0);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_tran_data)).getAdapter().getCount());
    }

    // --- helpers ---

    private void connectWifi() throws Exception {
        // Connected Wi-Fi as the active network, plus a Wi-Fi address for the screen to show.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The next start of WebService the app asked for (the app starts other services too). */
    private Intent nextWebServiceStart() {
        Intent started;
        do {
            // Skips the starts of other services; returns null when WebService was never asked
            // for.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !WebService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** Starts the service the screen asked for, as Android would, and waits for the address. */
    private int startServerAndAwaitAddress(WifiMainActivity activity) throws Exception {
        Intent started = nextWebServiceStart();
        assertNotNull(started);
        // Run from the app's own intent with start id 1, as Android would; kept in the field for
        // tearDown.
        service = Robolectric.buildService(WebService.class, started).create().startCommand(0, 1);
        // The address is filled in after the server starts, so the test waits for it.
        await(() -> text(activity, R.id.urlText).length() > 0);
        String address = text(activity, R.id.urlText);
        assertTrue(address, address.startsWith("192.168.1.23:"));
        return Integer.parseInt(address.substring(address.indexOf(':') + 1));
    }

    private String awaitPage(int port) throws Exception {
        // A one-element array carries the page out of the lambda, which can only capture
        // effectively final locals.
        String[] page = new String[1];
        await(() -> {
            HttpURLConnection connection = open(port, "/");
            // A response other than 200 returns false, so await tries again.
            if (connection.getResponseCode() != 200) {
                return false;
            }
            page[0] = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
            return true;
        });
        return page[0];
    }

    /** Video-like bytes that also hold line ends and dashes, as real files do. */
    private static byte[] video(int size) {
        byte[] bytes = new byte[size];
        // Seeded with the size, so each size always yields the same bytes.
        new Random(size).nextBytes(bytes);
        // Line ends and dashes, like part of a multipart delimiter, are written at the middle
        // (offset 150000 for 300000 bytes), so a parser that splits on less than the full boundary
        // would corrupt the file.
        byte[] tricky = "\r\n--\r\n-".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(tricky, 0, bytes, size / 2, tricky.length);
        return bytes;
    }

    /** Posts the page's form as a browser does (multipart/form-data). */
    private static int upload(int port, String action, String field, String fileName, byte[] content) throws IOException {
        // A fixed boundary string; the random content is not expected to contain it.
        String boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Part header naming the form field and file name; the name is empty in the refused case.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
                + fileName + "\"\r\nContent-Type: video/mp4\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(content);
        // The closing delimiter ends in two dashes, marking the last part.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return post(port, action, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private static int post(int port, String path, String type, byte[] body) throws IOException {
        HttpURLConnection connection = open(port, path);
        // Output must be enabled before getOutputStream, or the body cannot be written.
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getResponseCode returns 4xx codes without throwing, so refusals come back as 400.
        int code = connection.getResponseCode();
        connection.disconnect();
        return code;
    }

    private static HttpURLConnection open(int port, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path)
                .openConnection(Proxy.NO_PROXY);
        // Bounded timeouts, so a server that hangs fails the wait instead of blocking the test.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static void assertRefused(int port) throws Exception {
        // Any answer means the port still listens, so await retries; only ConnectException counts
        // as refused, and other IOExceptions are thrown.
        await(() -> {
            try {
                open(port, "/").getResponseCode();
                return false;
            } catch (ConnectException refused) {
                return true;
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Closes the stream once it is fully read, which also releases the connection's input.
        in.close();
        return out.toByteArray();
    }

    private static String text(WifiMainActivity activity, int id) {
        // Expects the id to belong to a TextView; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
