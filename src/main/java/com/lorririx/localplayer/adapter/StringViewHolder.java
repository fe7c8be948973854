/*
 * Holds the name and delete views of one extension row, filled by StringListAdapter.getView.
 */
package com.lorririx.localplayer.adapter;

import android.widget.TextView;

class StringViewHolder {
	TextView nameView;
	TextView detailView;
}
