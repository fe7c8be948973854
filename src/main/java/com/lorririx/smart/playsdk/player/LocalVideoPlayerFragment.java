/*
 * Plays local video files in a fragment, choosing a decoder type (system, soft or OMX) before each
 * file and stepping through a passed-in play list or, failing that, the sorted videos of the
 * file's folder. The decoder type lives in controlView: applyDecodeMode writes it, prepareVideo
 * reads it to build the player, and onError's fallback helpers rewrite it before switching the
 * base player. Player callbacks drive subtitle loading, decoder fallback and auto-advance.
 * resetSubtitles runs on every file change so the next file's subtitle event rebuilds the list.
 * History and position are saved to the local video database before leaving each file.
 */
package com.lorririx.smart.playsdk.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorririx.smart.common.domain.FileExtendInfo;
import com.lorririx.smart.common.prefs.app.CodecPrefKey;
import com.lorririx.smart.common.prefs.app.PlayerPreferences;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.play.call.BaofengPlayerFactory;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.popup.SubtitlePopup;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
import com.lorririx.smart.playsdk.popup2.MediaInfoHelper;
import com.lorririx.smart.playsdk.popup2.SubTitleUtils;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.playsdk.view.SeekMode;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.SortOption;

import java.util.ArrayList;

public class LocalVideoPlayerFragment extends VideoPlayerFragment {
	/**
	 * Set in onCreate. Used to save history and to look up a file's saved play time when moving to
	 * another item.
	 */
	private LocalVideoDao videoDatabase;
	
	/**
	 * Play list passed in the fragment arguments under "videoFileItems". When it is null or empty,
	 * next and previous go straight to the folder lookup.
	 */
	private ArrayList<FileListItem> videoItems;

	/**
	 * Set when no further item exists and the player closes. It makes onBeforeFinish store the
	 * file as finished and onPrepareUi disable play; playItem clears it again.
	 */
	private boolean reachedEnd;

	/** 是否已加载外挂字幕列表 */
	private boolean subtitleLoaded = false;
	
	/** 是否支持OMX解码 */
	private boolean omxSupported = false;
	
	/** 是否是h264 */
	private boolean isH264 = false;
	
	/** 是否正在切换内核（3种解码器）*/
	private boolean switchingBasePlayer = false;
	
	/** 解码方式 */
	private DecodeMode decodeMode = DecodeMode.DECODE_AUTO;
	
	/** 当前是否已经切换到该视频所对应的内核 */
	private boolean basePlayerSwitched = false;
	
	/** 是否刚点击过“音轨” */
	private boolean soundtrackPending = false;
	
