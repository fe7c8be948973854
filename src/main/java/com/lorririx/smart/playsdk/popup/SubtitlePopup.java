/*
 * Shows the subtitle choices in a centered PopupWindow and applies the chosen one to the player,
 * the controller view and, when given, the FileListItem. The constructors only store state,
 * inflate the layout and size the popup. The list is built in updateSubtitleList, which runs only
 * from setPlaying, so a caller must deliver that PlayStateListener call, reachable through
 * getCallback, before the list appears. A pick is recorded in SubTitleUtils, and the next rebuild
 * highlights that row.
 */
package com.lorririx.smart.playsdk.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.adapter.SubtitleAdapter;
import com.lorririx.smart.playsdk.popup2.FormatUtils;
import com.lorririx.smart.playsdk.popup2.PlayStateListener;
import com.lorririx.smart.playsdk.popup2.SubTitleUtils;
import com.lorririx.smart.playsdk.view.VideoPlayerController;

import java.util.ArrayList;

public class SubtitlePopup implements View.OnClickListener, AdapterView.OnItemClickListener,PlayStateListener{
	private Activity activity;
	private View view;
	private View anchorView;
	private ProgressBar loadingBar;
	private ListView subtitleList;
	private ArrayList<String> subtitles;
	private IBaofengPlayer player;
	private int screenHeight;
	public SubtitleAdapter adapter;
	private FileListItem fileItem;
	private PopupWindow popup;
	private View noSubtitleLayout;
	private WebItem webItem;
	private PlayStateListener callback;
	private VideoPlayerController controllerView;
	
	public PlayStateListener getCallback() {
		return callback;
	}

	public SubtitlePopup(Activity activity, View anchorView, IBaofengPlayer player,
			ArrayList<String> subtitles, FileListItem fileItem, VideoPlayerController controllerView) {
		this.fileItem = fileItem;
		init(activity, anchorView, player, subtitles, controllerView);
	}
	
	public SubtitlePopup(Activity activity, View anchorView, IBaofengPlayer player,
			ArrayList<String> subtitles,WebItem webItem, VideoPlayerController controllerView) {
		this.webItem = webItem;
		init(activity, anchorView, player, subtitles, controllerView);
	}
		
	private void initViews(Activity activity){
		this.view = LayoutInflater.from(activity).inflate(R.layout.videoplayer_contorller_subtitle, null);

		this.loadingBar = ((ProgressBar) this.view.findViewById(R.id.videoplayer_contorller_subtitle_loading));
		this.subtitleList = ((ListView) this.view.findViewById(R.id.subtitle_list));
		
		this.view.findViewById(R.id.videoplayer_contorller_subtitle_close)
		  					  .setOnClickListener(this);
		
		this.noSubtitleLayout = this.view.findViewById(R.id.no_subtitle_layout);
		
	}
	
	private void updateSubtitleList() {
		this.loadingBar.setVisibility(View.GONE);
		this.noSubtitleLayout.setVisibility(View.GONE);
		this.subtitleList.setVisibility(View.GONE);
		
        // Only a non-null list with more than one entry is shown; a null, empty or single-entry
        // list shows the no-subtitle layout instead.
        if(subtitles != null && (subtitles == null || subtitles.size() > 1)){
        	this.subtitleList.setVisibility(View.VISIBLE);
        	this.adapter = new SubtitleAdapter(activity, subtitles);
        	this.subtitleList.setAdapter(adapter);
            this.subtitleList.setOnItemClickListener(this);
            
            int selectd_item = SubTitleUtils.getSelectedIndex();
            // A negative stored index is clamped to 0, so the first row is highlighted.
            if (selectd_item < 0) {
            	selectd_item = 0;
			}
            // Positions the list one row above the highlighted row.
            this.subtitleList.setSelection(selectd_item - 1);
            this.adapter.setSelectedPosition(selectd_item);
            
        }else{
        	this.noSubtitleLayout.setVisibility(View.VISIBLE);
        }
    }
	
