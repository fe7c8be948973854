/*
 * Plays video files in a player fragment. When asked for the next or previous video, it picks the
 * neighbouring file in the same folder, and it saves each file's resume position to the local
 * video database before switching or leaving. Playback starts in onCreateView, or later from
 * CompressResultListener once a compress broadcast reports success. Player callbacks drive
 * subtitle loading, decoder fallback and completion, and onBeforeFinish is the shared step that
 * writes history. prepareVideo builds a new player for the current fileItem, and playItem replaces
 * fileItem before calling it.
 */
package com.lorririx.smart.playsdk.player;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.receiver.NetChangeReceiver;
import com.lorririx.smart.common.receiver.NetworkListener;
import com.lorririx.smart.common.receiver.SOCompressReceiver;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.StoragePaths;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.BaofengPlayerFactory;
import com.lorririx.smart.play.call.BaofengPlayerListener;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.play.util.MediaPathChecker;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.popup.SubtitlePopup;
import com.lorririx.smart.playsdk.popup2.DialogUtils;
import com.lorririx.smart.playsdk.popup2.SubTitleUtils;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.SortOption;

import java.util.ArrayList;

public class AssocVideoPlayerFragment extends VideoPlayerFragment implements NetworkListener, BaofengPlayerListener{
	
	/**
	 * Shared DAO used to write history and to look up an item's stored resume time when switching
	 * videos.
	 */
	private LocalVideoDao dbManager;
	/**
	 * Registered in onCreate only for offline playback; null means there is nothing to unregister.
	 */
	private NetChangeReceiver netReceiver = null;
	/**
	 * Non-null only between registerCompressReceiver and unregisterReceivers.
	 */
	private SOCompressReceiver compressReceiver;
	/**
	 * Set by onCompletion so that onBeforeFinish records the item as finished at time 0 instead of
	 * saving a resume point.
	 */
	private boolean playbackCompleted;
	/**
	 * Filled by parseSubtitleInfo and handed to SubtitlePopup; the same list object is reused for
	 * every video.
	 */
	public ArrayList<String> subtitlePaths;
	/**
	 * Gate for showSwitchFailedToast: the toast shows only while this is true, and showing it
	 * clears the flag.
	 */
	private boolean switchPending = false;
	private boolean subtitleLoaded = false;
	protected SubtitlePopup subtitlePopup;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		logTag = "AssocVideoPlayerFragment";
		LogHelper.debug("zzz", "AssocVideoPlayerFragment onCreate");
		dbManager = LocalVideoDao.getInstance(getActivity());
		subtitlePaths = new ArrayList<String>();
		// Network changes are watched only when isOnlinePlay is false at this point.
		registerNetReceiver();
		// Sets the mobile-data flag to true, so onMobileConnected, which reads it, skips its
		// dialog while the flag stays true.
		AlterPreferences.getInstance(getActivity())
		.put(AppPrefKey.IS_ALLOW_3G_PLAY, Boolean.valueOf(true));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getControlView().setFileItem(fileItem);
		// When codecLibReady is false, playback waits for a successful compress broadcast from
		// registerCompressReceiver.
		if(codecLibReady){
			prepareVideo(fileItem,playTime);
		}else{
			registerCompressReceiver();
		}
		return view;
	}
	
	@Override
	public void onInfo(IBaofengPlayer mp, int what, Object extra){
		// Callbacks that arrive after the fragment is detached or the player is gone are dropped
		// entirely, including the super call.
		if(getActivity()==null||player==null|| !isAdded()){
			return;
		}
		LogHelper.debug("zony", "AssocVideoPlayerFragment onInfo what:"+what+"---extra:"+extra);
		// Codes 704 and 1023 drive subtitle state; every code, handled or not, still reaches
		// super.onInfo below.
		switch (what) {
		case 704:
			resetSubtitles(false);
			break;
		case 1023:
			parseSubtitleInfo(extra);
			break;
		case 1025:
			// extra must be a String of three integer fields separated by colons; for example
			// "1:0:1" gives node 1 and type 1 and shows the unsupported-subtitle toast, while
			// "1:0:2" or a two-part string shows nothing.
			String[] str = ((String)extra).split(":");
			if(str.length==3){
				int node = Integer.parseInt(str[0]);
				int lang = Integer.parseInt(str[1]);
				int type = Integer.parseInt(str[2]);
				if (node==1&&type==1) {
					ToastUtils.showToastByResId(getActivity(), R.string.not_support_subtitle);
				}
			}
			break;
		default:
			break;
		}
		super.onInfo(mp,what,extra);
	}
	
	/**
	 * Clears the shown subtitle and the loaded flag so parseSubtitleInfo runs again; the popup is
	 * dismissed only when dismissPanel is true, as in the next and previous paths.
	 */
	public void resetSubtitles(boolean dismissPanel){
		controlView.showSubTitle(null);
		subtitleLoaded = false;
		if(dismissPanel&&subtitlePopup!=null){
			if(subtitlePopup.isShowing()){
				subtitlePopup.dismiss();
			}
		}
	}
	
	private void parseSubtitleInfo(Object extra){
		LogHelper.debug("zzz", "VideoPlayerFragment onInfo INFO_SUBTITLE extra---"+extra);
		// Subtitle lists are parsed once per video; resetSubtitles clears the flag so the next
		// video can load its own list.
		if(!subtitleLoaded&&isOnlinePlay()){
			// The list is parsed into subtitlePaths first, then loaded into the player and popup
			// from that same list.
			SubTitleUtils.parseSubtitleList(getActivity(), extra, subtitlePaths);
			SubTitleUtils.loadSubTitleList(getActivity(), subtitlePaths, fileItem, player, subtitlePopup);
			subtitleLoaded = true;
		}
	}
	
	@Override
	public void finishPlayer(boolean saveHistory){
		// For online items the total play time is taken from lastPosition before history is
		// written.
		if(isOnlinePlay()){
			fileItem.setAllPlayTime(lastPosition);
		}
		if(saveHistory){
			onBeforeFinish();
		}
		// The host activity is finished whether or not history was saved.
		getActivity().finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		boolean isOnline = isOnlinePlay();
		// Offline only: a thumbnail is written to the shared thumbnail path, which onBeforeFinish
		// later stores on the item.
		if(!isOnline&&player!=null){
			player.getThumbNail(StoragePaths.getThumbnailPath());
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases both the compress and network receivers; unregisterReceivers nulls them, so a
		// second call does nothing.
		unregisterReceivers();
	}
	
	
	@Override
	public boolean playNext() {
		// Uses isContinue true and noRecord false, so the current position is saved through
		// onBeforeFinish, and false is returned when no next file exists.
		return playNextVideo(true,false);
	}
	
	/**
	 * Returns true when a neighbour starts, or when noRecord is true and the player is closed.
	 * With noRecord false and no neighbour it returns false and leaves the current video loaded; a
	 * null fileItem also gives false.
	 */
	private boolean playNextVideo(boolean isContinue, boolean noRecord){
		boolean isCanPlay = false;
		resetSubtitles(true);
		if (fileItem != null) {
			fileItem.setFinish(noRecord);
			// items is null here, so findNextItem returns null and the folder listing below
			// supplies the neighbour.
			FileListItem nextItem = findNextItem(isContinue, fileItem, "v",
					false, null);
			if(nextItem==null){
				// A missing parent is derived by cutting the path at the last slash, e.g.
				// /sdcard/Movies/a.mp4 gives /sdcard/Movies; the path must contain a slash or
				// substring throws.
				if(fileItem.getParent() == null){
					String parentPath = fileItem.getPath(getActivity());
					parentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
					fileItem.setParent(parentPath);
				}
				// Lists the videos of that folder sorted by name ascending; the current item is
				// located in it by matching getOldPath.
				ArrayList<FileListItem> items = LocalVideoDao.getInstance(getActivity()).queryVideosByParentSorted(fileItem.getParent(),false,SortOption.SORT_BY_NAME.setDescending(false));
				nextItem = findNextItem(isContinue, fileItem, "v", false, items);
				if(nextItem!=null){
					playItem(nextItem, noRecord);
					return true;
				}
				ToastUtils.showToast(getActivity(),R.string.next_video_last);
				if (!noRecord){
					return isCanPlay;
				}
				// With noRecord true the player closes after saving history, and isSeekDisabled
				// makes onBeforeFinish mark the item finished.
				isSeekDisabled = true;
				finishPlayer(true);
			}else{
				playItem(nextItem, noRecord);
			}
			isCanPlay = true;
		} 
		return isCanPlay;
	}
	
	private FileListItem findNextItem(boolean isContinue, FileListItem currentItem,
			String type, boolean filterZeroSized, ArrayList<FileListItem> items) {
		// A null or empty list yields null before any index is computed.
		if (currentItem == null || items == null || items.size()<=0) {
			return null;
		}
		int currentPosition = findItemIndex(currentItem.getOldPath(), items);
		// With three items and the current one at position 2, next gives index 2, the third item.
		// From position 3, next gives -1, or 0 when filterZeroSized is true. A current item not in
		// the list has position 0, so next returns the first item.
		currentPosition = computeAdjacentIndex(isContinue, filterZeroSized, currentPosition, items);
		if (currentPosition >= 0 && items.size() > 0) {
			return items.get(currentPosition);
		}
		return null;
	}
	
	// index is the 1-based position of the current item, so it is already the 0-based index of the next one
	private int computeAdjacentIndex(boolean isNext, boolean isFin, int index,ArrayList<FileListItem> items) {
		if (isNext) {
			if (index + 1 > items.size()){
				index = isFin ? 0 : -1;
			}
		} else {
			// Position 1, or 0 for a missing item, has no predecessor. Otherwise subtracting 2
			// turns the 1-based position into the 0-based index before it, e.g. 3 becomes 1.
			if (index <= 1) {
				index = isFin ? items.size() - 1 : -1;
			} else {
				index -= 2;
			}
		}
		return index;
	}
	// returns the 1-based position of the last matching item, or 0 if none matches
	private int findItemIndex(String oldPath, ArrayList<FileListItem> fileItems) {
		// size equals i + 1 at a match, which gives the 1-based value; oldPath must be non-null
		// because equals is called on it.
		int size = 0;
		int index = 0;
		for (int i = 0; i < fileItems.size(); i++) {
			size++;
			String path = fileItems.get(i).getOldPath();
			if (oldPath.equals(path)) {
				index = size;
			}
		}
		return index;
	}
	/**
	 * History for the outgoing item is written before fileItem is replaced: noRecord stores it
	 * with play time 0, otherwise onBeforeFinish stores the current position.
	 */
	private void playItem(FileListItem item, boolean noRecord){
		int playTime = 0;
		if(noRecord){
			fileItem.setPlayTime(0);
			boolean isShowMixHistory = PlayerSettings.getInstance(getActivity()).isHistoryAction();
			dbManager.saveHistory(fileItem, isShowMixHistory);
		}else{
			onBeforeFinish();
		}
		fileItem.setAllPlayTime(lastPosition);
		fileItem = item;
		if (item.getOldPath()!= null) {
			// The new item resumes from its time in the database; items without an old path start
			// at 0.
			playTime = dbManager.queryPlayTime(fileItem);
		}
		AnalyticsUtils.countEvent(getActivity(), "video_auto_next");
		prepareVideo(fileItem, playTime);
		// Re-enables saving resume positions after a finishing path has set isSeekDisabled.
		isSeekDisabled = false;
	}
	
	/**
	 * Mirrors playNextVideo, using findPreviousItem and repeating playItem's steps inline; only
	 * the toast text differs.
	 */
	private boolean playPreviousVideo(boolean isContinue, boolean noRecord) {
		boolean isCanPlay = false;
		resetSubtitles(true);
		if (fileItem != null) {
			fileItem.setFinish(noRecord);
			FileListItem previousItem = findPreviousItem(isContinue, fileItem,
					"v", false, null);
			if(previousItem==null){
				if(fileItem.getParent() == null){
					String parentPath = fileItem.getPath(getActivity());
					parentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
					fileItem.setParent(parentPath);
				}
				ArrayList<FileListItem> items = LocalVideoDao.getInstance(getActivity()).queryVideosByParentSorted(fileItem.getParent(),false,SortOption.SORT_BY_NAME.setDescending(false));
				previousItem = findPreviousItem(isContinue, fileItem, "v", false, items);
				if(previousItem!=null){
					playItem(previousItem, noRecord);
					return true;
				}
				ToastUtils.showToast(getActivity(),R.string.previous_video_first);
				if (!noRecord){
					return isCanPlay;
				}
				isSeekDisabled = true;
				finishPlayer(true);
			}else{
				if (noRecord) {
					fileItem.setPlayTime(0);
					boolean isShowMixHistory = PlayerSettings.getInstance(getActivity()).isHistoryAction();
					dbManager.saveHistory(fileItem, isShowMixHistory);
				}else{
					onBeforeFinish();
				}
				fileItem.setAllPlayTime(lastPosition);
				fileItem = previousItem;
				int playTime = 0;
				if (fileItem.getOldPath() != null) {
					playTime = dbManager.queryPlayTime(fileItem);
				}
				AnalyticsUtils.countEvent(getActivity(), "video_auto_next");
				prepareVideo(fileItem, playTime);
				isSeekDisabled = false;
			}
			isCanPlay = true;
		} 
		return isCanPlay;
	}
	
	private FileListItem findPreviousItem(boolean isContinue, FileListItem currentItem,
			String type, boolean filterZeroSized, ArrayList<FileListItem> items) {
		if (currentItem == null || items == null || items.size()<=0) {
			return null;
		}
		int currentPosition = findItemIndex(currentItem.getOldPath(), items);
		// Always steps backward and never wraps, because isContinue is not passed on and callers
		// pass filterZeroSized as false; the first item therefore yields null.
		currentPosition = computeAdjacentIndex(false, filterZeroSized, currentPosition, items);
		if (currentPosition >= 0 && items.size() > 0) {
			return items.get(currentPosition);
		}
		return null;
	}
	
	@Override
	public void onPrepared(IBaofengPlayer mp) {
		super.onPrepared(mp);
		if (isOnlinePlay()) {
			// Online items record the current player type as a string.
			fileItem.setPtype(""+player.getBasePlayerType());
		}else{
			AnalyticsUtils.countEvent(getActivity(), "play_online_success");
		}
	}
	@Override
	public void onError(IBaofengPlayer mp, int framework_err) {
		if(getActivity() == null||!isAdded()){
			return;
		}
		// The failing player's name is read before switchBasePlayer changes the type, so the toast
		// can show both the old and the new name.
		String playerName = BaofengPlayerFactory.getBasePlayerName(getActivity(),player.getBasePlayerType());
		int nextType = controlView.getNextPlayerType();
		// No decoder left to try: the failure is shown and the next video plays.
		if (!player.switchBasePlayer(nextType)) {
			showPlayFailAndNext();
			return;
		}
		showSwitchFailedToast(playerName);
	}
	
	@Override
	public boolean onSwitchPlayer(IBaofengPlayer mp, Object message, int why) {
		return false;
	}

	private void showSwitchFailedToast(String playerName) {
		if (switchPending) {
			switchPending = false;
			String currentPlayerName = BaofengPlayerFactory.getBasePlayerName(getActivity(),player.getBasePlayerType());
			String format = getResources().getString(R.string.video_play_switch_failed);
			// The format takes the failed player's name first and the current one second.
			String str = String.format(format, playerName,currentPlayerName);
			Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showPlayFailAndNext() {
		ToastUtils.showToast(getActivity(),R.string.video_play_fail);
		// Moves on and saves a resume point; when no next file exists, the player is closed with
		// history saved.
		if (!playNextVideo(true,false)) {
			finishPlayer(true);
		}
	}
	
	public boolean isOnlinePlay() {
		// False when fileItem is null; otherwise online means any path that MediaPathChecker does
		// not treat as local.
		return (fileItem != null && !MediaPathChecker.isLocalPath(fileItem.getPath(getActivity())));
	}

	@Override
	public boolean prepareVideo(FileListItem item, int playTime) {
		boolean canPlay = false;
		if(playerFactory != null){
			super.prepareVideo(item, playTime);
			// The player is built from the fileItem field, not the item argument; callers here
			// pass fileItem or assign it first.
			player = playerFactory.createBfPlayer(fileItem);
			if(player != null){
				// This fragment receives the player's callbacks, such as onInfo, onError and
				// onCompletion.
				player.setBaofengPlayerListener(this); 
				player.setAudioIndex(selectedAudioIndex);
				boolean result = player.play(item,playTime);
				if(!result){
					LogHelper.debug(logTag, "AssocVideoPlayerFragment doPlay fail");
				}else{
					LogHelper.debug(logTag, "AssocVideoPlayerFragment doPlay success");
					canPlay = true;
				}
			}
		}
		return canPlay;
	}
	
	@Override
	public void onRawVideoDataUpdate(int arg0, int arg1, int arg2, int arg3,
			int arg4, int arg5, int arg6) {	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onBeforeFinish() {
		// Paths containing the marker string are not saved to history.
		if(fileItem!=null&&player != null&&!fileItem.getPath(getActivity()).contains(":30010/UTF8")){
			boolean isOnline = isOnlinePlay();
			// A resume point is stored only for an unfinished play that is before the end and
			// seekable. Completion, reaching the duration or isSeekDisabled save the item as
			// finished with time 0 instead.
			if (!playbackCompleted && player.getCurrentPosition() < player.getDuration()&&!isSeekDisabled) {
				fileItem.setPlayTime(player.getCurrentPosition());
			}else {
				fileItem.setFinish(true);
				fileItem.setPlayTime(0);
			}
			if (!isOnline) {
				// Points at the file written in onPause.
				fileItem.setThumbnail(StoragePaths.getThumbnailPath());
			}
			boolean isShowMixHistory = PlayerSettings.getInstance(getActivity()).isHistoryAction();
			dbManager.saveHistory(fileItem, isShowMixHistory);
		}
	}
	
	@Override
	public void onCompletion(IBaofengPlayer mp) {
		if(getActivity()==null||!isAdded()){
			return;
		}
		// The flag is set before finishPlayer so that onBeforeFinish saves the item as finished.
		playbackCompleted = true;
		finishPlayer(true);
	}
	
	@Override
	protected void onPrepareUi() {
		if(!isOnlinePlay()){
			// Controls become interactive here only for offline playback.
			getControlView().setInteractive(true);
		}
		setPreparing(true);
	}
	
	@Override
	public void start() {}

	@Override
	public void showSubtitles() {
		if(player!=null&&controlView!=null){
			// Types 1 and 2 both ask for a switch to type 2; type 3 and any other type leave
			// result false.
			int type = player.getBasePlayerType();
			boolean result = false;
			if(1 == type){
				result = player.switchBasePlayer(2);
			}else if(2 == type){
				result = player.switchBasePlayer(2);
			}else if(3 == type){
				result = false;
			}
			// A new popup is built on each call with the current subtitle list and item.
			subtitlePopup = new SubtitlePopup(getActivity(), controlView.getRootLayout(), player, subtitlePaths, fileItem, controlView);
			if(!subtitlePopup.isShowing()){
				subtitlePopup.show();
				// When no switch happened, the popup's callback is told that playback is running.
				if(!result){
					subtitlePopup.getCallback().setPlaying(true);
				}
			}
		}
	}
	
	@Override
	public void showAudioTracks() {
		showAudioTrackDialog();
	}
	@Override
	public boolean playPrevious() {
		return playPreviousVideo(true,false);
	}
	@Override
	public boolean isLooping() {
		return false;
	}
	@Override
	public boolean isBuffering() {
		return isBuffering;
	}
	@Override
	public void onP2pLocalToOnline() {}
	

	protected void registerCompressReceiver() {
		compressReceiver = new SOCompressReceiver();
		// The listener restarts playback through prepareVideo when the broadcast reports success.
		compressReceiver.setListener(new CompressResultListener(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorririx.smart.common.receiver.socompress");
		intentFilter.setPriority(1000);
		getActivity().registerReceiver(compressReceiver, intentFilter);
	}
	
	protected void unregisterReceivers() {
		// The null checks let this run twice or after partial setup; each receiver is nulled after
		// unregistering.
		if (compressReceiver != null && getActivity()!=null) {
			getActivity().unregisterReceiver(compressReceiver);
			compressReceiver = null;
		}
		unregisterNetReceiver();
	}

	private void registerNetReceiver() {
		if (!isOnlinePlay()) {
			netReceiver = new NetChangeReceiver();
			netReceiver.setListener(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			getActivity().registerReceiver(netReceiver, intentFilter);
		}
	}
	private void unregisterNetReceiver() {
		if (getActivity() != null && netReceiver != null) {
			getActivity().unregisterReceiver(netReceiver);
			netReceiver = null;
		}
	}
	@Override
	public void onDisconnected() {
		LogHelper.info("zony", "AssocVideoPlayerFrag onNetNo");
		pausePlayback();
		// The dialog needs an attached activity; the pause above happens regardless.
		if(getActivity() != null){
			DialogUtils.showPlayErrorDialog(getActivity(),isOnlinePlay(),true,10000);
		}
	}

	@Override
	public void onWifiConnected() {
		LogHelper.info("zony","AssocVideoPlayerFrag onNetWifi");
	}

	@Override
	public void onMobileConnected() {
		LogHelper.info("zony","AssocVideoPlayerFrag onNetMobile");
		// The dialog appears only when the mobile-data flag is false, which onCreate sets to true.
		if(getActivity() != null&&!AlterPreferences.getInstance(getActivity()).getBoolean(AppPrefKey.IS_ALLOW_3G_PLAY,false)){
			DialogUtils.showPlayErrorDialog(getActivity(),isOnlinePlay(),true,10000);
		}
	}
	@Override
	public String getSite() {
		return null;
	}

	@Override
	public String getCompleteUrl(String prefix) {
		return null;
	}
}
