/*
 * Creates an empty file at a path, creating missing parent directories first, and returns false if
 * any step fails.
 */
package com.lorririx.smart.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    
    public static boolean createFile(String fileName) {
		boolean ret = true;
		// A null or empty name returns false at once.
		if(TextUtils.isEmpty(fileName)) {
			LogHelper.warn("CommonFileUtils", "createFile, fileName: "+fileName);
			return !ret;
		}
		File file = new File(fileName);
		// getParentFile() is null for a bare name such as "a.txt", so the path needs a directory
		// part.
		if(!file.getParentFile().exists()) {
			ret = file.getParentFile().mkdirs();
		}
		if(!ret) {
			LogHelper.info("CommonFileUtils", "createFile, mkdir: " + file.getParentFile().getAbsolutePath() + " --" + ret);
		}
		
		if(ret) {
		    // An existing file leaves ret true, so repeated calls on the same path also return
		    // true.
		    if(!file.exists()) {
        		try {
    				ret = file.createNewFile();
    			} catch (IOException e) {
    				ret = false;
    				e.printStackTrace();
    			}
		    }
			if(!ret) {
				LogHelper.warn("CommonFileUtils", "createFile, mkFile: " + file.getAbsolutePath() + " --" + ret);
			}
		}
		
		return ret;
	}
}
