/*
 * Click handler for a local file row's check icon, forwarding each click with the row's item to
 * FileListAdapter.toggleSelection.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;

import com.lorririx.smart.domain.FileListItem;

class FileItemClickListener implements View.OnClickListener {
	
	final FileListItem item;
	final FileListAdapter adapter;
	
	FileItemClickListener(FileListAdapter adapter, FileListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleSelection(item);
	}
	
}
