/*
 * Holder for one parsed vold.fstab line, filled by StorageVolumes through package-private setters;
 * only the mount point can be read back, and owner records the creating instance.
 */
package com.lorririx.smart.playsdk.download;

public class VolumeEntry {
	final StorageVolumes owner;

	private String label;
	private String partition;
	private String mountPoint;
	private String sysfsPath;

	public VolumeEntry(StorageVolumes v) { owner = v; }

	final void setLabel(String l) { label = l; }
	final void setPartition(String p) { partition = p; }
	public String getMountPoint() { return mountPoint; }
	final void setMountPoint(String m) { mountPoint = m; }
	final void setSysfsPath(String s) { sysfsPath = s; }
}
