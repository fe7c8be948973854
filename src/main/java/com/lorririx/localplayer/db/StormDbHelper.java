/*
 * Opens the app's local SQLite file "StormLocal.db" at schema version 1 and defines its tables.
 * SQLiteOpenHelper calls onCreate when the file is first created, and that runs createTables. It
 * calls onDowngrade when the stored version is newer than dbVersion; that drops every listed table
 * and rebuilds the current set, so stored rows are lost. onUpgrade only logs the two versions. The
 * class also holds the media file-extension lists.
 */
package com.lorririx.localplayer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorririx.smart.common.util.LogHelper;

public class StormDbHelper extends SQLiteOpenHelper {
	private Context context;
	/**
	 * Passed to SQLiteOpenHelper: raising it makes the next open call onUpgrade, and a value below
	 * the stored version makes it call onDowngrade.
	 */
	private static int dbVersion = 1;

	public StormDbHelper(Context context) {
		super(context, "StormLocal.db", null, dbVersion);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogHelper.debug("MySqliteOpenHelper", "onUpgrade:oldVersion = "
				+ oldVersion + " newVersion = " + newVersion);
	}

	/**
	 * Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade; here the
	 * schema is rebuilt instead, and all rows are lost.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogHelper.debug("MySqliteOpenHelper", "onDowngrade:oldVersion = "
				+ oldVersion + " newVersion = " + newVersion);
		// The drop must come first: createTables uses IF NOT EXISTS, so without it the older
		// tables and their columns would stay unchanged.
		dropTables(db);
		createTables(db);
	}

	private void createTables(SQLiteDatabase db) {
		LogHelper.debug("MySqliteOpenHelper", "onCreateAllTables");
		// Each CREATE uses IF NOT EXISTS, so running this on a file that already has a table
		// leaves that table and its rows as they are.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS "
				+"webHistory"
				+" (id integer primary key autoincrement, albumID varchar, albumName varchar, albumPYName varchar, seq varchar, currentPosition INTEGER, duration  INTEGER,"
						+ "channelType varchar,fileSize INTEGER,threeD INTEGER,seqList varchar,site varchar,actors varchar,lastUpdateSeq varchar,totalSeq varchar,isUpdated INTEGER,isFinish INTEGER,imageUrl VARCHAR, danmaku INTEGER, barrage INTEGER, sites_mode varchar, dateTime INTEGER" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "album"
				+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, albumID INTEGER, channel VARCHAR, area VARCHAR, style VARCHAR, year VARCHAR, actors varchar,totalSeq INTEGER,updateCount INTEGER,clicks INTEGER, finish INTEGER, imageUrl VARCHAR, has VARCHAR" + ")");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + "extension" +
				" (_id INTEGER PRIMARY KEY AUTOINCREMENT, mediaType VARCHAR, fileType VARCHAR"+ ")");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + "KeyDir" +
				" (id integer primary key autoincrement, path varchar"+ ")");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + "unplayfile" +
				" (id integer primary key autoincrement, path varchar"+ ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "netError" +
				" (id integer primary key autoincrement, netStatus varchar, address varchar, baidu INTEGER, exception varchar"+ ")");
		createOfflineTable(db);
	}

	/**
	 * Kept apart from the webHistory schema: this table has no threeD, danmaku, barrage or
	 * sites_mode columns.
	 */
	private void createOfflineTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "offlineHistory" 
				+" (id integer primary key autoincrement, albumID varchar , albumName varchar, albumPYName varchar, seq varchar, currentPosition INTEGER, duration  INTEGER,"
				        +"channelType varchar,fileSize INTEGER,seqList varchar,site varchar,actors varchar,lastUpdateSeq varchar,totalSeq varchar,isUpdated INTEGER,isFinish INTEGER,imageUrl VARCHAR, dateTime INTEGER" +")" );
	}

	private void dropTables(SQLiteDatabase db) {
		// The list includes tables that createTables never makes; IF EXISTS turns those drops into
		// no-ops instead of errors.
		if (null != db) {
			db.execSQL("DROP TABLE IF EXISTS " + "webHistory");
			db.execSQL("DROP TABLE IF EXISTS " + "loginHistory");
			db.execSQL("DROP TABLE IF EXISTS " + "extension");
			db.execSQL("DROP TABLE IF EXISTS " + "search");
			db.execSQL("DROP TABLE IF EXISTS " + "transfer");
			db.execSQL("DROP TABLE IF EXISTS " + "collection");
			db.execSQL("DROP TABLE IF EXISTS " + "album");
			db.execSQL("DROP TABLE IF EXISTS " + "KeyDir");
			db.execSQL("DROP TABLE IF EXISTS " + "unplayfile");
			db.execSQL("DROP TABLE IF EXISTS " + "netError");
			db.execSQL("DROP TABLE IF EXISTS " + "channel");
			db.execSQL("DROP TABLE IF EXISTS " + "offlineHistory");
			db.execSQL("DROP TABLE IF EXISTS " + "stormflow");
			db.execSQL("DROP TABLE IF EXISTS " + "localPushMessage");
			db.execSQL("DROP TABLE IF EXISTS " + "newPushMessage");
			db.execSQL("DROP TABLE IF EXISTS " + "topicLikes");
		}

	}

	/**
	 * Public instance arrays of lowercase file extensions without a dot, one for video and one for
	 * audio.
	 */
	public String[] videoExtensions = { "3g2", "3gp", "3gpp", "asf", "avi",
			"bhd", "f4v", "flv", "ghd", "m3u8", "m4v", "mkv", "mod", "mov",
			"mp4", "mpeg", "mpg2", "mpeg4", "mpg", "pvr", "rm", "rmvb", "vob",
			"wmv", "xv", "ts", "m3u8" };
	public String[] audioExtensions = { "flac", "m4a", "wma", "mp3", "aac",
			"ape", "wav" };
	
	public static String lockTableName = "db_lock";
}
