/*
 * Defines the SQLite database that keeps pending uploads: one table with an autoincrement id, the
 * stored message text and a failure counter.
 */
package com.lorririx.statistics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

 public static final String TABLE_NAME = "bfcount";

 public static final String TABLE_HEADER = "id";
 public static final String TABLE_MSGINFO = "msg";
 public static final String TABLE_EXCEPTION = "exception";

 private static final String DB_NAME = "msg.db";
 private static final int DB_VERSION = 1;

 protected MessageDbHelper(Context context) {
  super(context, DB_NAME, null, DB_VERSION);
 }

 @Override
 public void onCreate(SQLiteDatabase db) {
  initSchema(db);
 }

 /**
  * With DB_VERSION at 1 no upgrade path runs, and an upgrade call would leave the existing table
  * as it is.
  */
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 }

 /**
  * A downgrade discards all stored rows by dropping the table and creating it again.
  */
 @Override
 public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  dropTable(db);
  initSchema(db);
 }

 private void initSchema(SQLiteDatabase database) {
  createTable(database);
 }

 private void dropTable(SQLiteDatabase database) {
  StringBuilder query = new StringBuilder();
  query.append("DROP TABLE ").append(TABLE_NAME);
  database.execSQL(query.toString());
 }

 private void createTable(SQLiteDatabase database) {
  StringBuilder query = new StringBuilder();
  query.append("CREATE TABLE ");
  query.append(TABLE_NAME).append("(");
  // AUTOINCREMENT keeps ids increasing and never reuses them, which MessageStore relies on when it
  // takes the next id to be maxId plus one.
  query.append(TABLE_HEADER).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
  query.append(TABLE_MSGINFO).append(" VARCHAR, ");
  // Inserts supply only msg, so this column starts as NULL until the first update writes a failure
  // count.
  query.append(TABLE_EXCEPTION).append(" long").append(")");
  database.execSQL(query.toString());
 }

}
