/*
 * Creates and versions the SQLite database behind the local media provider, with four tables:
 * video files, audio files, recognised suffixes and cache directories. On creation the tables are
 * built and defaults are seeded through VideoDbInitializer inside one transaction. Any version
 * change, up or down, drops all four tables and rebuilds them, so stored scan results are
 * discarded and the defaults are seeded again.
 */
package com.lorririx.smart.scan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalVideoDbHelper extends SQLiteOpenHelper {

    /**
     * Kept for VideoDbInitializer, which needs it to read resources while seeding.
     */
    private Context context;
    
    public LocalVideoDbHelper(Context context) {
        // Changing 89 triggers onUpgrade or onDowngrade on the next open, and both of them wipe
        // every table.
        super(context, "local_video.db", null, 89);
        this.context = context;
    }
    

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);  
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // The drop must come first: createTables uses IF NOT EXISTS, so without it the old tables
       // would be kept as they are.
       dropTables(db);
       createTables(db);
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }

    private synchronized void dropTables(SQLiteDatabase db) {
        if (db != null) {
            try {
                // If any DROP throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back all four drops together.
                db.beginTransaction();
                db.execSQL("DROP TABLE IF EXISTS videoFile");
                db.execSQL("DROP TABLE IF EXISTS audioFile");
                db.execSQL("DROP TABLE IF EXISTS extension");
                db.execSQL("DROP TABLE IF EXISTS videoCache");
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }

    private synchronized void createTables(SQLiteDatabase db) {
        if (db != null) {
            try {
                // The path column is UNIQUE in videoFile, audioFile and videoCache, so the
                // provider's conflict-ignoring inserts never store a path twice; the extension
                // table has no such key. Column names here must match the provider's projection
                // maps to be queryable.
                db.beginTransaction();
                //create video table
                db.execSQL("CREATE TABLE IF NOT EXISTS " 
                        + "videoFile ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "name VARCHAR, "
                        + "pyName VARCHAR, "
                        + "path VARCHAR UNIQUE, "
                        + "playTime INTEGER DEFAULT 0, "
                        + "duration INTEGER DEFAULT 0, "
                        + "mediaType VARCHAR, "
                        + "fileType VARCHAR, "
                        + "parent VARCHAR, "
                        + "mediaCount INTEGER, "
                        + "cantPlay INTEGER, "
                        + "fileSize INTEGER, "
                        + "keyDir INTEGER, "
                        + "thumbnail VARCHAR,"
                        + "timeStamp VARCHAR,"
                        + "codecName VARCHAR,"
                        + "isFinish INTEGER DEFAULT 0,"
                        + "codeSoft VARCHAR,"
                        + "newName VARCHAR,"
                        + "subtitleIndex INTEGER,"
                        + "subtitlePath VARCHAR,"
                        + "isPrivateMode INTEGER DEFAULT 0,"
                        + "isAppend INTEGER DEFAULT 0,"
                        + "isCache INTEGER DEFAULT 0,"
                        + "resolution VARCHAR,"
                        + "mediaInfo VARCHAR)");
               //create audio table
               db.execSQL("CREATE TABLE IF NOT EXISTS " 
                       + "audioFile ("
                       + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                       + "name VARCHAR, "
                       + "audiotitle VARCHAR, "
                       + "pyName VARCHAR, "
                       + "album  VARCHAR, "
                       + "artist  VARCHAR, "
                       + "path VARCHAR UNIQUE, "
                       + "playTime INTEGER, "
                       + "duration INTEGER, "
                       + "mediaType VARCHAR, "
                       + "fileType VARCHAR, "
                       + "parent VARCHAR, "
                       + "mediaCount INTEGER, "
                       + "cantPlay INTEGER, "
                       + "fileSize INTEGER, "
                       + "keyDir INTEGER, "
                       + "thumbnail VARCHAR,"
                       + "codecName VARCHAR,"
                       + "codeSoft VARCHAR,"
                       + "mediaInfo VARCHAR)");
           
               // Each row pairs one suffix, stored in mediaType, with "v" or "a" in fileType, as
               // written by VideoDbInitializer.
               db.execSQL("CREATE TABLE IF NOT EXISTS " 
                       + "extension ("
                       + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                       + "mediaType VARCHAR, "
                       + "fileType VARCHAR)");
                
                //create cache table
                db.execSQL("CREATE TABLE IF NOT EXISTS " 
                        + "videoCache ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "name VARCHAR, "
                        + "suffix VARCHAR, "
                        + "size INTEGER,"
                        + "path VARCHAR UNIQUE)");
                
                // Seeding runs inside the same transaction as the CREATE statements, so a failure
                // while seeding rolls back the new tables too.
                new VideoDbInitializer(context).populateDefaults(db);

                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }
    
}
