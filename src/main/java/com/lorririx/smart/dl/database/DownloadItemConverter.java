/*
 * Maps download records between domain objects and database rows in both directions.
 * toContentValues feeds single inserts and updates. putDownloadItemValues and putChildItemValues
 * fill ContentProviderOperation builders for batches run through DownloadProvider.applyBatch. The
 * two cursorTo methods rebuild objects from the row a cursor is on. The write methods never set
 * _id, so SQLite assigns it on insert. Booleans are stored as integers and turned back into
 * booleans by comparing the stored number.
 */
package com.lorririx.smart.dl.database;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.lorririx.smart.dl.domain.ChildDownloadItem;
import com.lorririx.smart.dl.domain.DownloadItem;

public class DownloadItemConverter {
	/**
	 * Covers every column of the main table except _id, for a call to DownloadProvider.insert or
	 * update. Because _id is absent and is the only unique column, the provider's
	 * replace-on-conflict insert never finds a conflict with these values.
	 */
	public static ContentValues toContentValues(DownloadItem downloadItem) {
		ContentValues item = new ContentValues();
		item.put("download_type", downloadItem.getDownloadType());
		item.put("download_file_type",
				downloadItem.getItemType());
		item.put("download_state",
				downloadItem.getDownloadState());
		item.put("playtime", downloadItem.getPlayTime());
		item.put("local_file_path", downloadItem.getFileDir());
		item.put("total_size", downloadItem.getTotalSize());
		item.put("downloaded_size",
				downloadItem.getDownloadedSize());
		item.put("http_url", downloadItem.getHttpUrl());
		item.put("aid", downloadItem.getAid());
		item.put("time_stamp", downloadItem.getTimeStamp());
		item.put("seq", downloadItem.getSeq());
		item.put("site", downloadItem.getSite());
		item.put("title", downloadItem.getTitle());
		item.put("resume_flag", downloadItem.getResumeFlag());
		item.put("support_break", downloadItem.getSupportBreak());
		item.put("error_code", downloadItem.getDownloadErrorCode());
		item.put("channel_type", downloadItem.getChannelType());
		item.put("app_download_location",
				downloadItem.getAppFromType());
		item.put("app_id", downloadItem.getAppId());
		item.put("apk_package_name", downloadItem.getPackageName());
		// Stored as 1 or 0. It is read back as true for any value above 0, so a stored 2 would
		// also read as selected.
		item.put("apk_is_selected", downloadItem.isSelected() ? 1 : 0);
		item.put("has", downloadItem.getHas());
		item.put("vid", downloadItem.getVid());
		item.put("topicId", downloadItem.getTopicId());
		// Read back as true only when the stored value is exactly 1.
		item.put("isUlike", downloadItem.isUlike());
		item.put("pageUrl", downloadItem.getPageUrl());
		item.put("imageUrl", downloadItem.getImageUrl());
		item.put("apkDownloadType", downloadItem.getApkDownloadType());
		item.put("createShotcut", downloadItem.isCreateShortCut());
		item.put("is3DVideo", downloadItem.getThreeDVideoFlag());
		item.put("isbd", downloadItem.getIsBd());
		item.put("versionCode", downloadItem.getApkVersionCode());
		item.put("versionName", downloadItem.getApkVersionName());
		item.put("apkDownloadNum", downloadItem.getApkDownloadNum());
		item.put("download_complete_time", downloadItem.getCompleteTime());
		item.put("create_time", downloadItem.getCreateTime());
		item.put("mainpartStart", downloadItem.getMainpartStart());
		item.put("mainpartEnd", downloadItem.getMainpartEnd());
		item.put("m3u8Index", downloadItem.getM3u8Index());
		item.put("videoType", downloadItem.getDownloadVideoType());
		return item;
	}

