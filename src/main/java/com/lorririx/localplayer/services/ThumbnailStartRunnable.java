/*
 * Starts thumbnail work only when no run is flagged, setting the flag first so that later posts
 * are ignored.
 */
package com.lorririx.localplayer.services;

class ThumbnailStartRunnable implements Runnable {
	
	final ThumbnailService service;
	
	ThumbnailStartRunnable(ThumbnailService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!ThumbnailService.sThumbnailRunning) {
			ThumbnailService.sThumbnailRunning = true;
			service.startThumbnailWork();
		}
	}

}
