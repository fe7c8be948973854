/*
 * Caches the subviews of one inflated download row so getView can rebind them without repeated
 * lookups; the adapter stores it as the row view's tag.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorririx.localplayer.R;

class DownloadViewHolder {

	private RelativeLayout container;
	private LinearLayout infoLayout;
	ImageView checkBox;
	ImageView thumbnail;
	TextView badge;
	TextView titleView;
	TextView sizeView;

	DownloadViewHolder(View convertView) {
		bindViews(convertView);
	}

	/**
	 * Each lookup casts to a fixed widget type, so an id bound to a different widget type in the
	 * row layout makes the cast throw when the row is first inflated.
	 */
	private void bindViews(View convertView) {
		thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
		badge = (TextView) convertView.findViewById(R.id.iv_duration);
		container = (RelativeLayout) convertView.findViewById(R.id.rl_file_container);
		checkBox = (ImageView) convertView.findViewById(R.id.cb_selected);
		titleView = (TextView) convertView.findViewById(R.id.tv_name);
		sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
		infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_resolution);
	}
}
