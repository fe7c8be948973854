/*
 * Shows the update notes from an UpdateItem and lets the user start, pause, resume or decline the
 * update download. The flipper switches between the notes (child 0), the downloading view (child
 * 1) and a status view for pause or failure (child 2). Each visible button's tag records which
 * label it shows, so onClick can act on it. Only a forced update (type 1) keeps the dialog open
 * and binds the download service, whose callbacks flow through DownloadItemListener into
 * downloadItem and back through updateProgress on the UI thread.
 */
package com.lorririx.localplayer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.adapter.UpdateDialogAdapter;
import com.lorririx.localplayer.h.UpdateItem;
import com.lorririx.localplayer.widget.FixedViewFlipper;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.task.callback.DownloadCallback;
import com.lorririx.smart.playsdk.download.DownloadHelper;
import com.lorririx.smart.playsdk.download.DownloadManager;

/**
 * 升级弹窗
 */
public class UpdateDialogFragment extends BaseDialogFragment implements OnClickListener {
	private TextView titleView;
	private ImageView iconView;
	
	private ListView listView;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView statusText;
	private FixedViewFlipper flipper;
	private TextView leftButton;
	private TextView rightButton;

	private UpdateItem updateItem;

	private boolean autoUpdate;

	private boolean bound;
	private DownloadServiceConnection serviceConnection;

	/**
	 * Shared with the listener and RefreshItemRunnable; null until startDownload runs, and
	 * replaced on each restart so that URL matching follows the newest task.
	 */
	DownloadItem downloadItem;

	private DownloadCallback downloadListener = new DownloadItemListener(
			UpdateDialogFragment.this);

