/*
 * Handles the port broadcast sent by the web server. A port of 0, which is also the value when the
 * extra is missing, means the server failed to start: it shows a toast and unchecks the toggle.
 * Otherwise it shows the local IP and port as "ip:port" in the activity's URL field, or resets the
 * UI when there is no local IP.
 */
package com.lorririx.localplayer.httpserver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorririx.localplayer.httpserver.R;
import com.lorririx.localplayer.httpserver.util.DeviceHelper;

class PortReceiver extends BroadcastReceiver {
	PortReceiver(WifiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.http.server.web.action.broadcast.port")) {
			int port = intent.getIntExtra("localPort", 0);
			if (port == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.wifi_server_fail),
						Toast.LENGTH_SHORT).show();
				// If the toggle was checked, unchecking it fires the activity's
				// onCheckedChanged(false), which stops the server.
				activity.toggleButton.setChecked(false);
				return;
			}
			String ip = DeviceHelper.getLocalIpAddress(activity.getApplicationContext());
			if (TextUtils.isEmpty(ip)) {
				activity.resetUi();
			} else {
				activity.notWifiTipText.setText(activity.getResources()
						.getString(R.string.wifi_link_tips));
				String address = ip + ":" + port;
				activity.urlText.setText(address);
				activity.toggleButton.setChecked(true);
			}
		}
	}

	final WifiMainActivity activity;
}
