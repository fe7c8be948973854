/*
 * Connects scan receiver events to LocalFilmFragment. A finished scan reloads the list only when
 * it reports updates but always stops the refresh spinner; finished thumbnails always reload the
 * list.
 */
package com.lorririx.localplayer.fragment;

import com.lorririx.localplayer.receiver.ScanListener;

class ScanCallbackAdapter implements ScanListener {
    final LocalFilmFragment fragment;

    ScanCallbackAdapter(LocalFilmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanComplete(boolean updated) {
        if(updated) {
            fragment.refreshList();
        }
        fragment.stopRotation();
    }

    @Override
    public void onThumbComplete() {
        fragment.refreshList();
    }
}
