/*
 * Caches the subviews of one local-file row, which uses the same layout as the download list, so
 * FileListAdapter.getView can rebind a recycled row without lookups.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorririx.localplayer.R;

class FileViewHolder {

	private RelativeLayout container;
	private LinearLayout infoLayout;
	ImageView checkBox;
	ImageView icon;
	TextView badge;
	TextView titleView;
	TextView sizeView;

	FileViewHolder(View convertView) {
		bindViews(convertView);
	}

	/**
	 * The thumbnail view is exposed here as icon; each cast requires the layout id to hold that
	 * widget type.
	 */
	private void bindViews(View convertView) {
		icon = (ImageView) convertView.findViewById(R.id.thumbnail);
		badge = (TextView) convertView.findViewById(R.id.iv_duration);
		container = (RelativeLayout) convertView.findViewById(R.id.rl_file_container);
		checkBox = (ImageView) convertView.findViewById(R.id.cb_selected);
		titleView = (TextView) convertView.findViewById(R.id.tv_name);
		sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
		infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_resolution);
	}

}
