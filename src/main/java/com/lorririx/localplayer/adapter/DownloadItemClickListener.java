/*
 * Click handler for a download row's check icon; it holds the row's item and adapter and hands
 * each click to DownloadItemAdapter.toggleSelection.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;

import com.lorririx.smart.dl.domain.DownloadItem;

class DownloadItemClickListener implements View.OnClickListener {
	
	final DownloadItem item;
	final DownloadItemAdapter adapter;
	
	DownloadItemClickListener(DownloadItemAdapter adapter, DownloadItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleSelection(item);
	}
	
}