	/**
	 * Batch counterpart of toContentValues, but it sets fewer columns. has, vid, topicId, isUlike,
	 * pageUrl, imageUrl, apkDownloadType and createShotcut are not set. An update built here
	 * leaves those columns unchanged, and an insert leaves them NULL.
	 */
	public static void putDownloadItemValues(ContentProviderOperation.Builder builder,
			DownloadItem downloadItem) {
		builder.withValue("download_type",
				downloadItem.getDownloadType());
		builder.withValue("download_file_type",
				downloadItem.getItemType());
		builder.withValue("download_state",
				downloadItem.getDownloadState());
		builder.withValue("playtime", downloadItem.getPlayTime());
		builder.withValue("local_file_path",
				downloadItem.getFileDir());
		builder.withValue("total_size", downloadItem.getTotalSize());
		builder.withValue("downloaded_size",
				downloadItem.getDownloadedSize());
		builder.withValue("http_url", downloadItem.getHttpUrl());
		builder.withValue("aid", downloadItem.getAid());
		builder.withValue("time_stamp", downloadItem.getTimeStamp());
		builder.withValue("seq", downloadItem.getSeq());
		builder.withValue("site", downloadItem.getSite());
		builder.withValue("create_time", downloadItem.getCreateTime());
		builder.withValue("title", downloadItem.getTitle());
		builder.withValue("resume_flag", downloadItem.getResumeFlag());
		builder.withValue("support_break", downloadItem.getSupportBreak());
		builder.withValue("error_code", downloadItem.getDownloadErrorCode());
		builder.withValue("channel_type", downloadItem.getChannelType());
		builder.withValue("app_download_location",
				downloadItem.getAppFromType());
		builder.withValue("app_id", downloadItem.getAppId());
		builder.withValue("apk_package_name",
				downloadItem.getPackageName());
		builder.withValue("apk_is_selected",
				downloadItem.isSelected() ? 1 : 0);
		builder.withValue("is3DVideo", downloadItem.getThreeDVideoFlag());
		builder.withValue("versionCode", downloadItem.getApkVersionCode());
		builder.withValue("versionName", downloadItem.getApkVersionName());
		builder.withValue("apkDownloadNum", downloadItem.getApkDownloadNum());
		builder.withValue("download_complete_time", downloadItem.getCompleteTime());
		builder.withValue("isbd", downloadItem.getIsBd());
		builder.withValue("mainpartStart", downloadItem.getMainpartStart());
		builder.withValue("mainpartEnd", downloadItem.getMainpartEnd());
		builder.withValue("m3u8Index", downloadItem.getM3u8Index());
		builder.withValue("videoType", downloadItem.getDownloadVideoType());
	}

	/**
	 * Sets every child-table column except _id. The builder must already target
	 * DownloadProvider.childUri, or the provider rejects the URI.
	 */
	public static void putChildItemValues(ContentProviderOperation.Builder builder,
			ChildDownloadItem item) {
		builder.withValue("aid", item.getAid());
		builder.withValue("seq", item.getSeq());
		builder.withValue("childTaskState",
				item.getChildTaskState());
		builder.withValue("childUrl", item.getChildUrl());
		builder.withValue("fileName", item.getFileName());
		builder.withValue("fileSize", item.getFileSize());
		builder.withValue("downloadedSize",
				item.getDownloadSize());
		builder.withValue("no", item.getNo());
		builder.withValue("subDuration",
				item.getSubDuration());
		builder.withValue("path", item.getPath());
	}

