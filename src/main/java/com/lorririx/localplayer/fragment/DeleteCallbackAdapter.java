/*
 * Forwards a delete result to the fragment's handler as message 1, with the toast's string
 * resource id in arg1, so FragmentHandler does the list, toast and panel work.
 */
package com.lorririx.localplayer.fragment;

import android.os.Message;

import com.lorririx.localplayer.task.DeleteDoneListener;

class DeleteCallbackAdapter implements DeleteDoneListener {
    final LocalFilmFragment fragment;

    DeleteCallbackAdapter(LocalFilmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resId) {
        Message message = fragment.handler.obtainMessage();
        message.what = 1;
        message.arg1 = resId;
        fragment.handler.sendMessage(message);
    }
}
