/*
 * Caches the subviews of one folder row for FilmDirAdapter: the selection icon, name, subtitle,
 * label, and the platter that receives thumbnail image views.
 */
package com.lorririx.localplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.widget.PlatterView;

class FolderViewHolder {

	ImageView icon;
	TextView nameView;
	TextView subtitleView;
	PlatterView platter;
	TextView labelView;
	
	FolderViewHolder(View convertView) {
		bindViews(convertView);
	}
	
	private void bindViews(View convertView) {
		// The selection icon is the view with the cb_selected id, the same id the file rows use
		// for their check icon.
		icon = (ImageView) convertView.findViewById(R.id.cb_selected);
		nameView = (TextView) convertView.findViewById(R.id.tv_name);
		subtitleView = (TextView) convertView.findViewById(R.id.tv_file_size);
		labelView = (TextView) convertView.findViewById(R.id.tv_folder_name);
		platter = (PlatterView) convertView.findViewById(R.id.platter_view);
	}
}
