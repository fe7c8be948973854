/*
 * Builds playable items from an external view intent, a typed URL or a finished download, and
 * starts VideoPlayerActivity with them. Every launch puts the item under "item" in a Bundle,
 * together with "videoFileItems", "from", "playTime" and "isFrDetail". Local and associated files
 * travel as FileListItem through ActivityLauncher, while downloads become WebItem and use a direct
 * Intent that carries a DownloadItem list. Saved play position and subtitle choices come from
 * LocalVideoDao, looked up with the item.
 */
package com.lorririx.localplayer.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.activity.VideoPlayerActivity;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.StoragePaths;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.playsdk.download.DownloadHelper;
import com.lorririx.smart.playsdk.popup2.PlayerUtils;
import com.lorririx.smart.scan.db.LocalVideoDao;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerUtil {
	
	public static void startVideoPlayer(Activity activity, Serializable object, ArrayList<FileListItem> localVideoItems, int playTime, String from) {			
		launchVideoPlayer(activity, object, localVideoItems, playTime, from);
	}
	private static void launchVideoPlayer(Activity activity, Serializable object, ArrayList<FileListItem> localVideoItems, int playTime, String from) {
		if (object != null) {
			String tag = "PlayerUtil";
			LogHelper.debug(tag, "startVideoPlayerActivity item is" + object.toString());
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFrDetail", false);
		bundle.putSerializable("item", object);
		bundle.putParcelableArrayList("videoFileItems", localVideoItems);
		bundle.putString("from", from);
		bundle.putInt("playTime", playTime);
		ActivityLauncher.startActivity(activity, VideoPlayerActivity.class, bundle, false);
	}

	public static void startPlayerByAssociate(Activity activity, Intent intent) {
		String uriString = intent.getDataString();
		// Either a VIEW action or any non-empty data string is enough; anything else is ignored
		// and the activity is left running.
		if (Intent.ACTION_VIEW.equals(intent.getAction()) || !TextUtils.isEmpty(uriString)) {
			Uri uri = intent.getData();
			LogHelper.debug("jdoe", "PlayerUtil startPlayerByAssociate uri:" + uri + "---uri.getScheme():" + (uri == null ? null : uri.getScheme()));
			if (uri == null) {
				Toast.makeText(activity, R.string.launch_player_error, Toast.LENGTH_LONG).show();
				// Without a Uri nothing can be played, so the user sees an error and the activity
				// closes.
				activity.finish();
			} else {
				FileListItem associateItem;
				if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
					associateItem = buildItemFromContentUri(activity, uri);
				} else {
					associateItem = buildItemFromIntent(intent, uri);
				}
				if (associateItem == null){
					// A null item closes the activity; buildItemFromContentUri has already shown a
					// toast in every failure case except a non-numeric id.
					activity.finish();
				}else{
					startActivityByAssociate(activity, associateItem);
				}
			}
		}
	}

	private static void startActivityByAssociate(Activity activity, FileListItem associateItem) {
		LogHelper.debug("jdoe", "PlayerUtil startActivityBaAssociate");
		if (null != associateItem){
			associateItem.setAssociate(true);
			// The stored resume position, subtitle index and subtitle path are restored onto the
			// item, and the position is also passed as playTime.
			LocalVideoDao localdao = LocalVideoDao.getInstance(activity);
			int playTime = localdao.queryPlayTime(associateItem);
			associateItem.setPlayTime(playTime);
			int subTitle = localdao.querySubTitleIndex(associateItem);
			associateItem.setSubTitleIndex(subTitle);
			String subTitlePath = localdao.querySubTitlePath(associateItem);
			associateItem.setSubTitlePath(subTitlePath);
			startVideoPlayer(activity, associateItem, null, associateItem.getPlayTime(), null);
			// Finishing after the launch removes this entry activity, so the user does not return
			// to it from the player.
			activity.finish();	
		}
	}

	public static void startPlayerByUrl(Activity activity, String url) {
		LogHelper.debug("jdoe", "PlayerUtil startPlayerByUrl url:" + url);
		if (activity == null || url == null) {
			return;
		}
		// A URL gets a fresh online, associated video item with size 0; unlike the associate path,
		// the calling activity is not finished.
		FileListItem associateItem = new FileListItem();
		associateItem.setOnline(true);
		associateItem.setAssociate(true);
		associateItem.setFileType("v");
		associateItem.setPath(url);
		associateItem.setThumbnail(StoragePaths.getOnlineCacheDir());
		File localFile = new File(associateItem.getPath(activity));
		// File.getName keeps the text after the last slash, so a path ending in /a/clip.mp4 names
		// the item clip.mp4.
		String name = localFile.getName();
		associateItem.setName(name);
		associateItem.setFileSize(0);
		int playTime = LocalVideoDao.getInstance(activity).queryPlayTime(associateItem);
		associateItem.setPlayTime(playTime);
		startVideoPlayer(activity, associateItem, null, associateItem.getPlayTime(), null);
	}

	private static FileListItem buildItemFromContentUri(Activity activity, Uri uri) {
		FileListItem associateItem = new FileListItem();
		associateItem.setAssociate(true);

		if (!"media".equalsIgnoreCase(uri.getHost())) {
			Toast.makeText(activity, R.string.launch_player_error, Toast.LENGTH_LONG).show();
			return null;
		} else {
			try {
				if (Integer.parseInt(uri.getLastPathSegment()) == -1) {
					Toast.makeText(activity, R.string.launch_player_error, Toast.LENGTH_LONG).show();
					activity.finish();
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		ContentResolver contentResolver = activity.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);

		if (cursor == null) {
			Toast.makeText(activity, R.string.launch_player_error, Toast.LENGTH_LONG).show();
			return null;
		} else if (cursor!= null && cursor.moveToFirst()) {
			String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
			associateItem.setName(displayName);
			associateItem.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
			associateItem.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
			associateItem.setUrl(uri.toString());
			setFileTypeFromMime(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)), associateItem);
			if (displayName != null) {
				// The suffix is the lowercased text after the last dot, so Clip.MP4 gives mp4; a
				// name without a dot yields the whole lowercased name.
				associateItem.setSuffix(displayName.toLowerCase().substring(displayName.lastIndexOf(".") + 1));
			}
		}
		return associateItem;
	}

	private static FileListItem buildItemFromIntent(Intent intent, Uri uri) {
		String fileType = intent.getType();
		String fileName = uri.getLastPathSegment();
		String fileTitle = intent.getStringExtra("title");

		FileListItem associateItem = new FileListItem();
		associateItem.setAssociate(true);
		// A non-empty "title" extra wins over the last path segment as the display name.
		associateItem.setName(TextUtils.isEmpty(fileTitle) ? fileName : fileTitle);
		associateItem.setUrl(uri.toString());
		associateItem.setPath(uri.getPath());
		associateItem.setFileSize(0);
		if (fileName == null) {
			// Without a last path segment the suffix is the literal "unknow".
			associateItem.setSuffix("unknow");
		} else {
			associateItem.setSuffix(fileName.toLowerCase().trim().substring(fileName.lastIndexOf(".") + 1));
		}
		setFileTypeFromMime(fileType, associateItem);
		return associateItem;
	}

	private static void setFileTypeFromMime(String mimeType, FileListItem item) {
		// A null MIME type defaults to video. Audio is checked after video, so it wins if both
		// words appear, and a type containing neither leaves the file type unchanged.
		if (mimeType != null) {
			if (mimeType.contains("video")) {
				item.setFileType("v");
			}
			if (mimeType.contains("audio")) {
				item.setFileType("a");
			}
		} else {
			item.setFileType("v");
		}
	}

    public static void startPlayerByDownload(Activity activity, DownloadItem downloadItem, List<DownloadItem> datas, boolean isDownloading, String from) {

        if (downloadItem != null) {

            WebItem item = new WebItem();
            item.setAlbumTitle(downloadItem.getTitle());
            item.setParent(downloadItem.getFileDir());
            item.setAlbumId(downloadItem.getAid());
            item.setDuration(downloadItem.getDuration());
            item.setTimestamp(downloadItem.getCreateTime());
            // seq must be a numeric string, since Long.parseLong throws on anything else or on
            // null.
            item.setSeq(Long.parseLong(downloadItem.getSeq()));
            item.setSite(downloadItem.getSite());
            item.setChannelType(downloadItem.getChannelType());
            item.setFrom("download");
            item.setHas(downloadItem.getHas());
			item.setThreeD(downloadItem.getThreeDVideoFlag());
            item.setMainPartStart(downloadItem.getMainpartStart());
            item.setMainPartEnd(downloadItem.getMainpartEnd());
            // Download URLs without StormBox leave the StormBox URL unset.
            if (null != downloadItem.getHttpUrl() && downloadItem.getHttpUrl().contains("StormBox")) {
                item.setStormBoxUrl(downloadItem.getHttpUrl());
            }
            item.setSubItemMap(PlayerUtils.buildSubItems(activity, downloadItem));

            // Playback uses the local segment playlist; for example, a segment dir /sdcard/dl/abc
            // gives m3u8:/sdcard/dl/abc/modified_playlist.m3u8.
            String m3u8Url = "m3u8:"
                            + DownloadHelper.getItemSegmentDir(activity, downloadItem)
                            + File.separator
                            + "modified_playlist.m3u8";
            item.sethM3u8Url(m3u8Url);
            // 标记为下载项
            item.setDownload(true);
            // datas is copied into a new ArrayList, so it must not be null; playTime is passed as
            // 0.
            launchPlayerActivity(activity, item, new ArrayList<DownloadItem>(datas), 0, from);
        }
    }

    public static void launchPlayerActivity(Context context, Serializable object,
            ArrayList<DownloadItem> localVideoItems, int playTime, String from) {

        try {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            if (object != null) {
                String tag = "playObject";
                LogHelper.debug(tag, "startVideoPlayerActivity item is" + object.toString());
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFrDetail", false);
            bundle.putSerializable("item", object);
            bundle.putParcelableArrayList("videoFileItems", localVideoItems);
            bundle.putString("from", from);
            bundle.putInt("playTime", playTime);

            intent.putExtras(bundle);
            // The "bubble" caller gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // starting an activity from a non-Activity context.
            if ("bubble".equals(from)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {

                context.startActivity(intent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
