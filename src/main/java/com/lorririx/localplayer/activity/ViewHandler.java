/*
 * Applies the activity's UI changes for the message codes it receives. Code 1 gives the adapter
 * the sorted list, codes 2 and 4 show the sorting and deleting toasts, and code 3 shows the toast
 * whose string id is in arg1 and then removes the selected rows. The activity is held weakly, so
 * messages that arrive after it has been collected are dropped.
 */
package com.lorririx.localplayer.activity;

import android.os.Handler;
import android.os.Message;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.util.ToastUtils;

import java.lang.ref.WeakReference;

class ViewHandler extends Handler {

    private WeakReference<PrivateVideoFileActivity> reference;

	public ViewHandler(PrivateVideoFileActivity activity) {
		reference = new WeakReference<PrivateVideoFileActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
        if (reference != null) {
            PrivateVideoFileActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                case 1:
                    activity.adapter.setItems(activity.videoFileItems);
                    break;
                case 2:
                    ToastUtils.showToastByResId(activity, R.string.file_ranking);
                    break;
                case 3:
                    ToastUtils.showToastByResId(activity, msg.arg1);
                    activity.adapter.removeSelected();
                    break;
                case 4:
                    ToastUtils.showToastByResId(activity, R.string.file_deleting);
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
