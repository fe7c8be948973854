/*
 * Static helpers that build and show the player's dialogs. showDownloadDialog shows a
 * ConfirmDialog whose left button starts the local player download. The play-error and
 * no-permission dialogs both go through showErrorFragment. It sets the message on a
 * TextDialogFragment and shows it through the activity's fragment manager, tagged with the
 * fragment class name.
 */
package com.lorririx.smart.playsdk.popup2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.TextDialogFragment;
import com.lorririx.smart.dl.util.ResourceHelper;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.view.BaseMessageDialog;

public class DialogUtils {
	
	public static void showDownloadDialog(Context context) {
        BaseMessageDialog downloadDialog = new ConfirmDialog(context, context);
        // Taps outside are ignored, but the back key still cancels the dialog.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(true);
        downloadDialog.setTitleImageVisible(true);
        downloadDialog.setTitleText(ResourceHelper.getStringId(context, "storm_dialog_title"));
        downloadDialog.setMessageText(ResourceHelper.getStringId(context, "storm_dialog_content"));
        downloadDialog.show();
    }
	
	public static void showPlayErrorDialog(Activity activity, 
			boolean isDownloaded, boolean isfinishActivity, int errorId) {
		// Nothing is shown when isDownloaded is true.
		if(!isDownloaded) {
			Bundle arg = new Bundle();
			arg.putBoolean("key_isfinish_activity", isfinishActivity);
			BaseDialogFragment errorDialog = TextDialogFragment.newInstance(arg);
			String message = null;
			// Only codes 10000 and 10200 pick a message; any other code leaves message null, and
			// the dialog is still shown with it.
			switch (errorId) {
			case 10000:
				message = activity.getString(R.string.player_fail_nonet);
				break;
			case 10200:
				message = activity.getString(R.string.player_fail);
				break;
			}
			showErrorFragment(activity, errorDialog, message);
		}
	}
	
	private static void showErrorFragment(Activity activity, BaseDialogFragment errorDialog, String message) {
		((TextDialogFragment) errorDialog).setMessage(message);
		FragmentManager fm = activity.getFragmentManager();
		if (errorDialog.isVisible()) {
			errorDialog.dismiss();
		}
		errorDialog.showDialog(fm, TextDialogFragment.class.getName());
	}
	
	public static void showNoPermissionDialog(Activity activity) {
		BaseDialogFragment errorDialog = TextDialogFragment
				.newInstance(null);
		String message = activity.getString(R.string.dialog_no_permission);
		showErrorFragment(activity, errorDialog, message);
	}
	
    public static boolean isAtLeastKitKat() {
        // True on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return false;
        }
    }
	
}
