/*
 * Lists file extensions of one type, v for video or a for audio, and lets user-added ones be
 * deleted. The constructor copies that type's built-in extensions from StormDbHelper. getView
 * hides the delete view for built-in entries and attaches a StringItemClickListener to the rest,
 * which deletes through extensionDao and removes the string from items. items is the caller's list
 * held by reference, so those removals show there too.
 */
package com.lorririx.localplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.StormDbHelper;
import com.lorririx.smart.scan.db.LocalVideoDao;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	ArrayList<String> items;
	private ArrayList<String> builtInExtensions;
	LocalVideoDao extensionDao;
	String type;
	
	public StringListAdapter(Context context, ArrayList<String> items,String type) {
		this.inflater = LayoutInflater.from(context);
		extensionDao = LocalVideoDao.getInstance(context);
		this.type = type;
		this.items = items;
		StormDbHelper db = new StormDbHelper(context);
		// Any type other than v or a leaves no built-ins, so every row gets a delete view.
		String[] builtIn = new String[0];
		if("v".equals(this.type)){
			builtIn = db.videoExtensions;
		}else if("a".equals(this.type)){
			builtIn = db.audioExtensions;
		}
		builtInExtensions = new ArrayList<String>();
		for(int i=0;i<builtIn.length;i++){
			builtInExtensions.add(builtIn[i]);
		}
	}
	
	public void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder vh;
		final String item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_view_video_excluded, null);
			vh = new StringViewHolder();
			vh.nameView = (TextView) convertView.findViewById(R.id.item_video_excluded_name);
			vh.detailView = (TextView) convertView.findViewById(R.id.item_video_excluded_detail);
			convertView.setTag(vh);
		} else {
			vh = (StringViewHolder) convertView.getTag();
		}
		vh.nameView.setText(item);
		// Built-in extensions cannot be deleted, so their delete view is hidden; other rows get a
		// listener bound to this row's string.
		if(this.builtInExtensions.contains(item)){
			vh.detailView.setVisibility(View.GONE);
		}else{
			vh.detailView.setVisibility(View.VISIBLE);
			vh.detailView.setOnClickListener(new StringItemClickListener(this,item));
		}
		return convertView;
	}
}
