/*
 * Click handler for the second button of DialogActivity: it queues the activity's downloadItem on
 * the wait list with state 1, resume flag 4 and pause reason 1, then closes the activity.
 */
package com.lorririx.smart.playsdk.download;

import android.view.View;

class SecondButtonListener implements View.OnClickListener {
	final DialogActivity activity;
	SecondButtonListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.dialogType == 1){
			activity.downloadItem.setDownloadState(1);
			activity.downloadItem.setResumeFlag(4);
			activity.downloadItem.setPauseReason(1);
			DownloadHelper.sendAddToWaitListCommand(activity, activity.downloadItem);
		}else{
			// When dialogType is not 1, only listMode 0 queues the item; other modes just close
			// the dialog.
			if(activity.listMode == 0){
				activity.downloadItem.setDownloadState(1);
				activity.downloadItem.setResumeFlag(4);
				activity.downloadItem.setPauseReason(1);
				DownloadHelper.sendAddToWaitListCommand(activity, activity.downloadItem);
			}
		}
		activity.finish();
	}
}
