/*
 * Manages a hidden directory on each storage volume that holds item pairs: a video file named
 * <newName>.db and a JSON description named <newName>.info, written from a FileListItem with Gson.
 * findStorageRoot decides which volume an item's path lives on, using the volume list from
 * getStoragePaths. Every save, delete and rename builds its paths as that root plus tempDirName.
 * loadItemList reads the descriptions back from the primary storage's directory and keeps only
 * those whose video file is still present. moveFile relocates a file under a new name and
 * extension, adds a counter when the name clashes, and reports the final name through the shared
 * lastMovedName field.
 */
package com.lorririx.smart.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorririx.smart.domain.FileListItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件操作类
 */

public class FileOperationUtils {
	
	//最近一次移动后的文件名(不带后戳)
	private static String lastMovedName = null;
	
	//视频文件的扩展名
	public static String videoExtension = "db";
	
	//描述文件的扩展名
	public static String infoExtension = "info";
	
	//临时文件夹的名称
	public static String tempDirName = ".baofenglocaltemp";
	
	/**
	 * One Gson instance is shared by saveInfoFile and loadItemList, which write and read
	 * FileListItem JSON with it.
	 */
	private static Gson gson = new Gson();

    /**
     * 保存描述信息
     */
	public static boolean saveInfoFile(Context context ,FileListItem item) {
		// The info file goes into the temp directory on the volume that holds the item's own path.
		// For example, root /storage/sd1 and newName clip give
		// /storage/sd1/.baofenglocaltemp/clip.info.
		if(item==null){
			return false;
		}
		String root = findStorageRoot(context,item.getPath(context));
		// A root may or may not end in a separator, so one is added only when it is missing. This
		// avoids a doubled slash when tempDirName is appended.
		root = root.endsWith(File.separator)?root:(root+File.separator);
        String filePath = root + tempDirName + File.separator + item.getNewName() + "." + infoExtension;
        
        // The mount check runs after the path is computed but before any file is created on disk.
        if(!StoragePaths.isExternalStorageMounted()){
        	LogHelper.warn("FileOperationUtils", "savePlateJsonData, sdcard was unmounted.");
        	return false;
        }
        
        if (!FileUtils.createFile(filePath)) {
            return false;
        }

        String json = gson.toJson(item);

        File file = new File(filePath);
        LogHelper.info("FileOperationUtils","setIni file="+file.getAbsolutePath());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The stream is opened without append, so the UTF-8 JSON replaces any earlier content
            // of the info file.
            out.write(json.getBytes("utf-8"));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    // 关闭失败时视为保存失败
                    return false;
                }
            }
        }
		// Reached only after a write exception; each caught exception is printed and reported as
		// false.
		return false;
	}
	
	public static String getTempDirPath(Context context) {
		if (context==null) {
			return null;
		}
		// An empty path never matches a secondary volume, so this always resolves to the primary
		// storage path. The result has no trailing separator, and a null context gives null.
		String root = findStorageRoot(context, "");
        root = root.endsWith(File.separator)?root:(root+File.separator);
        return root + tempDirName;
	}
	
	/**
	 * 加载描述文件
	 */
	public static List<FileListItem> loadItemList(Context context) {
		if (context==null) {
			return null;
		}
		// Only the primary storage's temp directory is scanned, so items saved under a secondary
		// volume's root are not returned here.
		String root = findStorageRoot(context, "");
        root = root.endsWith(File.separator)?root:(root+File.separator);
        String dirPath = root + tempDirName + File.separator;
        File appDirFile = new File(dirPath);
        // A missing directory gives null rather than an empty list, so callers must handle both
        // cases.
        if (!appDirFile.exists()) {
			return null;
		}

        File[] files = appDirFile.listFiles();
         LogHelper.info("FileOperationUtils", "FileOperationUtils listFiles.length:"+files.length);
        // The initial capacity assumes one .info file and one .db file per item.
        List<FileListItem> itemList =  new ArrayList<FileListItem>(files.length/2);
        FileInputStream in = null;
        for (File file : files) {
            if (file.exists() && file.isFile()){
                String fileName = file.getName();
                 LogHelper.info("FileOperationUtils", "FileOperationUtils listFiles name:"+fileName);
                // The test matches any name ending in info, including a name with no dot before
                // that suffix.
                if (!TextUtils.isEmpty(fileName) && fileName.endsWith(infoExtension)) {
                    try {
                        byte[] buff = new byte[2048];
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        in = new FileInputStream(file);
                        int length = 0;
                        while ((length = in.read(buff, 0, buff.length)) != -1) {
                            bytes.write(buff, 0, length);
                        }
                        // Decoded once, so a multi-byte character split across two reads stays
                        // intact.
                        String json = bytes.toString();
                        if (!TextUtils.isEmpty(json)) {
							// Only leading and trailing whitespace is removed before parsing;
							// string values are kept as they are.
							json = json.trim();
						}
                        // Any exception while reading or parsing is caught below, so only this
                        // file is skipped and the scan goes on.
                        FileListItem item = gson.fromJson(json, FileListItem.class);
                        String videoPath = dirPath + item.getNewName()+"."+videoExtension;
                         LogHelper.info("FileOperationUtils", "FileOperationUtils listFiles videoPath:"+videoPath);
                        File videoFile = new File(videoPath);
                        // An item is kept only when its companion <newName>.db exists in the same
                        // directory, so descriptions without a video are dropped.
                        if (videoFile.isFile() && videoFile.exists()) {
                            itemList.add(item);
						}
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            in = null;
                        }
                    }
                    in = null;
                }
            }

        }
        return itemList;
	}

    /**
     * Returns false for a null item, or when File.delete fails, which includes the case where the
     * info file does not exist.
     */
    public static boolean deleteInfoFile(Context context,FileListItem item){
    	if (item==null) {
			return false;
		}
    	String root = findStorageRoot(context, item.getPath(context));
    	root = root.endsWith(File.separator)?root:(root+File.separator);
    	String dirPath = root + tempDirName + File.separator;
        String filePath = dirPath + item.getNewName() + "." + infoExtension;
        File infoFile = new File(filePath);
        return infoFile.delete();
    }
    
    /**
     * Same path rule as deleteInfoFile, but it targets the .db video file of the pair.
     */
    public static boolean deleteVideoFile(Context context,FileListItem item){
    	if (item==null) {
			return false;
		}
    	String root = findStorageRoot(context, item.getPath(context));
    	root = root.endsWith(File.separator)?root:(root+File.separator);
    	String dirPath = root + tempDirName + File.separator;
        String filePath = dirPath + item.getNewName() + "." + videoExtension;
        File videoFile = new File(filePath);
        return videoFile.delete();
    }

	public static boolean renameItem(Context context,FileListItem item, String newName){
		if (context==null||item==null||TextUtils.isEmpty(newName)) {
			return false;
		}
        boolean result = false;
        String root = findStorageRoot(context, item.getPath(context));
        root = root.endsWith(File.separator)?root:(root+File.separator);
    	// dirPath is a prefix that ends in the dot, so appending videoExtension or infoExtension
    	// gives the old pair of file names.
    	String dirPath = root + tempDirName + File.separator + item.getNewName() +".";
    	File videoFile_old = new File(dirPath+videoExtension);
        File infoFile_old = new File(dirPath+infoExtension);
        dirPath = root + tempDirName + File.separator+ newName+".";
        File videoFile_new = new File(dirPath+videoExtension);
        File infoFile_new = new File(dirPath+infoExtension);
        // A rename onto existing files is refused unless the new name equals the old one; in that
        // case the File objects are equal and the rename goes ahead.
        if (!videoFile_new.equals(videoFile_old) && (videoFile_new.exists() || infoFile_new.exists())) {
            return false;
        }
        // The video is renamed first. Because of &&, the info file is renamed only if that
        // succeeded, and result is true only when both renames succeed.
        if (videoFile_old.renameTo(videoFile_new)&&infoFile_old.renameTo(infoFile_new)) {
            result = true;
        }
        if (result) {
            if (videoFile_old.exists()) {
                videoFile_old.delete();
            }
            if (infoFile_old.exists()) {
                infoFile_old.exists();
            }
        }

        return result;
	}
	
	/**
	 * Starts a new SaveInfoThread on every call and returns at once. The save result is not
	 * reported back, and concurrent saves of the same item run in no set order.
	 */
	public static void saveInfoInBackground(final Context context,final FileListItem newItem){
		new SaveInfoThread(context,newItem).start();
	}

	/**
     * 查找存储文件的根目录
     */
    public static String findStorageRoot(Context context, String path) {

        String resultPath = null;
        
        // A null path gives null. An empty path matches no volume and so falls through to the
        // primary storage path.
        if (path == null) {
			return null;
		}
        
        ArrayList<String> sdCardList = getStoragePaths(context);
         String externalStoragePath = getExternalStoragePath();
        // Only secondary volumes are tested; the primary storage is the fallback when none of them
        // matches.
        sdCardList.remove(externalStoragePath);

        Iterator<String> it= sdCardList.iterator();
        String itValue = null;
        while(it.hasNext()){

            itValue = it.next();
            // Matching on a separator boundary keeps /storage/sd1 from claiming
            // /storage/sd10/a.db, while /storage/sd1/a.db does match. The first matching volume in
            // list order wins.
            if(itValue.endsWith(File.separator)){
               if(path.startsWith(itValue)){
                   resultPath = itValue;
                   break;
               }
            }else{
                if(path.startsWith(itValue+File.separator)){
                    resultPath = itValue;
                    break;
                }
            }
        }

        if(resultPath==null){
            resultPath = externalStoragePath;
        }
        return resultPath;
    }

    /**
     * 移动文件
     *
     * @return 成功时返回新文件名(不带后戳), 失败返回null
     */
    public static synchronized String moveFile(String oldFilePath, String newDirPath, String newFileName, String newExt) {
        // lastMovedName is a static field shared with moveFileInternal. Clearing it and running
        // under the class lock keeps a concurrent move from overwriting the name before it is
        // returned.
        lastMovedName = null;
        boolean isSuccess = moveFileInternal(oldFilePath, newDirPath, newFileName,newExt);
        return isSuccess?lastMovedName:null;
    }

    /**
     * 替换后戳
     * @param newExt (为空时仅移除视频扩展名)
     */
    public static String replaceExtension(String oldFilePath, String newExt) {
    	// Null or empty input gives an empty string.
    	if (TextUtils.isEmpty(oldFilePath)) {
			return "";
		}
    	
        int slashIndex = oldFilePath.lastIndexOf("/");
        int dotIndex = oldFilePath.lastIndexOf(".");
        // With no new extension, only a trailing .db is stripped. For example, /d/clip.db gives
        // /d/clip, while /d/clip.mp4 is returned unchanged.
        if (TextUtils.isEmpty(newExt)) {
            String ext = "."+videoExtension;
            if (oldFilePath.endsWith(ext)) {
                int lastDotIndex = oldFilePath.lastIndexOf(ext);
                return oldFilePath.substring(0, lastDotIndex);
            }else {
				return oldFilePath;
			}
        }
        // The last dot counts as the extension separator only if it lies after the last slash. For
        // example, /d/clip.mp4 with db gives /d/clip.db, while /d.v/clip gives /d.v/clip.db.
        if (dotIndex >= 0 && (dotIndex > slashIndex)) {
            oldFilePath = oldFilePath.substring(0, dotIndex + 1) + newExt;
        } else {
            oldFilePath = oldFilePath + "." + newExt;
        }
        return oldFilePath;
    }


     /**
      * 重命名
      */
     private static String replaceFileName(String oldFilePath, String curFileName) {
         // Replaces the text between the last slash and the last dot. A dot at the very start of
         // the name is not treated as an extension, so /d/.db with x becomes /d/x, while
         // /d/clip.db with x(1) becomes /d/x(1).db.
         int slashIndex = oldFilePath.lastIndexOf("/");
         int dotIndex = oldFilePath.lastIndexOf(".");
         int strIndex = slashIndex+1;
         int endIndex = oldFilePath.length();
         if (dotIndex >= 0 && dotIndex > strIndex) {
        	 endIndex = dotIndex;
         }
         StringBuilder sb = new StringBuilder(oldFilePath);
         sb.replace(strIndex, endIndex, curFileName);
         return sb.toString();
     }

     /**
      * 不带后戳的文件名字
      */
     public static String getFileNameWithoutExtension(String oldFilePath) {
         // Uses the same bounds as replaceFileName. For example, /d/clip.db gives clip and
         // /d/.info gives .info; a null path throws.
         int slashIndex = oldFilePath.lastIndexOf("/");
         int dotIndex = oldFilePath.lastIndexOf(".");
         int strIndex = slashIndex+1;
         int endIndex = oldFilePath.length();
         if (dotIndex >= 0 && dotIndex > strIndex) {
        	 endIndex = dotIndex;
         }
         return oldFilePath.substring(strIndex, endIndex);
     }
 
     /**
      * Returns the text after the last dot when that dot does not come before the last slash.
      * /d/clip.db gives db and /d/clip. gives an empty string, while /d/clip, /d.v/clip and null
      * give null. A leading dot counts here, so /d/.info gives info.
      */
     public static String getFileExtension(String oldFilePath) {
        String result = null;
        if (!TextUtils.isEmpty(oldFilePath)) {
	         int slashIndex = oldFilePath.lastIndexOf("/");
	         int dotIndex = oldFilePath.lastIndexOf(".");
	         if (dotIndex >= 0 && dotIndex >= slashIndex) {
	        	 result = oldFilePath.substring(dotIndex+1);
	         }
		}
        return result;
     }

     /**
     * 移动文件
     *
     * @param oldFilePath   old file路径
     * @param newDirPath    移动到目标文件夹
     * @param newFileName   文件名(不带后戳,可选)
     * @param newExt   后戳(不带".",可选)
     */
    private static boolean moveFileInternal(String oldFilePath, String newDirPath, String newFileName, String newExt) {
        // Both paths are required, and the source must be an existing regular file; otherwise the
        // result is false.
        if (oldFilePath==null||newDirPath==null) {
			return false;
		}
        try {
        	
            File oldFile = new File(oldFilePath);
            
            boolean existsOldFile = oldFile.exists();
            boolean isFileOldFile = oldFile.isFile();
            
            if (!existsOldFile || !isFileOldFile) {
                return false;
            }
            String oldFileName = oldFile.getName();
            String newFilePath = newDirPath + File.separator + oldFileName;
            // The old name is kept unless newFileName is given, and then the extension is set, or
            // a .db suffix is dropped when newExt is empty. For example, /a/clip.mp4 moved to /b
            // with name movie and extension db gives /b/movie.db.
            newFilePath = newFileName!=null? replaceFileName(newFilePath, newFileName) : newFilePath;
            newFilePath = replaceExtension(newFilePath, newExt);

            File newDirFile = new File(newDirPath);
            boolean existsNewDir = newDirFile.exists();
            boolean ret = true;
            if (existsNewDir) {
                File newFile = new File(newFilePath);
                String oldFileTitle = getFileNameWithoutExtension(oldFilePath);
                int count = 0;
                if (newFileName != null) {
                    oldFileTitle = newFileName;
                }
                // Each retry builds the counter from the original title, so the tries run
                // movie(1), movie(2) rather than movie(1)(2).
                while (newFile.exists()) {
                    count++;
                    newFilePath = replaceFileName(newFilePath, oldFileTitle+"("+count+")");
                    newFile = new File(newFilePath);
                }
                // The name is recorded before renameTo; if the rename fails, moveFile returns null
                // instead of this name.
                lastMovedName = getFileNameWithoutExtension(newFilePath);
                ret = oldFile.renameTo(new File(newFilePath));
            } else {
                // A directory that did not exist has no clashing file, so no counter loop runs
                // here. The mkdirs result is not checked.
                newDirFile.mkdirs();
                lastMovedName = getFileNameWithoutExtension(newFilePath);
                ret = oldFile.renameTo(new File(newFilePath));
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gives / when external storage is not mounted, so path builders then produce
     * /.baofenglocaltemp.
     */
    public static String getExternalStoragePath(){
        String path;
        if(isSdCardMounted()){
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else{
            path = "/";
        }
        return path;
    }

    /**
     * Returns all available SD-Cards in the system (include emulated),
     * with the primary external storage first.
     * 
     * @return array list with entries
     */
    @SuppressLint("NewApi")
	public static ArrayList<String> getStoragePaths(Context mContext) {
        // Tries the StorageManager volume list first. A null or empty result switches to scanning
        // the siblings of the primary storage directory plus the paths from InfoOwner.
        ArrayList<String> pathArrayList = getVolumeStoragePaths(mContext, true);
         String externalStoragePath = getExternalStoragePath();
        if (pathArrayList == null || pathArrayList.size() <= 0) {
            pathArrayList = getSiblingStoragePaths(true);
            List<String> sdCardList = InfoOwner.getInstance().getSdCardPaths();
            for (String sdcard : sdCardList) {
                if (!pathArrayList.contains(sdcard)) {
                    // getTotalSpace and getUsableSpace exist from API level 9. A candidate that
                    // reports the same total and usable space as primary storage is taken to be
                    // the same volume and skipped; an error during this check adds the candidate
                    // anyway.
                    if (Build.VERSION.SDK_INT >= 9) {
                        File sdFile = new File(sdcard);
                        try {
                            if (sdFile.exists() &&
                                    (sdFile.getTotalSpace() != new File(externalStoragePath).getTotalSpace()
                                            || sdFile.getUsableSpace() != new File(externalStoragePath).getUsableSpace())) {
                                pathArrayList.add(sdcard);
                            }
                        } catch (Exception e) {
                            pathArrayList.add(sdcard);
                        }

                    } else {
                        pathArrayList.add(sdcard);
                    }
                }
            }
        }
        // When present, the primary path is moved to the front; otherwise it is appended at the
        // end.
        if (pathArrayList.contains(externalStoragePath)) {
            pathArrayList.remove(externalStoragePath);
            pathArrayList.add(0, externalStoragePath);
        } else {
            pathArrayList.add(externalStoragePath);
        }

        ArrayList<String> removeElement = new ArrayList<String>();
        // From index 1 on, any entry that contains the primary path as a substring is removed. For
        // example, /storage/emulated/0/usb is dropped when the primary is /storage/emulated/0.
        for (int i = 1; i < pathArrayList.size(); i++) {
            if(pathArrayList.get(i).contains(externalStoragePath)){
                removeElement.add(pathArrayList.get(i));
            }
        }
        if(removeElement.size()>0){
            pathArrayList.removeAll(removeElement);
        }
        return pathArrayList;
    }

    @SuppressLint("NewApi")
    private static ArrayList<String> getVolumeStoragePaths(Context context, boolean includePrimary){
        // getVolumePaths is reached through reflection. Any reflection failure gives null, which
        // getStoragePaths treats the same as an empty list.
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        ArrayList<String> pathArrayList = new ArrayList<String>();
        pathArrayList.clear();
        try {
            Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            String[] storagePaths = (String[]) getVolumePathsMethod.invoke(storageManager);
        
            String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The only caller passes includePrimary as true, so the primary path is kept when it
            // is writable.
            for (int i = 0; i < storagePaths.length; i++) {
                // Skip internal (primary) external storage if not userFiendly
                if (!includePrimary && storagePaths[i].equals(externalStoragePath)) {
                    continue;
                }
                //Add external storage if and only if it is writable
                File storageObject = new File(storagePaths[i]);
                if (storageObject.canWrite()) {
                    if (!pathArrayList.contains(storagePaths[i])) {
                        pathArrayList.add(storagePaths[i]);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            pathArrayList = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            pathArrayList = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            pathArrayList = null;
        } catch(NoSuchMethodException e) {
            pathArrayList = null;
        }
        return pathArrayList;
    }

    private static ArrayList<String> getSiblingStoragePaths(boolean includePrimary){
        ArrayList<String> pathArrayList = new ArrayList<String>();
        pathArrayList.clear();
        try {
            File rootSdcard = Environment.getExternalStorageDirectory().getAbsoluteFile();
            // The candidates are all directories beside the primary storage directory, the primary
            // included. An exception, such as a null listing, ends the scan and returns what was
            // gathered so far.
            File[] fileList = rootSdcard.getParentFile().listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Skip internal (primary) external storage if not includePrimary
                if (!includePrimary && fileList[i].equals(rootSdcard)) {
                    continue;
                }
                // Add external storage if and only if it exists, is a directory and is writable
                if (fileList[i].exists() && fileList[i].isDirectory() && fileList[i].canWrite()) {
                    String absPath = fileList[i].getAbsolutePath();
                    if (!pathArrayList.contains(absPath)) {
                        pathArrayList.add(absPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathArrayList;
    }

    /**
     * SD卡是否被挂载
     */
    public static boolean isSdCardMounted() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Builds <primary storage>/Android. When storage is unmounted the root is /, so this gives
     * //Android.
     */
    public static String getAndroidDataPath() {
		StringBuilder sb = new StringBuilder();
		sb.append(getExternalStoragePath()).append(File.separator)
					.append("Android");
		String path = sb.toString();
		LogHelper.info("FileOperationUtils", "FileOperationUtils getAndroidDataPath:"+path);
		return path;
	}
}
