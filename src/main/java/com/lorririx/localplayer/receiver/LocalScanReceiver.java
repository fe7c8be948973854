/*
 * Turns scan and thumbnail broadcasts into ScanListener callbacks, matching actions
 * case-insensitively. Both scan outcomes, success and exception, also try to start
 * ThumbnailService. That start happens only when a stored compress flag is true and the service is
 * not already running.
 */
package com.lorririx.localplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.localplayer.LocalPlayerApplication;
import com.lorririx.localplayer.services.ThumbnailService;
import com.lorririx.localplayer.util.ServiceUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;

public class LocalScanReceiver extends BroadcastReceiver {
	
	/**
	 * Optional and set through setListener. Each callback is skipped while it is null, but the
	 * thumbnail start still runs.
	 */
	private ScanListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.lorririx.local.scan.action".equalsIgnoreCase(action)) {
			if (listener != null) {
				listener.onScanComplete(true);
			}
			this.startThumbnailIfNeeded(context);
		} else if ("com.lorririx.local.scan.exception.action".equalsIgnoreCase(action)) {
			if (listener != null) {
				listener.onScanComplete(false);
			}
			this.startThumbnailIfNeeded(context);
		} else if("com.lorririx.localplayer.services.ThumbnailService".equalsIgnoreCase(action)) {
			if (listener != null) {
				listener.onThumbComplete();
			}
		}

	}
	
	public void setListener(ScanListener listener) {
		this.listener = listener;
	}
	
	private void startThumbnailIfNeeded(Context context) {
		// The preference key comes from the application instance, so the flag read depends on what
		// that instance returns.
		String compressKey = LocalPlayerApplication.getInstance().getCompressKey();
		
		//如果压缩成功，进行缩略图
		boolean compressResult = PlayerSettings.getInstance(context)
				.getBoolean2(compressKey);
		// The service is checked by class name, so no second start is issued while one is running.
		boolean thumbServiceRunning = ServiceUtils.isServiceRunning(context, "com.lorririx.localplayer.services.ThumbnailService");
			LogHelper.info("LocalScanReceiver","------------compress success:" + compressResult + " service is running:" +
					thumbServiceRunning);
		if (compressResult && !thumbServiceRunning) {
			context.startService(new Intent(context, ThumbnailService.class));
		}
	}

}
