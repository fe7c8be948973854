/*
 * Backs a list of download records with multi-selection. setItems hands in the list, getView binds
 * each row's title, size and remote thumbnail, and each row's check icon gets a listener that
 * calls toggleSelection. The choice lives on each item's selecting flag, while selectedCount is
 * updated by the adapter's own flag changes so the all/none checks need no scan. The
 * AdapterCallback hears of single toggles and clears, always with 0. The list is held by
 * reference, so deleteSelected removes entries from the caller's list too.
 */
package com.lorririx.localplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorririx.localplayer.R;
import com.lorririx.localplayer.task.AdapterCallback;
import com.lorririx.localplayer.util.ImageLoaderUtil;
import com.lorririx.smart.dl.domain.DownloadItem;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class DownloadItemAdapter extends BaseAdapter{
	
	private List<DownloadItem> items;
	private Context context;
	private AdapterCallback callback;
	private final DisplayImageOptions imageOptions;
	/**
	 * Number of items whose selecting flag is set, adjusted by hand in each method that changes
	 * flags rather than recounted.
	 */
	private int selectedCount = 0;
	
	
	public DownloadItemAdapter(Context context, AdapterCallback callback){
		this.context = context;
		this.callback = callback;
		imageOptions = ImageLoaderUtil.createDisplayOptions(true, R.drawable.thumbnail_default_list);
		
	}
	
	public void setItems(List<DownloadItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public boolean isItemsEmpty() {
		return items == null || items.size()==0;
	}
	
	public List<DownloadItem> getItems() {
		return items;
	}
	
	public int getSelectedCount() {
		return selectedCount;
	}
	
	/**
	 * If every item is selected, all are cleared and the count drops to 0; otherwise all are set,
	 * so 1 of 3 selected becomes 3 of 3. An empty list counts as all selected and stays at 0.
	 */
	public void toggleSelectAll() {
		boolean isAllSelected = isAllSelected();
		for (DownloadItem item : items) {
			item.setSelecting(!isAllSelected);
		}
		selectedCount = isAllSelected ? 0 : items.size();
		notifyDataSetChanged();
	}
	
	public boolean isAllSelected() {
		return selectedCount == items.size();
	}
	
	public boolean isNoneSelected() {
		return selectedCount == 0;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DownloadViewHolder vh;
		// A recycled row carries its holder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_view_local_file, null);
			vh = new DownloadViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (DownloadViewHolder) convertView.getTag();
		}
		
		DownloadItem item = items.get(position);
		vh.titleView.setText(item.getTitle() + "-" + item.getSeq());
		vh.badge.setVisibility(View.GONE);
		
		// Only an all-digit aid builds a remote thumbnail URL: aid 123456 gives num_k 456, putting
		// the image under the 456 folder with hh123456 in its name.
		String aid = item.getAid();
		if (!TextUtils.isEmpty(aid) && aid.matches("\\d+")) {
			int intAid = Integer.valueOf(aid);
			int num_k = intAid % 1000;
			String url = "http://images.example/img/" + num_k + "/hh" + intAid + "_400*225.jpg";
			ImageLoader.getInstance().displayImage(url, vh.thumbnail, imageOptions);
		}
		
		// The total size is in bytes and is shown in megabytes.
		vh.sizeView.setText(formatSize(item.getTotalSize()) + "MB");
		vh.checkBox.setSelected(item.isSelecting());
		// A fresh listener on each bind ties the click to this row's item, since a recycled view
		// may have shown another item before.
		vh.checkBox.setOnClickListener(new DownloadItemClickListener(this, item));
		return convertView;
	}
	
	/**
	 * The count changes first, based on the old flag; the callback then fires with 0, and only
	 * after that does the flag flip.
	 */
	public void toggleSelection(DownloadItem item) {
		if (item.isSelecting()) {
			selectedCount--;
		} else {
			selectedCount++;
		}
		if (callback != null)
			callback.onAdapterCallback(0);
		item.setSelecting(!item.isSelecting());
		notifyDataSetChanged();
	}
	
	public void clearSelection() {
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				DownloadItem item = items.get(i);
				item.setSelecting(false);
			}
		}
		selectedCount = 0;
		if (callback != null)
			callback.onAdapterCallback(0);
		notifyDataSetChanged();
	}
	
	/**
	 * Removal goes through the iterator so the list can shrink while it is walked; the callback is
	 * not told.
	 */
	public void deleteSelected() {
		for (Iterator<DownloadItem> iterator = items.iterator(); iterator.hasNext();) {
			DownloadItem item = iterator.next();
			if (item.isSelecting()) {
				iterator.remove();
			}
		}
		selectedCount = 0;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the first selected item in list order, or null when none is selected.
	 */
	public DownloadItem getSelectedItem() {
		DownloadItem selectedItem = null;
		Iterator<DownloadItem> it = items.iterator();
		while(it.hasNext()){
			DownloadItem dItem = it.next();
			if(dItem.isSelecting()){
				selectedItem = dItem;
				break;
			}
		}
		return selectedItem;
	}
	
	/**
	 * Divides bytes by 1024 twice and keeps two decimals: 1572864 gives 1.50. Below 1 MB the
	 * pattern prints no leading digit, so 524288 gives .50.
	 */
	private String formatSize(int size) {
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format((double)size/1024/1024);
	}

}
