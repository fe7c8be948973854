/*
 * Reads dev_mount entries from vold.fstab on the system partition and returns them as VolumeEntry
 * objects or plain paths, keeping only entries whose mount point is writable. getVolumes clears
 * and refills the instance's mountLines list on each call, and both public methods are
 * synchronized on the instance. A single lazily created instance is shared through getInstance.
 */
package com.lorririx.smart.playsdk.download;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

public class StorageVolumes {
	public final String MOUNT_KEY               = "dev_mount";
	public final String LABEL_HINT              = "<label>";
	public final String MOUNT_POINT_HINT        = "<mount_point>";
	public final String PART_HINT               = "<part>";
	public final String SYSFS_PATH_HINT         = "<sysfs_path1...>";
	/**
	 * Token positions after a dev_mount line is split on single spaces; token 0 is the dev_mount
	 * keyword itself.
	 */
	private final int LABEL_FIELD_INDEX         = 1;
	private final int MOUNT_POINT_FIELD_INDEX   = 2;
	private final int PART_FIELD_INDEX          = 3;
	private final int SYSFS_FIELD_INDEX         = 4;
	private final int NONE_INDEX                = 0;
	private final int FIRST_INDEX               = 1;
	private ArrayList<String> mountLines = new ArrayList<String>();
	private final File fstabFile;

    private static StorageVolumes instance;

    public static StorageVolumes getInstance(){
        if(instance==null){
            instance = new StorageVolumes();
        }
        return instance;
    }

	public StorageVolumes() {
        fstabFile = new File(Environment.getRootDirectory().getAbsoluteFile()
        		+ File.separator + "etc" + File.separator + "vold.fstab");
	}

	public synchronized ArrayList<VolumeEntry> getVolumes() {
		int index = FIRST_INDEX;

		String mountPoint = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mountPoint = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		ArrayList<VolumeEntry> storageList = new ArrayList<VolumeEntry>();
		storageList.clear();
		mountLines.clear();
		// Read all of the lines beginning with dev_mount from vold.fstab
		BufferedReader reader = null;
        // Any read failure, including a missing file, returns null rather than an empty list.
        try {
        	FileReader fileReader = new FileReader(fstabFile);
            reader = new BufferedReader(fileReader);
            String line;
            while((line = reader.readLine()) != null) {
                if (line.startsWith(MOUNT_KEY)) {
					mountLines.add(line);
				}
            }
            reader.close();
            mountLines.trimToSize();
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }

        // With no dev_mount lines the result is empty, and the primary storage is not added
        // either.
        if (mountLines.isEmpty() == true) return storageList;

        try {
        	Iterator<String> it = mountLines.iterator();
			// Parse mount lines
			while(it.hasNext() == true) {
				String currLine = it.next();
				VolumeEntry storage = new VolumeEntry(this);
				// Example: dev_mount sdcard /mnt/sdcard auto /devices/platform gives label sdcard,
				// mount point /mnt/sdcard, partition auto and sysfs path /devices/platform. A line
				// with fewer than five fields throws, and the whole call returns null.
				String[] tokens = currLine.split(" ");
				storage.setLabel(tokens[LABEL_FIELD_INDEX]);
				storage.setPartition(tokens[PART_FIELD_INDEX]);

				// A match only clears the flag; that entry is still added below only if it is
				// writable.
				if(tokens[MOUNT_POINT_FIELD_INDEX].equals(mountPoint)){
					index = NONE_INDEX;
				}

				storage.setMountPoint(tokens[MOUNT_POINT_FIELD_INDEX]);
				storage.setSysfsPath(tokens[SYSFS_FIELD_INDEX]);
				File file = new File(tokens[MOUNT_POINT_FIELD_INDEX]);
				if(file.canWrite()) storageList.add(storage);
			}
			// When the mounted primary storage appears in no line, it is appended with an empty
			// label, partition and sysfs path; when it is unmounted, mountPoint is null and
			// nothing is appended.
			if(index == FIRST_INDEX && mountPoint != null) {
				VolumeEntry externalStorage = new VolumeEntry(this);
	        	externalStorage.setLabel("");
	            externalStorage.setPartition("");
	            externalStorage.setMountPoint(mountPoint);
	            externalStorage.setSysfsPath("");
	            storageList.add(externalStorage);
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

		return storageList;
	}

	/**
	 * Returns the mount points from getVolumes in order and without duplicates; a null result from
	 * getVolumes yields an empty list.
	 */
	public synchronized ArrayList<String> getVolumePaths(){
		ArrayList<String> volumePaths = new ArrayList<String>();
		ArrayList<VolumeEntry> volumes = getVolumes();
    	if(volumes != null) {
    		for(VolumeEntry volume : volumes) {
    			if(volume != null && !volumePaths.contains(volume.getMountPoint()))
    				volumePaths.add(volume.getMountPoint());
    		}
    	}
		return volumePaths;
	}

}
