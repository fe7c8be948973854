/*
 * Backs a list of local video files with multi-selection, using the same scheme as the download
 * list. Each item's selected flag holds the choice, selectedCount is adjusted by the adapter's own
 * flag changes, and per-row listeners call toggleSelection. Rows show the name, a playback
 * progress badge, a thumbnail loaded from a local path, and the size with resolution. The
 * AdapterCallback is told of single toggles and clears, and deleteSelected shrinks the caller's
 * list, since it is held by reference.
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
import com.lorririx.localplayer.util.FileSizeUtil;
import com.lorririx.localplayer.util.ImageLoaderUtil;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class FileListAdapter extends BaseAdapter{
	
	private List<FileListItem> items;
	private Context context;
	private AdapterCallback callback;
	private final DisplayImageOptions imageOptions;
	/**
	 * Number of items with the selected flag set, updated alongside each flag change the adapter
	 * makes.
	 */
	private int selectedCount = 0;
	
	
	public FileListAdapter(Context context, AdapterCallback callback){
		this.context = context;
		this.callback = callback;
		imageOptions = ImageLoaderUtil.createDisplayOptions(true, R.drawable.thumbnail_default_list);
	}
	
	public void setItems(List<FileListItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public boolean isItemsEmpty() {
		return items == null || items.size()==0;
	}
	
	public List<FileListItem> getItems() {
		return items;
	}
	
	public int getSelectedCount() {
		return selectedCount;
	}
	
	/**
	 * Flips between all and none: when every item is selected all are cleared and the count drops
	 * to 0; otherwise all are set and the count equals the list size.
	 */
	public void toggleSelectAll() {
		boolean isAllSelected = isAllSelected();
		for (FileListItem item : items) {
			item.setSelected(!isAllSelected);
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
		FileViewHolder vh;
		// A recycled row carries its holder in the tag, so lookups happen once per inflated view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_view_local_file, null);
			vh = new FileViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (FileViewHolder) convertView.getTag();
		}
		
		FileListItem item = items.get(position);
		vh.titleView.setText(item.getName());
		vh.badge.setText(formatPlayProgress(item));
		ImageLoader.getInstance().displayImage("file://" + item.getThumbnail(), vh.icon, imageOptions);
		vh.sizeView.setText(formatSize(item));
		vh.checkBox.setSelected(item.isSelected());
		// A new listener on each bind keeps the click tied to this row's current item when the
		// view is recycled.
		vh.checkBox.setOnClickListener(new FileItemClickListener(this, item));
		
		return convertView;
	}
	
	/**
	 * The count changes first, based on the old flag; the callback then fires with 0, and only
	 * then does the flag flip.
	 */
	public void toggleSelection(FileListItem item) {
		if (item.isSelected()) {
			selectedCount--;
		} else {
			selectedCount++;
		}
		if (callback != null)
			callback.onAdapterCallback(0);
		item.setSelected(!item.isSelected());
		notifyDataSetChanged();
	}
	
	/**
	 * Clears every flag and resets the count. A null or empty list only resets the count, tells
	 * the callback and refreshes.
	 */
	public void clearSelection() {
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				FileListItem item = items.get(i);
				item.setSelected(false);
			}
		}
		selectedCount = 0;
		if (callback != null)
			callback.onAdapterCallback(0);
		notifyDataSetChanged();
	}
	
	/**
	 * Two spaces and the resolution are appended only when a resolution is known; otherwise the
	 * size text stands alone.
	 */
	private String formatSize(FileListItem item) {
		String formatFileSize = FileSizeUtil.formatFileSize(item.getFileSize());
		String resolution = item.getResolution();
		if (!TextUtils.isEmpty(resolution))
			formatFileSize += "  " + resolution;
		return formatFileSize;
	}
	
	/**
	 * Builds 'progress / duration'. A finished item shows the watched label, an unfinished one
	 * with playTime above 0 shows that time, and one never started shows the unwatched label.
	 */
	private String formatPlayProgress(FileListItem item) {
		String formatProgress;
		if (item.isFinish()) {
			formatProgress = context.getString(R.string.local_watched);
		} else {
			formatProgress = item.getPlayTime() > 0 ? StringUtils.getStringTime(item.getPlayTime()) :context.getString(R.string.local_unwatched);
		}
		formatProgress += " / " + StringUtils.getStringTime(item.getDuration());
		return formatProgress;
	}
	
	/**
	 * Iterator removal lets selected items drop while the list is walked; the count becomes 0
	 * because no selected items remain.
	 */
	public void deleteSelected() {
		for (Iterator<FileListItem> iterator = items.iterator(); iterator.hasNext();) {
			FileListItem item = iterator.next();
			if (item.isSelected()) {
				iterator.remove();
			}
		}
		selectedCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Returns the first selected item in list order, or null.
	 */
	public FileListItem getSelectedItem() {
		FileListItem selectedItem = null;
		Iterator<FileListItem> it = items.iterator();
		while(it.hasNext()){
			FileListItem fItem = it.next();
			if(fItem.isSelected()){
				selectedItem = fItem;
				break;
			}
		}
		return selectedItem;
	}

}
