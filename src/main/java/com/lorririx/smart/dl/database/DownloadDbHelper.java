/*
 * Opens the SQLite database behind the download provider and creates two tables: a main download
 * table and a child table. Each table has an autoincrement _id. The table names come from
 * DownloadProvider's constants. The column names here are the same literals that
 * DownloadItemConverter and DownloadProvider's projection maps use, so a column added or renamed
 * here must be changed in all three places. One shared helper is handed out through getInstance.
 */
package com.lorririx.smart.dl.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库类
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "worldcupdownload.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time a device with an
	 * older database file opens it.
	 */
	private static final int VERSION = 1;
	/**
	 * Lazily created shared instance. The first Context passed to getInstance is the one the
	 * helper keeps, and contexts passed later are ignored.
	 */
	private static DownloadDbHelper instance;

	private DownloadDbHelper(final Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Synchronized so that two threads calling this for the first time at once cannot both build a
	 * helper.
	 */
	public static synchronized DownloadDbHelper getInstance(final Context context) {
		if (instance == null) {
			instance = new DownloadDbHelper(context);
		}

		return instance;
	}
	
	/**
	 * Runs only when the database file does not exist yet, and creates both tables in the freshly
	 * opened database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createDownloadTable(db);
		createChildTable(db);
	}
	
	/**
	 * Builds one CREATE statement with a trailing comma after each column except the last. A
	 * column added here also needs a converter key and a projection map entry.
	 */
	private void createDownloadTable(SQLiteDatabase db){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(DownloadProvider.TABLENAME).append("(");
		sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("download_type").append(" INTEGER, ");
		sb.append("download_file_type").append(" INTEGER, ");
		sb.append("download_state").append(" INTEGER, ");
		sb.append("local_file_path").append(" VARCHAR, ");
		sb.append("playtime").append(" INTEGER, ");
		sb.append("total_size").append(" INTEGER, ");
		sb.append("downloaded_size").append(" INTEGER, ");
		sb.append("http_url").append(" VARCHAR, ");
		sb.append("time_stamp").append(" VARCHAR, ");
		sb.append("aid").append(" INTEGER, ");
		sb.append("seq").append(" INTEGER, ");
		sb.append("site").append(" VARCHAR, ");
		sb.append("create_time").append(" INTEGER, ");
		sb.append("title").append(" VARCHAR, ");
		sb.append("channel_type").append(" VARCHAR, ");
		sb.append("resume_flag").append(" INTEGER, ");
		sb.append("support_break").append(" INTEGER, ");
		sb.append("apk_package_name").append(" VARCHAR, ");
		sb.append("app_download_location").append(" VARCHAR, ");
		sb.append("app_id").append(" INTEGER, ");
		sb.append("apk_is_selected").append(" INTEGER, ");
		sb.append("has").append(" VARCHAR, ");
		sb.append("topicId").append(" VARCHAR, ");
		sb.append("isUlike").append(" INTEGER, ");
		sb.append("vid").append(" INTEGER, ");
		sb.append("pageUrl").append(" VARCHAR, ");
		sb.append("imageUrl").append(" VARCHAR, ");
		sb.append("apkDownloadType").append(" INTEGER, ");
		sb.append("createShotcut").append(" INTEGER, ");
		sb.append("versionName").append(" VARCHAR, ");
		sb.append("versionCode").append(" INTEGER, ");
		sb.append("apkDownloadNum").append(" VARCHAR, ");
		sb.append("is3DVideo").append(" INTEGER, ");
		sb.append("download_complete_time").append(" INTEGER, ");
		sb.append("error_code").append(" INTEGER, ");
		sb.append("mainpartStart").append(" INTEGER, ");
		sb.append("mainpartEnd").append(" INTEGER, ");
		sb.append("m3u8Index").append(" INTEGER, ");
		sb.append("videoType").append(" INTEGER, ");
		// The last column has no comma because the closing parenthesis follows directly.
		sb.append("isbd").append(" INTEGER ");
		sb.append(")");
		db.execSQL(sb.toString());		
	}
	
	private void createChildTable(SQLiteDatabase db){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(DownloadProvider.CHILDTABLENAME).append("(");
		sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("aid").append(" INTEGER, ");
		sb.append("seq").append(" INTEGER, ");
		sb.append("childTaskState").append(" VARCHAR, ");
		sb.append("childUrl").append(" VARCHAR, ");
		sb.append("fileName").append(" VARCHAR, ");
		sb.append("fileSize").append(" INTEGER, ");
		sb.append("downloadedSize").append(" INTEGER, ");
		sb.append("no").append(" INTEGER, ");
		sb.append("subDuration").append(" INTEGER, ");
		sb.append("path").append(" VARCHAR ");
		sb.append(")");
		db.execSQL(sb.toString());		
	}

	/**
	 * Both statements use IF NOT EXISTS, so an existing table is left exactly as it is and only a
	 * missing table is created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createDownloadTable(db);
		createChildTable(db);
	}
}
