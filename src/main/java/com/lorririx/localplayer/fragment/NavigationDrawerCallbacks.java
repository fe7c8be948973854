package com.lorririx.localplayer.fragment;

/**
 * Implemented by the host so it learns which drawer position the user picked.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);
}
