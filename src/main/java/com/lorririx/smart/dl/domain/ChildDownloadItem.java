/*
 * Holds the state of one downloadable piece of a video item: its URL, where its file goes, its
 * size and progress, its position and the aid and seq that tie it to its parent. DownloadDao
 * stores and loads these rows by aid and seq. It implements both Parcelable, with a hand-written
 * field order, and Serializable.
 */
package com.lorririx.smart.dl.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorririx.smart.dl.util.StorageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ChildDownloadItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 4501073546148522226L;

    public static final int CHILDTASK_STATE_COMPLETE = 1;
    public static final int CHILDTASK_STATE_NOT_COMPLETE = 0;

    private int id;
    // 下载路径
    private String childUrl;
    // 完成标识 CHILDTASK_STATE_COMPLETE
    // CHILDTASK_STATE_NOT_COMPLETE
    private int childTaskState;
    // 默认的上级文件夹
    private String parentDir;
    // 文件名
    private String fileName;
    // 第n个文件
    private int no;
    // 文件总大小
    private int fileSize;
    // 已经下载大小
    private int downloadSize;
    // 子视频的时间
    private int subDuration;

    private String aid;

    private String seq;
    
    private String path;
    
    /**
     * Defaults to true, and a copy made from a Parcel also gets true, because this flag is not
     * written to the parcel.
     */
    private boolean acceptRanges =true;
    
    /**
     * Not written to the parcel, so a copy made from a Parcel has null here.
     */
    private ArrayList<DownloadRange> downloadedRanges;

    public ChildDownloadItem() {
        // Pieces built here start with id -1 instead of 0.
        id = -1;
    }

    public ChildDownloadItem(Parcel in) {
        // All fields come from the parcel in the order writeToParcel wrote them.
        readFromParcel(in);
    }

    //以下get set方法
    public int getId() {
        return id;
    }

    public void setId(int id) { 
        this.id = id;
    }

    public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getSubDuration() {
        return subDuration;
    }

    public void setSubDuration(int subDuration) {
        this.subDuration = subDuration;
    }

    public String getChildUrl() {
        return childUrl;
    }

    public void setChildUrl(String childUrl) {
        this.childUrl = childUrl;
    }

    public int getChildTaskState() {
        return childTaskState;
    }

    public void setChildTaskState(int childTaskState) {
        this.childTaskState = childTaskState;
    }

    public boolean isAcceptRanges() {
		return acceptRanges;
	}

	public void setAcceptRanges(boolean acceptRanges) {
		this.acceptRanges = acceptRanges;
	}
	
    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public ArrayList<DownloadRange> getDownloadedRanges() {
		return downloadedRanges;
	}

	public void setDownloadedRanges(ArrayList<DownloadRange> downloadedRanges) {
		this.downloadedRanges = downloadedRanges;
	}

	public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static int getChildtaskStateNotComplete() {
        return CHILDTASK_STATE_NOT_COMPLETE;
    }

    public static int getChildtaskStateComplete() {
        return CHILDTASK_STATE_COMPLETE;
    }

    public String getParentDir() {
    	// When parentDir is unset it is derived from path and cached; with no path the storage
    	// download directory is returned without caching, so a later setPath still takes effect.
    	// For example path "/a/b/c.mp4" gives "/a/b".
    	if (parentDir == null) {
    		if (path == null) {
    			return StorageUtil.getDownloadDir();
    		} else {
    			// path must contain File.separator: lastIndexOf returns -1 otherwise and substring
    			// throws.
    			parentDir = path.substring(0,path.lastIndexOf(File.separator));
    		}
		}
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(childUrl);
        dest.writeInt(childTaskState);
        dest.writeString(parentDir);
        dest.writeString(fileName);
        dest.writeInt(no);
        dest.writeInt(fileSize);
        dest.writeInt(downloadSize);
        dest.writeInt(subDuration);
        dest.writeString(aid);
        dest.writeString(seq);
        dest.writeString(path);
    }
    
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        childUrl = in.readString();
        childTaskState = in.readInt();
        parentDir = in.readString();
        fileName = in.readString();
        no = in.readInt();
        fileSize = in.readInt();
        downloadSize = in.readInt();
        subDuration = in.readInt();
        aid = in.readString();
        seq = in.readString();
        path = in.readString();
    }

    /**
     * Android uses this creator to rebuild items, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ChildDownloadItem> CREATOR = new Parcelable.Creator<ChildDownloadItem>() {
        public ChildDownloadItem createFromParcel(Parcel in) {
            return new ChildDownloadItem(in);
        }

        public ChildDownloadItem[] newArray(int size) {
            return new ChildDownloadItem[size];
        }

    };
    
	public boolean isCommplete() {
		// Completion is judged only by byte counts, not by childTaskState; a piece with fileSize 0
		// and downloadSize 0 counts as complete, and 500 of 1000 does not.
		return (this.getDownloadSize() == this.getFileSize());
	}

}
