package com.lorririx.localplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.util.LogHelper;

import java.util.ArrayList;

/**
 * Adapter showing a list of strings, one per row, using the about-page item layout. Each row's
 * text view is cached in an UpdateItemHolder on the view's tag, and item ids are simply positions.
 */
public class UpdateDialogAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private ArrayList<String> items;

    public UpdateDialogAdapter(Context context, ArrayList<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        UpdateItemHolder holder = null;

        // With a null list getCount returns 0, so this branch is only reached on a direct call; it
        // logs and returns no view.
        if (items == null) {
            LogHelper.debug("UpdateDialogAdapter", "items is null");
            return null;
        }

        String item = null;
        if(items != null){
        	item = items.get(position);
        }

        if (convertView == null) {
        	// Inflated without a parent, so the row is not attached here and the list attaches it.
        	convertView = inflater.inflate(R.layout.aboutpage_item, null);
        	holder = new UpdateItemHolder();
        	holder.text = (TextView) convertView.findViewById(R.id.info);
        	convertView.setTag(holder);
        } else {
        	holder = (UpdateItemHolder) convertView.getTag();
        }

        // A null string leaves a recycled row showing its earlier text.
        if(item!=null){
        holder.text.setText(item);
        }
        return convertView;

    }
}
