package com.lorririx.localplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.scan.util.ScanHelper;

/** Android's media scan has finished: the app scans too while the scan settings' switch is on. */
public class MediaScannerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())
				&& PlayerSettings.getInstance(context).isScanAndroidAction()) {
			ScanHelper.startScan(context, 1, "");
		}
	}
}
