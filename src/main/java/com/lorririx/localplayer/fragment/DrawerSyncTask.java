/*
 * Runnable that calls syncState on the held fragment's drawerToggle each time it runs.
 */
package com.lorririx.localplayer.fragment;

class DrawerSyncTask implements Runnable {

	final NavigationDrawerFragment fragment;

	DrawerSyncTask(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}

}
