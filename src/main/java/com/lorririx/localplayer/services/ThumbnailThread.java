/*
 * Worker thread that runs the service's thumbnail pass. Whether the pass finishes or throws, it
 * then calls onThumbnailWorkFinished, which schedules the process kill.
 */
package com.lorririx.localplayer.services;

import com.lorririx.smart.common.util.LogHelper;

class ThumbnailThread extends Thread {
	
	final ThumbnailService service;

	ThumbnailThread(ThumbnailService service) {
		this.service = service;
	}

	@Override
	public void run() {
		LogHelper.info("ThumbnailService", "----ThumbnailThread start work");
		try {
			service.makeVideoThumbnails();
		} catch (Throwable t) {
			t.printStackTrace();
			LogHelper.errorWithPid("ThumbnailService", "ExceptionInInitializerError when makeThumbnail");
		} finally {
			service.onThumbnailWorkFinished();
		}
		LogHelper.info("ThumbnailService", "----ThumbnailThread end work");
	}

}
