package com.lorririx.localplayer.httpserver.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;

import com.lorririx.localplayer.httpserver.R;
import com.lorririx.localplayer.util.ServiceUtils;

import java.util.Locale;

/**
 * Device facts for the Wi-Fi transfer screen: network and Wi-Fi address, external storage sizes,
 * the running services, and the title bar.
 */
public final class DeviceHelper {

	private DeviceHelper() {
	}

	/** Shows the title bar's back icon. */
	public static void initToolbar(Context context, View toolbar) {
		View back = toolbar.findViewById(R.id.iv_title_left);
		if (back != null) {
			back.setVisibility(View.VISIBLE);
			back.setContentDescription(context.getString(R.string.back));
		}
	}

	public static void setToolbarTitle(View toolbar, int titleId) {
		TextView title = (TextView) toolbar.findViewById(R.id.tv_name);
		if (title != null) {
			title.setText(titleId);
		}
	}

	/** Whether there is a connected network of any kind. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The server stores the uploads on the external storage: it must be mounted and writable. */
	public static boolean canStartServer() {
		// MEDIA_MOUNTED means mounted read-write. A read-only mount gives MEDIA_MOUNTED_READ_ONLY
		// and fails here.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The device's address on the Wi-Fi network ("192.168.1.5"), or null without Wi-Fi. */
	public static String getLocalIpAddress(Context context) {
		WifiManager manager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		int ip = info == null ? 0 : info.getIpAddress();
		// 0 means no address. 0x0501A8C0 reads as 192.168.1.5.
		if (ip == 0) {
			return null;
		}
		// WifiInfo holds the address in network byte order read as a little-endian int.
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "."
				+ ((ip >>> 24) & 0xff);
	}

	public static boolean isServiceRunning(Context context, String className) {
		return ServiceUtils.isServiceRunning(context, className);
	}

	/** Size of the external storage in bytes (0 when it is not mounted). */
	public static long getTotalSize() {
		StatFs stat = externalStat();
		// Multiplied as longs, so storage over 2 GB does not overflow.
		return stat == null ? 0 : stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableSize() {
		StatFs stat = externalStat();
		// Counts only the blocks available to apps, so reserved blocks show as used.
		return stat == null ? 0 : stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static long getUsedSize() {
		// 0 when the storage is not mounted, since both sizes are then 0.
		return getTotalSize() - getAvailableSize();
	}

	/** "512 B", "1.5 KB", "700.0 MB", "3.72 GB". */
	public static String formatSize(long bytes) {
		// Thresholds are powers of 1024. 1536 gives "1.5 KB". Locale.US keeps a dot as the decimal
		// sign.
		if (bytes < 1024) {
			return bytes + " B";
		}
		if (bytes < 1024L * 1024) {
			return String.format(Locale.US, "%.1f KB", bytes / 1024f);
		}
		if (bytes < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024));
		}
		// 4,000,000,000 bytes gives "3.73 GB".
		return String.format(Locale.US, "%.2f GB", bytes / (1024f * 1024 * 1024));
	}

	private static StatFs externalStat() {
		// Not mounted gives null, which the size getters turn into 0.
		if (!canStartServer()) {
			return null;
		}
		try {
			return new StatFs(Environment.getExternalStorageDirectory().getPath());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
