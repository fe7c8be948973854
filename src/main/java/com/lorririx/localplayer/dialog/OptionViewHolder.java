/*
 * Caches the icon and label views of one menu row, so OptionsAdapter can rebind a recycled row
 * without searching its view tree again.
 */
package com.lorririx.localplayer.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.localplayer.R;

class OptionViewHolder {
	ImageView icon;
	TextView label;
	final OptionsAdapter adapter;

	OptionViewHolder(OptionsAdapter adapter, View view) {
		this.adapter = adapter;
		this.bindViews(view);
	}

	private void bindViews(View view) {
		this.icon = (ImageView) view.findViewById(R.id.download_menu_icon);
		this.label = (TextView) view.findViewById(R.id.download_menu_label);
	}
}
