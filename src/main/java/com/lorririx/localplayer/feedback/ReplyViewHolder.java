/*
 * Holds a reply row's four child views and is stored as the row's tag, so ReplyAdapter.getView
 * skips the view lookups when a row is recycled.
 */
package com.lorririx.localplayer.feedback;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ReplyViewHolder {
    public TextView contentView;
    public ProgressBar progressBar;
    public ImageView statusIcon;
    public TextView timeView;
}
