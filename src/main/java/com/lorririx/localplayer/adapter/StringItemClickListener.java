/*
 * Deletes one extension when its row's delete view is clicked. The DAO delete runs first, and only
 * on success is the first equal string removed from the adapter's shared list and the list
 * refreshed.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;

class StringItemClickListener implements View.OnClickListener {
	
	final StringListAdapter adapter;
	final String value;
	StringItemClickListener(StringListAdapter adapter, String value){
		this.adapter = adapter;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		if(adapter.extensionDao.deleteExtension(value,adapter.type)){
			adapter.items.remove(value);
			adapter.notifyDataSetChanged();
		}
	}
}
