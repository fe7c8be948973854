/*
 * Hosts the folder list fragment and the navigation drawer, sending drawer positions, toolbar
 * items and fragment callbacks to other screens or actions. onCreate either forwards a VIEW intent
 * to the player or builds the layout. When it builds the layout on a fresh start, it adds the
 * folder fragment and runs an update check. The drawer reports picks through
 * onNavigationDrawerItemSelected and the folder list through onFragmentCallback.
 */
package com.lorririx.localplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.fragment.LocalFilmFragment;
import com.lorririx.localplayer.fragment.NavigationDrawerCallbacks;
import com.lorririx.localplayer.fragment.NavigationDrawerFragment;
import com.lorririx.localplayer.h.UpdatePresenter;
import com.lorririx.localplayer.httpserver.activity.WifiMainActivity;
import com.lorririx.localplayer.task.FragmentCallback;
import com.lorririx.localplayer.util.PlayerDialogLauncher;
import com.lorririx.localplayer.util.VideoPlayerUtil;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.scan.util.ScanHelper;

/**
 * The launcher: the folder list in the container, the navigation drawer beside it and the toolbar
 * menu (network address, Wi-Fi transfer, rescan).
 */
public class MainActivity extends BaseFragmentActivity implements NavigationDrawerCallbacks, FragmentCallback {

    /** Drawer positions, in the order of R.array.left_drawler_entries. */
    private static final int MENU_VIDEOS = 0;
    private static final int MENU_UPDATE = 1;
    private static final int MENU_FEEDBACK = 2;
    private static final int MENU_SETTINGS = 3;
    private static final int MENU_ABOUT = 4;

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A video opened from another app goes straight to the player; this screen closes.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            VideoPlayerUtil.startPlayerByAssociate(this, getIntent());
            // Returning here skips setContentView, so drawerLayout is never assigned on this path.
            return;
        }
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer fragment is declared in activity_main, so it exists once setContentView has
        // run; setUp gives it the layout it opens and closes.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        drawer.setUp(R.id.navigation_drawer, drawerLayout);
        // After a recreation the fragment manager restores the container fragment, so adding
        // another here would stack a second folder list; the update check also runs only once.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, LocalFilmFragment.newInstance()).commit();
            // The update check is passed true here and false from the drawer's update entry.
            new UpdatePresenter(this).checkVersion(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to stop further dispatch; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.m_online:
                PlayerDialogLauncher.showPlayerDialog(this);
                return true;
            case R.id.m_wifi:
                ActivityLauncher.startActivity(this, WifiMainActivity.class, null, false);
                return true;
            case R.id.m_refresh:
                ScanHelper.startScan(this, 1, "");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // The drawer is closed before any action, so the next screen opens with it already shut.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (position) {
            // The folder list is already the shown content, so this entry only closes the drawer.
            case MENU_VIDEOS:
                break;
            case MENU_UPDATE:
                new UpdatePresenter(this).checkVersion(false);
                break;
            case MENU_FEEDBACK:
                ActivityLauncher.startActivity(this, FeedbackActivity.class, null, false);
                break;
            case MENU_SETTINGS:
                ActivityLauncher.startActivity(this, SelectedSettingActivity.class, null, false);
                break;
            case MENU_ABOUT:
                ActivityLauncher.startActivity(this, AboutActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentCallback(int flag) {
        // 1: the folder list's menu icon opens the drawer.
        if (flag == 1) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
