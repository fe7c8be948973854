/*
 * Tests the app's entry points: the launcher start, the navigation drawer and its five items, the
 * toolbar menu, the update dot, the two-press exit and the about screen. Each test starts from
 * freshApp. Screens are reached through Robolectric activity controllers, and started activities
 * are read from the shadow's queue. The drawer slides through DrawerLayout.computeScroll, so
 * settle steps it frame by frame before any check of its open state or of what a drawer item
 * started. clickDrawerItem pairs a click with settle and returns the class of the activity
 * started, or null.
 */
package com.lorririx.localplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorririx.localplayer.activity.AboutActivity;
import com.lorririx.localplayer.activity.FeedbackActivity;
import com.lorririx.localplayer.activity.MainActivity;
import com.lorririx.localplayer.activity.SelectedSettingActivity;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.PasteUrlFragment;
import com.lorririx.localplayer.fragment.LocalFilmFragment;
import com.lorririx.localplayer.httpserver.activity.WifiMainActivity;
import com.lorririx.smart.common.settings.UpdatePreferences;
import com.lorririx.smart.domain.FileListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import static com.lorririx.TestSupport.freshApp;
import static com.lorririx.TestSupport.idle;
import static com.lorririx.TestSupport.toastText;
import static com.lorririx.TestSupport.waitForScan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start, the drawer and its items, the exit, the about screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
    }

    /** Frames for the drawer's slide: the drawer settles in computeScroll, which draws call. */
    static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms each, about one second; each computeScroll call advances the slide,
        // with no draw pass needed.
        for (int i = 0; i < 60; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    private MainActivity startLauncher() {
        // The package's launch intent must name MainActivity, so the launcher entry is checked as
        // well.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle(100);
        return main;
    }

    private Class<?> clickDrawerItem(MainActivity main, int position) throws Exception {
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // The drawer is settled before the started activity is read; an item that opens nothing
        // gives null.
        menu.performItemClick(null, position, position);
        settle((DrawerLayout) main.findViewById(R.id.drawer_layout));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The component name is turned into a Class so callers can compare it with assertEquals.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void launcherShowsFolderListAndDrawerWhoseItemsLeadToTheirScreens() throws Exception {
        MainActivity main = startLauncher();
        // The application singleton is the Robolectric application itself.
        assertSame(app, LocalPlayerApplication.getInstance());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof LocalFilmFragment);
        assertNotNull(main.getSupportActionBar());

        // The folder list's menu button opens the drawer.
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.film_scan_icon).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Expected titles in drawer order; the positions passed to clickDrawerItem below index
        // into this list.
        String[] expected = {"Videos", "Update", "Feedback", "Settings", "About"};
        assertEquals(expected.length, menu.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        }

        // "Videos" starts no activity; it only closes the drawer.
        assertNull(clickDrawerItem(main, 0));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // the update check: no update server answers here, so it reports the failure
        assertNull(clickDrawerItem(main, 1));
        // The failure toast arrives asynchronously, so this polls for up to 10 s and idles each
        // pass.
        long end = System.currentTimeMillis() + 10000;
        while (!main.getString(R.string.common_update_error).equals(toastText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(main.getString(R.string.common_update_error), toastText());
        assertEquals(FeedbackActivity.class, clickDrawerItem(main, 2));
        assertEquals(SelectedSettingActivity.class, clickDrawerItem(main, 3));
        assertEquals(AboutActivity.class, clickDrawerItem(main, 4));
    }

    @Test
    public void toolbarMenuPlaysAnAddressOpensWifiTransferAndRescans() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Films/a.mp4");
        video.getParentFile().mkdirs();
        // Creates an empty Films/a.mp4 so the rescan has a folder to find.
        new FileOutputStream(video).close();
        MainActivity main = startLauncher();
        assertTrue(shadowOf(main).clickMenuItem(R.id.m_online));
        idle(100);
        // The online item shows the paste-address dialog, found by its class-name tag.
        assertNotNull(main.getFragmentManager().findFragmentByTag(PasteUrlFragment.class.getName()));
        assertTrue(shadowOf(main).clickMenuItem(R.id.m_wifi));
        assertEquals(WifiMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(main).clickMenuItem(R.id.m_refresh));
        // The refresh item starts a scan; waitForScan waits for it before the list is read.
        waitForScan();
        ListAdapter rows = ((ListView) main.findViewById(R.id.film_list_view)).getAdapter();
        boolean listed = false;
        for (int i = 0; i < rows.getCount(); i++) {
            // The row for the Films folder is matched by name anywhere in the list.
            listed |= "Films".equals(((FileListItem) rows.getItem(i)).getName());
        }
        assertTrue("the rescanned folder is listed", listed);
    }

    @Test
    public void drawerShowsTheUpdateDotOnlyWhenANewerVersionIsKnown() {
        // With 99 stored, the Update row (position 1) shows its divider view, the dot, and the
        // Feedback row (position 2) does not.
        UpdatePreferences.getInstance(app).setAppUpdateVersion(99);
        MainActivity main = startLauncher();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.film_scan_icon).performClick();
        settle(drawer);
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        assertEquals(View.VISIBLE, menu.getAdapter().getView(1, null, menu).findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, menu.getAdapter().getView(2, null, menu).findViewById(R.id.divider).getVisibility());

        UpdatePreferences.getInstance(app).setAppUpdateVersion(1);
        // The drawer is closed and opened again, so the row views are built again after the stored
        // version drops to 1.
        drawer.closeDrawer(GravityCompat.START);
        settle(drawer);
        main.findViewById(R.id.film_scan_icon).performClick();
        settle(drawer);
        assertEquals(View.GONE, menu.getAdapter().getView(1, null, menu).findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void backOnceWarnsBackTwiceExitsWithPrivateModeOff() {
        MainActivity main = startLauncher();
        // Private mode is turned on so the test can see the exit turn it off.
        PrefsManager.getInstance(main).setPrivateModeState(true);

        // The first back press only shows the toast; the activity keeps running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exist_app), toastText());
        assertFalse(main.isFinishing());
        assertTrue(PrefsManager.getInstance(main).isPrivateModeState());

        SecurityManager previous = System.getSecurityManager();
        // This security manager allows every permission check except exit, so System.exit throws
        // instead of ending the JVM. The finally block puts the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second back within 2 s leaves the app");
        } catch (SecurityException e) {
            // The app exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Private mode was turned off before the exit.
        assertFalse(PrefsManager.getInstance(main).isPrivateModeState());
    }

    @Test
    public void settingsAboutRowOpensAboutScreenWithVersionName() throws Exception {
        Activity settings = Robolectric.buildActivity(SelectedSettingActivity.class).setup().get();
        settings.findViewById(R.id.application_about_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The about screen shows "Version " plus the package's versionName.
        assertEquals("Version " + versionName,
                ((TextView) about.findViewById(R.id.about_show_versionName_id)).getText().toString());
        about.findViewById(R.id.title_back).performClick();
        // The title's back control finishes the about screen.
        assertTrue(about.isFinishing());
    }
}
