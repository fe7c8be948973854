/*
 * Exposes the local media database to other components as a ContentProvider, with one URI per
 * table: video files, audio files, suffixes and cache directories. Each operation maps its URI to
 * a table, throws IllegalArgumentException for anything else, works on the database from
 * LocalVideoDbHelper and notifies observers. All public operations synchronize on the provider
 * instance, and applyBatch wraps the inherited batch logic in one transaction. An update that
 * matches no row falls back to an insert.
 */
package com.lorririx.smart.scan.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalVideoProvider extends ContentProvider {
    
    /**
     * Only these four bare table paths are registered below; a URI with a trailing row id, such as
     * one returned by insert, matches none of them.
     */
    public static final Uri VIDEO_URI = Uri.parse("content://com.lorririx.localplayer.provider.localvideo/videoFile");
    public static final Uri AUDIO_URI = Uri.parse("content://com.lorririx.localplayer.provider.localvideo/audioFile");
    public static final Uri EXTENSION_URI = Uri.parse("content://com.lorririx.localplayer.provider.localvideo/extension");
    public static final Uri VIDEO_CACHE_URI = Uri.parse("content://com.lorririx.localplayer.provider.localvideo/videoCache");
    
    private static final UriMatcher uriMatcher;
    private static final int VIDEO_FILE = 1;
    private static final int AUDIO_FILE = 2;
    private static final int EXTENSION  = 3;
    private static final int VIDEO_CACHE = 4;
    
    /**
     * Each map lists the columns a query may name for its table. SQLiteQueryBuilder rejects a
     * requested column that is not a key, and a null projection selects exactly the mapped
     * columns.
     */
    private static HashMap<String, String> videoProjectionMap;
    private static HashMap<String, String> audioProjectionMap;
    private static HashMap<String, String> extensionProjectionMap;
    private static HashMap<String, String> cacheProjectionMap;

    private LocalVideoDbHelper dbHelper;
    
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.lorririx.localplayer.provider.localvideo", "videoFile", VIDEO_FILE);
        uriMatcher.addURI("com.lorririx.localplayer.provider.localvideo", "audioFile", AUDIO_FILE);
        uriMatcher.addURI("com.lorririx.localplayer.provider.localvideo", "extension", EXTENSION);
        uriMatcher.addURI("com.lorririx.localplayer.provider.localvideo", "videoCache", VIDEO_CACHE);
        
        videoProjectionMap = new HashMap<String, String>();
        videoProjectionMap.put("id", "id");
        videoProjectionMap.put("name", "name");
        videoProjectionMap.put("pyName", "pyName");
        videoProjectionMap.put("path", "path");
        videoProjectionMap.put("playTime", "playTime");
        videoProjectionMap.put("duration", "duration");
        videoProjectionMap.put("mediaType", "mediaType");
        videoProjectionMap.put("fileType", "fileType");
        videoProjectionMap.put("parent", "parent");
        videoProjectionMap.put("mediaCount", "mediaCount");
        videoProjectionMap.put("cantPlay", "cantPlay");
        videoProjectionMap.put("fileSize", "fileSize");
        videoProjectionMap.put("keyDir", "keyDir");
        videoProjectionMap.put("thumbnail", "thumbnail");
        videoProjectionMap.put("timeStamp", "timeStamp");
        videoProjectionMap.put("codecName", "codecName");
        videoProjectionMap.put("isFinish", "isFinish");
        videoProjectionMap.put("codeSoft", "codeSoft");
        videoProjectionMap.put("newName", "newName");
        videoProjectionMap.put("isPrivateMode", "isPrivateMode");
        videoProjectionMap.put("isAppend", "isAppend");
        videoProjectionMap.put("isCache", "isCache");
        videoProjectionMap.put("resolution", "resolution");
        videoProjectionMap.put("mediaInfo", "mediaInfo");
        videoProjectionMap.put("subtitleIndex", "subtitleIndex");
        videoProjectionMap.put("subtitlePath", "subtitlePath");
        
        audioProjectionMap = new HashMap<String, String>();
        audioProjectionMap.put("id", "id");
        audioProjectionMap.put("name", "name");
        audioProjectionMap.put("audiotitle", "audiotitle");
        audioProjectionMap.put("pyName", "pyName");
        audioProjectionMap.put("album", "album");
        audioProjectionMap.put("artist", "artist");
        audioProjectionMap.put("path", "path");
        audioProjectionMap.put("playTime", "playTime");
        audioProjectionMap.put("duration", "duration");
        audioProjectionMap.put("mediaType", "mediaType");
        audioProjectionMap.put("fileType", "fileType");
        audioProjectionMap.put("parent", "parent");
        audioProjectionMap.put("mediaCount", "mediaCount");
        audioProjectionMap.put("cantPlay", "cantPlay");
        audioProjectionMap.put("fileSize", "fileSize");
        audioProjectionMap.put("keyDir", "keyDir");
        audioProjectionMap.put("thumbnail", "thumbnail");
        audioProjectionMap.put("codecName", "codecName");
        audioProjectionMap.put("codeSoft", "codeSoft");
        audioProjectionMap.put("mediaInfo", "mediaInfo");
        
        // There is no _id key here or in the cache map, so _id cannot be requested through the
        // extension or videoCache URIs even though both tables have that column.
        extensionProjectionMap = new HashMap<String, String>();
        extensionProjectionMap.put("mediaType", "mediaType");
        extensionProjectionMap.put("fileType", "fileType");
        
        cacheProjectionMap = new HashMap<String, String>();
        cacheProjectionMap.put("name", "name");
        cacheProjectionMap.put("path", "path");
        cacheProjectionMap.put("size", "size");
        cacheProjectionMap.put("suffix", "suffix");
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened on the first read or write.
        if (dbHelper == null) {
            dbHelper = new LocalVideoDbHelper(getContext());
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case VIDEO_FILE:
        case AUDIO_FILE:
        case EXTENSION:
        case VIDEO_CACHE:
            // All four tables report the same directory MIME type; there is no single-item type
            // because no item URIs are registered.
            return "vnd.android.cursor.dir/vnd.storm.localvideo";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
    
    @Override
    public synchronized Cursor query(Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // The table and projection map are chosen by URI; selection, selectionArgs and sortOrder
        // pass through unchanged, with no grouping.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
        case VIDEO_FILE:
             qb.setTables("videoFile");
             qb.setProjectionMap(videoProjectionMap);
            break;
        case AUDIO_FILE:
            qb.setTables("audioFile");
            qb.setProjectionMap(audioProjectionMap);
           break;
        case EXTENSION:
            qb.setTables("extension");
            qb.setProjectionMap(extensionProjectionMap);
           break;
        case VIDEO_CACHE:
            qb.setTables("videoCache");
            qb.setProjectionMap(cacheProjectionMap);
           break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor c = qb.query(
                dbHelper.getReadableDatabase(), 
                projection, 
                selection, 
                selectionArgs, 
                null, 
                null, 
                sortOrder);
        // Ties the cursor to the requested URI so its observers hear about later changes.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Null values are refused before the URI is even checked.
        if (values == null) {
            throw new IllegalArgumentException("values is null");
        }
        String table = null;
        switch (uriMatcher.match(uri)) {
        case VIDEO_FILE:
            table = "videoFile";
           break;
        case AUDIO_FILE:
            table = "audioFile";
           break;
        case EXTENSION:
            table = "extension";
           break;
        case VIDEO_CACHE:
            table = "videoCache";
           break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // With CONFLICT_IGNORE, a row whose unique path already exists is left untouched and rowId
        // comes back as -1, so the returned URI then ends in /-1.
        long rowId = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Uri res = ContentUris.withAppendedId(uri, rowId);
        // Observers are notified on the id-suffixed URI, whereas update and delete notify the
        // table URI they were given.
        getContext().getContentResolver().notifyChange(res, null);
        return res;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        switch (uriMatcher.match(uri)) {
        case VIDEO_FILE:
            table = "videoFile";
            break;
        case AUDIO_FILE:
            table = "audioFile";
            break;
        case EXTENSION:
            table = "extension";
            break;
        case VIDEO_CACHE:
            table = "videoCache";
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // A null selection deletes every row of the table; count is the number of rows removed.
        int count = database.delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        if (values == null) {
            throw new IllegalArgumentException("values is null");
        }
        String table;
        switch (uriMatcher.match(uri)) {
        case VIDEO_FILE:
            table = "videoFile";
            break;
        case AUDIO_FILE:
            table = "audioFile";
            break;
        case EXTENSION:
            table = "extension";
            break;
        case VIDEO_CACHE:
            table = "videoCache";
            break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // When no row matches the selection, the values are inserted as a new row and the
        // selection plays no part in it. For example, updating playTime with selection "path=?"
        // for a path not yet stored inserts a row holding only playTime. The count becomes 1 only
        // when that insert created a row; a conflict leaves it 0.
        int count = database.update(table, values, selection, selectionArgs);
        if (count == 0) {
            long rowId = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (rowId > 0) {
                count = 1;
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ContentProviderResult[] results;
        // super.applyBatch calls this provider's insert, update and delete on the same thread, and
        // they reach the same helper database, so all of them join this transaction. The
        // synchronized methods re-enter the monitor already held here. If any operation throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
           results = super.applyBatch(operations);
           database.setTransactionSuccessful();
         } finally {
           database.endTransaction();
         }
        return results;
    }

}
