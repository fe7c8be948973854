/*
 * Adapter for a list of local video files, drawing each row with name, play progress, thumbnail,
 * size with resolution and a selection icon. selectedCount is kept beside the items' selected
 * flags and updated by toggleItem, toggleSelectAll, clearSelection and removeSelected, so
 * isAllSelected and isNoneSelected compare counts instead of scanning. A click on a row's icon
 * reaches toggleItem through SelectClickListener. Thumbnails load through Universal Image Loader
 * with one placeholder for loading, empty and failed images.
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
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class FileListAdapter2 extends BaseAdapter {

	private List<FileListItem> items;

	private Context context;
	
	private AdapterCallback callback;

	private final DisplayImageOptions displayOptions;
	
	/**
	 * Number of items marked selected; only the selection methods change it, and setItems leaves
	 * it as it is.
	 */
	private int selectedCount = 0;

	public FileListAdapter2(Context context, AdapterCallback callback) {
		this.context = context;
		this.callback = callback;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.video_listview_item_bg)
				.showImageForEmptyUri(R.drawable.video_listview_item_bg)
				.showImageOnFail(R.drawable.video_listview_item_bg)
				.cacheInMemory(true).build();

	}

	public void setItems(List<FileListItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public boolean isListEmpty() {
		return items == null || items.size() == 0;
	}
	
	public List<FileListItem> getItems() {
		return items;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void toggleSelectAll() {
		// State is read before the loop: with 2 of 5 selected every item is set and the count
		// becomes 5; with 5 of 5 every item is cleared and the count becomes 0.
		final boolean isAllSelected = isAllSelected();
		for (FileListItem item : items) {
			item.setSelected(!isAllSelected);
		}
		selectedCount = isAllSelected ? 0 : items.size();
		notifyDataSetChanged();
	}

	public boolean isAllSelected() {
		// Requires a non-null list; an empty list with a count of 0 reports as all selected.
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
		FileItemViewHolder holder;
		// Rows are recycled, so a holder is only created for a newly inflated view and otherwise
		// taken from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.local_video_list_item,
					null);
			holder = new FileItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FileItemViewHolder) convertView.getTag();
		}

		final FileListItem item = items.get(position);

		holder.nameText.setText(item.getName());
		holder.timeText.setText(buildTimeText(item));

		ImageLoader.getInstance().displayImage("file://" + item.getThumbnail(),
				holder.thumbnail, displayOptions);
		holder.sizeText.setText(buildSizeText(item));
		holder.selectIcon.setSelected(item.isSelected());

		// A new listener is set on every bind because a recycled row may now show a different
		// item.
		holder.selectIcon.setOnClickListener(new SelectClickListener(this, item));

		return convertView;
	}

	public void toggleItem(FileListItem item) {
		// The count is adjusted from the flag before it is flipped; the callback always receives 0
		// here.
		if (item.isSelected()) {
			selectedCount--;
		} else {
			selectedCount++;
		}
		
		if (callback != null) {
			callback.onAdapterCallback(0);
		}
		item.setSelected(!item.isSelected());
		notifyDataSetChanged();
	}

	public void clearSelection() {
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				FileListItem item = items.get(i);
				item.setSelected(false);
			}
		}
		selectedCount = 0;
		if (callback != null) {
			callback.onAdapterCallback(selectedCount);
		}
		notifyDataSetChanged();
	}

	private String buildSizeText(FileListItem item) {
		String text = FileSizeUtil.formatFileSize(item.getFileSize());
		String resolution = item.getResolution();
		if (!TextUtils.isEmpty(resolution)) {
			text += ("  " + resolution);
		}
		return text;
	}

	private String buildTimeText(FileListItem item) {
		// A finished item shows the finish text, otherwise a positive play time is formatted,
		// otherwise the not-played text; the result is then followed by " / " and the formatted
		// duration.
		String statusText = item.isFinish() ? context
				.getString(R.string.video_play_finish_text) : item
				.getPlayTime() > 0 ? StringUtils.getStringTime(item
				.getPlayTime()) : context
				.getString(R.string.video_no_play_text);
		return statusText + " / " + StringUtils.getStringTime(item.getDuration());
	}

	public void removeSelected() {
		// Removing through the iterator avoids a ConcurrentModificationException; it changes the
		// list passed to setItems, since that reference is kept.
		Iterator<FileListItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isSelected()) {
				iterator.remove();
			}
		}
		selectedCount = 0;
		notifyDataSetChanged();
	}

	public FileListItem getSelectedItem() {
		// Returns the first selected item in list order, or null when none is selected.
		Iterator<FileListItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			FileListItem item = iterator.next();
			if (item.isSelected()) {
				return item;
			}
		}
		return null;
	}
}
