/*
 * Reacts to connectivity broadcasts by comparing the network type and status saved in
 * NetworkStatePrefs with the current ones, then asking DownloadHelper to pause or resume all
 * downloads with a reason code. Type is -1 when there is no active network; status is 1 for
 * connected, 0 for not connected and -1 for none. An unchanged pair sends nothing.
 */
package com.lorririx.smart.playsdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorririx.smart.common.util.LogHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	NetworkStatePrefs networkStatePrefs = NetworkStatePrefs.getInstance(context);
		int lastNetworkType = networkStatePrefs.getLastNetworkType();
    	int lastNetworkStatus = networkStatePrefs.getLastNetworkStatus();
    	
    	LogHelper.debug(TAG, "下载网络情况 lastNetworkType:" + lastNetworkType + "lastNetworkStatus:" + lastNetworkStatus);
    	
    	//当前网络情况
    	ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both values stay -1 when getActiveNetworkInfo returns null.
        int currentNetworkType = -1; 
        int currentNetworkStatus = -1; 
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            currentNetworkType = info.getType();
            boolean isConnected = conn.getNetworkInfo(currentNetworkType).isConnected();
            if(isConnected){
				currentNetworkStatus = 1;
			}else{
				currentNetworkStatus = 0;
			}
        }
        
        LogHelper.debug(TAG, "下载网络情况 currentNetworkType:" + currentNetworkType + "currentNetworkStatus:" + currentNetworkStatus);
        
        // The current pair is saved before any decision, so the next broadcast is judged against
        // this one even when no command is sent here.
        networkStatePrefs.setLastNetworkType(currentNetworkType);
        networkStatePrefs.setLastNetworkStatus(currentNetworkStatus);
        
        if(lastNetworkType == currentNetworkType &&
        	lastNetworkStatus == currentNetworkStatus){//网络情况并未发生改变
        	LogHelper.debug(TAG, "下载网络情况 :网络情况未发生变化");
        }else{
        	// Coming from no network, the code resumes with reason 1 on a connected Wi-Fi network
        	// and with reason 4 on a connected mobile network; anything else sends nothing.
        	if(lastNetworkType == -1){//之前网络断开
        		if(currentNetworkType == ConnectivityManager.TYPE_WIFI && currentNetworkStatus == 1){//之前无网络，现在切换到无线
        			LogHelper.debug(TAG, "下载网络情况 :之前没有网络连接，现在切换到无线");
        			DownloadHelper.sendResumeAllWithReason(context, 1);
        		}else if(currentNetworkType == ConnectivityManager.TYPE_MOBILE && currentNetworkStatus == 1){//之前无网络，现在切换到3G
        			LogHelper.debug(TAG, "下载网络情况 :之前没有网络连接，现在切换到3G");
        			DownloadHelper.sendResumeAllWithReason(context, 4);
        		}else{
        			LogHelper.debug(TAG, "下载网络情况 :之前没有网络连接，现在仍无网络");
        		}
        	}else{
        		// Losing the active network pauses everything with reason 4, whatever the previous
        		// type was.
        		if(currentNetworkType == -1){//现在无网络
        			LogHelper.debug(TAG, "下载网络情况 :现在无网络");
        			DownloadHelper.sendPauseAllWithReason(context, 4);
        		}else if(lastNetworkType == ConnectivityManager.TYPE_WIFI && currentNetworkType == ConnectivityManager.TYPE_MOBILE){//无线切换为3G
        			if(currentNetworkStatus == 1){//无线连接切换为3G
        				LogHelper.debug(TAG, "下载网络情况 :无线连接切换为3G");
        				DownloadHelper.sendPauseAllWithReason(context, 1);
        			}else{//3G网络下，但网络未连接
        				LogHelper.debug(TAG, "下载网络情况 :3G网络下，但网络未连接");
        				DownloadHelper.sendPauseAllWithReason(context, 4);
        			}
        		}else if(lastNetworkType == ConnectivityManager.TYPE_WIFI && currentNetworkType == ConnectivityManager.TYPE_WIFI){//无线
        			if(currentNetworkStatus == 1){//无线网络已恢复
        				LogHelper.debug(TAG, "下载网络情况 :无线网络已恢复");
        				DownloadHelper.sendResumeAllWithReason(context, 1);
        			}else{//无线连接断开了
        				LogHelper.debug(TAG, "下载网络情况 :无线连接断开了");
        				DownloadHelper.sendPauseAllWithReason(context, 4);
        			}
        		}else if(lastNetworkType == ConnectivityManager.TYPE_MOBILE && currentNetworkType == ConnectivityManager.TYPE_WIFI){//3G切换为无线网络
        			LogHelper.debug(TAG, "下载网络情况 :3G切换为无线网络");
        			if(currentNetworkStatus == 1){
        				DownloadHelper.sendResumeAllWithReason(context, 1);
        			}
        		}else if(lastNetworkType == ConnectivityManager.TYPE_MOBILE && currentNetworkType == ConnectivityManager.TYPE_MOBILE){//3G网络下
        			if(currentNetworkStatus == 1){//3G网络已恢复
        				LogHelper.debug(TAG, "下载网络情况 :3G网络已恢复");
        				DownloadHelper.sendResumeAllWithReason(context, 4);
        			}else{//3G连接断开了
        				LogHelper.debug(TAG, "下载网络情况 :3G连接断开了");
        				DownloadHelper.sendPauseAllWithReason(context, 4);
        			}
        		}
        	}
        }
	}
}
