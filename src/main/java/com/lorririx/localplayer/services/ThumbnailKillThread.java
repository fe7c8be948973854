/*
 * Kills the process after a one-second delay; ThumbnailService starts it once its thumbnail work
 * ends.
 */
package com.lorririx.localplayer.services;

class ThumbnailKillThread extends Thread {
	
	final ThumbnailService service;

	ThumbnailKillThread(ThumbnailService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		android.os.SystemClock.sleep(1000);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
