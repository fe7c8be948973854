/*
 * Turns connectivity broadcasts into Wi-Fi, mobile or disconnected callbacks on a NetworkListener,
 * and fires each callback only when the state differs from the one last reported. Wi-Fi is checked
 * first, so a device with both links up reports Wi-Fi.
 */
package com.lorririx.smart.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorririx.smart.common.util.LogHelper;

public class NetChangeReceiver extends BroadcastReceiver {
    private NetworkListener listener;
    //上一次的网络类型
    private String lastNetworkType = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( wifiNetInfo != null && wifiNetInfo.isConnected() ) {
            if (listener != null) {
                if (!lastNetworkType.equals("WIFI")) {
                    LogHelper.info("zony", "NetChangeReceiver wifi connect");
                    listener.onWifiConnected();
                }
                lastNetworkType = "WIFI";
            }
        } else if (listener != null) {
            if (mobNetInfo != null && mobNetInfo.isConnected()) { // mobile
                if (!lastNetworkType.equals("MOBILE")) {
                    LogHelper.info("zony", "NetChangeReceiver mobile connect");
                    listener.onMobileConnected();
                }
                lastNetworkType = "MOBILE";
            } else { // 无网络
                if (!lastNetworkType.equals("NO")) {
                    LogHelper.info("zony", "NetChangeReceiver unconnect");
                    listener.onDisconnected();
                }
                lastNetworkType = "NO";
            }
        }
    }

    /**
     * While the listener is null, broadcasts are ignored and lastNetworkType stays unchanged, so
     * the first broadcast after setting one still fires.
     */
    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }
}
