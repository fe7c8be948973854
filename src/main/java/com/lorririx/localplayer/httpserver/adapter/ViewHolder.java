/*
 * Caches a row's two text views so recycled rows skip findViewById.
 */
package com.lorririx.localplayer.httpserver.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView nameText;
	TextView statusText;
}
