/*
 * Plays downloaded videos from a list passed in the fragment arguments, turning each DownloadItem
 * into a WebItem and restoring or saving per-episode play time through DownloadDao. Player
 * callbacks drive the flow. Completion moves to the next item. An error either retries with
 * another decoder type, which is kept on the control view, or reports failure and advances. Info
 * events reset or parse the subtitle list. The subtitle and audio-track menus may first switch the
 * base player type before showing their UI, and the flags autoNext, switchingDecoder,
 * switchedPlayer and soundtrackRequested carry state between these calls.
 */
package com.lorririx.smart.playsdk.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorririx.smart.common.util.AnalyticsUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.call.BaofengPlayerFactory;
import com.lorririx.smart.play.call.IBaofengPlayer;
import com.lorririx.smart.playsdk.R;
import com.lorririx.smart.playsdk.download.DownloadHelper;
import com.lorririx.smart.playsdk.popup.SubtitlePopup;
import com.lorririx.smart.playsdk.popup2.DecodeMode;
import com.lorririx.smart.playsdk.popup2.PlayerUtils;
import com.lorririx.smart.playsdk.popup2.SubTitleUtils;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.playsdk.view.SeekMode;
import com.lorririx.smart.scan.db.LocalVideoDao;

import java.io.File;
import java.util.ArrayList;

public class LocalVideoPlayerFragment2 extends BaseVideoPlayerFragment {

    /**
     * Created anew by each showSubtitles call; resetSubtitles dismisses it only when asked to and
     * when it is showing.
     */
    protected SubtitlePopup subtitlePanel;

    /**
     * Guards parseSubtitleInfo so the subtitle list is parsed once, until resetSubtitles or
     * showAudioTracks clears this flag.
     */
    private boolean subtitleLoaded = false;

    /**
     * Read together with softwareAllowed when choosing between decoder types 3 and 2; type 3 is
     * picked only when both flags are true.
     */
    private boolean hardwareAllowed = false;
    private boolean softwareAllowed = false;
    /**
     * Set just before finishPlayback when no further item exists, which makes onFinishRequested
     * store the item as finished with time 0 and makes setupViews disable the next button; it is
     * cleared after a new item is prepared.
     */
    private boolean autoNext;

    /**
     * List read from the "videoFileItems" argument; next and previous items are looked up in it by
     * album id and seq.
     */
    private ArrayList<DownloadItem> videoItems;
    /**
     * Filled by parseSubtitleInfo and handed to each SubtitlePopup; switchDecoder empties it so
     * that the list for the new player is parsed fresh.
     */
    public ArrayList<String> subtitleFiles;
    private LocalVideoDao dbHelper;

    /**
     * Set by switchDecoder and consumed by showSwitchFailedToast, which shows the switch-failed
     * toast only once per set.
     */
    private boolean switchingDecoder = false;

    private long lastPlayTime = -1;

