/*
 * Offers the video tracks in a centered popup built from the subtitle popup layout, and reports
 * the picked track to a TrackSelectListener before closing. The constructor sizes the window and
 * sets its touch behaviour, then binds the layout and fills the list through TrackAdapter, so the
 * popup is complete once built and show only places it. currentIndex decides which row is ticked
 * by comparing it against each track's own index.
 */
package com.lorririx.smart.playsdk.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.model.VideoTrack;
import com.lorririx.smart.playsdk.popup2.FormatUtils;

import java.util.List;

public class TrackSelectPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = TrackSelectPopup.class.getSimpleName();

    private ListView trackList;
    private ProgressBar loadingBar;
    private LinearLayout noSubtitleLayout;
    private ImageView closeButton;
    private TextView titleText;
    private List<VideoTrack> tracks;
    private int currentIndex;
    private TrackSelectListener listener;

    private Activity activity;

    public TrackSelectPopup(Activity activity, TrackSelectListener listener, List<VideoTrack> tracks,
                                                                                int currentIndex) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.tracks = tracks;
        this.currentIndex = currentIndex;

        View view = LayoutInflater.from(this.activity).inflate(R.layout.videoplayer_contorller_subtitle, null);
        configure(view);
        bindViews(view);
    }

    private void configure(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth2 = dm.widthPixels;
        // Same sizing as SubtitlePopup: in portrait a width of 1080 gives 1000 by 720, and in
        // landscape a height of 1080 gives 1020 by 720.
        if(FormatUtils.isPortrait(activity)){
            setWidth(screenWidth2 - 80);
            setHeight(screenWidth2*2/3);
        }else{
            setWidth(screenHeight - 60);
            setHeight(screenHeight*2/3);
        }

        setContentView(view);
        setFocusable(true);
        // A background is set so outside touches can dismiss the focused popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    private void bindViews(View view) {
        this.loadingBar = (ProgressBar)view.findViewById(R.id.videoplayer_contorller_subtitle_loading);
        this.titleText = (TextView)view.findViewById(R.id.videoplayer_contorller_subtitle_text);
        this.closeButton = (ImageView)view.findViewById(R.id.videoplayer_contorller_subtitle_close);
        this.noSubtitleLayout = (LinearLayout)view.findViewById(R.id.no_subtitle_layout);
        this.trackList = (ListView)view.findViewById(R.id.subtitle_list);

        TextView textView = (TextView)view.findViewById(R.id.tv_warm_title);
        // The shared layout's title is replaced with the track-selection text.
        this.titleText.setText(R.string.video_track_select);
        // With no tracks, the empty message is switched to a no-track text and the extra hint is
        // hidden; the adapter is still attached and reports zero rows.
        if(tracks == null || tracks.size() == 0){
            this.noSubtitleLayout.setVisibility(View.VISIBLE);
            textView.setText(R.string.video_track_no);
            View warm = view.findViewById(R.id.tv_warm);
            warm.setVisibility(View.GONE);
        }
        TrackAdapter trackAdapter = new TrackAdapter(this, tracks, this.activity, currentIndex);
        this.trackList.setAdapter(trackAdapter);
        this.trackList.setOnItemClickListener(this);
        // Tracks arrive complete, so the loading spinner is hidden at once.
        this.loadingBar.setVisibility(View.GONE);
        this.closeButton.setOnClickListener(this);
    }

    public void show(View view) {
        // Places the popup centered on the given view's window, then refreshes its state.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        update();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null listener is tolerated; the popup is dismissed either way.
        if(listener != null) listener.onTrackSelected(tracks.get(position));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videoplayer_contorller_subtitle_close) {
            dismiss();
        }
    }
}
