/*
 * Callbacks for connectivity changes; NetChangeReceiver invokes one per state change.
 */
package com.lorririx.smart.common.receiver;

public interface NetworkListener {
	public void onWifiConnected();

	public void onMobileConnected();

	public void onDisconnected();
}
