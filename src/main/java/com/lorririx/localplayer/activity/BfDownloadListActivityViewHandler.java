/*
 * Carries UI updates for BfDownloadListActivity onto the handler's thread, so sorting and deletion
 * results can be applied to the list and shown as toasts.
 */
package com.lorririx.localplayer.activity;

import android.os.Handler;
import android.os.Message;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.util.ToastUtils;

import java.lang.ref.WeakReference;

class BfDownloadListActivityViewHandler extends Handler {

    /**
     * A weak reference, so a queued message does not keep a closed activity alive; messages that
     * arrive after it is collected are dropped.
     */
    private WeakReference<BfDownloadListActivity> reference;

    public BfDownloadListActivityViewHandler(BfDownloadListActivity h) {

        reference = new WeakReference<BfDownloadListActivity>(h);
    }

    @Override
    public void handleMessage(Message msg) {
        if (reference == null) {
            return;
        }

        BfDownloadListActivity h = reference.get();
        if (h == null) {
            return;
        }

        // These codes match the activity's HANDLER_RANK_SUCC, HANDLER_RANKING, HANDLER_DEL_FILE
        // and HANDLER_DELING constants.
        switch (msg.what) {
            case 1: // ranking finished
                h.adapter.setItems(h.bfDownloadFiles);
                break;
            case 2: // ranking in progress
                ToastUtils.showToastByResId(h, R.string.ranking);
                break;
            case 3: // files deleted
                // arg1 carries the string resource id given to onDelCallback.
                ToastUtils.showToastByResId(h, msg.arg1);
                h.adapter.deleteSelected();
                h.hideBottom();
                break;
            case 4: // deleting
                ToastUtils.showToastByResId(h, R.string.del_ing);
                break;
        }
        super.handleMessage(msg);
    }

}
