package com.lorririx.localplayer.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorririx.localplayer.R;

/**
 * Caches the title and update-badge views of one row, so each inflated row looks them up
 * only once.
 */
class TextViewHolder {

	TextView titleText;
	View updateBadge;

	TextViewHolder(View view) {
		bindViews(view);
	}

	private void bindViews(View view) {
		titleText = (TextView) view.findViewById(R.id.title_text);
		updateBadge = view.findViewById(R.id.divider);
	}
}