	public void show() {
		this.popup.update();
		this.popup.setTouchable(true);
		this.popup.setOutsideTouchable(true);
		this.popup.setFocusable(true);
		
		// A background drawable is set so the outside-touch and focus settings above can dismiss
		// the popup.
		this.popup.setBackgroundDrawable(new BitmapDrawable());
		this.popup.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
	}
	
	public void dismiss() {
		this.popup.dismiss();
	}
	
	public boolean isShowing() {
		return popup == null ? false : popup.isShowing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The current subtitle is switched off first, so each branch below starts from a cleared
		// state.
		this.popup.dismiss();
		this.player.disableSub();//禁用字幕
		
		this.controllerView.showSubTitle(null);//清空字幕视图
		this.player.setSubTitle(false);//关闭 显示字幕
		
		String subTitle = this.subtitles.get(position);
		// Labels are matched by contained text, with the embedded label checked first; for
		// embedded entries the player index is the row minus one, so row 2 selects index 1.
		if (subTitle.contains(this.activity.getString(R.string.subtitle_title_embedd))) {
			this.player.setSubTitleType(0);//内嵌字幕
			this.player.setSubTitleIndex(position-1);//设置字幕的索引
			this.player.setSubTitle(true);
			
			// Only a FileListItem is updated; a WebItem passed instead is not changed here.
			if (this.fileItem != null) {
				this.fileItem.setSubTitleIndex(position-1);
				this.fileItem.setSubTitlePath(null);
			}
		}else if(subTitle.contains(this.activity.getString(R.string.subtitle_title_no))) {
			// -1 turns display off; the file path is cleared only when the active type is 1,
			// external.
			this.player.setSubTitleIndex(-1);//关闭显示字幕
			if (this.player.getSubTitleType() == 1) {
				this.player.setSubTitleFilePath(null);
			}
			
			if (this.fileItem != null) {
				this.fileItem.setSubTitleIndex(-1);
				this.fileItem.setSubTitlePath(null);
			}
			
		} else {
			// An empty entry returns here after the subtitle was already disabled, so subtitles
			// stay off and the selection is not recorded.
			if (TextUtils.isEmpty(subTitle)) {
				return;
			}
			this.player.setSubTitleType(1);//外挂字幕
			// The player maps the row to its own external-subtitle index, which is then saved
			// together with the path.
			int index = this.player.getSubTitlePlugIndex(position);
			this.player.setSubTitleIndex(index);//设置字幕的索引
			this.player.setSubTitleFilePath(subTitle);
			this.player.setSubTitle(true);
			if (this.fileItem != null) {
				this.fileItem.setSubTitleIndex(index);
				this.fileItem.setSubTitlePath(subTitle);
			}
			
            LogHelper.debug("zzz", "SubTitlePop onItemClick subTitle:" + subTitle);
		}

		LogHelper.debug("zzz", "SubTitlePop onItemClick position:" + position);
        
		// Saved globally so the next updateSubtitleList highlights this row.
		SubTitleUtils.setSelectedIndex(position);
		
		
		view.setSelected(true);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.videoplayer_contorller_subtitle_close) {
			dismiss();
		}
	}

	@Override
	public void setPlaying(boolean isplaying) {
		updateSubtitleList();
	}
	
	private void init(Activity activity, View anchorView, IBaofengPlayer player,
			ArrayList<String> subtitles, VideoPlayerController controllerView) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.subtitles = subtitles;
		this.player = player;
		// The popup serves as its own PlayStateListener, handed out by getCallback.
		this.callback = this;
		this.controllerView = controllerView;
		
		initViews(activity);
		
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenHeight = metric.heightPixels;
		
		int screenWidth = metric.widthPixels;
		// Portrait sizes from the width and landscape from the height; a 1080-pixel width in
		// portrait gives 1000 by 720.
		if (FormatUtils.isPortrait(this.activity)) {
			//竖屏
			this.popup = new PopupWindow(this.view, screenWidth-80, screenWidth*2/3);
		} else {//横屏
			this.popup = new PopupWindow(this.view, screenHeight-60, screenHeight*2/3);
		}
	}
}
