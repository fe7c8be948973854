/*
 * Mutable media-entry model for local or online video and music files, carrying names, paths,
 * codec and playback details, UI flags and music-download fields. It moves between Android
 * components as a Parcelable through writeToParcel and the Parcel constructor, which must read
 * fields in exactly the order they are written, and it is also Java-Serializable. equals and
 * hashCode depend on the name alone, and compareTo sorts by name, comparing embedded numbers by
 * value. Path resolution switches to a private storage location when private mode is on.
 */
package com.lorririx.smart.domain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorririx.smart.common.R;
import com.lorririx.smart.common.util.FileOperationUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileListItem implements Parcelable, Serializable, Comparable<FileListItem>{
	/**
	 * Creator the framework uses to rebuild items; it delegates to the Parcel constructor, which
	 * reads fields in writeToParcel order.
	 */
	public static final Parcelable.Creator<FileListItem> CREATOR = new Creator<FileListItem>() {

		@Override
		public FileListItem createFromParcel(Parcel source) {
			return new FileListItem(source);
		}

		@Override
		public FileListItem[] newArray(int size) {
			return new FileListItem[size];
		}
		
	};

	/**
	 * Declared explicitly so Java serialization compares this constant instead of a hash computed
	 * from the class structure.
	 */
	private static final long serialVersionUID = 2164503829571775962L;

    
	// common
	private String name;
	private String pyName;
	private String newName;
	private String path;
	private String url;
	private boolean isOnline;
	private long timeStamp;
	private long fileSize;
	private long allPlayTime;
	// video
	private String ptype;
	private long duration;
	private String fps;
	private String flr;
	private String resolution;
	private String vtype;
	private String state;
	private int playTime;
	
	// music
	private String cooperateName;
	private String artist;
	private String album;
	private String albumId;
	private String acode;
	private String codeSoft;
	
	

	private boolean selected = false;

	/**
	 * Nested playlist; it is not written to the parcel, so a parcelled copy comes back with null
	 * here, although Java serialization does include it.
	 */
	private ArrayList<FileListItem> mPlayList;
	
	// video 
	private String thumbnail;
	private String bps;
	private String vcode;
	private String type;
	
	private String subTitlePath;
	private int subTitleIndex;
	private String subTitleUrl;
	private String audioTitle;

    public boolean isSTPPlay() {
        return isSTPPlay;
    }

    public void setSTPPlay(boolean isSTPPlay) {
        this.isSTPPlay = isSTPPlay;
    }

    private boolean isSTPPlay;
	
	//StormBox
	private String parent;
	private boolean keyDir;
	
	//music && video
	private String fileType;
    private String mediaInfo;
    private int mediaCount;
    
    //状态标识
    private boolean editState;
    private boolean isAlbumListButtonEnabled = false;
    private boolean isUpdateToDb; // 是否需要更新到数据库中
    private boolean isFinish;
    private boolean isAssociate;
    private boolean isAlbum;
    private boolean cantPlay;
    /**
     * Defaults to NORMAL; fileState is not part of the parcel, so unparcelled items always carry
     * this default.
     */
    private FileState fileState = FileState.NORMAL;
    protected  String suffix;
    private boolean isPrivateMode = false;
    
	
	private String seqList;
	private String hMp4Url;
	
	private String num;
	private String kuwoDownInfo = "";
	
	private int kuwoDownState = 0;
	private long kuwoRid = 0;
	private String songID;
	
	public boolean isAlbumListButtonEnabled() {
        return isAlbumListButtonEnabled;
    }

    public void setAlbumListButtonEnabled(boolean isAlbumListButtonEnabled) {
        this.isAlbumListButtonEnabled = isAlbumListButtonEnabled;
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isOnline() {
	    
		return (url != null && url.startsWith("http://")) ? true : this.isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

    /**
     * In private mode the stored path is ignored in favour of the derived private location, which
     * may be null.
     */
    public String getPath(Context context) {
        return isPrivateMode ? getPrivatePath(context) : path;
    }
    
    /**
     * Builds a path under the storage root that contains the stored path; for example, root
     * /mnt/sd becomes /mnt/sd/ + temp dir name + / + newName + . + video extension. A separator is
     * added only when the root lacks one, null is returned when no root is found, and a null
     * newName becomes the text "null" through concatenation.
     */
    public String getPrivatePath(Context context) {
        String rootPath = FileOperationUtils.findStorageRoot(context, path);
        if(null == rootPath){
            return null;
        }
        
        if (rootPath.endsWith(File.separator) == false){
            rootPath += File.separator;
        }
        
        return rootPath + FileOperationUtils.tempDirName + File.separator + getNewName() + "." + FileOperationUtils.videoExtension;
    }
    
    /**
     * Returns the stored path as is, bypassing private-mode resolution.
     */
    public String getOldPath(){
        return path;
    }
    
	public void setPath(String path) {
		this.path = path;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	public boolean isAlbum() {
	    return isAlbum;
	}
	
	public void setAlbum(boolean isAlbum) {
	    this.isAlbum = isAlbum;
	}

	public int getMediaCount() {
		return mediaCount;
	}

	public void setMediaCount(int mediaCount) {
		this.mediaCount = mediaCount;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
	 public String getSeqList() {
	        return seqList;
	    }

	    public void setSeqList(String seqList) {
	        this.seqList = seqList;
	    }
    
    public boolean isCantPlay() {
        return cantPlay;
    }

    public void setCantPlay(boolean cantPlay) {
        this.cantPlay = cantPlay;
    }
	
	public String gethMp4Url() {
		return hMp4Url;
	}

	public void sethMp4Url(String hMp4Url) {
		this.hMp4Url = hMp4Url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public boolean isEditState() {
		return editState;
	}

	public void setEditState(boolean editState) {
		this.editState = editState;
	}
	
	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
	public String getAcode() {
		return acode;
	}

	public void setAcode(String acode) {
		this.acode = acode;
	}
	public String getBps() {
		return bps;
	}

	public void setBps(String bps) {
		this.bps = bps;
	}
	public String getFps() {
		return fps;
	}

	public void setFps(String fps) {
		this.fps = fps;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFlr() {
        return flr;
    }

    public void setFlr(String flr) {
        this.flr = flr;
    }

    public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public boolean isKeyDir() {
		return keyDir;
	}

	public void setKeyDir(boolean keyDir) {
		this.keyDir = keyDir;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
    public boolean isAssociate() {
		return isAssociate;
	}

	public void setAssociate(boolean isAssociate) {
		this.isAssociate = isAssociate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCodeSoft() {
		return codeSoft;
	}

	public void setCodeSoft(String codeSoft) {
		this.codeSoft = codeSoft;
	}

	public FileState getFileState() {
		return fileState;
	}

	public void setFileState(FileState fileState) {
		this.fileState = fileState;
	}

	public long getAllPlayTime() {
		return allPlayTime;
	}

	public void setAllPlayTime(long allPlayTime) {
		this.allPlayTime = allPlayTime;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public boolean isUpdateToDb() {
		return isUpdateToDb;
	}

	public void setUpdateToDb(boolean isUpdateToDb) {
		this.isUpdateToDb = isUpdateToDb;
	}
	
	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
	
	public boolean isPrivateMode() {
        return isPrivateMode;
    }

    public void setPrivateMode(boolean isPrivateMode) {
        this.isPrivateMode = isPrivateMode;
    }

    public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getMediaInfo() {
		return mediaInfo;
	}

	public void setMediaInfo(String mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public FileListItem(){
		
	}
	
	/**
	 * Fields absent from the parcel (fileState, mPlayList, subTitleUrl, isAppend) keep their
	 * declared defaults after this constructor.
	 */
	public FileListItem(Parcel source){
		readFromParcel(source);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Passes the artist through getFormatArtist, so placeholder artist strings become the
	 * localized unknown-artist text; the no-argument getter returns the raw value.
	 */
	public String getArtist(Context context) {
        return getFormatArtist(context, artist);
    }

    public String getArtist() {
        return artist;
    }
	
	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getCooperateName() {
		return cooperateName;
	}

	public void setCooperateName(String cooperateName) {
		this.cooperateName = cooperateName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}
	
	public ArrayList<FileListItem> getPlayList(){
		return mPlayList;
	}
	
	public void setPlayList(ArrayList<FileListItem> playList){
		this.mPlayList = playList;
	}
	
	public String getKuwoDownInfo() {
		return kuwoDownInfo;
	}

	public void setKuwoDownInfo(String kuwoDownInfo) {
		this.kuwoDownInfo = kuwoDownInfo;
	}
	
	public String getSongId() {
		return songID;
	}

	public void setSongId(String songID) {
		this.songID = songID;
	}

	public int getKuwoDownState() {
		return kuwoDownState;
	}

	public void setKuwoDownState(int kuwoDownState) {
		this.kuwoDownState = kuwoDownState;
	}

	public long getKuwoRid() {
		return kuwoRid;
	}

	public void setKuwoRid(long kuwoRid) {
		this.kuwoRid = kuwoRid;
	}
	

	/**
	 * 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeToParcel
	 * 注意 在这里要与 readFromParcel 方法里的读取次序保持一致
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is 30 strings, then 14 booleans as ints, 3 ints, 4 longs and finally the four
		// download fields; readFromParcel must consume the same types in the same sequence, or
		// every later field is misread.
		dest.writeString(parent);
		dest.writeString(vtype);
		dest.writeString(vcode);
		dest.writeString(acode);
		dest.writeString(bps);
		dest.writeString(fps);
		dest.writeString(resolution);
		dest.writeString(ptype);
		dest.writeString(state);
		dest.writeString(flr);
		dest.writeString(codeSoft);
		dest.writeString(artist);
		dest.writeString(album);
		dest.writeString(pyName);
		dest.writeString(name);
		
		
		dest.writeString(audioTitle);
		
		dest.writeString(suffix);
		dest.writeString(path);
		dest.writeString(fileType);
		dest.writeString(thumbnail);
		dest.writeString(albumId);
		dest.writeString(seqList);
		dest.writeString(hMp4Url);
		dest.writeString(type);
		dest.writeString(newName);
		dest.writeString(mediaInfo);
		dest.writeString(cooperateName);
		dest.writeString(num);
		dest.writeString(url);
		dest.writeString(subTitlePath);
		
		// Booleans are stored as ints, 1 for true and 0 for false, to match the readInt() == 1
		// checks on the reading side.
		dest.writeInt(isOnline ? 1 : 0);
		dest.writeInt(keyDir ? 1 : 0);
		dest.writeInt(selected ? 1 : 0);
		dest.writeInt(isAssociate ? 1 : 0);
		
		dest.writeInt(isSTPPlay ? 1 : 0);
		
		dest.writeInt(editState ? 1 : 0);
		// isOnline is written a second time here; readFromParcel reads this slot too, so adding or
		// removing it on only one side shifts every field after it.
		dest.writeInt(isOnline ? 1 : 0);
		dest.writeInt(isAlbum ? 1 : 0);
		dest.writeInt(cantPlay ? 1 : 0);
		dest.writeInt(isAlbumListButtonEnabled ? 1 : 0);
		dest.writeInt(isUpdateToDb ? 1 : 0);
		dest.writeInt(isFinish ? 1 : 0);
		dest.writeInt(isPrivateMode ? 1 : 0);
		dest.writeInt(isCache? 1 : 0);
		
		dest.writeInt(mediaCount);
		dest.writeInt(playTime);
		dest.writeInt(subTitleIndex);
		
		dest.writeLong(timeStamp);
		dest.writeLong(allPlayTime);
		dest.writeLong(duration);
		dest.writeLong(fileSize);
		
		dest.writeString(kuwoDownInfo);
		dest.writeInt(kuwoDownState);
		dest.writeLong(kuwoRid);
		dest.writeString(songID);
	}
	
	/**
	 * Private, so only the Parcel constructor calls it; a parcel written with another layout would
	 * misassign every field after the first mismatch.
	 */
	private void readFromParcel(Parcel source){
		parent   = source.readString();
		vtype	  =  source.readString();
		vcode	  =  source.readString();
		acode	  =  source.readString();
		bps   = source.readString();
		fps   = source.readString();
		resolution   = source.readString();
		ptype   = source.readString();
		state   = source.readString();
		flr   = source.readString();
		codeSoft  = source.readString();
		artist = source.readString();
		album = source.readString();
		pyName = source.readString();
		name  = source.readString();
		audioTitle = source.readString();
		suffix = source.readString();
		path   = source.readString();
		fileType = source.readString();
		thumbnail  = source.readString();
		albumId = source.readString();
		seqList = source.readString();
		hMp4Url = source.readString();
		type = source.readString();
		newName = source.readString();
		mediaInfo = source.readString();
		cooperateName = source.readString();
		num = source.readString();
		url = source.readString();

		subTitlePath = source.readString();
				
		// A boolean is true only when the stored int is exactly 1.
		isOnline = source.readInt() == 1;
		keyDir = source.readInt() == 1;
		selected = source.readInt() == 1;
		isAssociate = source.readInt() == 1;
		
		isSTPPlay = source.readInt() == 1;
		
		editState = source.readInt() == 1;
		// Second read of isOnline; it overwrites the value from the earlier slot and keeps the
		// fields that follow aligned.
		isOnline = source.readInt() == 1;
		isAlbum = source.readInt() == 1;
		cantPlay = source.readInt() == 1;
		isAlbumListButtonEnabled = source.readInt() == 1;
		isUpdateToDb = source.readInt() == 1;
		isFinish = source.readInt() == 1;
		isPrivateMode = source.readInt() == 1;
		isCache = source.readInt() == 1;
		
		mediaCount = source.readInt();
		playTime = source.readInt();
		subTitleIndex = source.readInt();
		
		timeStamp = source.readLong();
		allPlayTime = source.readLong();
		duration = source.readLong();
		fileSize = source.readLong();
		
		kuwoDownInfo =  source.readString();
		kuwoDownState = source.readInt();
		kuwoRid = source.readLong();
		songID =  source.readString();
	}
	
	/**
	 * Treats null or empty, "?", "??", anything containing "unknown" in any case, and anything
	 * containing "<null>" as unknown and returns the string resource instead; for example,
	 * "Unknown Artist" maps to the resource, while "Band A" is returned unchanged.
	 */
	public static String getFormatArtist(Context context, String artist) {
		boolean isUnknownArtist = TextUtils.isEmpty(artist)
				|| artist.equalsIgnoreCase("?")
				|| artist.equalsIgnoreCase("??")
				|| artist.toLowerCase().contains("unknown")
				|| artist.contains("<null>");
		
		return isUnknownArtist ? context.getString(R.string.artist_unknown) : artist;
	}
	
	public int getSubTitleIndex() {
		return subTitleIndex;
	}

	public void setSubTitleIndex(int subTitleIndex) {
		this.subTitleIndex = subTitleIndex;
	}

	public String getSubTitlePath() {
		return subTitlePath;
	}

	public void setSubTitlePath(String subTitlePath) {
		this.subTitlePath = subTitlePath;
	}

	public String getAudioTitle() {
		return audioTitle;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public String getSubTitleUrl() {
		return subTitleUrl;
	}
	public void setSubTitleUrl(String subTitleUrl) {
		this.subTitleUrl = subTitleUrl;
	}
	
	private boolean isAppend = false;

	/*
	 * 是否是添加
	 */
	public boolean isAppend() {
		return isAppend;
	}

	public void setAppend(boolean isAppend) {
		this.isAppend = isAppend;
	}
	
	private boolean isCache;
	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}
	
	/**
	 * Equality depends only on name: two distinct items with the same name are equal even if their
	 * paths differ, while an item with a null name equals only itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (o instanceof FileListItem) {
			FileListItem item = (FileListItem) o;
			return name != null ? name.equals(item.name) : false;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: equal names give equal hashes, and a null name falls back to the
		// identity hash, consistent with such an item equalling only itself.
		return name != null ? name.hashCode() : super.hashCode();
	}
	
	
	/**
	 * 名称排序
	 *
	 */
	@Override
	public int compareTo(FileListItem another) {
		// Items sort after null, equal items compare as 0, and a null name sorts before any
		// non-null name.
		if (another == null) {
			return 1;
		}

		if ((this == another) || this.equals(another)) {
			return 0;
		}

		String n1 = this.name, n2 = another.name;
		
		if(n1==null) return n2==null? 0 : -1;
		if (n2 == null) return 1;

		// match format: 4abcd22efg333
		Pattern pattern = Pattern.compile("\\D*(\\d+)\\D*");

		Matcher m1 = pattern.matcher(n1), m2 = pattern.matcher(n2);
		int k1 = 0, k2 = 0;
		// Pairs the runs of both names in order; the comparison is numeric only while the runs
		// start at the same index after identical text. For example, "ep2" vs "ep10" gives runs 2
		// and 10, both at index 2 after "ep", so 2 < 10 returns -1, where plain string order would
		// put "ep10" first.
		while (m1.find()) {
			// n1.substring(0, k1) = n2.substring(0, k2)
			String g1 = m1.group(1), g2;

			if (m2.find()) {
				g2 = m2.group(1);
			} else {
				break;
			}

			// indexOf searches from the previous run's start to find where this run begins in each
			// name.
			k1 = n1.indexOf(g1, k1);
			k2 = n2.indexOf(g2, k2);

			if (k1 == k2 && n1.substring(0, k1).equals(n2.substring(0, k2))) {
				// A digit run too long for a long makes parseLong throw NumberFormatException,
				// which propagates out of compareTo.
				long c1 = Long.parseLong(g1), c2 = Long.parseLong(g2);
				// Equal values, such as "01" and "1", do not decide the order, so the loop moves
				// on to the next pair of runs.
				if (c1 != c2) {
					// The sign follows the order of the two values, however large the gap.
					return c1 < c2 ? -1 : 1;
				}
			} else {
				break;
			}
		}

		// Fallback when no numeric pair differs: ordinary String order, so "a01" vs "a1" ends here
		// and is negative because '0' sorts before '1'.
		return this.name.compareTo(another.name);
	}
	
    /**
     * Includes only a handful of fields for logging, not the full state.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("FileListItem [timeStamp=");
        builder.append(timeStamp);
        builder.append(", pyName=");
        builder.append(pyName);
        builder.append(", name=");
        builder.append(name);
        builder.append(", audioTitle=");
        builder.append(audioTitle);
        builder.append(", fileSize=");
        builder.append(fileSize);
        builder.append(", path=");
        builder.append(path);
        builder.append(", isAppend=");
        builder.append(isAppend);
        builder.append("]");
        return builder.toString();
    }
}
