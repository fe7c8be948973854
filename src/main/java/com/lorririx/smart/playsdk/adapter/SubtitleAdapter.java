/*
 * Feeds subtitle names to a list, showing path-like entries by their file name and marking one
 * chosen row as selected.
 */
package com.lorririx.smart.playsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.popup2.FormatUtils;

import java.util.ArrayList;

public class SubtitleAdapter extends BaseAdapter
{
	private ArrayList<String> subtitles;
	private Context context;
	
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	
	public SubtitleAdapter(Context context,ArrayList<String> subtitles) {
		this.subtitles = subtitles;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		return subtitles == null ? 0 : subtitles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list was given; getView has no such guard and relies on only being
		// asked for positions below getCount.
		return subtitles == null ? null : subtitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		
		// Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row reads
		// it back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subtitle_item_list, null);
			mHolder = new ViewHolder();
			mHolder.title = ((TextView) convertView.findViewById(R.id.subtitle_title));
			mHolder.image = ((ImageView) convertView.findViewById(R.id.subtitle_image));
			convertView.setTag(mHolder);
		} else {
			mHolder = ((ViewHolder) convertView.getTag());
		}

		String subTitle_item = this.subtitles.get(position);
		// Entries with a slash are treated as file paths and shortened for display, while the list
		// itself keeps the full string.
		if (subTitle_item.contains("/")) {
			subTitle_item = FormatUtils.getFileName(subTitle_item);
		}

		// Both branches set selection and background because a recycled row may still carry the
		// previous row's highlight.
		if (position == selectedPosition) {
			mHolder.title.setSelected(true);
			mHolder.image.setSelected(true);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.translucent));
		} else {
            mHolder.title.setSelected(false);
            mHolder.image.setSelected(false);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}

		mHolder.title.setText(subTitle_item);

		return convertView;
	}

}