    /**
     * Chooses the fallback rule that canSwitchDecoder applies when playback reports an error.
     */
    private DecodeMode decodeMode = DecodeMode.DECODE_AUTO;
    // 記錄播放器是否已被切換
    private boolean switchedPlayer = false;
    /**
     * Set by showAudioTracks after a successful trySwitchBasePlayer, and cleared by showSubtitles
     * once it has marked the panel as playing.
     */
    private boolean soundtrackRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "LocalVideoPlayerFragment";
        LogHelper.debug(TAG, "LocalVideoPlayerFragment onCreate");
        dbHelper = LocalVideoDao.getInstance(getActivity());
        subtitleFiles = new ArrayList<String>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);

        videoItems = (ArrayList<DownloadItem>) getArguments().get("videoFileItems");

        // If webItem is still null after the base view setup, playback ends at once; otherwise the
        // decoder type is set to 2, the saved play time for this album and seq is loaded, and
        // playback starts from it.
        if (webItem == null) {

            finishPlayback(true);

        } else {

            controlView.setWebItem(webItem);
            selectSoftDecode();

            int playTime = 0;
            if (null != webItem) {
                playTime = DownloadDao.getInstance(getActivity()).getPlayTime(webItem.getAlbumId(),
                        "" + webItem.getSeq());
            }

            prepareItem(webItem, playTime);

        }
        return result;

    }

    @Override
    public void onPrepared(IBaofengPlayer mp) {
        super.onPrepared(mp);
        getControlView().onPrepared(webItem.getAlbumTitle());

    }

    @Override
    public void onInfo(IBaofengPlayer mp, int what, Object extra) {

        LogHelper.info(TAG, "-------onInfo:" + mp + "  ---what:" + what + "-----extra:" + extra);

        // Callbacks that arrive after the fragment is detached or the player is gone are dropped,
        // and super.onInfo is skipped for them as well.
        if (getActivity() == null || player == null || !isAdded()) {
            return;
        }

        switch (what) {
            case 704:
                resetSubtitles(false);
                break;

            case 1023:
                parseSubtitleInfo(extra);
                break;
            case 1025:
                // The extra must be a string of colon-separated integers; for example "1:0:1"
                // gives count 1 and subCount 1, so the not-supported toast shows, while any string
                // that does not split into exactly three parts is ignored.
                String[] trackInfoList = ((String) extra).split(":");
                if (trackInfoList.length == 3) {
                    int count = Integer.parseInt(trackInfoList[0]);
                    int subCount = Integer.parseInt(trackInfoList[2]);
                    if (count == 1 && subCount == 1)
                        ToastUtils.showToastByResId(getActivity(), R.string.not_support_subtitle);
                }

                break;
            default:
                break;
        }
        super.onInfo(mp, what, extra);
    }

    private void parseSubtitleInfo(Object extra) {
        LogHelper.debug("zzz", "VideoPlayerFragment onInfo INFO_SUBTITLE extra---" + extra);
        if (!subtitleLoaded) {
            SubTitleUtils.parseSubtitleList(getActivity(), extra, subtitleFiles);
            subtitleLoaded = true;
        }
    }

    @Override
    public void onCompletion(IBaofengPlayer mp) {
        LogHelper.debug(TAG, "onCompletion");
        if (getActivity() == null || !isAdded()) {
            return;
        }

        AnalyticsUtils.countEvent(getActivity(), "video_complete");
        // Completion advances with the progress reset to 0; if no next item remains, autoNext is
        // set and playback finishes.
        playNextEpisode(true, true);
    }

    @Override
    public void onError(IBaofengPlayer mp, int what) {
        LogHelper.info(TAG, "-------------onError!!!");

        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Captured before any switch so that the toast can name the player that failed.
        String sourceName = BaofengPlayerFactory.getBasePlayerName(getActivity(),
                player.getBasePlayerType());
        // canSwitchDecoder chooses from decodeMode whether a retry is made; false means no retry and
        // the item counts as failed.
        if (canSwitchDecoder()) {
            int decoderType = controlView.getDecoderType();

            // The decode mode that canSwitchDecoder just wrote into the control view is passed on to
            // the player switch.
            player.switchBasePlayer(decoderType);
            showSwitchFailedToast(sourceName);
        } else {
            AnalyticsUtils.countEvent(getActivity(), "video_fail");
            showPlayFailAndNext();
        }
    }

    private void showSwitchFailedToast(String sourceName) {

        // The toast shows only after a switchDecoder has set the flag; it names the player before and
        // after the switch.
        if (switchingDecoder) {
            switchingDecoder = false;
            String targetName = BaofengPlayerFactory.getBasePlayerName(getActivity(),
                    player.getBasePlayerType());
            String tips = String.format(getResources().getString(R.string.video_play_switch_failed),
                    sourceName, targetName);
            Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when no retry is possible: the non-automatic path of playNextEpisode saves the current
     * progress before moving on, and when no next item exists playback closes.
     */
    private void showPlayFailAndNext() {

        ToastUtils.showToast(getActivity(), R.string.video_play_fail);
        if (!playNextEpisode(true, false)) {
            finishPlayback(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null == player) {
            return;
        }

    }

    /**
     * Saves the progress of the current item. Example: at position 30000 of 60000 with autoNext
     * false, 30000 is stored; at the full duration, or with autoNext set, the item is marked
     * finished instead.
     */
    @Override
    protected void onFinishRequested() {
        if (webItem != null && player != null) {
            // 播完時記住將playtime置0
            if (player.getCurrentPosition() < player.getDuration() && !autoNext) {
                webItem.setPlayTime(player.getCurrentPosition());
            } else {
                webItem.setFinish(true);
                webItem.setPlayTime(0);
            }

            PlayerSettings playerSettings = PlayerSettings.getInstance(getActivity());
            boolean historyAction = playerSettings.isHistoryAction();
            // The stored time is the player's current position, or 0 when playback finished.
            DownloadDao.getInstance(getActivity()).updatePlayTime(webItem.getAlbumId(),
                    "" + webItem.getSeq(), webItem.getPlayTime(), historyAction);
        }
    }

    @Override
    public void finishPlayback(boolean isReleased) {

        if (getActivity() == null) {
            return;
        }

        super.finishPlayback(isReleased);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the controls are shown again in normal seek mode.
        controlView.showControls(SeekMode.Normal);
    }

    /**
     * Returns true only when a factory exists, a player is created and play accepts the item at
     * offset from; the listener and audio index are set before play so that early callbacks reach
     * this fragment.
     */
    @Override
    public boolean prepareItem(WebItem item, int from) {
        boolean result = false;
        if (playerFactory == null) {
            return result;
        }

        item.setCurrentDownloading(true);
        super.prepareItem(item, from);

        player = playerFactory.createBfPlayer(item, true);

        if (player != null) {
            getControlView().showInitLoading(null, webItem.getAlbumTitle(), null);
            getControlView().setWebItem(item);

            player.setBaofengPlayerListener(this);
            player.setAudioIndex(audioIndex);
            String sourceName = BaofengPlayerFactory.getBasePlayerName(getActivity(),
                    player.getBasePlayerType());
            LogHelper.info(TAG, "------current play type:" + sourceName);
            if (player.play(item, from)) {
                result = true;
            }

        }

        return result;

    }

    /**
     * Writes decoder type 2 into the control view, the same type that both fallback methods end
     * at.
     */
    private int selectSoftDecode() {
        controlView.setDecoderType(2);
        return 2;
    }

    /**
     * Returns false when there is no current item, or when no next item exists and autoPlayNext is
     * false; otherwise it returns true, even when playback is closed because the list is
     * exhausted. Subtitles are reset first so the old list does not stay over the new item.
     */
    private boolean playNextEpisode(boolean autoPlay, boolean autoPlayNext) {
        boolean periodInc = false;

        resetSubtitles(true);

        if (null == webItem) {
            return periodInc;
        }

        // The current item is marked finished only on automatic advance.
        webItem.setFinish(autoPlayNext);

        DownloadItem nextItem = findNextItem(autoPlay, webItem, "v",
                false, videoItems);

        if (nextItem == null) {
            if (!autoPlayNext) {
                return periodInc;
            } else {
                autoNext = true;
                finishPlayback(true);
            }
        } else {
            playDownloadItem(nextItem, autoPlayNext);
        }

        periodInc = true;
        return periodInc;
    }

    /**
     * @param nextItem
     * @param autoPlayNext 為true時將播放時間置0，否則保存當前播放進度
     */
    private void playDownloadItem(DownloadItem nextItem, boolean autoPlayNext) {
        // Must run before webItem is replaced, because both branches act on the item being left.
        if (autoPlayNext) {
            webItem.setPlayTime(0);
        } else {
            onFinishRequested();
        }
        webItem = toWebItem(nextItem);

        int playTime = 0;
        if (null != webItem) {
            playTime = DownloadDao.getInstance(getActivity()).getPlayTime(webItem.getAlbumId(),
                    "" + webItem.getSeq());
        }
        AnalyticsUtils.countEvent(getActivity(), "video_auto_next");
        prepareItem(toWebItem(nextItem), playTime);

        autoNext = false;
    }

    /**
     * Example with three items and the current one at 1-based position 2: nextIndex returns 2, so
     * the third item comes back; at position 3 it returns -1 and the result is null; if the
     * current item is not found, position 0 yields the first item.
     */
    private DownloadItem findNextItem(boolean cycleAllowed, WebItem webItem, String channelType,
            boolean desc, ArrayList<DownloadItem> videoItems) {

        DownloadItem result = null;
        if (null != webItem && null != videoItems && videoItems.size() > 0) {

            int index = indexOfEpisode(webItem.getAlbumId(), "" + webItem.getSeq(), videoItems);

            index = nextIndex(cycleAllowed, desc, index, videoItems);
            if (index >= 0 && videoItems.size() > 0) {
                result = videoItems.get(index);
            }
        }
        return result;
    }

    // 返回最後一個匹配項的位置（從1開始），沒有匹配時返回0
    private int indexOfEpisode(String aid, String seq,
            ArrayList<DownloadItem> videoItems) {

        int index = 0;
        int matched = 0;
        for (int i = 0; i < videoItems.size(); i++) {
            index++;
            if (aid.equals(videoItems.get(i).getAid()) &&
                    seq.equals(videoItems.get(i).getSeq())) {
                matched = index;
            }
        }

        return matched;
    }

    /**
     * With the first argument true, the 1-based position is used unchanged as the 0-based index of
     * the following item, and a position past the end gives 0 or -1 depending on the second
     * argument. With it false, subtracting 2 gives the 0-based index of the preceding item, and
     * positions 0 or 1 give the last index or -1.
     */
    private int nextIndex(boolean desc, boolean cycleAllowed, int index,
            ArrayList<DownloadItem> videoItems) {
        if (desc) {

            if (index + 1 > videoItems.size()) {
                if (cycleAllowed) {
                    index = 0;
                } else {
                    index = -1;
                }
            }

        } else {
            if (index <= 1) {
                if (cycleAllowed) {
                    index = videoItems.size() - 1;
                } else {
                    index = -1;
                }
            } else {
                index -= 2;
            }
        }
        return index;
    }

    /**
     * 播放前一個
     */
    private boolean playPreviousEpisode(boolean autoPlay, boolean autoPlayNext) {
        boolean result = false;

        resetSubtitles(true);

        if (null == webItem) {
            return result;
        }

        webItem.setFinish(autoPlayNext);
        // Same flow as playNextEpisode, but uses findPreviousItem to step backwards.
        DownloadItem downloadItem = findPreviousItem(autoPlay, webItem,
                "v",
                false, videoItems);

        // Missing-item handling matches playNextEpisode: return false unless autoPlayNext is set,
        // in which case playback finishes.
        if (downloadItem == null) {
            if (!autoPlayNext) {
                return result;
            } else {
                autoNext = true;
                finishPlayback(true);
            }
        } else {
            // 播完時記住將playtime置0
            if (autoPlayNext) {
                webItem.setPlayTime(0);
            } else {
                onFinishRequested();
            }

            webItem = toWebItem(downloadItem);
            int playTime = 0;
            if (null != webItem) {
                playTime = DownloadDao.getInstance(getActivity()).getPlayTime(webItem.getAlbumId(),
                        "" + webItem.getSeq());
            }
            AnalyticsUtils.countEvent(getActivity(), "video_auto_next");
            prepareItem(toWebItem(downloadItem), playTime);
            autoNext = false;
        }
        result = true;
        return result;
    }

    /**
     * Example: with the current item at 1-based position 3, the index becomes 1, the second item;
     * at position 1, or when the item is not found, the callers pass false as the second argument,
     * so -1 comes back and the result is null.
     */
    private DownloadItem findPreviousItem(boolean cycleAllowed, WebItem webItem, String channelType,
            boolean desc, ArrayList<DownloadItem> videoItems) {

        DownloadItem result = null;
        if (null != webItem && null != videoItems && videoItems.size() > 0) {
            int index = indexOfEpisode(webItem.getAlbumId(), "" + webItem.getSeq(), videoItems);

            index = nextIndex(false, desc, index, videoItems);
            if (index >= 0 && videoItems.size() > 0) {
                result = videoItems.get(index);
            }
        }
        return result;
    }

    @Override
    public boolean playNext() {

        if (null != webItem) {
            // This lookup only decides whether to show the last-item toast; the move itself is
            // done by playNextEpisode.
            DownloadItem downloadItem = findNextItem(true, webItem,
                    "v", false, videoItems);
            if (downloadItem == null) {
                ToastUtils.showToast(getActivity(), R.string.next_video_last);
            }
        }
        return playNextEpisode(true, false);

    }

    /**
     * Clears the shown subtitle and the parsed flag so that the next subtitle info event is parsed
     * again; the list itself is kept until switchDecoder clears it.
     */
    public void resetSubtitles(boolean dismissPanel) {

        controlView.showSubTitle(null);
        subtitleLoaded = false;

        if (dismissPanel) {
            if (subtitlePanel != null && subtitlePanel.isShowing()) {
                subtitlePanel.dismiss();
            }

        }
    }

    @Override
    public boolean isBuffering() {
        return true;
    }

    @Override
    protected void setupViews() {
        // Only the next button depends on autoNext; play stays enabled and subtitles stay shown
        // whenever an item exists.
        if (webItem != null) {
            if (null != getControlView())
                getControlView().setPlayEnabled(true);
            if (autoNext) {

                if (null != getControlView())
                    getControlView().setNextEnabled(false);
            } else {
                if (null != getControlView())
                    getControlView().setNextEnabled(true);
            }

            setSubtitleShown(true);
        }
    }

    @Override
    public boolean switchPlayerIfNeeded(Object data) {
        boolean result = super.switchPlayerIfNeeded(data);
        LogHelper.info(TAG, "----------切换解码方式！！！");
        return result;
    }

    /**
     * Returns whether onError should retry; every branch except DECODE_SOFT also writes the chosen
     * type into the control view.
     */
    private boolean canSwitchDecoder() {
        boolean result = true;

        switch (decodeMode) {
            case DECODE_AUTO:
                result = fallBackToSoftDecode();
                break;
            case DECODE_SYS:
                result = fallBackFromSystemDecode();
                break;
            case DECODE_SOFT:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Types 1 and 3 fall back to 2 and return true; any other type, such as 2 itself, is written
     * back unchanged and returns false, so a failure on type 2 is final.
     */
    private boolean fallBackToSoftDecode() {
        boolean result = true;
        int mode = controlView.getDecoderType();
        if (mode == 3 || mode == 1) {
            mode = 2;
        } else {
            result = false;
        }
        controlView.setDecoderType(mode);
        return result;
    }

    /**
     * Type 1 moves to 3 when both allow flags are true and to 2 otherwise; type 3 moves to 2; any
     * other type is written back unchanged and returns false.
     */
    private boolean fallBackFromSystemDecode() {
        boolean result = false;
        int mode = controlView.getDecoderType();
        if (1 == mode) {
            if (hardwareAllowed && softwareAllowed) {
                mode = 3;

            } else {
                mode = 2;
            }
            result = true;
        }

        else if (3 == mode) {
            mode = 2;
            result = true;
        }

        controlView.setDecoderType(mode);
        return result;
    }

    @Override
    public void showSubtitles() {

        AnalyticsUtils.countEvent(getActivity(), "click_subtitle");

        // A failed switch is handled like a playback error, which moves to the next item or
        // closes.
        if (trySwitchBasePlayer()) {
            subtitlePanel = new SubtitlePopup(getActivity(), controlView
                    .getRootLayout(), player, subtitleFiles, webItem, controlView);
            if (!subtitlePanel.isShowing()) {
                subtitlePanel.show();
                // 未切換播放器，或由音軌入口切換時，設置為播放狀態
                if (!switchedPlayer || soundtrackRequested) {
                    soundtrackRequested = false;
                    subtitlePanel.getCallback().setPlaying(true);
                }
                // Cleared after each display so that a later call without a switch sets the
                // playing state again.
                switchedPlayer = false;
            }

        } else {
            showPlayFailAndNext();
        }

    }

    /**
     * Returns false when no player exists, and true without switching when the base type is not 1.
     * For type 1 it tries type 3 (only if both allow flags are true) and then type 2; on success
     * it records switchedPlayer and writes the type into the control view.
     */
    private boolean trySwitchBasePlayer() {
        boolean result = false;
        if (null == player) {
            return result;
        }

        if (1 != player.getBasePlayerType()) {
            result = true;
        } else {
            int decoderType;
            if (hardwareAllowed && softwareAllowed) {
                decoderType = 3;
            } else {
                decoderType = 2;
            }
            result = player.switchBasePlayer(decoderType);
            if (result) {
                switchedPlayer = true;
                controlView.setDecoderType(decoderType);
            } else if (2 != decoderType) {
                decoderType = 2;
                result = player.switchBasePlayer(decoderType);
                if (result) {
                    switchedPlayer = true;
                    controlView.setDecoderType(decoderType);
                }
            }
        }

        return result;
    }

    @Override
    public void onRawVideoDataUpdate(int datagramNumber, int totalBytes,
            int downloadBps, int uploadBps, int p2pStates, int playingIndex,
            int peerCount) {

    }

    @Override
    public String getSite() {
        return null;
    }

    @Override
    public void onP2pLocalToOnline() {

    }

    @Override
    public String getCompleteUrl(String url) {
        return null;
    }

    @Override
    public boolean playPrevious() {

        if (null != webItem) {
            DownloadItem downloadItem = findPreviousItem(true, webItem,
                    "v", false, videoItems);
            if (downloadItem == null) {
                ToastUtils.showToast(getActivity(), R.string.previous_video_first);
            }
        }
        return playPreviousEpisode(true, false);
    }

    @Override
    public void start() {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    private void clearSubtitleFiles() {
        if (null != subtitleFiles) {
            subtitleFiles.clear();
        }
    }

    @Override
    public void switchDecoder(int decodeType) {
        // Setting the flag first means a playback error after this switch shows the switch-failed
        // toast once.
        switchingDecoder = true;
        clearSubtitleFiles();
        resetSubtitles(false);
        super.switchDecoder(decodeType);
    }

    @Override
    public void showAudioTracks() {
        AnalyticsUtils.countEvent(getActivity(), "click_soundtrack");
        // Reset so that the subtitle list is parsed again after a possible player switch.
        subtitleLoaded = false;
        if (trySwitchBasePlayer()) {
            // Lets the next showSubtitles() mark the panel as playing even when the player was switched.
            soundtrackRequested = true;
            showAudioTrackDialog();
        } else {
            showPlayFailAndNext();
        }
    }

    /**
     * Returns null for null input. The seq must be a decimal long string, because Long.parseLong
     * throws NumberFormatException otherwise. The playlist URL is "m3u8:" followed by the segment
     * directory of the item and modified_playlist.m3u8.
     */
    public WebItem toWebItem(DownloadItem downloadItem) {
        if (null == downloadItem) {
            return null;
        }

        WebItem webItem = new WebItem();
        webItem.setAlbumTitle(downloadItem.getTitle());
        webItem.setParent(downloadItem.getFileDir());
        webItem.setAlbumId(downloadItem.getAid());
        webItem.setDuration(downloadItem.getDuration());
        webItem.setTimestamp(downloadItem.getCreateTime());
        webItem.setSeq(Long.parseLong(downloadItem.getSeq()));
        webItem.setSite(downloadItem.getSite());
        webItem.setChannelType(downloadItem.getChannelType());
        webItem.setFrom("download");
        webItem.setHas(downloadItem.getHas());
        webItem.setThreeD(downloadItem.getThreeDVideoFlag());
        webItem.setMainPartStart(downloadItem.getMainpartStart());
        webItem.setMainPartEnd(downloadItem.getMainpartEnd());

        // The StormBox URL is copied only when the http URL contains that marker.
        if (downloadItem.getHttpUrl() != null
                && downloadItem.getHttpUrl().contains("StormBox")) {
            webItem.setStormBoxUrl(downloadItem.getHttpUrl());
        }

        webItem.setSubItemMap(PlayerUtils.buildSubItems(
                getActivity(), downloadItem));
        webItem.sethM3u8Url("m3u8:" + DownloadHelper.getItemSegmentDir(getActivity(), downloadItem)
                + File.separator + "modified_playlist.m3u8");
        webItem.setDownload(true);

        return webItem;
    }

}
