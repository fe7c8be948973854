package com.lorririx.localplayer.h;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.settings.UpdatePreferences;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.NetUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * Fetches the update description (the address the app ships as update_check_url), picks the item
 * for this version and channel and reports it through the callback: onDataReceived with the item,
 * onNoUpdateNeeded when none fits, onDataRequestFailed when the fetch fails. The newest version
 * known is kept in UpdatePreferences for the drawer's update badge.
 */
public class UpdateChecker extends AsyncTask<String, Void, UpdateItem> {

	private final Context context;
	private final UpdateCallback callback;
	private final boolean silent;
	/**
	 * Both a failure and "no item fits" return null; this flag tells onPostExecute which one.
	 */
	private boolean failed;

	public UpdateChecker(Activity activity, UpdateCallback callback, boolean silent) {
		this.context = activity.getApplicationContext();
		this.callback = callback;
		this.silent = silent;
	}

	@Override
	protected UpdateItem doInBackground(String... params) {
		String xml;
		try {
			// silent changes only the log line here.
			xml = NetUtils.httpGet(context, context.getString(R.string.update_check_url));
		} catch (Exception e) {
			LogHelper.debug("UpdateChecker", "update check failed (silent=" + silent + "): " + e);
			failed = true;
			return null;
		}
		ArrayList<UpdateItem> updates;
		try {
			// The text goes back to UTF-8 bytes for the parser.
			updates = UpdateXmlParser.parseUpdates(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			failed = true;
			return null;
		}
		int versionCode = UpdateXmlParser.getVersionCode(context);
		String channel = UpdateXmlParser.getUmengChannel(context);
		UpdateItem chosen = null;
		for (UpdateItem item : updates) {
			if (fits(item, versionCode, channel)
					&& (chosen == null || item.getToVersion() > chosen.getToVersion())) {
				chosen = item;
			}
		}
		UpdatePreferences.getInstance(context).setAppUpdateVersion(
				chosen == null ? versionCode : chosen.getToVersion());
		return chosen;
	}

	/**
	 * An item is for this install when it leads to a newer version, the installed version lies in
	 * [update_min_version, update_max_version], and its channel list (if any) names this channel.
	 */
	static boolean fits(UpdateItem item, int versionCode, String channel) {
		// Installed 120: an item to 125 with range [100, 124] fits, an item to 120 does not.
		if (item.getToVersion() <= versionCode) {
			return false;
		}
		// Both bounds are inclusive.
		if (versionCode < item.getMinVersion() || versionCode > item.getMaxVersion()) {
			return false;
		}
		String[] channels = item.getChannelArray();
		// No channel list means all channels. An empty list fits none.
		if (channels == null) {
			return true;
		}
		for (String c : channels) {
			// Entries are trimmed, so "a, b" lists both. The match is case sensitive.
			if (c.trim().equals(channel)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(UpdateItem item) {
		// Failure is checked first, since the item is null then as well.
		if (failed) {
			callback.onDataRequestFailed();
		} else if (item == null) {
			callback.onNoUpdateNeeded();
		} else {
			callback.onDataReceived(item);
		}
	}
}
