/*
 * List adapter that shows one row per uploaded file name, each with the same status string.
 * setItems replaces the backing list and notifies the ListView. getView inflates a row only when
 * no recycled view is given, and stores a ViewHolder in the row's tag so later reuse skips view
 * lookups.
 */
package com.lorririx.localplayer.httpserver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorririx.localplayer.httpserver.R;

import java.util.List;

public class TransferAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	
	public TransferAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(List<String> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list, as before the first setItems call, counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the ListView supplies no recycled view.
		if (view == null) {
			view = View.inflate(context, R.layout.wifi_trans_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.tv_video_name);
			holder.statusText = (TextView) view.findViewById(R.id.tv_video_status);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.nameText.setText(items.get(position));
		String fileText = context.getResources().getString(R.string.wifi_file_upload_status);
		holder.statusText.setText(fileText);
		return view;
	}
}
