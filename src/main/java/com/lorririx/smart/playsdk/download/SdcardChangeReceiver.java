/*
 * Pauses or resumes all downloads, with reason 2, when the storage that StorageUtil reports as the
 * current root is unmounted or mounted. Media broadcasts for any other path are logged and
 * ignored.
 */
package com.lorririx.smart.playsdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.dl.util.StorageUtil;

public class SdcardChangeReceiver extends BroadcastReceiver {
    private final String TAG = "SdcardChangeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String changedPath = getPathFromIntent(intent);
		String defaultPath = StorageUtil.getExternalStorageRoot();
		
		LogHelper.debug(TAG, "下载内存卡情况 onReceive start---------------------------");
		LogHelper.debug(TAG, "下载内存卡情况 :收到存储卡变动消息 :" + intent.getAction() + "变动的存储卡是:" + changedPath);
		LogHelper.debug(TAG, "下载内存卡情况 onReceive 当前使用的存储卡：" + defaultPath);
		
		if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())){
			// A second card being mounted or unmounted leaves downloads alone, because only a path
			// equal to the current root counts.
			if(changedPath.equals(defaultPath)){
				LogHelper.debug(TAG, "下载内存卡情况 :当前所用sdcard已插入，尝试恢复下载");
				DownloadHelper.sendResumeAllWithReason(context, 2);
			}
		}else if(Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())){
			if(changedPath.equals(defaultPath)){
				LogHelper.debug(TAG, "下载内存卡情况 :当前所用sdcard已卸载，暂停下载");
				DownloadHelper.sendPauseAllWithReason(context, 2);
			}
		}
	}

	private String getPathFromIntent(Intent intent){
		String path = intent.getDataString();
		if(path != null){
			try {
				String[] strs = path.split("file://");
				path = strs[1];
			} catch (Exception e) {
				e.printStackTrace();
				path = "/";
			}
		}
		
		return path;
	}
}