	/** 外挂字幕 **/
	protected SubtitlePopup subtitlePanel;
	/**
	 * Shared by reference with SubTitleUtils and SubtitlePopup. This class clears it only in
	 * switchDecoder.
	 */
	public ArrayList<String> subtitlePaths;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logTag = "LocalVideoPlayerFragment";
		LogHelper.debug(logTag, "LocalVideoPlayerFragment onCreate");
		videoDatabase = LocalVideoDao.getInstance(getActivity());
		// Created here, so the list is non-null for the rest of the fragment's life.
		subtitlePaths = new ArrayList<String>();
	}

	
	/**
	 * 每当视频播放器的fragment被回收再次启动时，都会被回调
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View videoView = super.onCreateView(inflater, container, savedInstanceState);
		videoItems = (ArrayList<FileListItem>) getArguments().get("videoFileItems");
		
		// Without a current item there is nothing to play, so the player closes as finished.
		if (fileItem == null) {
			finishPlayer(true);
		} else {
			controlView.setFileItem(fileItem);
			// Decode mode must be chosen before prepareVideo, which builds the player from
			// controlView's decoder type.
			applyDecodeMode();
			prepareVideo(fileItem, playTime);
		}
		return videoView;
	}

	@Override
	public void onPrepared(IBaofengPlayer mp) {
		super.onPrepared(mp);
		// Media details are only readable once the player is prepared, so they are filled in here.
		updatePlayInfo();
		getControlView().onPrepared(fileItem.getName());
	}

	@Override
	public void onInfo(IBaofengPlayer baofengPlayer, int what, Object extra) {
		LogHelper.info(logTag, "-------onInfo:" + baofengPlayer + "  ---what:"
				+ what + "-----extra:" + extra);
		// Callbacks can arrive after the fragment is detached. They are dropped then and do not
		// reach the superclass.
		if ((getActivity() == null) || (player == null) || !isAdded()) {
			return;
		}
		switch (what) {
		case 704:
			// Clears the shown subtitle but leaves the panel open, and lets the next subtitle
			// event reload the list.
			this.resetSubtitles(false);
			break;
		case 1023:
			// 获取到外挂字幕时进行相关的处理操作以生成对应选择列表
			handleSubtitleInfo(extra);
			break;
		case 1025:
			// Expects extra to be a string of three colon-separated integers. For example, "1:0:1"
			// shows the not-supported toast because the first and third parts are 1. A non-numeric
			// part throws NumberFormatException.
			String[] str = ((String) extra).split(":");
			if (str.length == 3) {
				int code = Integer.parseInt(str[0]);
				int type = Integer.parseInt(str[2]);
				if (code == 1 && type == 1) {
					// 不支持字幕
					ToastUtils
							.showToastByResId(getActivity(), R.string.not_support_subtitle);
				}
			}
			break;
		default:
			break;
		}
		
		// The superclass handles every code after the local cases.
		super.onInfo(baofengPlayer, what, extra);

	}

	private void handleSubtitleInfo(Object extra) {
		LogHelper.debug("zzz", "VideoPlayerFragment onInfo INFO_SUBTITLE extra---" + extra);
		// Only the first subtitle event per file builds the list; resetSubtitles resets the flag
		// so the next file loads its own.
		if (!subtitleLoaded) {
			SubTitleUtils.parseSubtitleList(getActivity(), extra, subtitlePaths);
			SubTitleUtils.loadSubTitleList(getActivity(), subtitlePaths,
					fileItem, player, subtitlePanel);
			subtitleLoaded = true;
		}
	}

	@Override
	public void onCompletion(IBaofengPlayer mp) {
		LogHelper.debug(logTag, "onCompletion");
		if (getActivity() != null && isAdded()) {
			AnalyticsUtils.countEvent(getActivity(),
					"video_complete");
			// Completion counts as finished, so the item is saved with play time 0. When neither
			// list nor folder has a next item, the player closes.
			playNextItem(true, true);
		}

	}

	@Override
	public void onError(IBaofengPlayer baofengPlayer, int errorCode) {
		LogHelper.info(logTag, "-------------onError!!!");

		if ((getActivity() == null) || !isAdded()) {
			return;
		}
		// The failing base player's name is read before any switch so the toast can show it.
		String strPlayFaildPlayer = BaofengPlayerFactory.getBasePlayerName(getActivity(), player.getBasePlayerType());	
		
		// canSwitchDecoder already wrote the fallback type into controlView, so getDecoderType
		// below returns the new target.
		if (canSwitchDecoder()) {
			// 切换解码器
			int streamType = controlView.getDecoderType();
			player.switchBasePlayer(streamType);
			showSwitchFailedToast(strPlayFaildPlayer);
		} else {
			// 无法再切换的情况下提示播放失败，并尝试播放下一个
			AnalyticsUtils.countEvent(getActivity(),
					"video_fail");
			showPlayFailAndNext();
		}

	}

	/**
	 * Shows a toast only when the failure followed a switchDecoder call, naming the failed player
	 * and the one now in use. Clearing the flag limits this to one toast per switch.
	 */
	private void showSwitchFailedToast(String failedPlayer) {
		if (switchingBasePlayer) {
			switchingBasePlayer = false;
			String successPlayer = BaofengPlayerFactory.getBasePlayerName(getActivity(), player.getBasePlayerType());
			String strToastText = String.format(getResources()
					.getString(R.string.video_play_switch_failed), failedPlayer, successPlayer); 
			Toast.makeText(getActivity(), strToastText, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 播放失败自动尝试播放下一个
	 */
	private void showPlayFailAndNext() {
		ToastUtils.showToast(getActivity(),
				R.string.video_play_fail);
		// With finished false, playNextItem returns false only when fileItem is null or neither
		// list nor folder has a next item. Only then is the player closed here.
		if (!playNextItem(true, false)) {// 播放失败按播放完成处理
			finishPlayer(true);
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Keeps the base player type and last position on the item after the view is destroyed.
		if (player != null) {
			fileItem.setPtype(player.getBasePlayerType() + "");
			fileItem.setAllPlayTime(lastPosition);
		}
	}

	@Override
	protected void onBeforeFinish() {
		if (fileItem != null && player != null) {
			// Playing to the end, or having run out of items, stores the file as finished with
			// play time 0. Otherwise the current position is stored.
			if (player.getCurrentPosition() >= player.getDuration()
					|| this.reachedEnd) {
				fileItem.setFinish(true);
				fileItem.setPlayTime(0);
			} else 
				fileItem.setPlayTime(player.getCurrentPosition());
			
			LogHelper.debug("zzz", "LocalVideoPlayerFr saveInfoToDB----getSubTitleIndex:"
					+ fileItem.getSubTitleIndex());
			boolean isHistory = PlayerSettings.getInstance(getActivity()).isHistoryAction();
			// The history flag comes from PlayerSettings and is passed through to the DAO.
			videoDatabase.saveHistory(fileItem, isHistory);
		}
	}


	@Override
	public void finishPlayer(boolean finished) {
		// Without an activity or a player, nothing is saved and the superclass finish is not
		// called.
		if (getActivity() != null && player != null) {
			if (!finished) {
				// An early exit records the reached position and the base player type on the item.
				fileItem.setAllPlayTime(player.getCurrentPosition());
				fileItem.setPtype(player.getBasePlayerType() + "");
			} else if (fileItem != null) {
				fileItem.setFinish(false);
			}
			super.finishPlayer(finished);
		}
	}	

	/**
	 * 监听屏幕旋转
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		controlView.showControls(SeekMode.Normal);
	}

	
	@Override
	public boolean prepareVideo(FileListItem fileItem, int time) {
		boolean result = false;

		if (playerFactory != null) {
			LogHelper.info(logTag, "---doPlay----" + fileItem.getOldPath()
					+ "--name--" + fileItem.getName());
			LogHelper.info(
					logTag,
					"-------codec_name:" + fileItem.getVcode()
							+ "---AudioIndex---" + selectedAudioIndex);
			super.prepareVideo(fileItem, time);
			
			// super.prepareVideo runs first. The decoder type was written to controlView by
			// applyDecodeMode or by a fallback helper.
			int streamType = controlView.getDecoderType();
			// The result stays false if there is no factory or the factory yields no player.
			player = playerFactory.createBfPlayer(fileItem, 21, streamType);

			if (player != null) {
				getControlView().showInitLoading(null, this.fileItem.getName(), null);
				getControlView().setFileItem(fileItem);
				// The listener is set before play so prepare, info, error and completion callbacks
				// reach this fragment.
				player.setBaofengPlayerListener(this);
				// Carries the chosen audio index over to the new player.
				player.setAudioIndex(selectedAudioIndex);
				String strBasePlayer = BaofengPlayerFactory.getBasePlayerName(
						getActivity(), player.getBasePlayerType());
				LogHelper.info(logTag, "------current play type:"
						+ strBasePlayer);
				result = player.play(fileItem, time);
			}
		}
		return result;
	}
	
	/**
	 * 调整解码方式
	 * 
	 * */
	private int applyDecodeMode() {
		// The preference is read on each call, so a changed setting applies from the next file.
		decodeMode = DecodeMode.fromOrdinal(PlayPreferences.getInstance(getActivity()).getDecodeMode());
		// OMX counts as supported only when the stored status is exactly 1. A missing key reads as
		// -1.
		omxSupported = (1 == PlayerPreferences.getInstance(getActivity()).getInt(CodecPrefKey.OMX_CODEC_STATUE, -1));
		String fileType = getFileType();
		boolean isBhdFile = "bhd".equalsIgnoreCase(fileType);
		isH264 = "h264".equalsIgnoreCase(fileItem.getVcode());
		
		LogHelper.info(logTag, "--------isSupportOmx:" + omxSupported + "-----isH264:" + isH264);
		// 1：系统解码  2：软解  3：OMX
		int mediaType = 1;
		// For example, DECODE_AUTO with OMX supported and vcode "h264" gives 3. DECODE_AUTO in any
		// other case keeps 1.
		switch (decodeMode) {
		case DECODE_SYS:
			mediaType = 1;
			break;
		case DECODE_SOFT:
			mediaType = 2;
			break;	
		case DECODE_AUTO:
			if (omxSupported && isH264) {
				mediaType = 3;
			}
			break;
		default:
			mediaType = 1;
			break;
		}
		// A "bhd" file never uses system decoding. Under DECODE_SYS, 1 becomes 2, while 3 from
		// auto mode is kept.
		if (isBhdFile) {
			if (mediaType == 1) {
				mediaType = 2;				
			}
		}
		controlView.setDecoderType(mediaType);
		// The extra option is offered only when OMX can be used for this file.
		controlView.setSysPlusVisible(omxSupported && isH264);
		
		return mediaType;
	}
	
	private String getFileType() {
		String strFileType = "";
		String strPath = fileItem.getPath(getActivity());
		if (!TextUtils.isEmpty(strPath)) {
			// Takes the text after the last dot, lowercased; for example, "/a/b/Movie.BHD" gives
			// "bhd". With no dot, lastIndexOf is -1 and the whole path is returned. An empty or
			// null path gives "".
			int len = strPath.lastIndexOf(".");
			strFileType = strPath.substring(len + 1).toLowerCase();
			LogHelper.debug("zzz", "MediaPlayerFragment getFileType fileType:"
					+ strFileType);
		}
		return strFileType;
	}


	/**
	 * The flag passed to findNextItem as isNext is what selects forward stepping, so true means
	 * "next"; the list wrap flag is always false here.
	 */
	private boolean playNextItem(boolean useWrap, boolean finished) {
		boolean result = false;
		// Clears subtitle state and closes the panel before the item changes.
		this.resetSubtitles(true);
		if (fileItem != null) {
			// The finished flag is stored on the outgoing item before it is saved.
			fileItem.setFinish(finished);
			// If no next video can be found in the play list, look in the
			// videos of the same folder
			FileListItem nextItem = findNextItem(useWrap, fileItem,
					"v",
					false, videoItems);

			if (nextItem == null) {
				// The parent folder is the path up to the last "/"; for example, "/sdcard/v/a.mp4"
				// gives "/sdcard/v". A path with no "/" makes substring throw.
				if (fileItem.getParent() == null) {
					String filePath = fileItem.getPath(getActivity());
					fileItem.setParent(filePath.substring(0, filePath.lastIndexOf("/")));
				}
				// Same-folder videos, sorted by name ascending, form the fallback list.
				ArrayList<FileListItem> videosByParent = LocalVideoDao
						.getInstance(getActivity())
						.queryVideosByParentSorted(fileItem.getParent(), false,
								SortOption.SORT_BY_NAME.setDescending(false));
				nextItem = findNextItem(useWrap, fileItem,
						"v",
						false, videosByParent);
				if (nextItem != null) {
					// 在同目录的视频中找到了下一个视频则播放
					playItem(nextItem, finished);
					result = true;
				} else {// 同目录中也找不到，提示不能再播放了
					ToastUtils.showToast(getActivity(),
							R.string.next_video_last);
					// On a user request (not finished), the current file keeps playing and false
					// is returned.
					if (!finished) {
						return result;
					}
					// When auto-advance passes the last item, the end is marked so onBeforeFinish
					// stores the file as finished, and then the player closes.
					reachedEnd = true;
					finishPlayer(true);
				}
			} else {
				playItem(nextItem, finished);
			}
			// Reached whenever fileItem is non-null and the method did not return early, including
			// after the player was closed.
			result = true;
		}
		
		return result;
	}

	/**
	 * The outgoing item must be saved before fileItem is replaced, and the new file starts from
	 * its saved play time.
	 */
	private void playItem(FileListItem nextItem, boolean finished) {
		if (finished) {
			// A finished file is saved with play time 0. Otherwise onBeforeFinish saves its
			// position.
			fileItem.setPlayTime(0);
			boolean isHistory = PlayerSettings.getInstance(getActivity())
					.isHistoryAction();
			videoDatabase.saveHistory(fileItem, isHistory);
		} else {
			onBeforeFinish();
		}
		fileItem.setAllPlayTime(lastPosition);
		fileItem = nextItem;
		int playTime = 0;
		// Only items with a path get a saved play time from the database. Others start at 0.
		if (fileItem.getOldPath() != null) {
			playTime = videoDatabase.queryPlayTime(fileItem);
		}
		AnalyticsUtils.countEvent(getActivity(),
				"video_auto_next");
		// The decoder type is recomputed for the new file before prepareVideo reads it.
		applyDecodeMode();
		prepareVideo(fileItem, playTime);
		// A new item is playing, so the end flag no longer applies.
		reachedEnd = false;

	}

	/**
	 * Looks up the current item by path, then steps with wrapIndex. Returns null when fileItem or
	 * the list is null or empty, or when stepping runs off either end without wrap.
	 */
	private FileListItem findNextItem(boolean isNext, FileListItem fileItem,
			String fileType, boolean useWrap,
			ArrayList<FileListItem> playList) {
		FileListItem nextItem = null;
		if (fileItem != null && playList != null && playList.size() > 0) {
			int index = findIndexByPath(fileItem.getOldPath(), playList);
			index = wrapIndex(isNext, useWrap, index, playList);
			if (index >= 0 && playList.size() > 0) {
				nextItem = playList.get(index);
			}
		}
		return nextItem;
	}

	/**
	 * Returns the 1-based position of the last item whose path equals path, or 0 when none
	 * matches. For example, a path matching the second of three items gives 2.
	 */
	private int findIndexByPath(String path, ArrayList<FileListItem> fileItems) {
		int index = 0;
		int count = 0;
		for (int i = 0; i < fileItems.size(); ++i) {
			count++;
			// A null path matches nothing.
			if (path != null && path.equals(fileItems.get(i).getOldPath())) {
				index = count;
			}
		}
		return index;
	}

	/**
	 * Turns the 1-based position into the 0-based index of the neighbour, or -1. Going next, p
	 * below size returns p: 2 of 3 gives 2, the third item, while 3 of 3 gives -1 (or 0 with
	 * wrap), and an unmatched 0 gives the first item. Going previous, p of 2 or more gives p-2 (2
	 * gives 0), while 1 or 0 gives -1 (or the last index with wrap).
	 */
	private int wrapIndex(boolean isNext, boolean wrap, int index, ArrayList<FileListItem> videoItems) {
		int result = 0;
		if (isNext) {
			if (index + 1 > videoItems.size()) {
				if (wrap) {
					result = 0;
				} else {
					result = -1;
				}
			} else {
				result = index;
			}
		} else {
			if (index <= 1) {
				if (wrap) {
					result = videoItems.size() - 1;
				} else {
					result = -1;
				}
			} else {
				result = index - 2;
			}

		}
		return result;
	}

	/**
	 * Mirrors playNextItem but steps backwards. In the list branch it repeats playItem's
	 * save-and-swap steps inline.
	 */
	private boolean playPreviousItem(boolean isRandom, boolean finished) {
		boolean result = false;
		this.resetSubtitles(true);
		if (fileItem != null) {
			fileItem.setFinish(finished);
			FileListItem previousItem = findPreviousItem(
					isRandom, fileItem,
					"v",
					false, videoItems);
			if (previousItem == null) {
				if (fileItem.getParent() == null) {
					String filePath = fileItem.getPath(getActivity());
					fileItem.setParent(filePath.substring(0, filePath.lastIndexOf("/")));
				}
				ArrayList<FileListItem> videosByParent = LocalVideoDao
						.getInstance(getActivity())
						.queryVideosByParentSorted(fileItem.getParent(), false,
								SortOption.SORT_BY_NAME.setDescending(false));
				previousItem = findPreviousItem(
						isRandom, fileItem,
						"v",
						false, videosByParent);
				if (previousItem != null) {
					playItem(previousItem, finished);
					result = true;
					return result;
				} else {
					ToastUtils.showToast(getActivity(),
							R.string.previous_video_first);
					// A user request at the first item leaves playback as it is and returns false.
					if (!finished) {
						return result;
					}
					reachedEnd = true;
					finishPlayer(true);
				}
			} else {
				if (finished) {
					fileItem.setPlayTime(0);
					boolean isHistory = PlayerSettings.getInstance(
							getActivity()).isHistoryAction();
					videoDatabase.saveHistory(fileItem, isHistory);
				} else {
					onBeforeFinish();
				}
				fileItem.setAllPlayTime(lastPosition);
				fileItem = previousItem;
				int playTime = 0;
				if (fileItem.getOldPath() != null) {
					playTime = videoDatabase.queryPlayTime(fileItem);
				}
				AnalyticsUtils.countEvent(getActivity(),
						"video_auto_next");
				applyDecodeMode();
				prepareVideo(fileItem, playTime);
				reachedEnd = false;
			}
			result = true;
		}
		return result;
	}

	private FileListItem findPreviousItem(boolean isRandom,
			FileListItem fileItem, String fileType, boolean wrap,
			ArrayList<FileListItem> videoItems) {
		FileListItem previousItem = null;
		if (fileItem != null && videoItems != null && videoItems.size() > 0) {
			int index = findIndexByPath(fileItem.getOldPath(), videoItems);
			index = wrapIndex(false, wrap, index, videoItems);
			if (index >= 0 && videoItems.size() > 0) {
				previousItem = videoItems.get(index);
			}

		}
		return previousItem;
	}
	
	@Override
	public boolean playNext() {
		// A user-requested next is not finished, so at the end a toast shows and the current file
		// keeps playing.
		return this.playNextItem(true, false);
	}

	@Override
	public boolean playPrevious() {
		return this.playPreviousItem(true, false);
	}

	/**
	 * Does the same lookup and stepping as findIndexByPath and wrapIndex, written inline, but only
	 * over videoItems and keyed by currentPath. For example, with currentPath third of three,
	 * isNext true and no wrap, it returns null.
	 */
	public FileListItem findNextInPlaylist(boolean isNext, FileListItem fileItem,
			String playListQuery, String currentPath, String fileType,
			String playOrder, boolean useWrap) {
		FileListItem nextItem = null;
		if (videoItems != null && videoItems.size() > 0) {
			int index = 0;
			int count = 0;
			for (int i = 0; i < videoItems.size(); ++i) {
				count++;
				if (currentPath != null && currentPath.equals(videoItems.get(i).getOldPath())) {
					index = count;
				}
			}

			if (isNext) {
				if (index + 1 > videoItems.size()) {
					if (useWrap) {
						index = 0;
					} else {
						return null;
					}
				}
			} else {
				if (index <= 1) {
					if (useWrap) {
						index = videoItems.size() - 1;
					} else {
						return null;
					}
				} else {
					index = index - 2;
				}
			}

			if (videoItems.size() > 0) {
				nextItem = videoItems.get(index);
			}
		}
		return nextItem;
	}


	/**
	 * 此时可以操作的界面
	 */
	@Override
	protected void onPrepareUi() {
		if (fileItem != null) {
			// Next starts enabled and is disabled only when the play list has no following item.
			// The folder fallback is not checked here.
			if (getControlView() != null)
				this.getControlView().setNextEnabled(true);
			
			FileListItem nextItem = findNextInPlaylist(true, fileItem,
					fileItem.getParent(), fileItem.getOldPath(),
					"v",
					settingsStore.getVideoOrder(), false);
			
			if (nextItem == null) {
				if (getControlView() != null)
					this.getControlView().setNextEnabled(false);
			}
			
			FileListItem previousItem = findNextInPlaylist(
					false, fileItem,
					fileItem.getParent(),
					fileItem.getOldPath(),
					"v",
					settingsStore.getVideoOrder(), false);
			
			if (previousItem == null) {
			}
			
			// Once the items have run out, play stays disabled.
			if (reachedEnd) {
				if (getControlView() != null)
					this.getControlView().setPlayEnabled(false);
			} else {
				if (getControlView() != null)
					this.getControlView().setPlayEnabled(true);
			}
			setPreparing(true);
		}
	}

	@Override
	public boolean switchPlayerIfNeeded(Object position) {
		boolean result = super.switchPlayerIfNeeded(position);
		LogHelper.info(logTag, "----------切换解码方式！！！");
		return result;
	}
	
	/**
	 * Picks the next decoder from the user's mode, and soft mode has no fallback. The helpers
	 * write a type into controlView even when they return false.
	 */
	private boolean canSwitchDecoder() {
		boolean success = true;
		switch (decodeMode) {
		case DECODE_AUTO:
			success = fallBackToSoftDecode();
			break;
		case DECODE_SYS:
			success = fallBackFromSystemDecode();
			break;
		case DECODE_SOFT:
			success = false;
			break;
		default:
			break;
		}
		return success;
	}
	
	private boolean fallBackToSoftDecode() {
		boolean success = false;
		int streamType = controlView.getDecoderType();
		// 1 or 3 becomes 2. An already-soft 2 cannot fall back.
		if (streamType == 1 || streamType == 3) {
			streamType = 2;
			success = true;
		}
		controlView.setDecoderType(streamType);
		return success;
	}
	
	private boolean fallBackFromSystemDecode() {
		boolean success;
		int streamType = controlView.getDecoderType();
		// From system decoding, OMX is tried next when usable and soft otherwise. From OMX, soft
		// is next. From soft, nothing remains.
		if (1 == streamType) {
			if( omxSupported && isH264) {
				// 硬解切换为OMX
				streamType = 3;
			} else {
				// 硬解切换为软解
				streamType = 2;
			}
			success = true;
		}
		else if (3 == streamType) {
			streamType = 2;
			success = true;
		} else {
			success = false;
		}
		controlView.setDecoderType(streamType);
		return success;
	}

	private void updatePlayInfo() {
		if (player != null) {
			String bps = "null";
			String fps = "null";
			String videoCode = "null";
			String name = fileItem.getName();
			// The type is the name after the last dot; for example, "clip.mkv" gives "mkv".
			String videoType = name.substring(name.lastIndexOf(".") + 1);
			// For example, "1920*1080".
			String resolution = player.getVideoWidth() + "*" + player.getVideoHeight();
			FileExtendInfo extendInfo = MediaInfoHelper.extractExtendInfo(getActivity(), fileItem);
			// Without extended info, bps, fps and codec are stored as the string "null".
			if (extendInfo != null) {
				bps = "" + extendInfo.getBps();
				fps = "" + extendInfo.getFps();
				videoCode = extendInfo.getVideoCode();
			}
			fileItem.setBps(bps);
			fileItem.setFps(fps);
			fileItem.setVcode(videoCode);
			fileItem.setVtype(videoType);
			fileItem.setResolution(resolution);
			fileItem.setPtype("" + player.getBasePlayerType());
		}
	}
	
	/**
	 * dismissPanel is true on item changes and false when the same file keeps playing.
	 */
	public void resetSubtitles(boolean dismissPanel) {
		controlView.showSubTitle(null);
		// Lets the next subtitle event rebuild the list.
		subtitleLoaded = false;
		if (dismissPanel) {
			if (subtitlePanel != null && subtitlePanel.isShowing())
				subtitlePanel.dismiss();
		}		
	}

	@Override
	public boolean isBuffering() {
		
		return true;
	}
	
	
	@Override
	public String getSite() {
		
		return null;
	}


	@Override
	public void onRawVideoDataUpdate(int arg0, int arg1, int arg2, int arg3,
			int arg4, int arg5, int arg6) {

	}


	@Override
	public void onP2pLocalToOnline() {
		
	}


	@Override
	public String getCompleteUrl(String url) {
		
		return null;
	}
	
	@Override
	public boolean isLooping() {
		
		return false;
	}
	
	@Override
	public void start() {
		
	}
	
	private void clearSubtitlePaths() {
		if(subtitlePaths != null) {
			subtitlePaths.clear();
		}
	}
	
	@Override
	public void switchDecoder(int decodeType) {
		// This flag makes a later onError show the switch-failed toast once.
		switchingBasePlayer = true;
		// Old paths are dropped and the loaded flag is reset so the next subtitle event rebuilds
		// the list from scratch.
		clearSubtitlePaths();
		resetSubtitles(false);
		super.switchDecoder(decodeType);
	}
	
	@Override
	public void showSubtitles() {
		AnalyticsUtils.countEvent(getActivity(), "click_subtitle");
		// Subtitles need a non-system base player. Failing to get one is handled as a playback
		// failure.
		boolean success = trySwitchBasePlayer();
		if (success) {
			// A new popup is built on each call around the shared path list.
			subtitlePanel = new SubtitlePopup(getActivity(), controlView.getRootLayout(), player,
					subtitlePaths, fileItem, controlView);
			if (!subtitlePanel.isShowing()) {
				subtitlePanel.show();
				// setPlaying(true) runs unless this call just switched the base player, and it
				// always runs right after the audio track dialog. The switch flag is then cleared.
				if (!basePlayerSwitched || soundtrackPending) {
					soundtrackPending = false;
					subtitlePanel.getCallback().setPlaying(true);
				}
				basePlayerSwitched = false;
			}
		} else {
			showPlayFailAndNext();
		}
	}
	
	@Override
	public void showAudioTracks() {
		AnalyticsUtils.countEvent(getActivity(), "click_soundtrack");
		// Reset so the subtitle list is rebuilt after the track change.
		subtitleLoaded = false;
		boolean success = trySwitchBasePlayer();
		if (success) {
			// Tells the next showSubtitles call to run setPlaying(true).
			soundtrackPending = true;
			showAudioTrackDialog();
		} else {
			showPlayFailAndNext();
		}
	}

	/**
	 * 此处处理字幕和音轨，必须要用解码器的方式来实现
	 * */
	private boolean trySwitchBasePlayer() {
		// Returns false with no player, and true at once when the base player is not type 1.
		// Otherwise it switches to 3 when OMX is usable or to 2, retrying 2 if 3 fails. A
		// successful switch is recorded in basePlayerSwitched and controlView, so decoder fallback
		// starts from the new type.
		boolean success;
		if (player == null) {
			success = false;
		} else if (1 != player.getBasePlayerType()) {
			success = true;
		} else {
			int target;
			if( omxSupported && isH264) {
				// 切换为OMX
				target = 3;
			} else {
				// 切换为软解
				target = 2;
			}
			success = player.switchBasePlayer(target);
			if (success) {
				basePlayerSwitched = true;
				controlView.setDecoderType(target);
			} else if (2 != target) {
				success = player.switchBasePlayer(2);
				if (success) {
					basePlayerSwitched = true;
					controlView.setDecoderType(2);
				}
			}
		}
		return success;
	}
}
