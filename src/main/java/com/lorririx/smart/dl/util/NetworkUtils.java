package com.lorririx.smart.dl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks of the download service.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Requires the network to be connected, not only connecting; no active network gives
        // false.
        return info != null && info.isConnected();
    }

    /**
     * Downloads run on any connected network; the choice between Wi-Fi and mobile data is made
     * by the network receiver and DialogActivity before a download is started.
     */
    public static boolean isNetworkAllowed(Context context) {
        return isNetworkAvailable(context);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or any exception counts as no network instead of reaching the
            // caller.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
