/*
 * Listens for system connectivity broadcasts and tells a NetworkListener whether an active network
 * exists and whether it is wifi. Registration works as in FileUploadReceiver: a static
 * Context-keyed map allows one receiver per context, and unregister removes that receiver and
 * releases it. onReceive does not read the broadcast's extras; it asks ConnectivityManager for the
 * current active network instead.
 */
package com.lorririx.localplayer.httpserver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorririx.localplayer.httpserver.callback.NetworkListener;
import com.lorririx.smart.common.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class NetworkReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    private static Map<Context, NetworkReceiver> receivers = new HashMap<Context, NetworkReceiver>();

    public NetworkReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    public static void register(Context context, NetworkListener listener) {
        // A repeat call for the same context is ignored, so one context never gets two receivers.
        if (!receivers.containsKey(context)) {
            NetworkReceiver receiver = new NetworkReceiver(listener);
            context.registerReceiver(receiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            receivers.put(context, receiver);
        }
    }

    public static void unregister(Context context) {
        NetworkReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection, and that case goes to onNetworkLost.
        NetworkInfo info = manager.getActiveNetworkInfo();
        LogHelper.debug("NetworkReceiver", intent.getAction()
                + "\ngetActiveNetworkInfo: " + info);
        if (info != null) {
            // Any other connection type, such as mobile data, gives isWifi false.
            boolean isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            // The listener is checked for null because the constructor accepts any value.
            if (listener != null)
                listener.onNetworkChanged(isWifi);
        } else {
            if (listener != null)
                listener.onNetworkLost();
        }
    }

}
