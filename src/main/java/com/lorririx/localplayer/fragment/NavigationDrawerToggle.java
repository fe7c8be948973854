/*
 * Drawer toggle for NavigationDrawerFragment. Each time the drawer settles fully open while the
 * fragment is added, it sets the fragment adapter's update indicator by comparing the stored
 * update version with the installed version code. Closing runs only the base behaviour.
 */
package com.lorririx.localplayer.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.lorririx.smart.common.settings.UpdatePreferences;
import com.lorririx.smart.common.util.ResourceUtils;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                           int openDrawerDescriptionRes, int closeDrawerDescriptionRes) {
        super(activity, drawerLayout, openDrawerDescriptionRes, closeDrawerDescriptionRes);
        this.fragment = fragment;
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {return;}
    }

    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded()) { return;}

        // Example: a stored update version of 120 against an installed code of 118 turns the
        // indicator on; 118 against 118 turns it off.
        if (UpdatePreferences.getInstance(fragment.getActivity()).getAppUpdateVersion() > ResourceUtils.getVersionCode(fragment.getActivity())) {
            fragment.adapter.setUpdateIndicator(true);
        } else {
            fragment.adapter.setUpdateIndicator(false);
        }
    }
}
