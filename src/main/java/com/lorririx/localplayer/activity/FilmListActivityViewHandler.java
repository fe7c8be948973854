/*
 * Updates FilmListActivity on the thread whose looper this handler was created on, choosing the
 * action by msg.what. Value 1 gives the activity's videoFileItems to its adapter, 2 and 4 show
 * toasts, and 3 passes the whole message to delFileHandler.
 */
package com.lorririx.localplayer.activity;

import android.os.Handler;
import android.os.Message;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 在主线程刷新文件列表界面
 */
class FilmListActivityViewHandler extends Handler {

    /**
     * With a weak reference, a destroyed activity can be collected while messages are still
     * queued, and handleMessage then drops them.
     */
    private WeakReference<FilmListActivity> reference;

    public FilmListActivityViewHandler(FilmListActivity activity) {
        reference = new WeakReference<FilmListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (reference == null)
            return;
        FilmListActivity activity = reference.get();
        if (activity == null)
            return;
        switch (msg.what) {

        // 排序完成
        case 1:
            activity.adapter.setItems(activity.videoFileItems);
            break;

        // 排序中
        case 2:
            ToastUtils.showToastByResId(activity, R.string.ranking);
            break;
            
            
        // 删除文件结束
        case 3:
            activity.delFileHandler(msg);
            break;
            
        // 删除中
        case 4:
            ToastUtils.showToastByResId(activity, R.string.deling);
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }
}
