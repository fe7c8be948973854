/*
 * Lists VideoTracks as title-language rows, ticking the row whose track index equals the index
 * given at construction.
 */
package com.lorririx.smart.playsdk.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.model.VideoTrack;

import java.util.List;

class TrackAdapter extends BaseAdapter {

    private List<VideoTrack> tracks;
    private Context context;
    private int selectedIndex;
    final TrackSelectPopup owner;

    public TrackAdapter(TrackSelectPopup trackSelectPopup, List<VideoTrack> tracks,
                                                Context context, int selectedIndex) {
        this.owner = trackSelectPopup;
        this.tracks = tracks;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }


    @Override
    public int getCount() {
        return tracks==null ? 0 : tracks.size();
    }

    /**
     * getItem returns null and getItemId returns 0, so TrackSelectPopup reads its own track list
     * by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder viewHolder = null;

        // Reuses the subtitle row layout; a recycled row brings its TrackViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subtitle_item_list, null);
            viewHolder = new TrackViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((TrackViewHolder)convertView.getTag());
        }

        VideoTrack track = tracks.get(position);
        // A track titled English with language eng shows as English-eng; a null field prints as
        // null.
        viewHolder.title.setText(track.getTitle() + "-" + track.getLanguage());
        // Set on every bind so a recycled row drops a stale tick; only the icon is marked, not the
        // title.
        viewHolder.image.setSelected(track.getIndex() == selectedIndex);

        return convertView;
    }
}
