/*
 * Shows the local playback folder list, where each row is a folder entry plus its files and at
 * most one row is selected at a time. setData supplies the folders, the download records, an
 * optional history record and the filter mode. getView fills the text through bindFile, takes the
 * subtitle and bold state from either the folder entry or the history record, and builds a
 * thumbnail collage through bindFolder. selectedPosition (-1 for none) is changed by
 * FolderClickListener, which reads it and the callback directly; getSelectedFolderItem and
 * removeSelected read it back.
 */
package com.lorririx.localplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorririx.localplayer.R;
import com.lorririx.localplayer.task.AdapterCallback;
import com.lorririx.localplayer.fragment.LocalFilmFragment;
import com.lorririx.localplayer.util.ImageLoaderUtil;
import com.lorririx.localplayer.util.ServiceUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ResourceUtils;
import com.lorririx.smart.common.util.StoragePaths;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.FolderListItem;
import com.lorririx.smart.play.util.MediaPathChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 本地播放，文件夹列表的适配器类
 * 
 */
public class FilmDirAdapter extends BaseAdapter {

	/**
	 * Rows in display order; the positions in selectedPosition and FolderClickListener index into
	 * this list.
	 */
	private List<FolderListItem> folders;
	/**
	 * Download records that fill the collage of the download folder row.
	 */
	private ArrayList<DownloadItem> downloadItems; 
	AdapterCallback callback;
	private Context context;
	private final DisplayImageOptions imageOptions;
	/**
	 * Index of the single selected row, or -1 when none is selected; it is package-visible so
	 * FolderClickListener can set it.
	 */
	int selectedPosition = -1;
	/**
	 * Record shown for the history row when filterType is the download history mode.
	 */
	private DownloadItem historyItem; 
	/**
	 * Mode constant from LocalFilmFragment that decides how the history row's label and image are
	 * chosen.
	 */
	private Integer filterType; 
	
	public FilmDirAdapter(Context context, AdapterCallback callback) {
		this.callback = callback;
		this.context = context;
		imageOptions = ImageLoaderUtil.createDisplayOptions(true, R.drawable.thumbnail_default_list);
	}

	/**
	 * Stores all four inputs by reference and refreshes; selectedPosition is left as it is.
	 */
	public void setData(List<FolderListItem> folders, ArrayList<DownloadItem> downloadItems, DownloadItem historyItem, Integer filterType) {
		this.folders = folders;
		this.downloadItems = downloadItems;
		this.historyItem = historyItem;
		this.filterType = filterType;
		notifyDataSetChanged();
	}
	
	public FileListItem getSelectedFolderItem() {
		// Maps the selected index back to its folder entry, or returns null when nothing is
		// selected.
		return selectedPosition == -1 ? null : folders.get(selectedPosition).getFolderItem();
	}

	/**
	 * Drops the selected folder from the list but leaves selectedPosition and the display
	 * unchanged; clearSelection resets the index and refreshes.
	 */
	public void removeSelected() {
		if (selectedPosition != -1) {
			folders.remove(selectedPosition);
		}
	}

