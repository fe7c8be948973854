/*
 * Keeps one shared instance that reads and writes download records through a ContentResolver,
 * using DownloadProvider.tableUri for top-level items and DownloadProvider.childUri for the pieces
 * of a video item. Every public method is synchronized on that instance, so calls from different
 * threads run one at a time. A video item's pieces are linked to it by its aid and seq: loading a
 * video item fills its child list with a second query, and saving one replaces its stored pieces.
 * Updates find rows by http_url, while deletes and play-time calls mostly use aid and seq. Most
 * methods catch exceptions and print or log them, returning empty lists or null; getPlayTime lets
 * them reach the caller.
 */
package com.lorririx.smart.dl.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorririx.smart.dl.domain.ChildDownloadItem;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    private ContentResolver resolver;
    private static DownloadDao instance;
    protected Context context;

    private DownloadDao(Context context) {
        // Only the resolver and the first caller's context are kept; later getInstance calls reuse
        // them.
        resolver = context.getContentResolver();
        this.context = context;
    }

    public static synchronized DownloadDao getInstance(Context context) {
        // The check runs under the class lock, so concurrent first calls still create one
        // instance.
        if (instance == null) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    /**
     * Query results may be null, so every cleanup path goes through this null check.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public synchronized ArrayList<DownloadItem> getAllDownloadItems() {
        ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
        Cursor cursor = null;
        try {
            // Sorted by create_time descending, so rows with the largest create_time come first.
            // Child pieces are not loaded here, unlike in the video and completed queries.
            cursor = resolver.query(DownloadProvider.tableUri, null, null, null, "create_time desc");
            // A null cursor throws here; the catch logs it and an empty list is returned.
            while (cursor.moveToNext()) {
                itemList.add(DownloadItemConverter.cursorToDownloadItem(cursor));
            }
        } catch (Exception e) {
            LogHelper.logError("DownloadDao", "下载 oncreate getAllDownloadItems error :" + e);
        } finally {
            closeCursor(cursor);
        }
        LogHelper.logDebug("DownloadDao", "下载 oncreate 获取所有的下载项列表  itemList =" + itemList);
        return itemList;
    }
    
    
    public synchronized ArrayList<DownloadItem> getVideoDownloadItems() {
        ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(DownloadProvider.tableUri,
                    null, null, null, "create_time desc");
            while (cursor.moveToNext()) {
                DownloadItem downloadItem = DownloadItemConverter.cursorToDownloadItem(cursor);
                // Rows that are not video items are skipped, so the list only ever holds items
                // whose children have been loaded.
                if (downloadItem.isVideoType()) {
                    // An exception thrown while loading children ends the loop; items added before
                    // it are still returned.
                    loadChildTasks(downloadItem);
                    itemList.add(downloadItem);
                }
            }
        } catch (Exception e) { 
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return itemList;
    }
    
    private void loadChildTasks(DownloadItem downloadItem) { 
        if (downloadItem.isVideoType()) {
            Uri childUri = DownloadProvider.childUri;
            
            // Stays null if the child query returns no cursor, so callers can see null rather than
            // an empty list; a cursor with no rows gives an empty list.
            ArrayList<ChildDownloadItem> childTasks = null;
            // Pieces are matched by the parent's aid and seq, the same keys saveChildTasks writes.
            Cursor cursor = resolver.query(childUri, null, "aid=? and seq=?", new String[] { downloadItem.getAid(), downloadItem.getSeq()}, null);
            if (cursor != null) {
                childTasks = new ArrayList<ChildDownloadItem>();
                while (cursor.moveToNext()) {
                    ChildDownloadItem childDownloadItem = DownloadItemConverter.cursorToChildItem(cursor);
                    childTasks.add(childDownloadItem);
                }
            }
            downloadItem.setChildTasks(childTasks);
            closeCursor(cursor);
        }
    }

    public synchronized void saveDownloadItem(DownloadItem downloadItem) {
        if (downloadItem != null) {
            try {
                ContentValues values = DownloadItemConverter.toContentValues(downloadItem);
                // The parent row is inserted before its pieces, so a failure in the piece save
                // leaves the parent row stored.
                resolver.insert(DownloadProvider.tableUri, values);
                //保存视频任务，还需要把子任务也保存
                if (downloadItem.isVideoType()) {
                	saveChildTasks(downloadItem.getChildTasks());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询已下载项
     */
    public synchronized ArrayList<DownloadItem> getCompletedDownloadItems() {
        ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
        Cursor cursor = null;
        try {
            String selection = "download_state" + " = ?";
            // Only rows whose download_state equals 3 are selected, sorted by aid descending; as
            // in getVideoDownloadItems, only video items are kept, each with its pieces loaded.
            String[] selectionArgs = new String[] { String.valueOf(3) };
            cursor = resolver.query(DownloadProvider.tableUri, null, selection,
                    selectionArgs, "aid desc");
            while (cursor.moveToNext()) {
                DownloadItem downloadItem = DownloadItemConverter.cursorToDownloadItem(cursor);
                if (downloadItem.isVideoType()) {
                    loadChildTasks(downloadItem);
                    itemList.add(downloadItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return itemList;
    }
    
    
    
    /**
     * 删除指定childTask项
     */
    public synchronized void deleteChildTask(String aid, String seq) {
    	// If either key is null nothing is deleted.
    	if (aid!=null && seq!=null) {
	        String where = "aid=? and seq=?";
	        String[] selectionArgs = new String[] { aid,seq };
	        resolver.delete(DownloadProvider.childUri, where, selectionArgs);
    	}
    }
    
    public synchronized void saveChildTasks(List<ChildDownloadItem> childDownloadItems){
    	// A null or empty list does nothing, so existing stored pieces are kept in that case.
    	if (childDownloadItems != null && childDownloadItems.size() != 0) {
	        // Old pieces are deleted using the first element's aid and seq, which assumes every
	        // element shares them. This delete runs outside the try, so its exceptions reach the
	        // caller; if the later applyBatch throws, the old rows are already gone.
	        deleteChildTask(childDownloadItems.get(0).getAid(), childDownloadItems.get(0).getSeq());
	        ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
	        try {
	            for (ChildDownloadItem downloadItem : childDownloadItems) {
	                ContentProviderOperation.Builder builder = ContentProviderOperation
	                        .newInsert(DownloadProvider.childUri);
	                DownloadItemConverter.putChildItemValues(builder, downloadItem);
	                cpo.add(builder.build());
	            }
	            // All inserts go to the provider in one applyBatch call, named by this authority
	            // string rather than by the URI.
	            resolver.applyBatch("com.lorririx.localplayer.download.localplayerprovider", cpo);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
    	}
    }
    /**
     * 批量更新下载项
     */
    public synchronized void updateDownloadItems(ArrayList<DownloadItem> itemList) {
        // A null list does nothing; an empty list sends an empty batch.
        if (itemList != null) {
            try {
                ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
                for (DownloadItem downloadItem : itemList) {
                    // One update operation per item, each matching its row by http_url, so two
                    // items with the same URL both target the same rows.
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newUpdate(DownloadProvider.tableUri);
                    String where = "http_url=?";
                    builder.withSelection(where, new String[] { downloadItem.getHttpUrl() });
                    DownloadItemConverter.putDownloadItemValues(builder, downloadItem);
                    cpo.add(builder.build());
                }
                resolver.applyBatch("com.lorririx.localplayer.download.localplayerprovider", cpo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新指定下载项
     */
    public synchronized void updateDownloadItem(DownloadItem downloadItem) {
        if (downloadItem != null) {
            try {
                String where = "http_url=?";
                String[] selectionArgs = new String[] { downloadItem.getHttpUrl() };
                // Every column the converter produces is written, not just changed ones.
                ContentValues values = DownloadItemConverter.toContentValues(downloadItem);
                resolver.update(DownloadProvider.tableUri, values, where, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void deleteDownloadItem(DownloadItem downloadItem) {
        if (downloadItem != null) {
            try {
                String where = "aid=? and seq=?";
                String[] selectionArgs = new String[] { downloadItem.getAid(), downloadItem.getSeq() };
                // An APK item has no aid and seq; its row is found by its address.
                if (downloadItem.getAid() == null || downloadItem.getSeq() == null) {
                    where = "http_url=?";
                    selectionArgs = new String[] { downloadItem.getHttpUrl() };
                }
                resolver.delete(DownloadProvider.tableUri, where, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void deleteAllDownloadItems() { 
        try {
            // Null selection deletes every row of the main table; rows under childUri are not
            // touched.
            resolver.delete(DownloadProvider.tableUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据包名查出指定下载项
     */
    public synchronized DownloadItem getItemByPackageName(String packageName) {
        DownloadItem downloadItem = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = { packageName };
            String selection = "apk_package_name = ?";
            cursor = resolver.query(DownloadProvider.tableUri, null, selection, selectionArgs,
                    null);
            // Only the first matching row is used; with no match the method returns null.
            if (cursor.moveToFirst()) {
                downloadItem = DownloadItemConverter.cursorToDownloadItem(cursor);
            }
            // Returning inside the try still runs the finally block, so the cursor is closed.
            return downloadItem;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    
    public synchronized int getPlayTime(String aid, String seq) {
        Cursor cursor = null;
        try {
            String[] projection = new String[] { "playtime" };
            String[] selectionArgs = new String[] { aid, seq };
            String selection = "aid = ? and seq= ?";
            cursor = resolver.query(DownloadProvider.tableUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the column is missing; there is no catch, so
                // that exception reaches the caller after the cursor is closed.
                return cursor.getInt(cursor.getColumnIndexOrThrow("playtime"));
            }
            // No matching row, or a null cursor, gives 0.
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }
    
    
    public synchronized void updatePlayTime(String aid, String seq, Integer playTime, boolean updateTimeStamp) {
        // Both null and empty keys are rejected, since TextUtils.isEmpty treats them alike.
        if(TextUtils.isEmpty(aid) || TextUtils.isEmpty(seq))
            return;
        try {
            String where = "aid=? and seq=?";
            String[] selectionArgs = new String[] { aid, seq };
            ContentValues values = new ContentValues();
            // A null playTime is stored as a null value in the column.
            values.put("playtime", playTime);
            // When the flag is false only playtime changes and time_stamp keeps its stored value.
            if (updateTimeStamp) {
                values.put("time_stamp" , System.currentTimeMillis());
            }
            resolver.update(DownloadProvider.tableUri, values, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 重置本地播放timestamp
     */
    public synchronized void resetTimeStamps() {
        try {
            ContentValues values = new ContentValues();
            values.put("time_stamp" , 0);
            // Null selection sets time_stamp to 0 on every row of the main table.
            resolver.update(DownloadProvider.tableUri, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
