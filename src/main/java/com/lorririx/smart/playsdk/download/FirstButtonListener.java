/*
 * Click handler for the first button of DialogActivity: it reads the activity's dialogType and
 * listMode, updates or forwards the activity's downloadItem through DownloadHelper, then always
 * closes the activity.
 */
package com.lorririx.smart.playsdk.download;

import android.view.View;

class FirstButtonListener implements View.OnClickListener {
	final DialogActivity activity;
	FirstButtonListener(DialogActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.dialogType == 1){
			activity.downloadItem.setDownloadState(1);
			activity.downloadItem.setResumeFlag(4);
			activity.downloadItem.setPauseReason(4);
			DownloadHelper.sendAddToWaitListCommand(activity, activity.downloadItem);
		}else{
			// With listMode 0 the item is started with download type 1; any other mode sends a
			// resume command that carries no item.
			if(activity.listMode == 0){
				activity.downloadItem.setDownloadType(1);
				DownloadHelper.sendStartCommand(activity, activity.downloadItem);
			}else{
				DownloadHelper.sendResumeAfter3GCommand(activity);	
			}
		}
		activity.finish();
	}
}
