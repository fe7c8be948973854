/*
 * Holds a folder entry together with the file items in it and a separate file count; fileCount is
 * set on its own and is not derived from fileItems by this class.
 */
package com.lorririx.smart.domain;

import java.util.List;

public class FolderListItem {
	private FileListItem folderItem;
	private List<FileListItem> fileItems;
	private int fileCount;
	
	public FileListItem getFolderItem() {
		return folderItem;
	}
	public void setFolderItem(FileListItem folderItem) {
		this.folderItem = folderItem;
	}
	public List<FileListItem> getFileItems() {
		return fileItems;
	}
	public void setFileItems(List<FileListItem> fileItems) {
		this.fileItems = fileItems;
	}

	public int getFileCount() {
		return fileCount;
	}
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
	/**
	 * Embeds each file item's own toString, so the output grows with the list.
	 */
	@Override
	public String toString() {
		return "FolderListItem [folderItem=" + folderItem + ", fileItems="
				+ fileItems + ", fileCount=" + fileCount + "]";
	}
}
