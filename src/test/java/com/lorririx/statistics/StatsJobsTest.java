/*
 * Robolectric tests that send the app's statistics counters through CountManager to a local
 * StatsServer reached through the proxy setting, and read the app's msg.db directly to see which
 * records still wait to be sent and with what failure counts. One server is started for the whole
 * class and the proxy points at it. Before each test, awaitStartRecord waits for the app's
 * "active" record and for the sender to settle, then clears the sender singletons by reflection so
 * they bind to the current application. tearDown restores status 200 and the proxy, because tests
 * change both. All waiting goes through await, which polls for up to 20 s.
 */
package com.lorririx.statistics;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.lorririx.statistics.device.DeviceInfo;
import com.lorririx.statistics.sender.CountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StatsServer;

import static com.lorririx.TestSupport.clear;
import static com.lorririx.TestSupport.clearProxy;
import static com.lorririx.TestSupport.proxyTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's own counters (CountManager → SendThread → BfLogger → msg.db → RetryThread →
 * DeviceInfo.sendUploadRequest) reach the stats server's stand-in through the http.proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {

    /**
     * Shared by every test, so awaitRecord picks out records by this app's device uuid.
     */
    private static StatsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reports to the proxy
        // setting.
        server = StatsServer.start(0);
        proxyTo(server.getPort());
        resetSenders();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        clearProxy();
        server.stop();
        resetSenders();
    }

    /** Each test starts once the app's start has sent its "active" record, with fresh senders. */
    @Before
    public void awaitStartRecord() throws Exception {
        awaitRecord(RuntimeEnvironment.getApplication(), "active");
        awaitSenderIdle();
        resetSenders();
    }

    @After
    public void tearDown() throws Exception {
        awaitSenderIdle();
        server.setStatus(200);
        proxyTo(server.getPort());
        resetSenders();
    }

    @Test
    public void activeAtStartAndVvReachServerDecoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", "history");
        CountManager.reportWithParams(app, "vv", params);

        StatsServer.Record active = awaitRecord(app, "active");
        StatsServer.Record vv = awaitRecord(app, "vv");
        assertEquals("stats.example", vv.host);
        assertEquals(1, vv.enc);
        assertEquals("localplayer", vv.appkey);
        assertEquals("local", vv.fields.get("gid"));
        assertEquals("1.0", vv.fields.get("ver"));
        assertEquals(Build.MODEL, vv.fields.get("mtype"));
        assertEquals(params, vv.fields.get("value"));
        assertEquals("", active.fields.get("value"));
        // Once a record has been delivered, its row is removed from msg.db.
        await(() -> storedRows(app).isEmpty());
    }

    @Test
    public void recordsWaitInMsgDbWhileServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Down: the address takes connections and drops them unanswered.
        AtomicInteger tries = new AtomicInteger();
        // Loopback socket on a free port. The thread accepts each connection and closes it at
        // once, counting attempts, and it ends when try-with-resources closes the socket and
        // accept throws.
        try (ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        down.accept().close();
                        tries.incrementAndGet();
                    }
                } catch (IOException closed) {
                }
            }).start();
            proxyTo(down.getLocalPort());
            CountManager.report(app, "while_down");
            // At least three refused attempts, with the sending thread ended, mark the end of one
            // sending round.
            await(() -> tries.get() >= 3 && !senderAlive());
        }
        // Not reached is no failure of the record: it stays, uncounted.
        assertEquals(Long.valueOf(0), storedRows(app).get(encoded("while_down")));

        proxyTo(server.getPort());
        CountManager.report(app, "when_up");
        // Once the proxy points at the server again, the new report restarts sending and delivers
        // the waiting record as well.
        awaitRecord(app, "while_down");
        awaitRecord(app, "when_up");
        await(() -> storedRows(app).isEmpty());
    }

    @Test
    public void recordRefusedFiveTimesIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setStatus(500);
        int before = server.getRecords().size();

        // Each round of sending stops after 3 failures; a new report starts the next round.
        CountManager.report(app, "first");
        await(() -> !senderAlive() && Long.valueOf(3).equals(storedRows(app).get(encoded("first"))));
        CountManager.report(app, "second");
        // The second round again stops after three failures: first rises to 4 and second reaches
        // 2.
        await(() -> !senderAlive() && Long.valueOf(2).equals(storedRows(app).get(encoded("second"))));
        assertEquals(Long.valueOf(4), storedRows(app).get(encoded("first")));
        CountManager.report(app, "third");
        // In the third round, first fails a fifth time and is dropped, second reaches 3 and third
        // reaches 1, which is again three failures.
        await(() -> !senderAlive() && storedRows(app).containsKey(encoded("third"))
                && Long.valueOf(1).equals(storedRows(app).get(encoded("third"))));

        Map<String, Long> rows = storedRows(app);
        assertFalse(rows.containsKey(encoded("first")));
        assertEquals(Long.valueOf(3), rows.get(encoded("second")));
        // The server stores nothing it answered with 500.
        assertEquals(before, server.getRecords().size());
    }

    // --- helpers ---

    private static String encoded(String action) {
        // URL-safe Base64 without padding, the same form storedRows pulls out of each stored URL,
        // so the keys can be compared directly.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(action.getBytes(StandardCharsets.UTF_8));
    }

    /** msg.db's rows: the encoded action of each stored URL → its failure count. */
    private static Map<String, Long> storedRows(Application app) {
        Map<String, Long> rows = new LinkedHashMap<String, Long>();
        File file = app.getDatabasePath("msg.db");
        // Before the first record is stored, the database file may not exist, and an empty map is
        // returned.
        if (!file.exists()) {
            return rows;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT msg, exception FROM bfcount", null)) {
            while (cursor.moveToNext()) {
                String msg = cursor.getString(0);
                // Keeps the value after "&action=" up to the next "&". A URL without that
                // parameter stays whole and becomes its own key.
                String action = msg.replaceAll(".*&action=([^&]*).*", "$1");
                // A NULL failure count reads as 0.
                rows.put(action, cursor.isNull(1) ? 0 : cursor.getLong(1));
            }
        } finally {
            db.close();
        }
        return rows;
    }

    /** The record of this test's app (its device uuid) for the action. */
    private static StatsServer.Record awaitRecord(Application app, String action) throws Exception {
        String uuid = DeviceInfo.getDeviceUuid(app);
        // A one-element array so that the lambda can hand back the match; the last matching record
        // wins.
        StatsServer.Record[] found = new StatsServer.Record[1];
        await(() -> {
            List<StatsServer.Record> records = server.getRecords();
            for (StatsServer.Record record : records) {
                if (record.action.equals(action) && uuid.equals(record.fields.get("uuid"))) {
                    found[0] = record;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Fails with the server's records in the message once 20 s have passed, and polls every 50
        // ms until then.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out; the server has " + server.getRecords(), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static Thread retryThread() throws Exception {
        // The private static sendThread field of SenderBase holds the current retry thread, or
        // null when none has been made.
        Field field = Class.forName("com.lorririx.statistics.storage.SenderBase").getDeclaredField("sendThread");
        field.setAccessible(true);
        return (Thread) field.get(null);
    }

    private static boolean senderAlive() throws Exception {
        Thread thread = retryThread();
        return thread != null && thread.isAlive();
    }

    /** Sending done: no retry thread, or one waiting for new records. */
    private static void awaitSenderIdle() throws Exception {
        await(() -> {
            Thread thread = retryThread();
            if (thread == null || !thread.isAlive()) {
                return true;
            }
            // Looked up on the thread's runtime class, where isSleeping has to be declared, and
            // called to tell a thread waiting for new records from one still sending.
            Method sleeping = thread.getClass().getDeclaredMethod("isSleeping");
            sleeping.setAccessible(true);
            return (Boolean) sleeping.invoke(thread);
        });
    }

    /** The senders are singletons holding the first application: each test starts them afresh. */
    private static void resetSenders() throws Exception {
        // Clears the fields, so the next report creates new senders that hold the current
        // application.
        clear(CountManager.class, "instance");
        clear(CountManager.class, "sendThread");
        clear(Class.forName("com.lorririx.statistics.storage.SenderBase"), "sendThread");
        clear(Class.forName("com.lorririx.statistics.storage.MessageStore"), "instance");
    }

}
