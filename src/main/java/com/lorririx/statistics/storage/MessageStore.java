/*
 * Singleton queue of pending uploads, backed by the bfcount table with a small in-memory cache.
 * Reads go through takeNextMessage, which serves from the cache and refills it with up to ten rows
 * ordered by failure count and then id, so the least-failed, oldest messages go first. add, remove
 * and update write straight to the database and keep the count and maxId fields in step by hand
 * instead of querying again. loadCounts seeds those fields once, when the instance is created.
 */
package com.lorririx.statistics.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorririx.statistics.sender.CountMessage;

import java.util.ArrayList;

public class MessageStore extends MessageDbHelper {

 /**
  * Row count kept locally; getCount clamps it at zero.
  */
 private long count;
 /**
  * Highest id seen; insertRow increments it to assign the new row's id without a query.
  */
 private long maxId;

 /**
  * SQLite sorts NULL first, so freshly inserted rows with no failure count come before rows that
  * have failed.
  */
 private String orderClause = " ORDER BY " + TABLE_EXCEPTION + ",id";

 /**
  * Holds rows loaded but not yet handed out; a message leaves the cache when it is taken, before
  * it is removed from the database.
  */
 private ArrayList<CountMessage> cache = null;

 private static MessageStore instance = null;

 private MessageStore(Context context) {
  super(context);
  cache = new ArrayList<CountMessage>();
 }

 /**
  * loadCounts runs once here, before any insert, so maxId starts from the table's current highest
  * id.
  */
 protected static synchronized MessageStore getInstance(Context context) {
  if (instance == null) {
   instance = new MessageStore(context);
   instance.loadCounts();
  }

  return instance;
 }

 protected long getCount() {
  return count >= 0 ? count : 0;
 }

 protected CountMessage takeNextMessage() {
  // Every operation below locks on the singleton, so cache reads and row writes from the sending
  // and retry threads do not interleave.
  synchronized (instance) {
   return pollCache();
  }
 }

 protected void remove(CountMessage msg) {
  synchronized (instance) {
   deleteRow(msg);
  }
 }

 protected void add(CountMessage msg) {
  synchronized (instance) {
   insertRow(msg);
  }
 }

 protected void update(CountMessage msg) {
  synchronized (instance) {
   updateRow(msg);
  }
 }

 private boolean loadMessages() {
  Cursor cursor = null;
  StringBuilder query = new StringBuilder();
  SQLiteDatabase database = null;

  try {
   database = getReadableDatabase();
   if (database != null) {
    query.append("SELECT ").append(TABLE_HEADER).append(",");
    query.append(TABLE_MSGINFO).append(",");
    query.append(TABLE_EXCEPTION).append(" FROM ");
    // Only ten rows are read per refill; for example, twelve pending rows are served as ten, then
    // the other two once the cache is empty.
    query.append(TABLE_NAME).append(orderClause).append(" LIMIT ").append(10);

    cursor = database.rawQuery(query.toString(), null);
    if (cursor != null && cursor.moveToFirst()) {
     do {
      long id = cursor.getLong(cursor.getColumnIndex(TABLE_HEADER));
      String msgInfo = cursor.getString(cursor.getColumnIndex(TABLE_MSGINFO));
      long failureCount = cursor.getLong(cursor.getColumnIndex(TABLE_EXCEPTION));
      cache.add(new CountMessage(id, msgInfo, failureCount));
     } while (cursor.moveToNext());
    } else {
     // An empty table returns false, so pollCache returns null.
     return false;
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
  } finally {
   closeQuietly(cursor, database);
  }

  // After an exception the result depends on how many rows were added to the cache before it.
  return cache.size() > 0;
 }

 private long loadCounts() {
  Cursor cursor = null;
  StringBuilder query = new StringBuilder();
  SQLiteDatabase database = null;

  try {
   database = getReadableDatabase();

   if (database != null) {
    query.append("SELECT count(").append(TABLE_HEADER);
    query.append("),max(").append(TABLE_HEADER).append(")");
    query.append(" FROM ").append(TABLE_NAME);

    cursor = database.rawQuery(query.toString(), null);
    if (cursor != null && cursor.moveToFirst()) {
     // count(id) and max(id) come back in a single row and are read by column position.
     count = cursor.getLong(0);
     maxId = cursor.getLong(1);
    } else {
     return 0;
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
  } finally {
   closeQuietly(cursor, database);
  }

  return count;
 }

 private CountMessage pollCache() {
  CountMessage temp = null;

  // The cache is checked first, so the database is read only when the cache is empty; the head
  // element is removed and returned.
  if (!cache.isEmpty() || loadMessages()) {
   temp = cache.get(0);
   cache.remove(0);
  }
  return temp;
 }

 private void deleteRow(CountMessage msg) {
  SQLiteDatabase database = null;
  StringBuilder query = new StringBuilder();

  try {
   database = getWritableDatabase();

   if (database != null) {
    query.append("DELETE FROM ").append(TABLE_NAME);
    query.append(" WHERE ").append(TABLE_HEADER).append(" = ?");

    // The id is bound as a string; SQLite's column affinity still lets it match the integer key.
    database.execSQL(query.toString(), new Object[] { msg.getId() + "" });
    // The count is adjusted locally instead of being read again from the table.
    count--;
   }
  } catch (Exception e) {
   e.printStackTrace();
  } finally {
   closeDatabase(database);
  }
 }

 private void insertRow(CountMessage msg) {
  SQLiteDatabase database = null;
  StringBuilder query = new StringBuilder();

  try {
   database = getWritableDatabase();

   if (database != null) {
    query.append("INSERT INTO ").append(TABLE_NAME);
    query.append("(").append(TABLE_MSGINFO).append(")");
    query.append(" VALUES(?)");

    // Only the message text is inserted; the id comes from AUTOINCREMENT, and the failure column
    // starts as NULL.
    database.execSQL(query.toString(), new Object[] { msg.getMessage() });
    count++;
    maxId++;
    // The id is taken as the previous maxId plus one; for example, with maxId 7 the new row gets
    // id 8, matching AUTOINCREMENT as long as every insert goes through this store.
    msg.setId(maxId);
   }
  } catch (Exception e) {
   e.printStackTrace();
  } finally {
   closeDatabase(database);
  }
 }

 private void updateRow(CountMessage msg) {
  SQLiteDatabase database = null;
  StringBuilder query = new StringBuilder();

  try {
   database = getWritableDatabase();

   if (database != null) {
    query.append("UPDATE ").append(TABLE_NAME);
    query.append(" SET ").append(TABLE_EXCEPTION).append(" = ?");
    query.append(" WHERE ").append(TABLE_HEADER).append(" = ?");

    // Writes the message's current failure count into its row, keyed by id.
    database.execSQL(query.toString(), new Object[] { msg.getFailureCount(), msg.getId() });
   }

  } catch (Exception e) {
   e.printStackTrace();
  } finally {
   closeDatabase(database);
  }
 }

 protected void closeDatabase(SQLiteDatabase database) {
  if (database != null) {
   // Each operation closes the database after use, and the next one opens it again through the
   // helper.
   database.close();
  }
 }

 public void closeCursor(Cursor cursor) {
  if (cursor != null && !cursor.isClosed()) {
   cursor.close();
  }
 }

 private void closeQuietly(Cursor cursor, SQLiteDatabase database) {
  closeCursor(cursor);
  closeDatabase(database);
 }

}
