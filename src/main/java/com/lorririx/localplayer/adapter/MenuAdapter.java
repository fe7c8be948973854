/*
 * Backs the drawer menu from two resource arrays read once in the constructor: the titles give the
 * row count and text, and the icons give a drawable at the same index. setUpdateIndicator switches
 * a badge on the second row and refreshes. getItem and getItemId carry no data, so callers work
 * from the position alone.
 */
package com.lorririx.localplayer.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorririx.localplayer.R;

public class MenuAdapter extends BaseAdapter {
	
	/**
	 * Icons at the same index as the titles; a null drawable leaves that row's title without an
	 * icon.
	 */
	private final TypedArray icons;
    private final String[] titles;
    private Context context;
    private boolean showBadge = false;
    
    public MenuAdapter(Context context) {
		this.context = context;
		titles = context.getResources().getStringArray(R.array.left_drawler_entries);
		icons = context.getResources().obtainTypedArray(R.array.drawler_icons);
	}
    
    public void setUpdateIndicator(boolean show) {
    	showBadge = show;
    	notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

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
		TextViewHolder vh;
		if (convertView == null) {
        	convertView = View.inflate(context, R.layout.item_view_menu, null);
        	vh = new TextViewHolder(convertView);
        	convertView.setTag(vh);
        } else {
        	vh = (TextViewHolder) convertView.getTag();
        }
		
		if (position == titles.length - 1) {
		}
        
        Drawable drawable = icons.getDrawable(position);
        if (drawable != null) {
        	// setCompoundDrawables uses the drawable's own bounds, so they are set from its
        	// minimum size first.
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        	vh.titleText.setCompoundDrawables(drawable, null, null, null);
        }
        
        vh.titleText.setText(titles[position]);
        //设置圆点view 的显示
        if(position == 1 && showBadge){
        	vh.updateBadge.setVisibility(View.VISIBLE);
        }else {
        	vh.updateBadge.setVisibility(View.GONE);
        }
        return convertView;
	}

}
