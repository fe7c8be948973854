package com.lorririx.localplayer.adapter;

import android.view.View;

import com.lorririx.smart.domain.FileListItem;

/**
 * Click handler bound to one row's selection icon; each click asks the adapter to toggle that
 * item, which updates its count and redraws.
 */
class SelectClickListener implements View.OnClickListener {

    final FileListAdapter2 adapter;

    final FileListItem item;

    SelectClickListener(FileListAdapter2 _adapter, FileListItem _item) {
        adapter = _adapter;
        item = _item;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleItem(item);
    }
}
