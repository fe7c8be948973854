/*
 * Static helpers around scanning: starting a ScanAsyncTask when external storage is mounted, plus
 * small conversions for pinyin text, file sizes and numeric strings.
 */
package com.lorririx.smart.scan.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorririx.smart.scan.R;
import com.lorririx.smart.scan.ScanAsyncTask;

import java.io.File;

public class ScanHelper {
    
    public static boolean startScan(Context context, int scanType, String path) {
        boolean result = false;
        if (isSdcardMounted(context)) {
            // A null path becomes "", which ScanAsyncTask treats as a request to scan every
            // storage root.
            path = TextUtils.isEmpty(path) ? "" : path;
            new ScanAsyncTask(context).execute(String.valueOf(scanType), path);
            result = true;
        }
        return result;
    }
    
    private static boolean isSdcardMounted(Context context) {
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        Toast.makeText(context, R.string.sdcard_unmount_new, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    
    public static String getPinyin(String src) {
        String name = "";
        try {
            // If toPinyin throws ArrayIndexOutOfBoundsException, the result stays the empty
            // string.
            name = PinyinHelper.getInstance().toPinyin(src).toLowerCase();
        } catch(ArrayIndexOutOfBoundsException e) {
        }
        return name;
    }
    
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.length();
    }
    
    public static long toLong(Object obj) {
        // null gives 0; any other object must print as a whole number, or parseLong throws
        // NumberFormatException.
        return obj != null ? Long.parseLong(obj.toString()) : 0;
    }
}