	public static BaseDialogFragment newInstance(UpdateItem info,
			boolean autoUpdate) {
		UpdateDialogFragment fragment = new UpdateDialogFragment();
		Bundle args = new Bundle();
		// Use newInstance to create the dialog, because onAttach reads these two keys back from
		// the arguments.
		args.putSerializable("value_type", info);
		args.putBoolean("value_auto", autoUpdate);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		updateItem = (UpdateItem) getArguments().getSerializable("value_type");

		autoUpdate = getArguments().getBoolean("value_auto");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_update, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setCancelable(!isForcedUpdate()); // 只有在强制升级时才不能 cancel
		bindViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onViewCreated, so listView is already bound; it also builds
		// serviceConnection, which bindDownloadService needs later.
		initList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// 是否为强制升级（类型 1）
	private boolean isForcedUpdate() {
		// A null item gives false, and the tests against 0 and 3 are already covered by the test
		// for 1, so type 1 is the only true case.
		return updateItem != null
				&& ((updateItem.getType() != 0)
						&& (updateItem.getType() != 3) && (updateItem
						.getType() == 1));
	}

	private void initList() {
		serviceConnection = new DownloadServiceConnection(
				UpdateDialogFragment.this, downloadListener);

		UpdateDialogAdapter adapter = new UpdateDialogAdapter(getActivity(),
				updateItem.getDescContentList());
		
		// The cast requires listView's parent in the layout to be a FrameLayout.
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView
				.getLayoutParams();
		if (updateItem.getDescContentList().size() > 8) {
			// The height is in pixels; with 8 or fewer entries the layout's own height stays.
			param.height = 300;
		}
		// 限制list的最大高度
		listView.setLayoutParams(param);
		listView.setAdapter(adapter);
	}

	private void bindViews(View v) {
		titleView = (TextView) v.findViewById(R.id.title);

		iconView = (ImageView) v.findViewById(R.id.downloading_icon);
		listView = (ListView) v.findViewById(R.id.update_descripe_list);
		progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
		progressText = (TextView) v.findViewById(R.id.progress_text);
		statusText = (TextView) v.findViewById(R.id.downloading_title);
		
		flipper = (FixedViewFlipper) v.findViewById(R.id.normal_flipper);

		leftButton = (TextView) v.findViewById(R.id.left_button);
		rightButton = (TextView) v.findViewById(R.id.right_button);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		iconView.setOnClickListener(this);

		flipper.setDisplayedChild(0);
		titleView.setText(updateItem.getDescTitle());
		setButtonTexts(R.string.update_dialog_leftBtn_text, R.string.update_dialog_rightBtn_text);

		if (isForcedUpdate()) {
			leftButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置左右按钮文本，0 表示隐藏该按钮
	 */
	private void setButtonTexts(int left, int right) {

		if (left == 0) {
			leftButton.setVisibility(View.GONE);
		} else {
			// The resource id is stored as the tag so that onClick can tell which action the
			// button currently stands for.
			leftButton.setTag(left);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(left);
		}

		if (right == 0) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(right);
			rightButton.setTag(right);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// The tag always holds an Integer resource id set by setButtonTexts, and the left
			// button is only visible after such a call.
			int tag = (Integer) v.getTag();
			if (tag == R.string.bt_resume) {
				// 继续下载
				flipper.setDisplayedChild(1);
				DownloadHelper.sendStartCommand(getActivity(), downloadItem);
				setButtonTexts(0, 0);
				break;
			}
			dismiss();
			// Only the "later" label on an automatic prompt stores the current time under
			// AUTO_UPDATE_DELAY; on a manually opened prompt the press just closes the dialog.
			if (autoUpdate && (tag == R.string.update_dialog_leftBtn_text)) {
				//自动升级  以后再说  弹框
				LogHelper.info("UpdateDialog", "onClick  自动升级弹窗 以后再说  时间: " + System.currentTimeMillis());
				AlterPreferences.getInstance(getActivity()).put(AppPrefKey.AUTO_UPDATE_DELAY, System.currentTimeMillis());
			}
			if (isForcedUpdate()) {
				// Declining a forced update ends the whole process.
				System.exit(0);
			}
			
			break;
		case R.id.right_button:
			// This branch runs for every right-button label, so after a failure the try-again
			// label also lands here and starts a new task.
			if (isForcedUpdate()) {
				// 强制升级重新开始下载
				flipper.setDisplayedChild(1);
				titleView.setText(R.string.notice_update_downloading);
				startDownload(true);

				// The binding lets the service report the new task to the listener, which matches
				// it by URL.
				bindDownloadService();
				setButtonTexts(0, 0);
				iconView.setVisibility(View.VISIBLE);
			} else {
				// 调用符合旧版逻辑的下载方法，先不绑定service
				LogHelper.debug("UpdateDialog", "onClick update_dialog_normal_rightBtn");
				dismiss();
				startDownload(true);
			}
			
			break;
			
		case R.id.downloading_icon:
			//暂停下载
			statusText.setText(R.string.task_pause);
			flipper.setDisplayedChild(2);
			// Pausing acts on the existing downloadItem; the pause icon is only made visible in
			// the forced path, after startDownload.
			DownloadHelper.sendPauseCommand(getActivity(), downloadItem);
			
			setButtonTexts(R.string.bt_resume, R.string.bt_stop);
			break;

		default:
			break;
		}

	}

	private void bindDownloadService() {
		// The bound flag stops repeated calls from binding twice, and unbind runs only for a live
		// binding.
		if (!bound) {
			LogHelper.debug("UpdateDialog", "bind");
			Intent intent = new Intent(getActivity(), DownloadManager.class);
			getActivity().bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE);
			bound = true;
		}
	}

	/**
	 * Package-private so that DownloadItemListener can drop the binding when there is nothing to
	 * track.
	 */
	final void unbindDownloadService() {
		if (bound) {
			LogHelper.debug("UpdateDialog", "unbind");
			getActivity().unbindService(serviceConnection);
			bound = false;
		}
	}

	private void showDownloadFailed() {
		// The null check skips the update when the views were never bound.
		if (progressBar != null) {
			flipper.setDisplayedChild(2);
			statusText.setText(R.string.download_failed);
			iconView.setVisibility(View.GONE);
			// Only the right button remains, and in the forced path it starts a new download.
			setButtonTexts(0, R.string.try_again);
		}
	}

	void updateProgress(DownloadItem item) {
		switch (item.getDownloadState()) {
		case 2:
			if (progressBar != null && progressText != null) {
				int downloadedSize = item.getDownloadedSize();
				int totalSize = item.getTotalSize();
				// A zero total skips the update; for example, 250 of 1000 gives 250*100/1000 =
				// 25%, using integer division.
				if (totalSize != 0) {
					progressText.setText(downloadedSize * 100 / totalSize + "%");
					progressBar.setProgress(downloadedSize);
					progressBar.setMax(totalSize);
				}
			}
			break;
		case 5:
			// 下载失败
			showDownloadFailed();
			break;
		default:
			break;
		}
	}

	/**
	 * @param silent
	 *            true :静默升级； false ：先弹框后升级；
	 */
	private void startDownload(boolean silent) {
		// Each call builds a new item, so state from an earlier attempt is discarded and the
		// listener matches only the new task.
		downloadItem = new DownloadItem(1);
		downloadItem.setTitle(updateItem.getDescTitle());
		downloadItem.setHttpUrl(getDownloadUrl());
		
		// 设置为非P2P下载
		downloadItem.setDownloadType(1);
		// 设置安装前不提示
		downloadItem.setApkInstallType(1);

		// 静默升级
		if (silent)
			downloadItem.setApkDownloadType(4);
		// 强制or提示升级
		else
			downloadItem.setApkDownloadType(1);

		// Both callers here pass silent as true. Progress comes back only if bindDownloadService
		// was called, which happens only in the forced path.
		DownloadHelper.sendStartCommand(getActivity(), downloadItem);
	}

	private String getDownloadUrl() {
		return updateItem.getUrl();
	}

}
