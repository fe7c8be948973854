package com.lorririx.localplayer.adapter;

import android.widget.TextView;

/**
 * Holds the row's text view that UpdateDialogAdapter fills with each string.
 */
class UpdateItemHolder {
    TextView text;
}
