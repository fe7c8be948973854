/*
 * Opens the paste-URL dialog, and routes a URL to playback depending on the network type. On
 * mobile data the URL is handed to a NetworkPlayDialog, with no network at all an error dialog is
 * shown, and otherwise playback starts directly through VideoPlayerUtil.
 */
package com.lorririx.localplayer.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorririx.localplayer.dialog.NetworkPlayDialog;
import com.lorririx.localplayer.dialog.PasteUrlFragment;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.NetUtils;
import com.lorririx.smart.playsdk.popup2.DialogUtils;

public class PlayerDialogLauncher {

	/**
	 * 弹出播放链接框
	 * @param activity
	 */
		public static void showPlayerDialog(Activity activity) {
		    BaseDialogFragment addOnlineVideoFragment = PasteUrlFragment.create(null);
		    if (addOnlineVideoFragment != null) {
		        FragmentManager fragmentManager = activity.getFragmentManager();
				if (addOnlineVideoFragment.isVisible())
					addOnlineVideoFragment.dismiss();
				// The fragment is shown with its class name as tag, so it can be looked up again
				// through the FragmentManager.
				addOnlineVideoFragment.show(fragmentManager, PasteUrlFragment.class.getName());
		    }
		}
		private static void showUrlDialog(Activity activity, String url) {

			Bundle args = new Bundle();
	        // The URL is passed under the key_player_url argument, already trimmed by openPlayer.
	        args.putString("key_player_url", url);
	     	NetworkPlayDialog networkPlayDialog = (NetworkPlayDialog) NetworkPlayDialog.newInstance(args);

			if (networkPlayDialog != null) {
				
				FragmentManager fragmentManager = activity.getFragmentManager();
				//先前是否有弹框，有则dismiss
				if (networkPlayDialog.isVisible())
					networkPlayDialog.dismiss();
				networkPlayDialog.show(fragmentManager, NetworkPlayDialog.class.getName());				
			}

		}
	
	/**
	 * 跳转到播放器
	 */
	public static void openPlayer(Activity activity, String url) {
		// A null activity, or a null or empty URL, does nothing.
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}

		// Mobile data is checked before general availability, so a mobile connection always goes
		// to the dialog even though the network is available.
		if (NetUtils.isMobileConnected(activity)) {
			showUrlDialog(activity, url.trim());
        } else if (!NetUtils.isNetworkAvailable(activity)) {// 最好的是直接判断地址
        	DialogUtils.showPlayErrorDialog(activity, false, false, 10000);
		} else {
			VideoPlayerUtil.startPlayerByUrl(activity, url.trim());
		}

	}

}