	/**
	 * Reads only the row the cursor is on, so the caller must move the cursor to a row first.
	 * Every named column must be in the cursor's projection: getColumnIndex gives -1 for a missing
	 * column, and reading at -1 fails. SQL NULL comes back as 0 from getInt and getLong, and as
	 * null from getString.
	 */
	public static DownloadItem cursorToDownloadItem(Cursor cursor) {
		// The item type is needed by the constructor, so it is read before any setter runs.
		DownloadItem downloadItem = new DownloadItem(cursor.getInt(cursor
				.getColumnIndex("download_file_type")));
		// aid is an INTEGER column read as text, so a stored 1234 arrives here as the string
		// "1234".
		downloadItem.setAid(cursor.getString(cursor
				.getColumnIndex("aid")));
		downloadItem.setTimeStamp(cursor.getLong(cursor
				.getColumnIndex("time_stamp")));
		downloadItem.setCreateTime(cursor.getLong(cursor
				.getColumnIndex("create_time")));
		downloadItem.setDownloadedSize(cursor.getInt(cursor
				.getColumnIndex("downloaded_size")));
		
		downloadItem.setDownloadErrorCode(cursor.getInt(cursor
				.getColumnIndex("error_code")));
		downloadItem
				.setDownloadState(cursor.getInt(cursor
						.getColumnIndex("download_state")));
		downloadItem.setPlayTime(cursor.getInt(cursor
				.getColumnIndex("playtime")));
		downloadItem.setDownloadType(cursor.getInt(cursor
				.getColumnIndex("download_type")));
		downloadItem.setFileDir(cursor.getString(cursor
				.getColumnIndex("local_file_path")));
		downloadItem.setHttpUrl(cursor.getString(cursor
				.getColumnIndex("http_url")));
		// seq is also an INTEGER column read as text, as aid is above.
		downloadItem
				.setSeq(cursor.getString(cursor.getColumnIndex("seq")));
		downloadItem.setSite(cursor.getString(cursor
				.getColumnIndex("site")));
		downloadItem.setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		downloadItem.setTotalSize(cursor.getInt(cursor
				.getColumnIndex("total_size")));
		downloadItem.setResumeFlag(cursor.getInt(cursor
				.getColumnIndex("resume_flag")));
		downloadItem.setSupportBreak(cursor.getInt(cursor
				.getColumnIndex("support_break")));
		downloadItem.setChannelType(cursor.getString(cursor
				.getColumnIndex("channel_type")));
		downloadItem.setAppFromType(cursor.getString(cursor
				.getColumnIndex("app_download_location")));
		downloadItem.setAppId(cursor.getInt(cursor
				.getColumnIndex("app_id")));
		downloadItem.setPackageName(cursor.getString(cursor
				.getColumnIndex("apk_package_name")));
		// Any positive number counts as selected, matching the 1 or 0 that the write methods
		// store.
		downloadItem.setSelected(cursor.getInt(cursor
				.getColumnIndex("apk_is_selected")) > 0);
		downloadItem.setHas(cursor.getString(cursor.getColumnIndex("has")));
		downloadItem.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
		downloadItem.setTopicId(cursor.getString(cursor.getColumnIndex("topicId")));
		downloadItem.setUlike(cursor.getInt(cursor.getColumnIndex("isUlike")) == 1);
		downloadItem.setPageUrl(cursor.getString(cursor.getColumnIndex("pageUrl")));
		downloadItem.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
		downloadItem.setApkDownloadType(cursor.getInt(cursor.getColumnIndex("apkDownloadType")));
		// Like isUlike, only a stored 1 reads as true.
		downloadItem.setCreateShortCut(cursor.getInt(cursor.getColumnIndex("createShotcut")) == 1);
		downloadItem.setThreeDVideoFlag(cursor.getInt(cursor.getColumnIndex("is3DVideo")));
		downloadItem.setIsBd(cursor.getInt(cursor.getColumnIndex("isbd")));
		// versionCode is an INTEGER column read as text. It is written back with whatever value
		// getApkVersionCode returns.
		downloadItem.setApkVersionCode(cursor.getString(cursor.getColumnIndex("versionCode")));
		downloadItem.setApkVersionName(cursor.getString(cursor.getColumnIndex("versionName")));
		downloadItem.setApkDownloadNum(cursor.getString(cursor.getColumnIndex("apkDownloadNum")));
		downloadItem.setCompleteTime(cursor.getLong(cursor.getColumnIndex("download_complete_time")));
		downloadItem.setMainpartStart(cursor.getInt(cursor.getColumnIndex("mainpartStart")));
		downloadItem.setMainpartEnd(cursor.getInt(cursor.getColumnIndex("mainpartEnd")));
		downloadItem.setM3u8Index(cursor.getInt(cursor.getColumnIndex("m3u8Index")));
		downloadItem.setDownloadVideoType(cursor.getInt(cursor.getColumnIndex("videoType")));
		return downloadItem;
	}

	/**
	 * Rebuilds one child item from the current row. The cursor position and projection rules of
	 * cursorToDownloadItem apply here too. The row's _id is not copied into the item.
	 */
	public static ChildDownloadItem cursorToChildItem(Cursor mCursor) {
		ChildDownloadItem item = new ChildDownloadItem();
		item.setAid(mCursor.getString(mCursor
				.getColumnIndex("aid")));
		item.setChildTaskState(mCursor.getInt(mCursor
				.getColumnIndex("childTaskState")));
		item.setChildUrl(mCursor.getString(mCursor
				.getColumnIndex("childUrl")));
		item.setFileName(mCursor.getString(mCursor
				.getColumnIndex("fileName")));
		item.setFileSize(mCursor.getInt(mCursor
				.getColumnIndex("fileSize")));
		item.setDownloadSize(mCursor.getInt(mCursor
				.getColumnIndex("downloadedSize")));
		item.setNo(mCursor.getInt(mCursor
				.getColumnIndex("no")));
		item.setPath(mCursor.getString(mCursor
				.getColumnIndex("path")));
		item.setSubDuration(mCursor.getInt(mCursor
				.getColumnIndex("subDuration")));
		item.setSeq(mCursor.getString(mCursor
				.getColumnIndex("seq")));
		return item;
	}
}
