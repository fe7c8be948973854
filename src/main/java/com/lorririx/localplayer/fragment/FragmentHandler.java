/*
 * Applies delete results on the thread that owns this handler. Message 1 removes the adapter's
 * selected row, shows the toast whose string id is in arg1, and hides the action panel.
 */
package com.lorririx.localplayer.fragment;

import android.os.Handler;
import android.os.Message;

import com.lorririx.smart.common.util.ToastUtils;

import java.lang.ref.WeakReference;

public class FragmentHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the fragment reachable. A message that arrives
     * after the fragment is collected is ignored.
     */
    private WeakReference<LocalFilmFragment> fragmentRef;
    public FragmentHandler(LocalFilmFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(fragmentRef != null) {
            LocalFilmFragment fragment = fragmentRef.get();
            if(fragment != null) {
                switch (msg.what) {
                    case 1:
                        fragment.fileListAdapter.removeSelected();
                        ToastUtils.showToastByResId(fragment.getActivity(), msg.arg1);
                        fragment.hideActionPanel();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
