/*
 * Caches one subtitle row's icon and title for reuse by SubtitleAdapter.
 */
package com.lorririx.smart.playsdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView image;
	TextView title;
}
