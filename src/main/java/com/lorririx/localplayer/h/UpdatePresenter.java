/*
 * Runs an update check for an activity and turns its result into UI. checkVersion records the
 * silent flag, shows a loading dialog unless silent, and starts UpdateChecker with this object as
 * its UpdateCallback. The callbacks dismiss the loading dialog, show toasts only in non-silent
 * mode, and on received data decide whether to show UpdateDialogFragment. Every callback reads the
 * shared silent flag, so it reflects the latest checkVersion call.
 */
package com.lorririx.localplayer.h;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.dialog.LoadingDialogFactory;
import com.lorririx.localplayer.dialog.UpdateDialogFragment;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ToastUtils;

public class UpdatePresenter implements View.OnClickListener, UpdateCallback {
	
	private BaseDialogFragment progressDialog;
	private UpdateItem updateItem;
	private Activity activity;
	private boolean dialogShown = false;

	private boolean silent;
	
	public UpdatePresenter(Activity activity) {
		super();
		this.activity = activity;
	}
	
	public void checkVersion(boolean silent) {
		this.silent = silent;
		if (!silent) {
			showProgressDialog();
		}
		LogHelper.info("UpdateView", "checkVersion");
		new UpdateChecker(activity, this, silent).execute("");
	}

	@Override
	public void onClick(View v) {
		
	}
	
	protected synchronized void showUpdateDialog() {
		// Skipped while the activity is finishing; the dialog gets the stored item and the silent
		// flag.
		if (!activity.isFinishing()) {
			LogHelper.debug("UpdateView", "显示升级对话框");
				BaseDialogFragment  updateDialog = UpdateDialogFragment.newInstance(updateItem, silent);
				FragmentManager fm = activity.getFragmentManager();
				updateDialog.setListener(null);
				updateDialog.showDialog(fm, updateDialog.getClass().getName());
		}
	}

	protected synchronized void showProgressDialog() {
		FragmentManager fm = activity.getFragmentManager();
		// Dismisses a still-visible earlier loading dialog before the field is overwritten, so
		// only the newest one stays reachable by dismissProgressDialog.
		if (null != progressDialog && progressDialog.isVisible()) {
			progressDialog.dismiss();
		}
		
		progressDialog = LoadingDialogFactory
				.create(activity.getString(R.string.common_loading));
		progressDialog.setListener(null);
		progressDialog.show(fm, progressDialog.getClass().getName());
	}

	@Override
	public void onDataReceived(UpdateItem updateItem) {
		LogHelper.debug("UpdateView", "数据请求成功");
		this.updateItem = updateItem;
		dismissProgressDialog();
		showDialogIfNeeded(silent);
	}

	@Override
	public void onDataRequestFailed() {
		LogHelper.debug("UpdateView", "数据请求失败");
		// A silent check fails without any UI, matching checkVersion, which shows no loading
		// dialog in that mode.
		if (!silent) {
			dismissProgressDialog();
			ToastUtils.showToastByResId(activity, R.string.common_update_error);
		}
	}

	@Override
	public void onNoUpdateNeeded() {
		LogHelper.debug("UpdateView", "无需升级");
		dismissProgressDialog();
		if (!silent) {
			Toast.makeText(activity, R.string.setting_about_update_no, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Forced updates (type 1) always show; others show unless the seven-day delay is active; a
	 * null item never shows.
	 */
	private boolean shouldShowUpdateDialog() {
		if (null != updateItem) {
			LogHelper.debug("UpdateView", "updateItem.getType():"+updateItem.getType());
			//force update
			if (updateItem.getType() == 1) {
				LogHelper.debug("UpdateView", "force update dialog will show");
				return true;
				//非强制升级 如果需要延迟则判断是否满足延迟条件，不需要延迟则不判断延迟条件
			}else if(!(isUpdateDelayActive())){
				LogHelper.info("UpdateView", "shouldShowUpdateDialog  满足七天不显示条件");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断升级延迟是否还有效
	 */
	private boolean isUpdateDelayActive() {
		// The delay is active only for silent checks made less than 604,800,000 ms (seven days)
		// after the stored AUTO_UPDATE_DELAY time. Example: a time stored three days ago gives
		// about 259,200,000 ms elapsed, which is under the limit, so a silent check hides a
		// non-forced update. With no stored value, the default 0 puts the elapsed time far above
		// the limit.
		long delayTime = AlterPreferences.getInstance(activity).
				getLong(AppPrefKey.AUTO_UPDATE_DELAY, 0L);
		long ins = (System.currentTimeMillis() - delayTime);
		//有静默检查条件为 ：延迟后第七天再提示
		if ((ins < (1000L * 604800L)) && silent) {
			return true;
		}else{
			return false;
		}
	}
	
	private void showDialogIfNeeded(boolean checkActive) {
		if (!shouldShowUpdateDialog()) {
			LogHelper.info("UpdateView", "不显示升级对话框");
		} else {
			showUpdateDialog();
		}
	}
}
