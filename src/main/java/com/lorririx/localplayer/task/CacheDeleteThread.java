/*
 * Deletes the files of videos recorded under a scan path, then removes those database records. It
 * reports one of two string resource ids to the listener, on this same background thread.
 */
package com.lorririx.localplayer.task;

import android.content.Context;

import com.lorririx.localplayer.R;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.scan.db.LocalVideoDao;

import java.io.File;
import java.util.List;

public class CacheDeleteThread extends Thread {

    private Context context;
    private String scanPath;
    private DeleteDoneListener callback;
    
    public CacheDeleteThread(Context context, String scanPath, DeleteDoneListener callback) {
        this.callback = callback;
        this.context = context;
        this.scanPath = scanPath;
    }
    
    @Override
    public void run() {
        boolean isOK = true;
        
        // 删除SD卡文件
        List<FileListItem> items = LocalVideoDao.getInstance(context).queryVideosByParent(scanPath, false);
        for (FileListItem video : items) {
            String path = video.getPath(context);
            // Entries marked as cache keep their file and do not affect the result.
            if (video.isCache()) {
                isOK = isOK && true;
            } else {
                File file = new File(path);
                // delete() is evaluated before isOK, so every file is tried even after an earlier
                // failure.
                isOK = file.delete() && isOK;
            }
        }
        
        // 删除数据库记录
        LocalVideoDao.getInstance(context).deleteItemsByParent(scanPath);
        
        // Database rows are removed whatever the deletion outcome; the callback runs on this
        // worker thread, not the UI thread.
        if (callback != null) {
            callback.onResult(isOK ? 2131099806 : R.string.del_fail);
        }
    }
}
