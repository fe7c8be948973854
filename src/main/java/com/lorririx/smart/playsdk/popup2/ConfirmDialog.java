/*
 * A message dialog whose left button starts the local player download with the stored application
 * context and then closes. Tapping the title image only closes it.
 */
package com.lorririx.smart.playsdk.popup2;

import android.content.Context;

import com.lorririx.smart.playsdk.download.DownloadHelper;
import com.lorririx.smart.playsdk.view.BaseMessageDialog;

final class ConfirmDialog extends BaseMessageDialog {
	/**
	 * Passed separately from the window context given to super; DialogUtils passes the same
	 * context for both.
	 */
	final Context appContext;

	ConfirmDialog(Context context, Context appContext) {
		super(context);
		this.appContext = appContext;
	}

	@Override
	public void onLeftButtonClick() {
		DownloadHelper.startLocalPlayerDownload(appContext);
		dismiss();
	}

	@Override
	public void onTitleImageClick() {
		dismiss();
	}
}
