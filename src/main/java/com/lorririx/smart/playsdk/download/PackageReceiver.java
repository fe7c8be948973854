/*
 * On package-installed broadcasts, finds the download record for the new package and sends a
 * cancel command for it through DownloadHelper; other actions are ignored.
 */
package com.lorririx.smart.playsdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.DownloadItem;

public class PackageReceiver extends BroadcastReceiver{
	private static String TAG = "PackageReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		if(action.equals("android.intent.action.PACKAGE_ADDED")){  
			// The data string has the form package:<name>; dropping its first eight characters
			// turns package:com.example.app into com.example.app.
			String packageName = intent.getDataString().substring(8);
			DownloadDao dao = DownloadDao.getInstance(context);
			DownloadItem downloadItem = dao.getItemByPackageName(packageName);
			if(downloadItem != null){
				LogHelper.debug(TAG, "下载收到apk安装完成广播，发出删除apk文件命令"+ downloadItem);
				DownloadHelper.sendCancelCommand(context, downloadItem);
			}
		 }
	}
}