	public void clearSelection() {
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return folders == null ? 0 : folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position).getFolderItem();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FolderViewHolder vh;
		// A recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_folder_list, null);
			vh = new FolderViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (FolderViewHolder) convertView.getTag();
		}

		FileListItem folderItem = folders.get(position).getFolderItem();
		bindFile(vh, folderItem);

		// The history row takes its subtitle and bold state from historyItem only in download
		// history mode, and only when that record is itself of the history type. Every other row
		// uses its own folder entry.
		if (TextUtils.equals(folderItem.getFileType(), "file_type_history") 
				&& filterType == LocalFilmFragment.OP_HISTORY_DOWNLOAD 
				&& historyItem!=null && historyItem.getFileType().equals("file_type_history")) {
			String mediaInfo = historyItem.getMediaInfo();
			mediaInfo = fixZeroTime(mediaInfo);
			// Media info is rendered as HTML after zero times are bumped.
			vh.subtitleView.setText(Html.fromHtml(mediaInfo));
			vh.nameView.getPaint().setFakeBoldText(historyItem.isSelecting());
		} else {
			String mediaInfo = folderItem.getMediaInfo();
			mediaInfo = fixZeroTime(mediaInfo);
			vh.subtitleView.setText(Html.fromHtml(mediaInfo));
			vh.nameView.getPaint().setFakeBoldText(folderItem.isSelected());
		}
		
		vh.icon.setSelected(selectedPosition == position);
		// Each bind replaces the listener, so a recycled view reports its current position.
		vh.icon.setOnClickListener(new FolderClickListener(this, position));
		
		bindFolder(vh, folders.get(position));
		
		return convertView;
	}
	
	private void bindFolder(FolderViewHolder vh, FolderListItem whole) {
		// A recycled platter still holds the previous row's images, so it is cleared before new
		// ones are added.
		vh.platter.removeAllViews();
		FileListItem folderItem = whole.getFolderItem();
		List<FileListItem> fileItems = whole.getFileItems();
		String fileType = folderItem.getFileType();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// A private folder gets one fixed image and no thumbnails from its files.
		if (TextUtils.equals(fileType, "file_type_private")) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(R.drawable.folder_private);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			vh.platter.addView(imageView);
		} else if (TextUtils.equals(fileType, "file_type_history") 
				|| fileItems == null 
				|| fileItems.size() == 0) {
			// The history row and any folder with no files show a single image, chosen by filter
			// mode. Play history and other modes load the entry's own thumbnail, or a bitmap
			// decoded from the online cache path when the entry's path counts as special. Download
			// history loads the history record's remote image.
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(layoutParams);
			if (filterType == LocalFilmFragment.OP_HISTORY_PLAY && folderItem != null) {
				if(MediaPathChecker.isSpecialPath(folderItem.getPath(context))){
					Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getOnlineCacheDir());
					iv.setImageBitmap(bitmap);
				}else{
					ImageLoader.getInstance().displayImage("file://" + folderItem.getThumbnail(), iv,imageOptions);
				}
			} else if (filterType == LocalFilmFragment.OP_HISTORY_DOWNLOAD) {
				// Without a history record, or with an aid that is not all digits, the view is
				// still added but no image is requested.
				if (historyItem != null) {
					String aid = historyItem.getAid();
					if (!TextUtils.isEmpty(aid) && aid.matches("\\d+")) {
						int intAid = Integer.valueOf(aid);
						int num_k = intAid % 1000;
						String url = "http://images.example/img/" + num_k + "/hh" + intAid + "_400*225.jpg";
						LogHelper.info("FilmDirAdapter", "file://" + url);
						ImageLoader.getInstance().displayImage(url, iv, imageOptions);
					}
				}
			}else{
				if(MediaPathChecker.isSpecialPath(folderItem.getPath(context))){
					Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getOnlineCacheDir());
					iv.setImageBitmap(bitmap);
				}else{
					ImageLoader.getInstance().displayImage("file://" + folderItem.getThumbnail(), iv,imageOptions);
				}
			}
			iv.setScaleType(ScaleType.CENTER_CROP);
			vh.platter.addView(iv);
		} else {
			// A folder whose path contains the download directory fragment builds its collage from
			// the download records, not its files. Only records with an all-digit aid add a view,
			// so fewer than four tiles can appear.
			if (whole.getFolderItem().getPath(context).contains("baofeng/.download")) {
				for (int i = 0; i < downloadItems.size(); i++) {
					// Caps the collage at four tiles: with six records, only indices 0 to 3 are
					// read.
					if(i >= 4){
						break;
					}
					DownloadItem f = downloadItems.get(i);
					ImageView iv = new ImageView(context);
					iv.setLayoutParams(layoutParams);
					iv.setScaleType(ScaleType.CENTER_CROP);
					
					String aid = f.getAid();
					if (!TextUtils.isEmpty(aid) && aid.matches("\\d+")) {
						int intAid = Integer.valueOf(aid);
						int num_k = intAid % 1000;
						String url = "http://images.example/img/" + num_k + "/hh" + intAid + "_400*225.jpg";
						LogHelper.info("FilmDirAdapter", "file://" + url);
						ImageLoader.getInstance().displayImage(url, iv,imageOptions);
						vh.platter.addView(iv);
					}
				}
			}else{
				// Other folders show their first four files, with the same four-tile cap.
				for (int i = 0; i < fileItems.size(); i++) {
					if(i >= 4){
						break;
					}
					FileListItem f = fileItems.get(i);
					ImageView iv = new ImageView(context);
					iv.setLayoutParams(layoutParams);
					iv.setScaleType(ScaleType.CENTER_CROP);
					String thumbnail = f.getThumbnail();
					// When no thumbnail is stored, the path is rebuilt from the thumbnail
					// directory and a name derived from the file's old path.
					if (TextUtils.isEmpty(thumbnail)) {
						thumbnail = StoragePaths.getThumbnailDir() + ServiceUtils.getThumbnailName(f.getOldPath());
					}
					LogHelper.info("FilmDirAdapter", "file://" + thumbnail);
					ImageLoader.getInstance().displayImage("file://" + thumbnail, iv,imageOptions);
					vh.platter.addView(iv);
				}
			}
		}
	}

	/**
	 * Resets icon visibility, label visibility and the name first, since a recycled row may carry
	 * state from a history row.
	 */
	private void bindFile(FolderViewHolder vh, FileListItem t) {
		String fileType = t.getFileType();
		vh.icon.setVisibility(View.VISIBLE);
		vh.labelView.setVisibility(View.GONE);
		vh.nameView.setText(t.getName());

		// The history row replaces the name with a fixed string and shows its detail in the label:
		// the entry's own name in play history mode, or the record's title and sequence, such as
		// Title-3, in download history mode.
		if (TextUtils.equals(fileType, "file_type_history")) {
			vh.icon.setImageResource(R.drawable.thumbnail_default);
			vh.nameView.setText(context.getString(R.string.folder_name_history));
			setIconDrawable(vh.nameView, R.drawable.ic_history);
			
			if (filterType == LocalFilmFragment.OP_HISTORY_PLAY && !TextUtils.isEmpty(t.getName())) {
				vh.labelView.setVisibility(View.VISIBLE);
				vh.labelView.setText(t.getName());
			}else if(historyItem != null && filterType == LocalFilmFragment.OP_HISTORY_DOWNLOAD && !TextUtils.isEmpty(historyItem.getTitle())) {
				// 针对历史记录下载文件夹
				vh.labelView.setVisibility(View.VISIBLE);
				vh.labelView.setText(historyItem.getTitle() + "-" + historyItem.getSeq());
			}
		} else if (TextUtils.equals(fileType, "file_type_private")) {
			setIconDrawable(vh.nameView, R.drawable.ic_lock);
			vh.icon.setImageResource(R.drawable.thumbnail_default);
		} else {
			setIconDrawable(vh.nameView, R.drawable.ic_video);
			vh.icon.setImageResource(R.drawable.thumbnail_default);
		}
		
	}

	/**
	 * Sets bounds from the drawable's minimum size because setCompoundDrawables draws with the
	 * bounds already on the drawable; the 7 dp padding is converted to pixels.
	 */
	private void setIconDrawable(TextView tv, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawablePadding(ResourceUtils.dipToPx(context, 7.0F));
			tv.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	/**
	 * Replaces every 00:00 in the text with 00:01; text without it comes back unchanged.
	 */
	private String fixZeroTime(String mediaInfo) {
		if (mediaInfo.contains("00:00")) {
			mediaInfo = mediaInfo.replace("00:00", "00:01");
		}
		return mediaInfo;
	}

}
