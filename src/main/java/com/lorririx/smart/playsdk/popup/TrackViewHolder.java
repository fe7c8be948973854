/*
 * Holds one track row's icon and title, looked up once when the row is inflated so TrackAdapter
 * can rebind recycled rows without searching again.
 */
package com.lorririx.smart.playsdk.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.smart.playsdk.R;

class TrackViewHolder {
    ImageView image;
    TextView title;
    final TrackAdapter owner;

    TrackViewHolder(TrackAdapter trackAdapter, View view){
        this.owner = trackAdapter;
        bindViews(view);
    }

    private void bindViews(View view) {
        this.image = (ImageView)view.findViewById(R.id.subtitle_image);
        this.title = (TextView)view.findViewById(R.id.subtitle_title);
    }
}
