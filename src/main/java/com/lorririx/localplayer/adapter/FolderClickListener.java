/*
 * Toggles the single folder selection of FilmDirAdapter. Clicking the selected row clears it to -1
 * and clicking another row selects it, so with row 2 selected a click on 2 gives -1 and a click on
 * 5 gives 5. The callback receives the new index before the list refreshes.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;

class FolderClickListener implements View.OnClickListener {
	final FilmDirAdapter adapter;
	final int position;

	FolderClickListener(FilmDirAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}
		if (adapter.callback != null) {
			adapter.callback.onAdapterCallback(adapter.selectedPosition);
		}
		adapter.notifyDataSetChanged();
	}
}
