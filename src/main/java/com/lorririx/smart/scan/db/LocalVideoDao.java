/*
 * Keeps a local media catalogue in a content provider: video files, audio files, folder rows
 * (fileType or mediaType "Directorys"), a table of known file extensions, and a video cache table.
 * Reads run a provider query and turn each row into a FileListItem through readVideoItems or
 * readAudioItems. Writes build ContentValues through fillVideoValues or fillAudioValues. Bulk
 * changes are sent as one applyBatch, and the first operation usually deletes the rows that the
 * later inserts replace. One shared instance serves all callers, and many public methods are
 * synchronized on it. ScanPreferences supplies the audio sort order and the minimum durations used
 * to filter results.
 */
package com.lorririx.smart.scan.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.FolderListItem;
import com.lorririx.smart.play.util.MediaPathChecker;
import com.lorririx.smart.scan.util.ScanHelper;
import com.lorririx.smart.scan.db.domain.AudioListItem;
import com.lorririx.smart.scan.db.domain.VideoCacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalVideoDao {
    /**
     * Created on the first getInstance call and then reused, so the Context given on that first
     * call is the one kept, and contexts passed to later calls are ignored.
     */
    private static LocalVideoDao instance;
    /**
     * Used by contentResolver() on each provider call, and by queueExistingInserts to resolve an
     * item's path through getPath(context).
     */
    protected Context context;
    /**
     * Captured once at construction; only queryAllAudioItems reads it, while every other query
     * goes through contentResolver().
     */
    private ContentResolver resolver;
    private ScanPreferences scanConfig;
    /**
     * Removed from the values written by updateVideoRecord, and by setItemsPrivateMode for
     * non-cache items. On an update these columns keep their stored values; on an insert they are
     * simply absent from the new row.
     */
    public static String[] privateExcludedColumns = {"duration", "thumbnail", "codecName",
            "mediaInfo", "resolution"};
    public static String[] metadataColumns = {"duration", "codecName", "mediaInfo"};

    private LocalVideoDao(Context context) {
        this.scanConfig = ScanPreferences.getInstance(context);
        this.resolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * Builds the instance from the given context on the first call and returns the same object on
     * every later call.
     */
    public static LocalVideoDao getInstance(Context context) {
        if (instance == null)
            instance = new LocalVideoDao(context);
        return instance;
    }

    /**
     * Asks the stored context for its resolver on each call rather than reusing the cached field.
     */
    private ContentResolver contentResolver() {
        return context.getContentResolver();
    }

    /**
     * Accepts null so that every finally block can call it whether or not the query produced a
     * cursor.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    /**
     * Turns each remaining row of an audio cursor into a FileListItem, looking up column indexes
     * once before the loop. A null cursor gives an empty list, and this method never returns null.
     * If reading a row throws, the catch returns the items gathered up to that point. Only
     * audiotitle is checked for a missing column; every other column is read without a check.
     */
    private ArrayList<FileListItem> readAudioItems(Cursor cursor) {
        ArrayList<FileListItem> itemList = new ArrayList<FileListItem>();
        try {
            if (cursor != null) {
                int titleIdx = cursor.getColumnIndex("name");
                int audioTitleIdx = cursor.getColumnIndex("audiotitle");
                int pynameIdx = cursor.getColumnIndex("pyName");
                int albumIdx = cursor.getColumnIndex("album");
                int artistIdx = cursor.getColumnIndex("artist");
                int pathIdx = cursor.getColumnIndex("path");
                int playTimeIdx = cursor.getColumnIndex("playTime");
                int durationIdx = cursor.getColumnIndex("duration");
                int mediaTypeIdx = cursor.getColumnIndex("mediaType");
                int fileTypeIdx = cursor.getColumnIndex("fileType");
                int parentIdx = cursor.getColumnIndex("parent");
                int mediaCountIdx = cursor.getColumnIndex("mediaCount");
                int cantPlayIdx = cursor.getColumnIndex("cantPlay");
                int sizeIdx = cursor.getColumnIndex("fileSize");
                int keyDirIdx = cursor.getColumnIndex("keyDir");
                int thumbnailIdx = cursor.getColumnIndex("thumbnail");
                int codeNameIdx = cursor.getColumnIndex("codecName");
                int codeSoftIdx = cursor.getColumnIndex("codeSoft");
                int mediaInfoIdx = cursor.getColumnIndex("mediaInfo");

                // moveToNext starts from the cursor's current position, so rows are read from
                // wherever a fresh query leaves it, which is before the first row.
                while (cursor.moveToNext()) {
                    FileListItem vItem = new FileListItem();
                    vItem.setName(cursor.getString(titleIdx));
                    if (audioTitleIdx >= 0) {
                        vItem.setAudioTitle(cursor.getString(audioTitleIdx));
                    }
                    vItem.setPyName(cursor.getString(pynameIdx));
                    vItem.setAlbum(cursor.getString(albumIdx));
                    vItem.setArtist(cursor.getString(artistIdx));
                    vItem.setPath(cursor.getString(pathIdx));
                    vItem.setPlayTime(cursor.getInt(playTimeIdx));
                    vItem.setDuration(cursor.getInt(durationIdx));
                    // The mediaType column holds the file suffix, so it is read into the item's
                    // suffix field.
                    vItem.setSuffix(cursor.getString(mediaTypeIdx));
                    vItem.setFileType(cursor.getString(fileTypeIdx));
                    vItem.setParent(cursor.getString(parentIdx));
                    vItem.setMediaCount(cursor.getInt(mediaCountIdx));
                    // Flags are stored as integers, and any positive value reads as true. For
                    // example, 1 gives true, while 0 or a negative value gives false.
                    vItem.setCantPlay(cursor.getInt(cantPlayIdx) > 0);
                    vItem.setFileSize(cursor.getLong(sizeIdx));
                    vItem.setKeyDir(cursor.getInt(keyDirIdx) > 0);
                    vItem.setThumbnail(cursor.getString(thumbnailIdx));
                    // For audio rows the shared codecName column fills the audio codec field;
                    // readVideoItems puts the same column into the video codec field.
                    vItem.setAcode(cursor.getString(codeNameIdx));
                    vItem.setCodeSoft(cursor.getString(codeSoftIdx));
                    vItem.setMediaInfo(cursor.getString(mediaInfoIdx));
                    // Items read from the store always start outside edit mode.
                    vItem.setEditState(false);
                    itemList.add(vItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Reads video rows into FileListItem objects in the same way as readAudioItems, adding
     * timestamp, finish, private, append, cache, resolution and subtitle columns. Every item read
     * is also logged. A null cursor gives an empty list. On an exception, the caller receives the
     * items read before the failure.
     */
    private ArrayList<FileListItem> readVideoItems(Cursor cursor) {
        ArrayList<FileListItem> itemList = new ArrayList<FileListItem>();
        try {
            if (cursor != null) {
                int titleIdx = cursor.getColumnIndex("name");
                int pynameIdx = cursor.getColumnIndex("pyName");
                int pathIdx = cursor.getColumnIndex("path");
                int playTimeIdx = cursor.getColumnIndex("playTime");
                int durationIdx = cursor.getColumnIndex("duration");
                int mediaTypeIdx = cursor.getColumnIndex("mediaType");
                int fileTypeIdx = cursor.getColumnIndex("fileType");
                int parentIdx = cursor.getColumnIndex("parent");
                int mediaCountIdx = cursor.getColumnIndex("mediaCount");
                int cantPlayIdx = cursor.getColumnIndex("cantPlay");
                int sizeIdx = cursor.getColumnIndex("fileSize");
                int keyDirIdx = cursor.getColumnIndex("keyDir");
                int thumbnailIdx = cursor.getColumnIndex("thumbnail");
                int timeStampIdx = cursor.getColumnIndex("timeStamp");
                int codeNameIdx = cursor.getColumnIndex("codecName");
                int isFinishIdx = cursor.getColumnIndex("isFinish");
                int codeSoftIdx = cursor.getColumnIndex("codeSoft");
                int newNameIdx = cursor.getColumnIndex("newName");
                int isPrivateModeIdx = cursor.getColumnIndex("isPrivateMode");
                int isAppendIdx = cursor.getColumnIndex("isAppend");
                int isCacheIdx = cursor.getColumnIndex("isCache");
                int resolutionIdx = cursor.getColumnIndex("resolution");
                int mediaInfoIdx = cursor.getColumnIndex("mediaInfo");
                int subtitleIndexIdx = cursor.getColumnIndex("subtitleIndex");
                int subtitlePathIdx = cursor.getColumnIndex("subtitlePath");

                while (cursor.moveToNext()) {
                    FileListItem vItem = new FileListItem();
                    vItem.setName(cursor.getString(titleIdx));
                    vItem.setPyName(cursor.getString(pynameIdx));
                    vItem.setPath(cursor.getString(pathIdx));
                    vItem.setPlayTime(cursor.getInt(playTimeIdx));
                    vItem.setDuration(cursor.getInt(durationIdx));
                    vItem.setSuffix(cursor.getString(mediaTypeIdx));
                    vItem.setFileType(cursor.getString(fileTypeIdx));
                    vItem.setParent(cursor.getString(parentIdx));
                    vItem.setMediaCount(cursor.getInt(mediaCountIdx));
                    vItem.setCantPlay(cursor.getInt(cantPlayIdx) > 0);
                    vItem.setFileSize(cursor.getLong(sizeIdx));
                    vItem.setKeyDir(cursor.getInt(keyDirIdx) > 0);
                    vItem.setThumbnail(cursor.getString(thumbnailIdx));
                    vItem.setTimeStamp(cursor.getLong(timeStampIdx));
                    vItem.setVcode(cursor.getString(codeNameIdx));
                    // isFinish, isPrivateMode, isAppend and isCache are all 0 or 1 flags written
                    // by fillVideoValues, and any positive value is read back as true.
                    vItem.setFinish(cursor.getInt(isFinishIdx) > 0);
                    vItem.setCodeSoft(cursor.getString(codeSoftIdx));
                    vItem.setNewName(cursor.getString(newNameIdx));
                    vItem.setPrivateMode(cursor.getInt(isPrivateModeIdx) > 0);
                    vItem.setAppend(cursor.getInt(isAppendIdx) > 0);
                    vItem.setCache(cursor.getInt(isCacheIdx) > 0);
                    vItem.setResolution(cursor.getString(resolutionIdx));
                    vItem.setMediaInfo(cursor.getString(mediaInfoIdx));
                    vItem.setSubTitleIndex(cursor.getInt(subtitleIndexIdx));
                    vItem.setSubTitlePath(cursor.getString(subtitlePathIdx));
                    vItem.setEditState(false);

                    LogHelper.info("LocalVideoDao", vItem.toString());

                    itemList.add(vItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Copies a video item into ContentValues. When fields is null, all 25 video columns are
     * written. Otherwise only the columns named in fields are written, and any other names are
     * ignored. The excluded columns are then removed, so an exclusion overrides a field that was
     * asked for. For example, fields {"playTime","duration"} with a duration of Integer.MAX_VALUE
     * writes playTime only. A null values or item makes the method do nothing.
     */
    private void fillVideoValues(ContentValues values, FileListItem vItem, String[] fields,
                                 String[] excludedColumns) {
        if (values == null || vItem == null) {
            return;
        }
        if (fields == null) {
            values.put("name", vItem.getName());
            values.put("pyName", vItem.getPyName());
            // The path column is written from getOldPath, which is the same value that the
            // "path=?" selections in this class match rows against.
            values.put("path", vItem.getOldPath());
            values.put("playTime", vItem.getPlayTime());
            values.put("duration", vItem.getDuration());
            values.put("mediaType", vItem.getSuffix());
            values.put("fileType", vItem.getFileType());
            values.put("parent", vItem.getParent());
            values.put("mediaCount", vItem.getMediaCount());
            values.put("cantPlay", vItem.isCantPlay() ? 1 : 0);
            values.put("fileSize", vItem.getFileSize());
            values.put("keyDir", vItem.isKeyDir() ? 1 : 0);
            values.put("thumbnail", vItem.getThumbnail());
            values.put("timeStamp", vItem.getTimeStamp());
            values.put("codecName", vItem.getVcode());
            values.put("isFinish", vItem.isFinish() ? 1 : 0);
            values.put("codeSoft", vItem.getCodeSoft());
            values.put("newName", vItem.getNewName());
            values.put("isPrivateMode", vItem.isPrivateMode() ? 1 : 0);
            values.put("isAppend", vItem.isAppend() ? 1 : 0);
            values.put("isCache", vItem.isCache() ? 1 : 0);
            values.put("resolution", vItem.getResolution());
            values.put("mediaInfo", vItem.getMediaInfo());
            values.put("subtitleIndex", vItem.getSubTitleIndex());
            values.put("subtitlePath", vItem.getSubTitlePath());
        } else {
            // Used only as a set of requested column names, so a name listed twice has the same
            // effect as listing it once.
            Map<String, String> fieldMap = new HashMap<String, String>();
            for (String field : fields) {
                fieldMap.put(field, field);
            }
            if (fieldMap.containsKey("name")) {
                values.put("name", vItem.getName());
            }
            if (fieldMap.containsKey("pyName")) {
                values.put("pyName", vItem.getPyName());
            }
            if (fieldMap.containsKey("path")) {
                values.put("path", vItem.getOldPath());
            }
            if (fieldMap.containsKey("playTime")) {
                values.put("playTime", vItem.getPlayTime());
            }
            // Only in the selective branch, a duration of Integer.MAX_VALUE or more is left out,
            // so the stored duration is not overwritten with it. The full branch above writes the
            // duration whatever its value.
            if (fieldMap.containsKey("duration") && vItem.getDuration() < Integer.MAX_VALUE) {
                values.put("duration", vItem.getDuration());
            }
            if (fieldMap.containsKey("mediaType")) {
                values.put("mediaType", vItem.getSuffix());
            }
            if (fieldMap.containsKey("fileType")) {
                values.put("fileType", vItem.getFileType());
            }
            if (fieldMap.containsKey("parent")) {
                values.put("parent", vItem.getParent());
            }
            if (fieldMap.containsKey("mediaCount")) {
                values.put("mediaCount", vItem.getMediaCount());
            }
            if (fieldMap.containsKey("cantPlay")) {
                values.put("cantPlay", vItem.isCantPlay() ? 1 : 0);
            }
            if (fieldMap.containsKey("fileSize")) {
                values.put("fileSize", vItem.getFileSize());
            }
            if (fieldMap.containsKey("keyDir")) {
                values.put("keyDir", vItem.isKeyDir() ? 1 : 0);
            }
            if (fieldMap.containsKey("thumbnail")) {
                values.put("thumbnail", vItem.getThumbnail());
            }
            if (fieldMap.containsKey("timeStamp")) {
                values.put("timeStamp", vItem.getTimeStamp());
            }
            if (fieldMap.containsKey("codecName")) {
                values.put("codecName", vItem.getVcode());
            }
            if (fieldMap.containsKey("isFinish")) {
                values.put("isFinish", vItem.isFinish() ? 1 : 0);
            }
            if (fieldMap.containsKey("codeSoft")) {
                values.put("codeSoft", vItem.getCodeSoft());
            }
            if (fieldMap.containsKey("newName")) {
                values.put("newName", vItem.getNewName());
            }
            if (fieldMap.containsKey("isPrivateMode")) {
                values.put("isPrivateMode", vItem.isPrivateMode() ? 1 : 0);
            }
            if (fieldMap.containsKey("isAppend")) {
                values.put("isAppend", vItem.isAppend() ? 1 : 0);
            }
            if (fieldMap.containsKey("isCache")) {
                values.put("isCache", vItem.isCache() ? 1 : 0);
            }
            if (fieldMap.containsKey("resolution")) {
                values.put("resolution", vItem.getResolution());
            }
            if (fieldMap.containsKey("mediaInfo")) {
                values.put("mediaInfo", vItem.getMediaInfo());
            }
            if (fieldMap.containsKey("subtitleIndex")) {
                values.put("subtitleIndex", vItem.getSubTitleIndex());
            }
            if (fieldMap.containsKey("subtitlePath")) {
                values.put("subtitlePath", vItem.getSubTitlePath());
            }
        }
        // Runs after both branches. Removing a column that was never put has no effect.
        if (excludedColumns != null) {
            for (String col : excludedColumns) {
                values.remove(col);
            }
        }
    }

    /**
     * Audio counterpart of fillVideoValues, covering the 19 audio columns, including audiotitle,
     * album and artist, with the same rules for fields and excluded columns. There is no duration
     * cap here, and codecName is filled from the audio codec field.
     */
    private void fillAudioValues(ContentValues values, FileListItem vItem, String[] fields,
                                 String[] excludedColumns) {
        if (values == null || vItem == null) {
            return;
        }
        if (fields == null) {
            values.put("name", vItem.getName());
            values.put("audiotitle", vItem.getAudioTitle());
            values.put("pyName", vItem.getPyName());
            values.put("path", vItem.getOldPath());
            values.put("album", vItem.getAlbum());
            values.put("artist", vItem.getArtist());
            values.put("playTime", vItem.getPlayTime());
            values.put("duration", vItem.getDuration());
            values.put("mediaType", vItem.getSuffix());
            values.put("fileType", vItem.getFileType());
            values.put("parent", vItem.getParent());
            values.put("mediaCount", vItem.getMediaCount());
            values.put("cantPlay", vItem.isCantPlay() ? 1 : 0);
            values.put("fileSize", vItem.getFileSize());
            values.put("keyDir", vItem.isKeyDir() ? 1 : 0);
            values.put("thumbnail", vItem.getThumbnail());
            values.put("codecName", vItem.getAcode());
            values.put("codeSoft", vItem.getCodeSoft());
            values.put("mediaInfo", vItem.getMediaInfo());
        } else {
            Map<String, String> fieldMap = new HashMap<String, String>();
            for (String field : fields) {
                fieldMap.put(field, field);
            }
            if (fieldMap.containsKey("name")) {
                values.put("name", vItem.getName());
            }
            if (fieldMap.containsKey("audiotitle")) {
                values.put("audiotitle", vItem.getAudioTitle());
            }
            if (fieldMap.containsKey("pyName")) {
                values.put("pyName", vItem.getPyName());
            }
            if (fieldMap.containsKey("path")) {
                values.put("path", vItem.getOldPath());
            }
            if (fieldMap.containsKey("album")) {
                values.put("album", vItem.getAlbum());
            }
            if (fieldMap.containsKey("artist")) {
                values.put("artist", vItem.getArtist());
            }
            if (fieldMap.containsKey("playTime")) {
                values.put("playTime", vItem.getPlayTime());
            }
            if (fieldMap.containsKey("duration")) {
                values.put("duration", vItem.getDuration());
            }
            if (fieldMap.containsKey("mediaType")) {
                values.put("mediaType", vItem.getSuffix());
            }
            if (fieldMap.containsKey("fileType")) {
                values.put("fileType", vItem.getFileType());
            }
            if (fieldMap.containsKey("parent")) {
                values.put("parent", vItem.getParent());
            }
            if (fieldMap.containsKey("mediaCount")) {
                values.put("mediaCount", vItem.getMediaCount());
            }
            if (fieldMap.containsKey("cantPlay")) {
                values.put("cantPlay", vItem.isCantPlay() ? 1 : 0);
            }
            if (fieldMap.containsKey("fileSize")) {
                values.put("fileSize", vItem.getFileSize());
            }
            if (fieldMap.containsKey("keyDir")) {
                values.put("keyDir", vItem.isKeyDir() ? 1 : 0);
            }
            if (fieldMap.containsKey("thumbnail")) {
                values.put("thumbnail", vItem.getThumbnail());
            }
            if (fieldMap.containsKey("codecName")) {
                values.put("codecName", vItem.getAcode());
            }
            if (fieldMap.containsKey("codeSoft")) {
                values.put("codeSoft", vItem.getCodeSoft());
            }
            if (fieldMap.containsKey("mediaInfo")) {
                values.put("mediaInfo", vItem.getMediaInfo());
            }
        }
        if (excludedColumns != null) {
            for (String col : excludedColumns) {
                values.remove(col);
            }
        }
    }

    /**
     * Returns the rows with fileType "a" in the order given by the saved audio sort setting. The
     * result is empty when nothing matches and null only when the query itself throws. Folder rows
     * in the audio table are left out by the fileType filter.
     */
    public synchronized ArrayList<FileListItem> queryAudioItems() {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        try {
            String order = scanConfig.getAudioOrder();
            cursor = contentResolver().query(LocalVideoProvider.AUDIO_URI, null, "fileType=?",
                    new String[]{"a"}, order);
            itemList = readAudioItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }

        return itemList;
    }

    /**
     * Lists the video files of either the private or the public set, ordered by pyName. A row
     * passes the duration filter when its duration is 0 or at least the configured minimum. For
     * example, with a minimum of 60, durations 0, 30 and 90 keep the rows with 0 and 90. The
     * private flag is concatenated into the selection as the literal 1 or 0, not bound as an
     * argument.
     */
    @Deprecated
    public synchronized ArrayList<FileListItem> queryVideos(boolean isPrivate) {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        int videoFilterTime = scanConfig.getVideoFilterTime();
        try {
            String selection = "fileType=? and (duration=0 or duration>=?) and isPrivateMode="
                    + (isPrivate ? 1 : 0);
            String order = "pyName";

            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{"v",
                    String.valueOf(videoFilterTime)}, order);
            itemList = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }

        return itemList;
    }

    /**
     * Same filter as queryVideos, but the ORDER BY clause comes from SortOption.toOrderClause. The
     * selection is built before the try block, and any query failure returns null.
     */
    public synchronized ArrayList<FileListItem> queryVideosSorted(boolean isPrivate, SortOption sortOption) {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        String selection = "fileType=? and (duration=0 or duration>=?) and isPrivateMode="
                + (isPrivate ? 1 : 0);
        int videoFilterTime = scanConfig.getVideoFilterTime();
        String order = SortOption.toOrderClause(sortOption);

        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{"v",
                    String.valueOf(videoFilterTime)}, order);
            itemList = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }

        return itemList;
    }

    /**
     * Returns every row of the video table, folder rows included, with no filter or order. The
     * result is null if the query throws.
     */
    public synchronized ArrayList<FileListItem> queryAllVideos() {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, null, null, null);
            itemList = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }
        return itemList;
    }

    /**
     * Builds folder groups in two passes. First it reads the folder rows, which also have to pass
     * the duration filter. Then it fetches all matching videos through queryVideos and gives each
     * folder the videos whose parent equals the folder path, ignoring case. Folders with no
     * matching video are dropped. fileCount holds the full match count, but only the first
     * maxFiles items are kept. For example, 7 matches with maxFiles 4 gives fileCount 7 and 4
     * items. On an exception, the folders built so far are returned.
     */
    public synchronized List<FolderListItem> queryFolders(boolean isPrivate, int maxFiles) {
        List<FolderListItem> folders = new ArrayList<FolderListItem>();
        Cursor cursor = null;
        int videoFilterTime = scanConfig.getVideoFilterTime();
        try {
            String selection = "fileType=? and (duration=0 or duration>=?) and isPrivateMode="
                    + (isPrivate ? 1 : 0);
            String order = "pyName";

            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{
                    "Directorys", String.valueOf(videoFilterTime)}, order);
            ArrayList<FileListItem> vfItems = readVideoItems(cursor);
            if (vfItems != null && !vfItems.isEmpty()) {
                // Runs while this method's cursor is still open. The call re-enters the same
                // monitor, which Java's synchronized allows.
                ArrayList<FileListItem> vItems = queryVideos(isPrivate);
                for (FileListItem vfItem : vfItems) {
                    List<FileListItem> vItemList = new ArrayList<FileListItem>();
                    for (int i = 0; i < vItems.size(); i++) {
                        FileListItem vItem = vItems.get(i);
                        if (vItem == null)
                            continue;
                        if (!TextUtils.isEmpty(vItem.getParent())
                                && vItem.getParent().equalsIgnoreCase(vfItem.getOldPath())) {
                            vItemList.add(vItem);
                        }
                    }

                    if (!vItemList.isEmpty()) {
                        FolderListItem folder = new FolderListItem();
                        folder.setFolderItem(vfItem);
                        folder.setFileCount(vItemList.size());
                        if (vItemList.size() > maxFiles) {
                            // subList returns a view backed by the list of matches, so the folder
                            // keeps the first maxFiles entries in pyName order.
                            vItemList = vItemList.subList(0, maxFiles);
                        }
                        folder.setFileItems(vItemList);
                        folders.add(folder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return folders;
    }

    /**
     * Returns the first video row whose path equals the given path, or null when there is none or
     * the query fails.
     */
    public synchronized FileListItem findVideoByPath(String path) {
        FileListItem vItem = null;
        Cursor cursor = null;
        ArrayList<FileListItem> vItems = null;
        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, "path=? and fileType=?",
                    new String[]{path, "v"}, null);
            vItems = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            vItems = null;
        } finally {
            closeCursor(cursor);
        }
        if (vItems != null && vItems.size() > 0) {
            vItem = vItems.get(0);
        }

        return vItem;
    }

    /**
     * Audio counterpart of findVideoByPath, matching the path with fileType "a".
     */
    public synchronized FileListItem findAudioByPath(String path) {
        FileListItem vItem = null;
        Cursor cursor = null;
        ArrayList<FileListItem> vItems = null;
        try {
            cursor = contentResolver().query(LocalVideoProvider.AUDIO_URI, null, "path=? and fileType=?",
                    new String[]{path, "a"}, null);
            vItems = readAudioItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            vItems = null;
        } finally {
            closeCursor(cursor);
        }
        if (vItems != null && vItems.size() > 0) {
            vItem = vItems.get(0);
        }

        return vItem;
    }

    /**
     * Lists rows whose parent is the given folder and that pass the duration and private filters,
     * ordered by pyName. There is no fileType condition, so a sub-folder row under this parent
     * also appears if its duration passes.
     */
    @Deprecated
    public synchronized ArrayList<FileListItem> queryVideosByParent(String parent, boolean isPrivate) {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        String selection = "parent=? and (duration=0 or duration>=?) and isPrivateMode="
                + (isPrivate ? 1 : 0);
        int videoFilterTime = scanConfig.getVideoFilterTime();
        try {
            String order = "pyName";

            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{parent,
                    String.valueOf(videoFilterTime)}, order);
            itemList = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }

        return itemList;
    }

    /**
     * Same selection as queryVideosByParent, with the order taken from SortOption.
     */
    public synchronized ArrayList<FileListItem> queryVideosByParentSorted(String parent, boolean isPrivate, SortOption sortOption) {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        String selection = "parent=? and (duration=0 or duration>=?) and isPrivateMode="
                + (isPrivate ? 1 : 0);
        int videoFilterTime = scanConfig.getVideoFilterTime();
        String order = SortOption.toOrderClause(sortOption);

        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{parent,
                    String.valueOf(videoFilterTime)}, order);
            itemList = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }

        return itemList;
    }

    /**
     * Returns one folder's slice: the rows whose parent is the given path, plus the row whose own
     * path equals it, which is the folder row itself. Duration, private and file-type filters are
     * not applied. replaceVideoItems and the delete and rename methods use this same slice. The
     * result is null on a query failure.
     */
    public synchronized List<FileListItem> queryVideosByParentOrPath(String parent) {
        ArrayList<FileListItem> itemList = null;
        Cursor cursor = null;
        try {
            String selection = "parent=? or path=?";
            String order = "pyName";
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{parent,
                    parent}, order);
            itemList = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            itemList = null;
        } finally {
            closeCursor(cursor);
        }

        return itemList;
    }

    /**
     * Among public, unfinished video rows, returns the one with the largest timeStamp. Because the
     * comparison is strict, a tie keeps the earlier row. For example, timestamps 0, 500 and 500
     * pick index 1. When the largest timestamp is 0 or below, for example when every row still has
     * 0, the method returns null.
     */
    public synchronized FileListItem findLatestUnfinishedVideo() {
        Cursor cursor = null;
        ArrayList<FileListItem> vItems = null;
        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null,
                    "fileType=? and isPrivateMode=0 and isFinish=0", new String[]{"v"}, null);
            vItems = readVideoItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            vItems = null;
        } finally {
            closeCursor(cursor);
        }
        if (vItems != null && !vItems.isEmpty()) {
            int latestIndex = 0;
            long timeStamp = vItems.get(0).getTimeStamp();
            for (int i = 1; i < vItems.size(); i++) {
                long newTimeStamp = vItems.get(i).getTimeStamp();
                if (timeStamp < newTimeStamp) {
                    latestIndex = i;
                    timeStamp = newTimeStamp;
                }
            }
            if (0 < timeStamp) {
                return vItems.get(latestIndex);
            }
        }

        return null;
    }

    /**
     * Sets isFinish to 1 on every row that currently holds 0, across all file types and both
     * private and public rows. A failure is only printed.
     */
    public synchronized void markAllFinished() {
        ContentValues values = new ContentValues();
        values.put("isFinish", "1");
        try {
            contentResolver().update(LocalVideoProvider.VIDEO_URI, values, "isFinish=?", new String[]{"0"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the id column is requested because just the row count is needed. Folder rows are
     * excluded by mediaType. The count is 0 for a null cursor or a failed query.
     */
    public synchronized int countAudio() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = contentResolver().query(LocalVideoProvider.AUDIO_URI, new String[]{"id"}, "mediaType!=?",
                    new String[]{"Directorys"}, null);
            count = null != cursor ? cursor.getCount() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        } finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Reads mediaCount from the folder row whose path equals the given path. The result is 0 when
     * no such row exists or the query fails. deleteItemsAndDecrementCount uses it as the starting
     * count for a folder.
     */
    public synchronized int getFolderMediaCount(String parent) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, new String[]{"mediaCount"},
                    "mediaType=? and path=?", new String[]{"Directorys", parent}, null);
            count = cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        } finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Rebuilds the whole audio table in one batch: a delete of every audio row, then one insert
     * per scanned file. A file already stored keeps all of its old columns, so play time and codec
     * survive the rebuild. A file that is not stored but is known to the MediaStore takes its
     * artist, album and duration from there. Scanned fields are written last and overwrite the
     * copied ones.
     */
    public synchronized void replaceAudioItems(Context context, ArrayList<HashMap<String, String>> fileList) {
        HashMap<String, AudioListItem> fromProviderMap = queryAllAudioItems();
        ArrayList<FileListItem> vItems = queryAudioItems();
        HashMap<String, FileListItem> databaseMap = new HashMap<String, FileListItem>();
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        // Reads the minimum duration through the context passed as a parameter, not through
        // scanConfig.
        int audioFilterTime = ScanPreferences.getInstance(context).getAudioFilterTime();

        // Keys are old paths, which match the path column, so a scanned path can be looked up
        // directly.
        for (FileListItem vItem : vItems) {
            databaseMap.put(vItem.getOldPath(), vItem);
        }
        try {
            // A delete with a null selection removes every row at AUDIO_URI, folder rows included.
            // Files that are not re-inserted below therefore disappear.
            Builder builder = ContentProviderOperation.newDelete(LocalVideoProvider.AUDIO_URI);
            builder.withSelection(null, null);
            operationList.add(builder.build());

            for (HashMap<String, String> file : fileList) {
                String path = file.get("path");
                ContentValues values = new ContentValues();
                Builder insertBuilder = ContentProviderOperation
                        .newInsert(LocalVideoProvider.AUDIO_URI);

                AudioListItem fromProvider = fromProviderMap.get(path);
                if (databaseMap.containsKey(path)) {
                    FileListItem oldVItem = databaseMap.get(path);
                    fillAudioValues(values, oldVItem, null, null);
                } else if (fromProvider != null) {
                    values.put("artist", fromProvider.getArtist());
                    values.put("album", fromProvider.getAlbum());

                    // MediaStore durations are in milliseconds, and integer division turns them
                    // into whole seconds. With a minimum of 30, a duration of 29999 becomes 29 and
                    // the file is skipped. A duration of 0 is kept, and files that are already
                    // stored are never filtered here.
                    long duration = ScanHelper.toLong(fromProvider.getDuration());
                    if (duration / 1000 < audioFilterTime && duration > 0) {
                        continue;
                    }
                    values.put("duration", duration);
                }

                // The MediaStore title is written even for stored files, so it replaces any
                // audiotitle copied from the old row.
                if (null != fromProvider) {
                    values.put("audiotitle", fromProvider.getTitle());
                }
                values.put("name", file.get("name"));
                values.put("pyName", ScanHelper.getPinyin(file.get("name")));
                values.put("path", path);
                values.put("mediaType", file.get("suffix"));
                // The scanner marks folders with the suffix "Directorys", and those rows get
                // fileType "Directorys" instead of "a".
                if ("Directorys".equals(file.get("suffix"))) {
                    values.put("fileType", "Directorys");
                } else {
                    values.put("fileType", "a");
                }
                values.put("parent", file.get("parent"));
                values.put("fileSize", ScanHelper.getFileSize(path));

                insertBuilder.withValues(values);
                operationList.add(insertBuilder.build());
            }
            // All operations go to the provider in one call. Any exception is only printed, so the
            // method returns normally either way.
            contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds either the whole video table, when parent is empty, or one folder's slice, in a
     * single batch. The slice is deleted first. Stored rows whose paths pass MediaPathChecker are
     * then re-inserted unchanged. Finally each scanned file becomes an update if it was stored, or
     * an insert if it is new. Because the updates come after the re-inserts, they find the
     * re-inserted row by path. If the stored slice was empty, every file is inserted with isAppend
     * 0; otherwise new files get isAppend 1.
     */
    public synchronized void replaceVideoItems(ArrayList<HashMap<String, String>> fileList,
                                               boolean isPrivate, String parent) {
        List<FileListItem> vItems = null;
        if (TextUtils.isEmpty(parent)) {
            vItems = queryAllVideos();
        } else {
            vItems = queryVideosByParentOrPath(parent);
        }

        HashMap<String, FileListItem> databaseMap = new HashMap<String, FileListItem>();
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

        for (FileListItem vItem : vItems) {
            databaseMap.put(vItem.getOldPath(), vItem);
        }
        try {
            Builder builder = ContentProviderOperation.newDelete(LocalVideoProvider.VIDEO_URI);
            // Limits the delete to the same rows that queryVideosByParentOrPath returned, so the
            // re-inserts below restore exactly what was removed.
            builder.withSelection(TextUtils.isEmpty(parent) ? null : "parent=? or path=?",
                    TextUtils.isEmpty(parent) ? null : new String[]{parent, parent});
            operationList.add(builder.build());

            queueExistingInserts(vItems, databaseMap, operationList);

            for (HashMap<String, String> file : fileList) {
                String path = file.get("path");
                ContentValues values = new ContentValues();
                Builder insertBuilder = null;
                if (databaseMap.isEmpty()) {
                    insertBuilder = ContentProviderOperation.newInsert(LocalVideoProvider.VIDEO_URI);
                    values.put("isAppend", 0);
                } else if (databaseMap.containsKey(path)) {
                    insertBuilder = ContentProviderOperation.newUpdate(LocalVideoProvider.VIDEO_URI);
                    insertBuilder.withSelection("path=?", new String[]{path});
                    FileListItem oldVItem = databaseMap.get(path);
                    fillVideoValues(values, oldVItem, null, null);
                } else {
                    insertBuilder = ContentProviderOperation.newInsert(LocalVideoProvider.VIDEO_URI);
                    values.put("isAppend", 1);
                }

                values.put("name", file.get("name"));
                values.put("pyName", ScanHelper.getPinyin(file.get("name")));
                values.put("path", path);
                values.put("mediaType", file.get("suffix"));
                if ("Directorys".equals(file.get("suffix"))) {
                    values.put("fileType", "Directorys");
                    // A folder's media count comes from the scanner's map as a string and is
                    // written only for folder rows.
                    values.put("mediaCount", file.get("mediaCount"));
                } else {
                    values.put("fileType", "v");
                }
                values.put("parent", file.get("parent"));
                values.put("fileSize", ScanHelper.getFileSize(path));
                values.put("isCache", file.get("isCache"));

                insertBuilder.withValues(values);
                operationList.add(insertBuilder.build());
            }
            contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a full-column re-insert for each stored row whose resolved path MediaPathChecker
     * accepts. Rows that fail the check stay deleted, because the batch deleted the whole slice
     * first. The check uses the map entry for the row's old path, so when two rows share a path,
     * the one stored last in the map is the one checked.
     */
    private void queueExistingInserts(List<FileListItem> vItems, HashMap<String, FileListItem> databaseMap, ArrayList<ContentProviderOperation> operationList) {
        for (FileListItem vItem : vItems) {
            FileListItem item = databaseMap.get(vItem.getOldPath());
            if (MediaPathChecker.check(item.getPath(context))) {
                ContentValues values = new ContentValues();
                Builder insertBuilder = ContentProviderOperation.newInsert(LocalVideoProvider.VIDEO_URI);
                fillVideoValues(values, vItem, null, null);
                insertBuilder.withValues(values);
                operationList.add(insertBuilder.build());
            }
        }
    }

    /**
     * Replaces the whole private set, or the whole public set, with the given items. The batch
     * deletes every row that has the target isPrivateMode value, then inserts each item after
     * setting its flag, and that flag change stays on the caller's objects. Cache items are
     * inserted with all columns; other items leave out privateExcludedColumns. An empty list just
     * clears that set. The method returns true only when the batch runs without an exception.
     */
    public synchronized boolean setItemsPrivateMode(List<FileListItem> items, boolean isPrivate) {
        boolean success = false;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        try {
            Builder builder = ContentProviderOperation.newDelete(LocalVideoProvider.VIDEO_URI);
            builder.withSelection("isPrivateMode=" + (isPrivate ? 1 : 0), null);
            operationList.add(builder.build());

            for (FileListItem vfItem : items) {
                vfItem.setPrivateMode(isPrivate);
                ContentValues values = new ContentValues();
                Builder insertBuilder = ContentProviderOperation
                        .newInsert(LocalVideoProvider.VIDEO_URI);
                if (vfItem.isCache()) {
                    fillVideoValues(values, vfItem, null, null);
                } else {
                    fillVideoValues(values, vfItem, null, privateExcludedColumns);
                }
                insertBuilder.withValues(values);
                operationList.add(insertBuilder.build());
            }
            contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Counts non-folder rows in the private or public set, requesting only the id column. The
     * count is 0 on failure.
     */
    public synchronized int countVideos(boolean isPrivate) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, new String[]{"id"},
                    "mediaType!=? and isPrivateMode=" + (isPrivate ? 1 : 0),
                    new String[]{"Directorys"}, null);
            count = null != cursor ? cursor.getCount() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        } finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Removes a folder's slice, that is the folder row and its direct children, through
     * deleteItemsAndDecrementCount. An empty parent does nothing.
     */
    public synchronized void deleteItemsByParent(String parent) {
        if (!TextUtils.isEmpty(parent)) {
            List<FileListItem> items = queryVideosByParentOrPath(parent);
            deleteItemsAndDecrementCount(items);
        }
    }

    /**
     * Works on the slice of the item's parent folder. With 3 or more rows, only non-folder rows
     * whose old path equals the item's are kept for deletion. With fewer than 3 rows, every row of
     * the slice is deleted. For example, a folder row plus one file gives 2 rows and both are
     * deleted. A folder row plus two files gives 3 rows and only the matching file is deleted.
     */
    public synchronized void deleteOtherFiles(FileListItem fItem) {
        if (fItem == null)
            return;

        String oldPath = fItem.getOldPath();
        if (TextUtils.isEmpty(oldPath))
            return;

        List<FileListItem> vfItems = queryVideosByParentOrPath(fItem.getParent());
        if (vfItems == null || vfItems.isEmpty())
            return;

        if (vfItems.size() >= 3) {
            Iterator<FileListItem> iterator = vfItems.iterator();
            while (iterator.hasNext()) {
                FileListItem vfItem = iterator.next();
                // The folder test here ignores case, unlike the exact-case "Directorys" checks
                // elsewhere in this class.
                if ("Directorys".equalsIgnoreCase(vfItem.getFileType())) {
                    iterator.remove();
                } else if (!oldPath.equals(vfItem.getOldPath())) {
                    iterator.remove();
                }
            }
        }
        deleteItemsByPath(vfItems);
    }

    /**
     * Deletes each item's row by old path in one batch, without changing any folder's mediaCount.
     */
    private synchronized void deleteItemsByPath(List<FileListItem> items) {
        if (items == null || items.size() == 0)
            return;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        try {
            for (FileListItem fvItem : items) {
                Builder builder = ContentProviderOperation.newDelete(LocalVideoProvider.VIDEO_URI);
                builder.withSelection("path=?", new String[]{fvItem.getOldPath()});
                operationList.add(builder.build());
            }
            contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues three operations per item: delete the item's row, write the lowered count onto its
     * parent folder row, then delete that parent row if its count is now 0 or less. The third
     * operation comes after the update in the batch, so it sees the new count. For example, a
     * folder with a count of 1 drops to 0 and its row is removed.
     */
    public synchronized void deleteItemsAndDecrementCount(List<FileListItem> items) {
        if (items == null || items.size() == 0)
            return;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        HashMap<String, Integer> folderCounts = new HashMap<String, Integer>();
        try {
            for (FileListItem fvItem : items) {
                Builder builder = ContentProviderOperation.newDelete(LocalVideoProvider.VIDEO_URI);
                builder.withSelection("path=?", new String[]{fvItem.getOldPath()});
                operationList.add(builder.build());

                builder = ContentProviderOperation.newUpdate(LocalVideoProvider.VIDEO_URI);
                builder.withSelection("path=?", new String[]{fvItem.getParent()});
                // The count is read from the provider once per parent while the batch is being
                // built, and each further item with the same parent lowers it again. For example,
                // a stored count of 5 gives 3 after two items.
                Integer knownCount = folderCounts.get(fvItem.getParent());
                int mediaCount = (knownCount != null ? knownCount.intValue()
                        : getFolderMediaCount(fvItem.getParent())) - 1;
                folderCounts.put(fvItem.getParent(), mediaCount);
                builder.withValue("mediaCount", mediaCount);
                operationList.add(builder.build());

                builder = ContentProviderOperation.newDelete(LocalVideoProvider.VIDEO_URI);
                builder.withSelection("path=? and mediaCount<=0", new String[]{fvItem.getParent()});
                operationList.add(builder.build());
            }
            contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the new name both as the name and as the value that updateFileInfo uses for the name
     * column.
     */
    public synchronized void updateName(FileListItem fItem, String newName) {
        updateFileInfo(fItem, newName, newName, null, null);
    }

    /**
     * Renames one row, matched by the item's old path, so it must run while the row is still
     * stored under that path. The name column receives newPyName when that is non-empty and
     * newName otherwise, and pyName always gets the pinyin of newName. An empty newName leaves the
     * row unchanged.
     */
    public synchronized void updateFileInfo(FileListItem fItem, String newName, String newPyName,
                                            String newPath, String newThumbnail) {
        if (TextUtils.isEmpty(newName))
            return;

        ContentValues values = new ContentValues();
        values.put("name", newName);
        if (TextUtils.isEmpty(newPyName)) {
            values.put("name", newName);
        } else {
            values.put("name", newPyName);
        }
        values.put("pyName", ScanHelper.getPinyin(newName));
        // Cache items keep their path, thumbnail and newName; only the name columns change.
        if (!fItem.isCache()) {
            if (TextUtils.isEmpty(newPath)) {
                // With no new path given, the path is rebuilt as the parent plus the new name. For
                // example, parent "/m" and name "b.mp4" give "/m/b.mp4".
                values.put("path", fItem.getParent() + File.separator + newName);
            } else {
                values.put("path", newPath);
            }
            if (TextUtils.isEmpty(newThumbnail)) {
                values.put("thumbnail", fItem.getThumbnail());
            } else {
                values.put("thumbnail", newThumbnail);
            }

            // Drops only the last extension, and only when the dot is not the first character.
            // "clip.part.mp4" gives "clip.part", while ".hidden" stays ".hidden".
            int index = newName.lastIndexOf(".");
            String simpleName = (index > 0) ? newName.substring(0, index) : newName;
            values.put("newName", simpleName);
        }

        try {
            contentResolver().update(LocalVideoProvider.VIDEO_URI, values, "path=?",
                    new String[]{fItem.getOldPath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a folder's rows from an old folder path to the target folder item, one provider update
     * at a time rather than as a batch. The folder row takes the target's name, pyName and, unless
     * it is a cache row, its path. Non-cache files get the target path as their parent, and their
     * path becomes the target path plus "/" plus their name. Cache files are left as they are. An
     * exception stops the loop, but updates already applied remain.
     */
    public synchronized void updateChildren(String fromParentPath, FileListItem toParentItem) {
        if (TextUtils.isEmpty(fromParentPath) || null == toParentItem) {
            return;
        }
        try {
            List<FileListItem> children = queryVideosByParentOrPath(fromParentPath);
            for (int i = 0; i < children.size(); i++) {
                FileListItem vfItem = children.get(i);
                ContentValues values = new ContentValues();

                // The directory row is matched by the old folder path. Files are matched by their
                // old path (old folder path plus their own name) and get the new parent path.
                if ("Directorys".equals(vfItem.getFileType())) {
                    vfItem.setName(toParentItem.getName());
                    vfItem.setPyName(toParentItem.getPyName());
                    if (!vfItem.isCache()) {
                        vfItem.setPath(toParentItem.getOldPath());
                    }
                    fillVideoValues(values, vfItem, null, null);
                    contentResolver().update(LocalVideoProvider.VIDEO_URI, values, "path=?",
                            new String[]{fromParentPath});
                } else if (!vfItem.isCache()) {
                    // For example, moving from "/a/old" to "/a/new" turns the row stored as
                    // "/a/old/x.mp4" into path "/a/new/x.mp4" with parent "/a/new". The row is
                    // matched by the old path built in the update call below.
                    vfItem.setPath(toParentItem.getOldPath() + "/" + vfItem.getName());
                    vfItem.setParent(toParentItem.getOldPath());
                    fillVideoValues(values, vfItem, null, null);
                    contentResolver().update(LocalVideoProvider.VIDEO_URI, values, "path=?",
                            new String[]{fromParentPath + File.separator + vfItem.getName()});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts video files under curPath that still carry isAppend 1 and pass the duration filter.
     * It reads the full rows only to take their count, and returns 0 on failure.
     */
    public synchronized int countAppendedVideos(String curPath) {
        Cursor cursor = null;
        int count = 0;
        int videoFilterTime = scanConfig.getVideoFilterTime();
        try {
            String selection = "parent=? and (duration=0 or duration>=?) and fileType=? and isAppend=1";
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{curPath,
                    String.valueOf(videoFilterTime), "v"}, null);
            ArrayList<FileListItem> vItems = readVideoItems(cursor);
            count = vItems != null && !vItems.isEmpty() ? vItems.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        } finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Finds the appended videos under curPath and, for each one, queues an update that clears
     * isAppend on every row with that parent. As a result, every row under curPath ends up with
     * isAppend 0, folder rows included. Nothing is written when no appended rows are found.
     */
    public synchronized void resetAppendedFlags(String curPath) {
        Cursor cursor = null;
        int videoFilterTime = scanConfig.getVideoFilterTime();
        try {
            String selection = "parent=? and (duration=0 or duration>=?) and fileType=? and isAppend=1";
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_URI, null, selection, new String[]{curPath,
                    String.valueOf(videoFilterTime), "v"}, null);
            ArrayList<FileListItem> vItems = readVideoItems(cursor);
            if (vItems != null && !vItems.isEmpty()) {
                ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                for (int i = 0; i < vItems.size(); i++) {
                    FileListItem vItem = vItems.get(i);
                    Builder builder = ContentProviderOperation.newUpdate(LocalVideoProvider.VIDEO_URI);
                    builder.withSelection("parent=?", new String[]{vItem.getParent()});
                    builder.withValue("isAppend", "0");
                    operationList.add(builder.build());
                }
                contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }

    //private item file add
    public boolean addPrivateFile(FileListItem fItem, Context context) {
        // Moves a video into private mode in three steps: write the record with the private flag,
        // save an info file for it, then move the file into the temp directory under a new name. A
        // failure in the info file step or the move rolls the record back to public; if the first
        // record write fails, no later step runs. The method returns true only when all three
        // steps succeed. In every case the flag and new name stay set on the passed item.
        boolean isAddSuccess = false;
        if (fItem != null && context != null) {
            String privatePath = FileOperationUtils.getTempDirPath(context);
            // The new file name is the current time in milliseconds written as a decimal number.
            // It is stored on the item so that removePrivateFile can find the file again.
            String newName = "" + System.currentTimeMillis();
            fItem.setNewName(newName);
            fItem.setPrivateMode(true);

            isAddSuccess = updateVideoRecord(fItem);
            if (isAddSuccess) {
                isAddSuccess = FileOperationUtils.saveInfoFile(context, fItem);
                if (isAddSuccess) {
                    isAddSuccess = moveFileToPrivate(fItem, context, privatePath, newName);
                }
                else {
                    LogHelper.debug("zzz", "LocalVideoDao addPrivateMode writePrivateModeFileInfo false ");
                    rollbackPrivateMode(fItem, context, true);
                }
            } else {
                LogHelper.debug("zzz", "LocalVideoDao addPrivateMode updateVideoFile false ");
            }

            LogHelper.debug("zzz", "LocalVideoDao addPrivateMode isAddSuccess: " + isAddSuccess);
        }

        return isAddSuccess;
    }

    /**
     * Reverses the flag that was just written and saves the record again, making up to two
     * attempts and ignoring whether they succeed. When undoing an add, it also deletes the info
     * file and clears the private flag; when undoing a removal, it sets the flag back to private.
     */
    private void rollbackPrivateMode(FileListItem fItem, Context context, boolean isAddPrivateMode) {
        if (isAddPrivateMode) {
            FileOperationUtils.deleteInfoFile(context, fItem);
            fItem.setPrivateMode(false);
        } else {
            fItem.setPrivateMode(true);
        }

        for (int count = 0; count < 2; count++) {
            boolean isAddSuccess = updateVideoRecord(fItem);
            if (isAddSuccess) {
                break;
            }
        }
    }

    private boolean moveFileToPrivate(FileListItem fItem, Context context, String privatePath, String newName) {
        boolean isAddSuccess = true;

        // Moves the file from its old path into the private folder as newName plus the fixed video
        // extension. A null result means the move did not happen.
        String privateName = FileOperationUtils.moveFile(fItem.getOldPath(), privatePath, newName, FileOperationUtils.videoExtension);
        if (privateName != null) {
            LogHelper.debug("zzz", "LocalVideoDao moveFileToPrivate newName != null ");
        } else {
            LogHelper.debug("zzz", "LocalVideoDao moveFileToPrivate newName == null ");
            rollbackPrivateMode(fItem, context, true);
            isAddSuccess = false;
        }

        return isAddSuccess;
    }

    //private item file remove
    public boolean removePrivateFile(FileListItem fItem, Context context) {
        // Brings a private video back: it writes the record as public first, then moves the file
        // back from the private folder, then deletes the info file. The private copy is located
        // from the stored newName plus the video extension. The original name and extension are
        // taken from the old path. If the move fails, the record is set back to private. The
        // method returns true only if the record write, the move and the info file deletion all
        // succeed.
        boolean isRemoveSuccess = false;
        if (fItem != null && context != null) {
            String privatePath = FileOperationUtils.getTempDirPath(context) + File.separator;
            String oldName = FileOperationUtils.getFileNameWithoutExtension(fItem.getOldPath());
            String oldExtension = FileOperationUtils.getFileExtension(fItem.getOldPath());

            String privateFilePath = privatePath + fItem.getNewName() + "." + FileOperationUtils.videoExtension;
            String originalPath = fItem.getParent();

            // For cache items, the target folder is the directory part of the old path rather than
            // the stored parent. For example, "/x/y/z.mp4" gives "/x/y".
            if (fItem.isCache()) {
                String path = fItem.getOldPath();
                int last = path.lastIndexOf(File.separator);
                originalPath = path.substring(0, last);
            }

            fItem.setPrivateMode(false);
            isRemoveSuccess = updateVideoRecord(fItem);
            if (isRemoveSuccess) {
                isRemoveSuccess = moveFileFromPrivate(fItem, context, oldName, oldExtension, privateFilePath, originalPath);
                if (isRemoveSuccess) {
                    LogHelper.debug("zzz", "LocalVideoDao removePrivateMode deletePrivateModeFileInfo true ");
                    isRemoveSuccess = FileOperationUtils.deleteInfoFile(context, fItem);
                } else {
                    LogHelper.debug("zzz", "LocalVideoDao removePrivateMode deletePrivateModeFileInfo false ");
                    rollbackPrivateMode(fItem, context, false);
                }
            }

            LogHelper.debug("zzz", "LocalVideoDao removePrivateMode isRemoveSuccess : " + isRemoveSuccess);
        }

        return isRemoveSuccess;
    }

    private boolean moveFileFromPrivate(FileListItem fItem, Context context, String oldName, String oldExtension, String privateFilePath, String originalPath) {
        boolean isRemoveSuccess = false;

        // Moves the private copy back into originalPath under its old name and extension. A null
        // result triggers a rollback to private mode.
        String newName = FileOperationUtils.moveFile(privateFilePath, originalPath, oldName, oldExtension);
        if (newName != null) {
            isRemoveSuccess = true;
            LogHelper.debug("zzz", "LocalVideoDao removePrivateMode moveFileFromPrivate newName != null ");
        } else {
            rollbackPrivateMode(fItem, context, false);
            LogHelper.debug("zzz", "LocalVideoDao removePrivateMode moveFileFromPrivate newName == null ");
        }

        return isRemoveSuccess;
    }


    /**
     * Writes every video column except privateExcludedColumns to the row matched by old path, so
     * the stored duration, thumbnail, codec, media info and resolution are left untouched.
     */
    public boolean updateVideoRecord(FileListItem pfItem) {
        return updateSelectedFields(pfItem, null, privateExcludedColumns);
    }

    /**
     * Writes only the named columns, with nothing excluded, and ignores the result.
     */
    public void updateFields(FileListItem fvItem, String[] fields) {
        updateSelectedFields(fvItem, fields, null);
    }

    /**
     * Returns false only when the provider update throws. An update that matches no row still
     * returns true.
     */
    public synchronized boolean updateSelectedFields(FileListItem fvItem, String[] fields, String[] excludedColumns) {
        boolean success = true;
        ContentValues values = new ContentValues();
        fillVideoValues(values, fvItem, fields, excludedColumns);
        try {
            contentResolver().update(LocalVideoProvider.VIDEO_URI, values, "path=?",
                    new String[]{fvItem.getOldPath()});
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Returns true when at least one extension row has this mediaType and fileType pair, and false
     * when there is none or the query fails.
     */
    private synchronized boolean hasExtension(String mediaType, String fileType) {
        Cursor cursor = null;
        try {
            cursor = contentResolver().query(LocalVideoProvider.EXTENSION_URI, null,
                    "mediaType=? and fileType=?", new String[]{mediaType, fileType}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return false;
    }

    /**
     * Inserts an extension pair only when both values are non-empty and the pair is not already
     * stored. The returned id is the second path segment of the new row's URI, parsed as a number.
     * It stays -1 when the pair exists, when an argument is empty, or when the insert fails.
     */
    public synchronized long insertExtension(String mediaType, String fileType) {
        long id = -1;

        if (!TextUtils.isEmpty(mediaType) && !TextUtils.isEmpty(fileType)) {
            if (!hasExtension(mediaType, fileType)) {
                ContentValues values = new ContentValues();
                values.put("mediaType", mediaType);
                values.put("fileType", fileType);
                try {
                    Uri uri = contentResolver().insert(LocalVideoProvider.EXTENSION_URI, values);
                    if (null != uri) {
                        id = Integer.parseInt(uri.getPathSegments().get(1));
                    }
                } catch (Exception e) {
                    LogHelper.errorWithThrowable("LocalVideoDao", "insertExtension, ", e);
                }
            }
        } else {
            LogHelper.warn("LocalVideoDao", "insertExtension, mediaType: " + mediaType
                    + " ,fileType: " + fileType);
        }

        return id;
    }

    /**
     * Returns true unless the delete throws or reports a negative count, so deleting a pair that
     * does not exist still returns true.
     */
    public synchronized boolean deleteExtension(String mediaType, String fileType) {
        boolean success = true;
        try {
            int count = contentResolver().delete(LocalVideoProvider.EXTENSION_URI,
                    "mediaType=? and fileType=?", new String[]{mediaType, fileType});
            if (count < 0) {
                success = false;
            }
        } catch (Exception e) {
            LogHelper.errorWithThrowable("LocalVideoDao", "insertExtension, ", e);
            success = false;
        }

        return success;
    }

    /**
     * Joins the stored extensions for a file type into one pipe-delimited string, sorted by
     * mediaType, with a dot before each extension. For example, rows "avi" and "mp4" give
     * "|.avi|.mp4|". With no rows, or on failure, the result is just "|".
     */
    public synchronized String getExtensionsString(String fileType) {
        Cursor cursor = null;
        StringBuffer targetExts = new StringBuffer();
        targetExts.append("|");
        try {
            cursor = contentResolver().query(LocalVideoProvider.EXTENSION_URI, new String[]{"mediaType"},
                    "fileType=?", new String[]{fileType}, "mediaType");

            if (cursor != null) {
                int mediaTypeIdx = cursor.getColumnIndex("mediaType");
                while (cursor.moveToNext()) {
                    targetExts.append(".");
                    targetExts.append(cursor.getString(mediaTypeIdx));
                    targetExts.append("|");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return targetExts.toString();
    }

    /**
     * Returns the same extensions as getExtensionsString as a plain list, without dots. The list
     * is empty when there are no rows or the query fails.
     */
    public synchronized ArrayList<String> getExtensionList(String fileType) {
        Cursor cursor = null;
        ArrayList<String> targetExts = new ArrayList<String>();
        try {
            cursor = contentResolver().query(LocalVideoProvider.EXTENSION_URI, new String[]{"mediaType"},
                    "fileType=?", new String[]{fileType}, "mediaType");

            if (cursor != null) {
                int mediaTypeIdx = cursor.getColumnIndex("mediaType");
                while (cursor.moveToNext()) {
                    targetExts.add(cursor.getString(mediaTypeIdx));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return targetExts;
    }


    /**
     * Saves playback state through updateVideoRecord, optionally stamping the current time first,
     * which findLatestUnfinishedVideo later compares. An item with a null old path is only logged
     * and not saved. A "storm" suffix is logged but the item is still saved.
     */
    public void saveHistory(FileListItem vItem, boolean changeTime) {
        if (vItem == null || vItem.getOldPath() == null) {
            LogHelper.warn("LocalVideoDao", "saveLocalHistory, vItem: " + vItem);
            return;
        }
        if ("storm".equals(vItem.getSuffix())) {
            LogHelper.warn("LocalVideoDao", "saveLocalHistory, mediaType: " + vItem.getSuffix());
        }

        if (changeTime) {
            vItem.setTimeStamp(System.currentTimeMillis());
        }
        updateVideoRecord(vItem);
    }

    /**
     * Returns 0 when no stored record exists for the item.
     */
    public int queryPlayTime(FileListItem vItem) {
        FileListItem item = findSavedRecord(vItem);
        return (null == item) ? 0 : item.getPlayTime();
    }

    /**
     * Returns 0 when no stored record exists.
     */
    public int querySubTitleIndex(FileListItem vItem) {
        FileListItem item = findSavedRecord(vItem);
        return null == item ? 0 : item.getSubTitleIndex();
    }

    /**
     * Returns null when no stored record exists.
     */
    public String querySubTitlePath(FileListItem vItem) {
        FileListItem item = findSavedRecord(vItem);
        return null == item ? null : item.getSubTitlePath();
    }

    /**
     * Returns an empty string rather than null when no stored record exists.
     */
    public String getMediaInfo(FileListItem vItem) {
        FileListItem item = findSavedRecord(vItem);
        return null == item ? "" : item.getMediaInfo();
    }

    /**
     * Chooses the audio or video lookup from the item's fileType. Any other type, such as a folder
     * row, returns null.
     */
    private synchronized FileListItem findSavedRecord(FileListItem vItem) {
        FileListItem saved = null;
        if (null != vItem) {
            String path = vItem.getOldPath();
            if ("a".equals(vItem.getFileType())) {
                saved = findAudioByPath(path);
            } else if ("v".equals(vItem.getFileType())) {
                saved = findVideoByPath(path);
            }
        }
        return saved;
    }

    /**
     * Reads every external audio entry from the system MediaStore into a map keyed by file path.
     * If two entries share a path, the later one wins. A missing column makes
     * getColumnIndexOrThrow throw, and the catch then returns the entries collected so far.
     * replaceAudioItems uses the map to fill artist, album, title and duration.
     */
    private HashMap<String, AudioListItem> queryAllAudioItems() {
        HashMap<String, AudioListItem> itemMap = new HashMap<String, AudioListItem>();
        Cursor cursor = null;
        try {
            // These literal names are the values of the MediaStore.Audio.Media constants used
            // below to look up the column indexes.
            String[] audioColumns = {"_data", "title", "album", "artist", "duration",};

            Uri audioUri = Uri.parse("content://media/external/audio/media");
            String selection = null;
            String[] selectionArgs = null;

            cursor = resolver.query(audioUri, audioColumns, selection, selectionArgs, null);

            if (null != cursor) {
                int pathIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int titleIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                int albumIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                int artistIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                int durationIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);

                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        AudioListItem fItem = new AudioListItem();

                        String path = cursor.getString(pathIdx);
                        String title = cursor.getString(titleIdx);
                        String album = cursor.getString(albumIdx);
                        String artist = cursor.getString(artistIdx);
                        long duration = cursor.getLong(durationIdx);

                        fItem.setPath(path);
                        fItem.setAlbum(album);
                        fItem.setTitle(title);
                        fItem.setArtist(artist);
                        fItem.setDuration(duration);
                        itemMap.put(path, fItem);

                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.errorWithThrowable("LocalVideoDao", "queryAllAudioItems, ", e);
        } finally {
            closeCursor(cursor);
        }
        return itemMap;
    }

    /**
     * Replaces the whole video cache table in one batch: delete every row, then insert one row per
     * item. A null or empty list returns false and leaves the table unchanged. The method returns
     * true once the batch has been applied.
     */
    public boolean replaceVideoCache(List<VideoCacheItem> vcItemList) {
        if (vcItemList == null || vcItemList.isEmpty()) {
            return false;
        }
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        try {
            //empty the table
            Builder builder = ContentProviderOperation.newDelete(LocalVideoProvider.VIDEO_CACHE_URI);
            builder.withSelection(null, null);
            operationList.add(builder.build());


            for (int i = 0; i < vcItemList.size(); i++) {
                VideoCacheItem vcItem = vcItemList.get(i);
                Builder insertBuilder = ContentProviderOperation.newInsert(LocalVideoProvider.VIDEO_CACHE_URI);
                ContentValues values = new ContentValues();

                values.put("name", vcItem.getName());
                values.put("path", vcItem.getPath());
                values.put("size", vcItem.getSize());
                values.put("suffix", vcItem.getSuffix());

                insertBuilder.withValues(values);
                operationList.add(insertBuilder.build());
            }
            contentResolver().applyBatch("com.lorririx.localplayer.provider.localvideo", operationList);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns every cache row, or null when the query throws before the list exists or returns no
     * cursor. Each column is read only if it is present, so a missing column leaves that field at
     * its default.
     */
    public List<VideoCacheItem> listVideoCache() {
        Cursor cursor = null;
        List<VideoCacheItem> vcItemList = null;
        try {
            cursor = contentResolver().query(LocalVideoProvider.VIDEO_CACHE_URI, null, null, null, null);
            if (null != cursor) {
                vcItemList = new ArrayList<VideoCacheItem>();
                int nameIdx = cursor.getColumnIndex("name");
                int pathIdx = cursor.getColumnIndex("path");
                int sizeIdx = cursor.getColumnIndex("size");
                int suffixIdx = cursor.getColumnIndex("suffix");

                while (cursor.moveToNext()) {
                    VideoCacheItem vcItem = new VideoCacheItem();
                    if (nameIdx >= 0) {
                        vcItem.setName(cursor.getString(nameIdx));
                    }
                    if (pathIdx >= 0) {
                        vcItem.setPath(cursor.getString(pathIdx));
                    }
                    if (sizeIdx >= 0) {
                        // The size is read as an int, matching the type passed to setSize.
                        vcItem.setSize(cursor.getInt(sizeIdx));
                    }
                    if (suffixIdx >= 0) {
                        vcItem.setSuffix(cursor.getString(suffixIdx));
                    }
                    vcItemList.add(vcItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return vcItemList;
    }

}
