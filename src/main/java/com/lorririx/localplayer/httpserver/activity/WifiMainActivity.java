/*
 * Screen that switches a background web service on and off and lists the files uploaded through
 * it. onCreate builds the views and registers the port receiver. It then creates the service
 * intent, shows storage info, starts the service when the network allows, and copies assets on a
 * separate thread. The toggle drives the rest: checking it starts the service and registers
 * network and upload receivers, and unchecking it stops them. PortReceiver, onNetworkLost and
 * onFileUploaded all write back into the shared views and the fileNames list.
 */
package com.lorririx.localplayer.httpserver.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lorririx.localplayer.httpserver.R;
import com.lorririx.localplayer.httpserver.adapter.TransferAdapter;
import com.lorririx.localplayer.httpserver.callback.FileUploadListener;
import com.lorririx.localplayer.httpserver.callback.NetworkListener;
import com.lorririx.localplayer.httpserver.util.DeviceHelper;
import com.lorririx.localplayer.httpserver.util.FileCopier;
import com.lorririx.localplayer.httpserver.util.PathHelper;
import com.lorririx.localplayer.httpserver.receiver.FileUploadReceiver;
import com.lorririx.localplayer.httpserver.receiver.NetworkReceiver;
import com.lorririx.localplayer.httpserver.web.WebService;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.scan.util.ScanHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WifiMainActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, FileUploadListener, NetworkListener {
	private TextView sdcardTipText;
	private ProgressBar memoryProgressBar;
	/**
	 * These views are package-private so PortReceiver can read and update them directly.
	 */
	ToggleButton toggleButton;
	TextView urlText;
	private Intent serviceIntent;
	private ImageView titleLeftIcon;
	private ScrollView notWifiScrollView;
	private ListView listView;
	private TransferAdapter transferAdapter;
	/**
	 * Holds every non-empty uploaded name in arrival order; the adapter is handed this same list
	 * object.
	 */
	private List<String> fileNames = new ArrayList<String>();
	TextView notWifiTipText;
	/**
	 * Created as a field so it already exists when onCreate registers it and when onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver portReceiver = new PortReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_main);
		initViews();
		// Registered before startServiceIfNeeded, so a port broadcast from a service started below
		// can reach this activity.
		registerPortReceiver();
		// Must be set before startServiceIfNeeded and stopServer, which both pass it to the
		// service calls.
		serviceIntent = new Intent(this, WebService.class);
		initList();
		startServiceIfNeeded();
		// copyAssets catches its own IOException, so a failed copy only prints a stack trace on
		// this thread.
		new CopyThread(this).start();
	}

	private void initViews() {
		View layout = findViewById(R.id.toolbar);
		DeviceHelper.initToolbar(getApplicationContext(), layout);
		DeviceHelper.setToolbarTitle(this.findViewById(R.id.toolbar),
				R.string.wifi_title_name);
		titleLeftIcon = (ImageView) this.findViewById(R.id.iv_title_left);
		toggleButton = (ToggleButton) findViewById(R.id.toggleBtn);
		toggleButton.setOnCheckedChangeListener(this);
		urlText = (TextView) findViewById(R.id.urlText);
		notWifiTipText = (TextView) findViewById(R.id.tv_not_wifi_tips);
		notWifiScrollView = (ScrollView) findViewById(R.id.scrollView_not_wifi_file);
		sdcardTipText = (TextView) findViewById(R.id.tv_sdcard_tip);
		memoryProgressBar = (ProgressBar) findViewById(R.id.progressBar_MemorySize);
		listView = (ListView) findViewById(R.id.lv_tran_data);
		transferAdapter = new TransferAdapter(getApplicationContext());
		titleLeftIcon.setOnClickListener(new FinishClickListener(this));
	}

	private void initList() {
		updateStorageInfo();
		listView.setAdapter(transferAdapter);
	}

	private void updateStorageInfo() {
		String memoryCap = getApplicationContext().getResources().getString(
				R.string.sdcard_memory_size);
		sdcardTipText.setText(String.format(memoryCap,
				DeviceHelper.formatSize(DeviceHelper.getTotalSize()),
				DeviceHelper.formatSize(DeviceHelper.getAvailableSize())));
		// Integer division by 1024 keeps large sizes within int range for the progress bar, e.g.
		// 68,719,476,736 becomes 67,108,864; used is scaled the same way so the ratio holds.
		int total = Math.round((DeviceHelper.getTotalSize()) / 1024L);
		int used = Math.round((DeviceHelper.getUsedSize()) / 1024L);
		memoryProgressBar.setMax(total);
		memoryProgressBar.setProgress(used);
	}

	final void copyAssets() {
		try {
			// On failure the stack trace is printed and the activity carries on without the copied
			// assets.
			FileCopier.copyAssets(getApplicationContext(), "bflocalplayer",
					PathHelper.getTargetPath(getApplicationContext()), true);
			LogHelper.info("JJJ", "---copy--");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A second register call for this activity is ignored, because each receiver class keeps
		// one entry per context.
		if (isChecked) {
			startServiceIfNeeded();
			registerBroadcasts();
			LogHelper.info("JJJ", "---click--111");
		} else {
			// Unchecking clears the address, shows the not-started tip and stops the service along
			// with both receivers.
			urlText.setText("");
			notWifiTipText.setText(getResources().getString(
					R.string.wifi_server_not_start));
			toggleButton.setChecked(false);
			stopServer();
		}
	}

	private void startServiceIfNeeded() {
		// With no network, or no local IP, the UI is reset and the toggle unchecked; when
		// canStartServer is false nothing happens.
		if (!DeviceHelper.isNetworkAvailable(getApplicationContext())) {
			resetUi();
		} else if (DeviceHelper.canStartServer()) {
			String ip = DeviceHelper.getLocalIpAddress(getApplicationContext());
			if (TextUtils.isEmpty(ip)) {
				resetUi();
			} else {
				// The service is started only when no running service matches this class name.
				if (!DeviceHelper.isServiceRunning(getApplicationContext(),
						"com.lorririx.localplayer.httpserver.web.WebService")) {
					startService(serviceIntent);
				}
			}
		}
		return;
	}

	public void registerPortReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.http.server.web.action.broadcast.port");
		registerReceiver(portReceiver, intentFilter);
	}

	/**
	 * Shared by PortReceiver and onNetworkLost; if the toggle was checked, unchecking it here runs
	 * onCheckedChanged(false) and so stopServer.
	 */
	final void resetUi() {
		Toast.makeText(this, R.string.msg_net_off, Toast.LENGTH_SHORT).show();
		urlText.setText("");
		notWifiTipText.setText(getResources().getString(
				R.string.wifi_server_not_start));
		toggleButton.setChecked(false);
	}

	@Override
	protected void onDestroy() {
		LogHelper.info("WifiMainActivity", "-----------onDestroy()!!!!!"); 
		super.onDestroy();
		// Teardown order: stop the service and its receivers, pass scanPath to
		// ScanHelper.startScan, then release the port receiver registered in onCreate.
		stopServer();
		ScanHelper.startScan(this, 1, PathHelper.scanPath);
		unregisterPortReceiver();
	}

	private void unregisterPortReceiver() {
		if (portReceiver != null) {
			unregisterReceiver(portReceiver);
		}
	}

	private void stopServer() {
		// serviceIntent is null only before onCreate assigns it.
		if (serviceIntent != null)
			stopService(serviceIntent);
		unregisterBroadcasts();
	}

	private void unregisterBroadcasts() {
		// When nothing is registered this does nothing, since each unregister acts only if its map
		// holds this context.
		NetworkReceiver.unregister(this);
		FileUploadReceiver.unregister(this);
		LogHelper.info("JJJ", "----unregisterBroadcast----");
	}

	private void registerBroadcasts() {
		NetworkReceiver.register(this, this);
		FileUploadReceiver.register(this, this);
		LogHelper.info("JJJ", "----registerBroadcast----");
	}

	@Override
	public void onNetworkChanged(boolean isWifi) {

	}

	@Override
	public void onNetworkLost() {

		// The service is stopped only once onCreate has set the intent; resetUi then unchecks the
		// toggle.
		if (serviceIntent != null) {
			stopService(serviceIntent);
			resetUi();
			LogHelper.info("JJJ", "----onDisconnected----");
		}
	}

	@Override
	public void onFileUploaded(String fileName) {
		// Null or empty names are not recorded, but the empty view is still refreshed.
		if (!TextUtils.isEmpty(fileName)) {
			fileNames.add(fileName);
			// Passing the same list again makes the adapter call notifyDataSetChanged and redraw.
			transferAdapter.setItems(fileNames);
			updateStorageInfo();
			AnalyticsUtils.countEvent(this, "wifitransfer_success");
		}
		updateEmptyView();
	}

	private void updateEmptyView() {
		// Shows the placeholder scroll view while no upload is recorded and hides it once one
		// arrives.
		if (null == fileNames || fileNames.size() <= 0) {
			notWifiScrollView.setVisibility(View.VISIBLE);
		} else {
			notWifiScrollView.setVisibility(View.GONE);
		}
	}
}
