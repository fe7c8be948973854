/*
 * Caches the views of one local-video row so FileListAdapter2 finds them once per inflated row and
 * reuses them through the row's tag.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorririx.localplayer.R;

class FileItemViewHolder {

	ImageView thumbnail;
	ImageView selectIcon;
	TextView nameText;
	TextView sizeText;
	TextView timeText;

	private RelativeLayout container;
	private LinearLayout footer;

	FileItemViewHolder(View view) {
		bindViews(view);
	}

	/**
	 * Each id is looked up in the given row view; if the layout lacks one, findViewById returns
	 * null and that field stays null.
	 */
	private void bindViews(View view) {
		thumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
		timeText = (TextView) view.findViewById(R.id.play_time);
		container = (RelativeLayout) view.findViewById(R.id.container);
		selectIcon = (ImageView) view.findViewById(R.id.select_icon);
		nameText = (TextView) view.findViewById(R.id.name);
		sizeText = (TextView) view.findViewById(R.id.size);
		footer = (LinearLayout) view.findViewById(R.id.footer);
	}
}
