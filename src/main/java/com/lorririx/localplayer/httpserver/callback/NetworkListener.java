/*
 * Callback for a connectivity change, reporting wifi or not, or no network.
 */
package com.lorririx.localplayer.httpserver.callback;

public interface NetworkListener {
    void onNetworkChanged(boolean isWifi);

    void onNetworkLost();
}
