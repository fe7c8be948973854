/*
 * Shows the menu list inside a navigation drawer and passes taps on it to the host activity. The
 * host must implement NavigationDrawerCallbacks, which onAttach checks. It must also be an
 * AppCompatActivity with a support action bar. After attaching the fragment, the host must call
 * setUp with the drawer container's id and the DrawerLayout. setUp configures the action bar,
 * creates the drawer toggle, registers it as the drawer listener and posts a sync. Until then
 * drawerToggle is null, so onOptionsItemSelected depends on setUp having run.
 */
package com.lorririx.localplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.adapter.MenuAdapter;
import com.lorririx.smart.common.util.LogHelper;

public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = NavigationDrawerFragment.class.getSimpleName();


    private View drawerView;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private NavigationDrawerCallbacks callbacks;
    MenuAdapter adapter;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.navigation_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initDrawerList(view);
    }

    /**
     * Must be called after the fragment is attached to its activity, because it reads views and
     * the action bar from getActivity().
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        ActionBar actionBar = getDrawerActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.app_name);
        // Rebuilds the options menu so it matches the action bar changes just made.
        getActivity().supportInvalidateOptionsMenu();

        drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Posting defers the toggle's sync until the DrawerLayout has been laid out.
        this.drawerLayout.post(new DrawerSyncTask(this));
        // Registering the toggle as the drawer listener lets it follow drawer open and close
        // events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the home button tap, so it opens or closes the drawer and the event is
        // consumed here.
        if (drawerToggle.onOptionsItemSelected(item)) {
            LogHelper.info(TAG, "onOptionsItemSelected  : ");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails fast at attach time with a clear message if the host does not implement
        // NavigationDrawerCallbacks.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onItemClick checks for null, so taps arriving after detach are
        // ignored.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initDrawerList(View view) {
        drawerList = (ListView) view.findViewById(R.id.menu_list);

        adapter = new MenuAdapter(getActivity());

        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
        if (callbacks != null) {
            // The list position is passed through unchanged as the selected menu index.
            callbacks.onNavigationDrawerItemSelected(location);
        }
    }

    private ActionBar getDrawerActionBar() {
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
