/*
 * Exposes the two download tables through a content provider. A URI matcher maps each of the two
 * content URIs to its table. query, insert, update and delete all run against the database of the
 * shared DownloadDbHelper, and the writes notify observers afterwards. All four methods and
 * applyBatch are synchronized on the provider instance, so calls reaching this provider object run
 * one at a time. applyBatch wraps the base class's dispatch of each operation in one SQLite
 * transaction, so a batch commits or rolls back as a whole.
 */
package com.lorririx.smart.dl.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ContentProvider
 */
public class DownloadProvider extends ContentProvider {

	private DownloadDbHelper dbHelper;
	/**
	 * Both public URIs are built from this authority, so it has to match the authority the
	 * provider is registered under for content resolvers to reach it.
	 */
	private static final String AUTHORITY = "com.lorririx.localplayer.download.localplayerprovider";
	public static final String TABLENAME = "downloadtable";
	public static final String CHILDTABLENAME = "DownloadChild";
	public static final Uri tableUri = Uri.parse("content://" + AUTHORITY + "/" + TABLENAME);
	public static final Uri childUri = Uri.parse("content://" + AUTHORITY + "/" + CHILDTABLENAME);	
	private static final UriMatcher uriMatcher;
	// 当Match()方法接受的URI参数，返回码-不合法
	private static final int SWITCH_NOT_MATCH = -1;
	// 当Match()方法接受的URI参数，返回码-download主表
	private static final int SWITCH_DOWNLOAD = 1;
	private static final int SWITCH_DOWNLOAD_CHILD = 2;
	/**
	 * Identity maps of the columns a query may name. With a null projection, SQLiteQueryBuilder
	 * selects every value in the map, so each table column needs an entry here to be returned.
	 */
	private static HashMap<String, String> downloadProjectionMap;
	private static HashMap<String, String> childProjectionMap;
	
	static {
		// Any URI not added below makes match() return -1, which falls into the default branch of
		// each switch.
		uriMatcher = new UriMatcher(SWITCH_NOT_MATCH);
		// 添加URI合法性检查
		uriMatcher.addURI(AUTHORITY, TABLENAME, SWITCH_DOWNLOAD);
		uriMatcher.addURI(AUTHORITY, CHILDTABLENAME, SWITCH_DOWNLOAD_CHILD);
	
		// 创建并初始化HashMap
		downloadProjectionMap = new HashMap<String, String>();
		downloadProjectionMap.put("_id", "_id");
		
		downloadProjectionMap.put("download_type",
				"download_type");
		downloadProjectionMap.put("download_file_type",
				"download_file_type");
		downloadProjectionMap.put("download_state",
				"download_state");
		downloadProjectionMap.put("local_file_path",
				"local_file_path");
		downloadProjectionMap.put("playtime",
				"playtime");
		downloadProjectionMap.put("total_size",
				"total_size");
		downloadProjectionMap.put("downloaded_size",
				"downloaded_size");
		downloadProjectionMap.put("http_url",
				"http_url");
		downloadProjectionMap.put("aid",
				"aid");
		downloadProjectionMap.put("time_stamp",
				"time_stamp");
		downloadProjectionMap.put("seq",
				"seq");
		downloadProjectionMap.put("site",
				"site");
		downloadProjectionMap.put("create_time",
				"create_time");
		downloadProjectionMap.put("title",
				"title");
		downloadProjectionMap.put("channel_type",
				"channel_type");
		downloadProjectionMap.put("resume_flag",
				"resume_flag");
		downloadProjectionMap.put("support_break",
				"support_break");
		downloadProjectionMap.put("apk_package_name",
				"apk_package_name");
		downloadProjectionMap.put("app_download_location",
				"app_download_location");
		downloadProjectionMap.put("app_id",
				"app_id");
		downloadProjectionMap.put("apk_is_selected",
				"apk_is_selected");
		downloadProjectionMap.put("error_code",
				"error_code");
		downloadProjectionMap.put("has",
				"has");
		downloadProjectionMap.put("topicId",
				"topicId");
		downloadProjectionMap.put("isUlike",
				"isUlike");
		downloadProjectionMap.put("vid",
				"vid");		
		downloadProjectionMap.put("isbd",
				"isbd");
		downloadProjectionMap.put("pageUrl",
				"pageUrl");
		downloadProjectionMap.put("imageUrl",
				"imageUrl");
		downloadProjectionMap.put("apkDownloadType",
				"apkDownloadType");
		downloadProjectionMap.put("createShotcut",
				"createShotcut");
		downloadProjectionMap.put("is3DVideo",
				"is3DVideo");
		downloadProjectionMap.put("apkDownloadNum",
				"apkDownloadNum");
		downloadProjectionMap.put("versionCode",
				"versionCode");	
		downloadProjectionMap.put("versionName",
				"versionName");
		downloadProjectionMap.put("download_complete_time",
				"download_complete_time");
		downloadProjectionMap.put("mainpartStart",
				"mainpartStart");
		downloadProjectionMap.put("mainpartEnd",
				"mainpartEnd");
		downloadProjectionMap.put("m3u8Index",
				"m3u8Index");
		
		downloadProjectionMap.put("videoType",
				"videoType");

		childProjectionMap = new HashMap<String, String>();
		childProjectionMap.put("_id", "_id");
		childProjectionMap.put("aid",
				"aid");
		childProjectionMap.put("seq",
				"seq");
		childProjectionMap.put("childTaskState",
				"childTaskState");
		childProjectionMap.put("childUrl",
				"childUrl");
		childProjectionMap.put("fileName",
				"fileName");
		childProjectionMap.put("fileSize",
				"fileSize");
		childProjectionMap.put("downloadedSize",
				"downloadedSize");
		childProjectionMap.put("no",
				"no");
		childProjectionMap.put("subDuration",
				"subDuration");
		childProjectionMap.put("path",
				"path");
	}

