/*
 * Fills in thumbnails and media info for videos held in LocalVideoDao. onStartCommand posts a
 * ThumbnailStartRunnable to the static handler, which starts one ThumbnailThread unless
 * sThumbnailRunning is set. That thread runs makeVideoThumbnails and then onThumbnailWorkFinished,
 * which kills the process a second later. The stopped flag is cleared on each start and set by
 * onDestroy; it is checked between videos and between passes, and it also suppresses the update
 * broadcast.
 */
package com.lorririx.localplayer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorririx.localplayer.LocalPlayerApplication;
import com.lorririx.localplayer.util.ServiceUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.StoragePaths;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.playsdk.popup2.MediaInfoHelper;
import com.lorririx.smart.scan.db.LocalVideoDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ThumbnailService extends Service {
	
	
	private boolean stopped = false;
	private boolean hasNewThumbnails;
	private Object thumbnailLock = new Object();
	private Context appContext;
	private LocalVideoDao database;
	/**
	 * Static, so the size is computed once per process and reused by later service instances.
	 */
	private static int thumbnailWidth = 0;
	private static int thumbnailHeight = 0;
	private static Handler handler = new Handler();
	/**
	 * Set by ThumbnailStartRunnable and cleared only in onDestroy, so a second start while work is
	 * running launches nothing.
	 */
	static boolean sThumbnailRunning = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = LocalPlayerApplication.getInstance().getApplicationContext();
		database = LocalVideoDao.getInstance(appContext);
		updateThumbnailSize();
	}
	
	private void updateThumbnailSize(){
		if (thumbnailWidth == 0){
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Width is capped at 720 px before scaling. Example: a 1080 px wide screen gives 720,
            // then 720*0.375 = 270 wide and 270/1.5 = 180 high, a 3:2 box.
            int screenWidth = Math.min(dm.widthPixels, 720);
            thumbnailWidth = (int)(screenWidth*0.375);
            thumbnailHeight = (int)((double)thumbnailWidth/1.5);
        }
		LogHelper.warn("ThumbnailService", "thumbnailSize:"+thumbnailWidth+"*"+thumbnailHeight);
	}
	
	private void notifyThumbnailsUpdated() {
		if (!this.stopped) {
			Intent intent = new Intent();
			intent.setAction("com.lorririx.localplayer.services.ThumbnailService");
			sendBroadcast(intent);
		}
	}
	
	public void startThumbnailWork() {
		ThumbnailThread thre = new ThumbnailThread(this);
		thre.start();
		
	}
	
	final void makeVideoThumbnails() {
		if (!this.stopped) {
			LogHelper.debug("ThumbnailService", "makeVideoThumbnail start");
			
			// Two passes run, queryVideos(false) then queryVideos(true). Each can broadcast on its
			// own, and the second is skipped if the service was stopped in the meantime.
			ArrayList<FileListItem> videos = database.queryVideos(false);
			this.generateThumbnails(videos);
			
			if (!this.stopped) {
				videos = database.queryVideos(true);
				this.generateThumbnails(videos);
				
				LogHelper.debug("ThumbnailService", "makeVideoThumbnail finished");
			}
		}
	}
	
	private void generateThumbnails(ArrayList<FileListItem> videos) {
		if (null == videos) {
			return;
		}
		
		String thumbnailDir = StoragePaths.getThumbnailDir();
		File thumbnailDirFile = new File(thumbnailDir);
		if (!thumbnailDirFile.exists()) {
			thumbnailDirFile.mkdirs();
		}
		
		// Reset on each call, so the broadcast reflects only this batch.
		hasNewThumbnails = false;
		String videoPath, thumbnailName, thumbnailPath;
		for (FileListItem item : videos) {
			if (this.stopped) {
				break;
			}
			
			videoPath = item.getPath(appContext);
			thumbnailName = ServiceUtils.getThumbnailName(item.getOldPath());
			thumbnailPath = thumbnailDir + thumbnailName;
			File file = new File(thumbnailPath);
			// An item is skipped only when its stored thumbnail path equals the computed one and
			// the file exists; anything else is rebuilt.
			if (item.getThumbnail() != null
					&& (item.getThumbnail().equals(thumbnailPath)) && file.exists()) {
				continue;
			}
			
			hasNewThumbnails = true;
			
			// The empty file is created and its path saved to the database before rendering; a
			// failed create is ignored.
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
			
			item.setThumbnail(thumbnailPath);
			database.updateFields(item, LocalVideoDao.privateExcludedColumns);
			LogHelper.debug("ThumbnailService", "---CreateThumbnail start:" + videoPath);
			String mediaInfo = MediaInfoHelper.getThumbnail(this, videoPath, 0, thumbnailWidth, thumbnailHeight, 3, thumbnailPath);
			LogHelper.debug("ThumbnailService", "---get media info:" + videoPath);
			// Only a non-empty result is stored and parsed into the item's fields, then written
			// back with a second update.
			if(!TextUtils.isEmpty(mediaInfo))
			{
				item.setMediaInfo(mediaInfo);
				MediaInfoHelper.fillMediaInfo(this, item, mediaInfo);
				LogHelper.debug("ThumbnailService", "---get media file duration:" + item.getDuration());
				LogHelper.debug("ThumbnailService", "---get media file resolution:" + item.getResolution());
				database.updateFields(item, LocalVideoDao.privateExcludedColumns);
			}
			// Success is judged by size, since the file already exists from createNewFile.
			if (file.length() <= 0) {
				LogHelper.warn("ThumbnailService", "---CreateThumbnail failed:" + videoPath);
			} else {
				LogHelper.debug("ThumbnailService", "---CreateThumbnail succeed:" + videoPath);
			}
		}
		
		if (this.hasNewThumbnails) {
			this.notifyThumbnailsUpdated();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.info("ThumbnailService", "--------onStartCommand");
		this.stopped = false;
		// Posting defers the start; ThumbnailStartRunnable then checks sThumbnailRunning, so
		// repeated starts do not launch a second thread.
		this.handler.post(new ThumbnailStartRunnable(this));
		
		return Service.START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		this.stopped = true;
		sThumbnailRunning = false;
		LogHelper.debug("ThumbnailService", "onDestroy :");
		super.onDestroy();
	}
	
	final void onThumbnailWorkFinished() {
		synchronized(this.thumbnailLock) {
			ThumbnailKillThread kill = new ThumbnailKillThread(this);
			kill.start();
		}
	}


}
