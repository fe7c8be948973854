/*
 * Supplies the rows of OptionsPopupWindow's menu list, one per string in items. Each row shows its
 * label and a checkbox icon whose state comes from the owner popup's checkedStates array.
 */
package com.lorririx.localplayer.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorririx.localplayer.R;

class OptionsAdapter extends BaseAdapter {
	private String[] items;
	private Context context;
	final OptionsPopupWindow owner;
	public OptionsAdapter(OptionsPopupWindow owner, String[] items, Context context) {
		this.owner = owner;
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		// A null items array yields an empty list rather than an exception.
		return items == null ? 0 : items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		// Every row reports id 0; clicks are told apart by position.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.popup_title_menu_item,
					null);
			holder = new OptionViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}

		holder.label.setText(items[position]);
		int resId = R.drawable.storm_checkbox_off;
		// Indexed by the same position as items, so checkedStates must have at least as many
		// entries as the menu array.
		if(owner.checkedStates[position]){
			resId = R.drawable.storm_checkbox_on;
		}
		holder.icon.setImageResource(resId);

		return convertView;
	}

}
