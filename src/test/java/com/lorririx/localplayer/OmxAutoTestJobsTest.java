/*
 * Checks the codec auto-test that runs when the application starts. Robolectric creates the
 * application and runs its onCreate before each test method. With the stored codec status unknown
 * (-1), that start is expected to copy the "autotest.storm" asset to AutoTestCopier.autotestPath
 * and start OmxAutoTestService. The first test drives that service until the status becomes 1 and
 * the process is recorded as killed, then checks that a second start launches nothing. The other
 * tests check that a ":omxtest" process skips the start-up work, and that
 * CodecEngineAutoTest.OmxAutoTest fails on a missing or non-video file but passes on the copied
 * sample.
 */
package com.lorririx.localplayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.lorririx.TestSupport;
import com.lorririx.localplayer.g.AutoTestCopier;
import com.lorririx.localplayer.services.OmxAutoTestService;
import com.lorririx.smart.common.prefs.app.CodecPrefKey;
import com.lorririx.smart.common.prefs.app.PlayerPreferences;
import com.lorririx.smart.core.CodecEngineAutoTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The codec auto-test. The start copies the test video and starts OmxAutoTestService
 * while the stored status is unknown; its thread decodes the video through CodecEngineAutoTest on
 * MediaCodec (Robolectric's stands in for the device decoder), and OmxCodecReceiver stores the pass.
 */
@RunWith(RobolectricTestRunner.class)
public class OmxAutoTestJobsTest {

    /**
     * JUnit runs this after every test, even one that failed an assertion, so the reset always
     * happens before the next test builds its application.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Reads the stored codec status. The default of -1 is returned while nothing is stored, which
     * these tests treat as unknown; 1 is the stored pass.
     */
    static int status(Application app) {
        return PlayerPreferences.getInstance(app).getInt(CodecPrefKey.OMX_CODEC_STATUE, -1);
    }

    @Test
    public void unknownStatusRunsTheTestOnceAndStoresThePass() throws Exception {
        // The application's onCreate has already run, so the copy and the service start asserted
        // below come from that start.
        Application app = RuntimeEnvironment.getApplication();
        // the start found the status unknown: the test video is copied and the service started
        assertEquals(-1, status(app));
        File sample = new File(AutoTestCopier.autotestPath);
        InputStream asset = app.getAssets().open("autotest.storm");
        // The copy is checked by size only: the asset stream's available() count must equal the
        // copied file's length.
        assertEquals(asset.available(), sample.length());
        asset.close();
        // This takes the first recorded service start off the shadow's queue, so later calls see
        // only starts made after it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OmxAutoTestService.class.getName(), started.getComponent().getClassName());

        // The service is built with the very intent the start sent, and startCommand(0, 1)
        // delivers it with flags 0 and start id 1.
        Robolectric.buildService(OmxAutoTestService.class, started).create().startCommand(0, 1);
        // Polls at most 200 times, 25 ms apart (about 5 s), idling the main looper each pass so
        // work posted to it can store the status. The loop stops as soon as the status reads 1.
        for (int i = 0; i < 200 && status(app) != 1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, status(app));
        // the service's process ends a second after the test
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(25);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // a second start runs no test
        ((LocalPlayerApplication) app).onCreate();
        // The first start was already taken off the queue above, so null means the second onCreate
        // started no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theServiceProcessesRunNoStartUpWork() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the start made by the application's own onCreate, so the null check below
        // concerns only the repeated onCreate.
        assertNotNull(shadowOf(app).getNextStartedService());
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list now shows this pid under the package name plus ":omxtest", so
        // onCreate runs as if it were inside the service's process.
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":omxtest", Process.myPid(), null)));
        ((LocalPlayerApplication) app).onCreate();
        // The status is still -1: nothing was stored and no service was started.
        assertEquals(-1, status(app));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aMissingOrForeignSampleFailsTheTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CodecEngineAutoTest test = new CodecEngineAutoTest();
        // Nothing exists at this path, so the call must return false.
        assertFalse(test.OmxAutoTest(new File(app.getFilesDir(), "none.storm").getPath(), 1000));
        File text = new File(app.getFilesDir(), "text.storm");
        FileOutputStream out = new FileOutputStream(text);
        out.write("not a video stream".getBytes("UTF-8"));
        out.close();
        assertFalse(test.OmxAutoTest(text.getPath(), 1000));
        // The sample copied by this test's application start is still at autotestPath, so the same
        // call with a larger second argument passes.
        assertTrue(test.OmxAutoTest(AutoTestCopier.autotestPath, 5000));
    }
}