	@Override
	public boolean onCreate() {
		// Only keeps a reference to the helper. The database file itself is opened lazily on the
		// first getReadableDatabase or getWritableDatabase call.
		if (dbHelper == null) {
			dbHelper = DownloadDbHelper.getInstance(getContext());
		}
		return true;
	}

	/**
	 * 对URI调用各种操作之时，该方法都会返回该URI的MIME类型，如果URI 对应的数据可能包含多条记录，那么MIME 类型字符串应该以vnd.android.cursor.dir 开头；
	 * 如果URI 对应的数据只包含一条记录，那么MIME类型字符串应该以vnd.android.cursor.item开头
	 */
	@Override
	public String getType(Uri uri) {
		// Returns the same directory type for both URIs, whichever table they name.
		return "vnd.android.cursor.dir/vnd.storm.download";
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
			case SWITCH_DOWNLOAD:
				queryBuilder.setTables(TABLENAME);
				queryBuilder.setProjectionMap(downloadProjectionMap);
				break;
			case SWITCH_DOWNLOAD_CHILD:
				queryBuilder.setTables(CHILDTABLENAME);
				queryBuilder.setProjectionMap(childProjectionMap);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Returns null if the query throws, because the exception is only printed. Callers must
		// therefore check for a null cursor.
		Cursor cursor = null;
		try {
			cursor = queryBuilder.query(dbHelper.getReadableDatabase(), 
					projection, selection, selectionArgs, null, null, sortOrder);					
			// Registers the cursor for changes to this URI and its descendants. A later
			// notifyChange on the table URI, or on a row URI under it, reaches its observers.
			cursor.setNotificationUri(getContext().getContentResolver(),
					uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		// 判断插入非法，抛出异常
		if (values == null) {
			throw new IllegalArgumentException("values is null");
		}
		String tableName = null;
		switch (uriMatcher.match(uri)) {
			case SWITCH_DOWNLOAD:
				tableName = TABLENAME;
				break;
			case SWITCH_DOWNLOAD_CHILD:
				tableName = CHILDTABLENAME;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// 执行插入语句
		long rowId = 0;
		try {
			// Replace-on-conflict only has an effect when the values carry an _id that already
			// exists, since _id is the only unique column in either table.
			rowId = dbHelper.getWritableDatabase().insertWithOnConflict(
					tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 判断是否插入成功
		if (rowId > 0) {
			Uri rowUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		String tableName = null;
		switch (uriMatcher.match(uri)) {		
			case SWITCH_DOWNLOAD:
				tableName = TABLENAME;
				break;
			case SWITCH_DOWNLOAD_CHILD:
				tableName = CHILDTABLENAME;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		try {
			count = dbHelper.getWritableDatabase().delete(tableName, selection, 
					selectionArgs);
			// Observers are notified even when no row matched; if the delete throws, no
			// notification is sent and the error is passed on to the caller.
			getContext().getContentResolver().notifyChange(uri, null); 
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}				
		return count;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// 判断更新非法，抛出异常
		if (values == null) {
			throw new IllegalArgumentException("values is null");
		}
		String tableName = null;
		switch (uriMatcher.match(uri)) {
			case SWITCH_DOWNLOAD:
				tableName = TABLENAME;
				break;
			case SWITCH_DOWNLOAD_CHILD:
				tableName = CHILDTABLENAME;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		int count = 0;
		try {
			// A null selection updates every row; a failure is printed and passed on to the
			// caller.
			count = dbHelper.getWritableDatabase().update(tableName, values,
					selection, selectionArgs);
			// Observers are notified even when count is 0 and no row changed.
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
		
		return count;
	}

	@Override
	public synchronized ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// super.applyBatch runs each operation through this provider's own insert, update and
		// delete. Those calls reuse the same database and lock on the same thread, so they take
		// part in this transaction. If any operation throws, setTransactionSuccessful is skipped
		// and endTransaction rolls back every operation in the batch.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentProviderResult[] results;
		db.beginTransaction();
		try {			
			results = super.applyBatch(operations);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}		
		return results;
	}

}
