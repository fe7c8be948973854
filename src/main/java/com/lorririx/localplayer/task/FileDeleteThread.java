/*
 * Deletes either selected download tasks or selected local files on a background thread and
 * reports success or failure through a DeleteStateListener. The constructor chosen sets the mode:
 * the download constructor with "download" walks download items, deleting their records and each
 * child task's file and record, while the file constructor walks file items. Each deletion is
 * attempted even after an earlier failure, and any failure makes the result false. The running
 * flag turns an overlapping run into an onDeling notice.
 */
package com.lorririx.localplayer.task;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.util.FileOperationUtils;
import com.lorririx.smart.dl.database.DownloadDao;
import com.lorririx.smart.dl.domain.ChildDownloadItem;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.domain.FileListItem;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileDeleteThread extends Thread {

    private Context context;

    private List<FileListItem> fileItems;
    private List<DownloadItem> downloadItems;

    private DeleteStateListener listener;
    /**
     * Only "download" selects the download branch; the file-item constructor leaves this null,
     * which selects the file branch.
     */
    private String actionType;

    public FileDeleteThread(Context context, List<FileListItem> fileItems, DeleteStateListener callback) {
        this.listener = callback;
        this.context = context;
        this.fileItems = fileItems;
    }
    
    public FileDeleteThread(Context context, List<DownloadItem> downloadItems, DeleteStateListener callBack, String from) {
        this.listener = callBack;
        this.context = context;
        this.downloadItems = downloadItems;
        this.actionType = from;
    }

    /**
     * Set while a run is in progress; a run that finds it set only calls onDeling and deletes
     * nothing.
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public void run() {
        boolean isOK = true;
        if (running.get()) {
            if (listener != null) {
                listener.onDeling();
            }
            return;
        }
        running.set(true);
        
        if ("download".equals(actionType)) {
            for (DownloadItem item : downloadItems) {
                // Only items with the selecting flag are touched, and private-mode ones are
                // skipped entirely, keeping their record and files.
                if (item.isSelecting()) {
                    String path;
                    if (item.isPrivateMode()) {
                        continue;
                    }
                    //删除数据库中的下载记录
                    deleteDownloadRecord(item);
                    // 删除分集下载的任务
                    for (int j = 0; j < item.getChildTasks().size(); j++) {
                        // isOK reflects only the child file deletions, not the record deletions;
                        // an item with no child tasks loses only its parent record.
                        path = ((ChildDownloadItem) item.getChildTasks().get(j)).getPath();
                        isOK = deleteFile(path, isOK);
                        //删除子任务的下载记录的数据库
                        deleteChildRecord(
                                ((ChildDownloadItem) item.getChildTasks().get(j)).getAid(),
                                ((ChildDownloadItem) item.getChildTasks().get(j)).getSeq());
                    }
                }
            }
        } else {
            // 删除本地文件
            for (FileListItem item : fileItems) {
                if (item.isSelected()) {
                    String path;
                    if (item.isPrivateMode()) {   // private mode
                        // Both the info file and the video file deletion run before their results
                        // are combined, so a failure in one does not skip the other.
                        boolean isOKinfo = FileOperationUtils.deleteInfoFile(context, item);
                        boolean isOKvideo = FileOperationUtils.deleteVideoFile(context, item);
                        isOK = isOKinfo && isOKvideo && isOK;
                        continue;
                    } else {
                        path = item.getOldPath();
                    }
                    // A missing old path counts as a failure without touching the disk.
                    if (TextUtils.isEmpty(path)) {
                        isOK = false;
                        continue;
                    }
                    File file = new File(path);
                    isOK = file.delete() && isOK;
                }
            }
        }
        if (listener != null) {
            // The listener is called on this worker thread, and running is cleared only after it
            // returns.
            listener.onDelCallback(isOK ? R.string.del_success : R.string.del_fail);
        }
        running.set(false);
    }
    
    // 路径为空或删除失败时返回 false
    public boolean deleteFile(String path, boolean isOK) {
        // An empty path returns false without deleting anything; the delete runs before isOK is
        // checked, so a prior false still deletes the file and returns false.
        return !TextUtils.isEmpty(path) && new File(path).delete() && isOK;
    }
    
    public void deleteDownloadRecord(DownloadItem item) {
        DownloadDao.getInstance(context).deleteDownloadItem(item);
    }

    public void deleteChildRecord(String aid, String seq) {
        DownloadDao.getInstance(context).deleteChildTask(aid, seq);
    }
}
