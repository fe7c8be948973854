/*
 * Holds the record of one download and carries it between components in two forms: Java
 * serialization of its non-transient fields, and an Android Parcel whose field order is fixed by
 * the Parcel constructor and writeToParcel, which must stay in step. Identity for lists, sets and
 * maps comes from equals and hashCode, keyed on aid and seq, with the http url added only when aid
 * is null. Progress fields are plain mutable state that callers set. calculateRatePerSecond turns
 * successive downloadedSize readings into downloadRate, keeping its last sample in transient
 * fields.
 */
package com.lorririx.smart.dl.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One download (an APK, item type 1, or a video episode, item type 2): what to fetch, where it is
 * stored, how far it got and in which state (0 new, 1 paused, 2 downloading, 3 done, 4 waiting,
 * 5 failed). Stored by DownloadDao, sent in intents (Serializable) and over the service binder
 * (Parcelable).
 */
public class DownloadItem implements Parcelable, Serializable {
    /**
     * Fixed so that items written with Java serialization, such as Serializable intent extras,
     * still read back after fields are added or removed; changing it makes earlier serialized
     * forms fail to load.
     */
    private static final long serialVersionUID = 2735011386342112705L;

    private int itemType;
    private String aid;
    private String seq;
    private int vid;
    private String site;
    private String title;
    private String channelType;
    private String httpUrl;
    private String fileDir;
    private int totalSize;
    private int downloadedSize;
    private int downloadState;
    private int downloadType;
    private int downloadErrorCode;
    private int resumeFlag;
    private int supportBreak;
    private int playTime;
    private long timeStamp;
    private long createTime;
    private long completeTime;
    private String appFromType;
    private int appId;
    private String packageName;
    private boolean selected;
    private String has;
    private String topicId;
    private boolean ulike;
    private String pageUrl;
    private String imageUrl;
    private int apkDownloadType;
    private boolean createShortCut;
    private int threeDVideoFlag;
    private int isBd;
    private String apkVersionCode;
    private String apkVersionName;
    private String apkDownloadNum;
    private int mainpartStart;
    private int mainpartEnd;
    private int m3u8Index;
    private int downloadVideoType;
    private int duration;
    private int apkInstallType;
    private long apkInstallSize;
    private int pauseReason;
    private int retryTime;
    /**
     * Items built with the int constructor start at three; there is no setter, so only a parcel
     * can bring in another value.
     */
    private int threadCount = 3;
    /**
     * New items start with this flag on; the parcel keeps it as 1 or 0.
     */
    private boolean autoDownload = true;
    private int downloadRate;
    private boolean selecting;
    private boolean privateMode;
    private String fileType;
    private String mediaInfo;
    /**
     * Null or a list of sub-downloads; the parcel writes and reads it in ChildDownloadItem's own
     * typed form, so a null list comes back null.
     */
    private ArrayList<ChildDownloadItem> childTasks;

    // 计算速度用：上次计算时的已下载大小和时间
    private transient int lastRateSize = -1;
    /**
     * Both rate fields are transient, so Java serialization skips them; the Parcel constructor
     * runs the field initializers, so a parcel copy starts with no baseline and its first rate
     * call only records one.
     */
    private transient long lastRateTime;

    /**
     * Leaves every other field at its default, apart from the initialized threadCount,
     * autoDownload and rate baseline; callers fill in the rest through setters.
     */
    public DownloadItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a parcel carries no field
     * names, so adding, removing or reordering a read on one side only shifts every later value
     * into the wrong field. The fields selecting and privateMode are neither read nor written and
     * stay false here.
     */
    protected DownloadItem(Parcel in) {
        itemType = in.readInt();
        aid = in.readString();
        seq = in.readString();
        vid = in.readInt();
        site = in.readString();
        title = in.readString();
        channelType = in.readString();
        httpUrl = in.readString();
        fileDir = in.readString();
        totalSize = in.readInt();
        downloadedSize = in.readInt();
        downloadState = in.readInt();
        downloadType = in.readInt();
        downloadErrorCode = in.readInt();
        resumeFlag = in.readInt();
        supportBreak = in.readInt();
        playTime = in.readInt();
        timeStamp = in.readLong();
        createTime = in.readLong();
        completeTime = in.readLong();
        appFromType = in.readString();
        appId = in.readInt();
        packageName = in.readString();
        // Booleans travel as ints: any non-zero value reads as true.
        selected = in.readInt() != 0;
        has = in.readString();
        topicId = in.readString();
        ulike = in.readInt() != 0;
        pageUrl = in.readString();
        imageUrl = in.readString();
        apkDownloadType = in.readInt();
        createShortCut = in.readInt() != 0;
        threeDVideoFlag = in.readInt();
        isBd = in.readInt();
        apkVersionCode = in.readString();
        apkVersionName = in.readString();
        apkDownloadNum = in.readString();
        mainpartStart = in.readInt();
        mainpartEnd = in.readInt();
        m3u8Index = in.readInt();
        downloadVideoType = in.readInt();
        duration = in.readInt();
        apkInstallType = in.readInt();
        apkInstallSize = in.readLong();
        pauseReason = in.readInt();
        retryTime = in.readInt();
        // Overwrites the default of 3, since the field initializer runs before this body.
        threadCount = in.readInt();
        autoDownload = in.readInt() != 0;
        downloadRate = in.readInt();
        fileType = in.readString();
        mediaInfo = in.readString();
        // Must stay last to match the final writeTypedList call; each child is rebuilt through
        // ChildDownloadItem.CREATOR.
        childTasks = in.createTypedArrayList(ChildDownloadItem.CREATOR);
    }

    /**
     * Writes every parcelled field, booleans as 1 or 0, with null strings and a null child list
     * kept as nulls; flags are not consulted, so the output is the same whatever the caller
     * passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeInt(itemType);
        dest.writeString(aid);
        dest.writeString(seq);
        dest.writeInt(vid);
        dest.writeString(site);
        dest.writeString(title);
        dest.writeString(channelType);
        dest.writeString(httpUrl);
        dest.writeString(fileDir);
        dest.writeInt(totalSize);
        dest.writeInt(downloadedSize);
        dest.writeInt(downloadState);
        dest.writeInt(downloadType);
        dest.writeInt(downloadErrorCode);
        dest.writeInt(resumeFlag);
        dest.writeInt(supportBreak);
        dest.writeInt(playTime);
        dest.writeLong(timeStamp);
        dest.writeLong(createTime);
        dest.writeLong(completeTime);
        dest.writeString(appFromType);
        dest.writeInt(appId);
        dest.writeString(packageName);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(has);
        dest.writeString(topicId);
        dest.writeInt(ulike ? 1 : 0);
        dest.writeString(pageUrl);
        dest.writeString(imageUrl);
        dest.writeInt(apkDownloadType);
        dest.writeInt(createShortCut ? 1 : 0);
        dest.writeInt(threeDVideoFlag);
        dest.writeInt(isBd);
        dest.writeString(apkVersionCode);
        dest.writeString(apkVersionName);
        dest.writeString(apkDownloadNum);
        dest.writeInt(mainpartStart);
        dest.writeInt(mainpartEnd);
        dest.writeInt(m3u8Index);
        dest.writeInt(downloadVideoType);
        dest.writeInt(duration);
        dest.writeInt(apkInstallType);
        dest.writeLong(apkInstallSize);
        dest.writeInt(pauseReason);
        dest.writeInt(retryTime);
        dest.writeInt(threadCount);
        dest.writeInt(autoDownload ? 1 : 0);
        dest.writeInt(downloadRate);
        dest.writeString(fileType);
        dest.writeString(mediaInfo);
        // Writes a count, or -1 for a null list, then each child, which the typed read in the
        // Parcel constructor expects.
        dest.writeTypedList(childTasks);
    }

    /**
     * Zero, as the item holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable under this exact name; the framework uses it to rebuild single items
     * and item arrays from a parcel.
     */
    public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>() {
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };

    /**
     * An episode is the same download when aid and seq agree, whether or not its url is known
     * (one found on storage has none); an APK, with no aid, when seq and http url agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadItem)) {
            return false;
        }
        DownloadItem other = (DownloadItem) o;
        // Example: two episodes with aid "A" and seq "3" are equal even if one has a null url and
        // the other a real one, because the url is not compared in this branch.
        if (aid != null && other.aid != null) {
            return aid.equals(other.aid) && same(seq, other.seq);
        }
        // Reached when either aid is null; aid must then be null on both sides, so an item with an
        // aid never equals one without. Two items with null aid and null seq match only when their
        // urls are equal, or both null.
        return same(aid, other.aid) && same(seq, other.seq) && same(httpUrl, other.httpUrl);
    }

    /**
     * Null-safe string comparison: two nulls match, one null against a string does not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Uses the same fields as equals in each branch, so equal items hash alike: the url joins the
     * hash only when aid is null, which is also the only case in which equals compares it.
     */
    @Override
    public int hashCode() {
        int h = aid == null ? 0 : aid.hashCode();
        h = 31 * h + (seq == null ? 0 : seq.hashCode());
        return aid != null ? h : 31 * h + (httpUrl == null ? 0 : httpUrl.hashCode());
    }

    @Override
    public String toString() {
        // Includes state and progress for logs; any unset field prints as null.
        return "DownloadItem[" + title + ", aid=" + aid + ", seq=" + seq + ", url=" + httpUrl
                + ", state=" + downloadState + ", " + downloadedSize + "/" + totalSize + "]";
    }

    /**
     * Called once a second by the service: bytes gained since the last call, per second.
     */
    public void calculateRatePerSecond() {
        // Wall-clock time, so a clock change can put now at or behind lastRateTime; the guard
        // below then skips the update.
        long now = System.currentTimeMillis();
        // Updates the rate only when a baseline exists (lastRateSize starts at -1), time has moved
        // on (no division by zero), and the size has not shrunk, as it would after a restart from
        // zero; otherwise the old rate stays. Example: 100000 bytes at the previous call and
        // 250000 now, 1500 ms later, gives 150000 * 1000 / 1500 = 100000 bytes per second.
        if (lastRateSize >= 0 && now > lastRateTime && downloadedSize >= lastRateSize) {
            downloadRate = (int) ((downloadedSize - lastRateSize) * 1000L / (now - lastRateTime));
        }
        // The sample is taken on every call, skipped updates included, so the next call measures
        // from this point.
        lastRateSize = downloadedSize;
        lastRateTime = now;
    }

    /**
     * Only item type 2 counts as video; type 1 and any other value do not.
     */
    public boolean isVideoType() {
        return itemType == 2;
    }

    public int getItemType() {
        return itemType;
    }

    public String getAid() {
        return aid;
    }

    /**
     * Part of equals and hashCode; changing it while the item is in a HashSet or is a HashMap key
     * leaves it in the wrong bucket.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSeq() {
        return seq;
    }

    /**
     * Part of equals and hashCode in both branches, so the same care applies as with setAid.
     */
    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    /**
     * When aid is null the url enters equals and hashCode, so change it before the item goes into
     * a hash set or map.
     */
    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Read by calculateRatePerSecond; a value below the last sample makes the next call keep the
     * old rate and restart from the new size.
     */
    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Stores any int without checking it against the states listed on the class.
     */
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDownloadErrorCode() {
        return downloadErrorCode;
    }

    public void setDownloadErrorCode(int downloadErrorCode) {
        this.downloadErrorCode = downloadErrorCode;
    }

    public int getResumeFlag() {
        return resumeFlag;
    }

    public void setResumeFlag(int resumeFlag) {
        this.resumeFlag = resumeFlag;
    }

    public int getSupportBreak() {
        return supportBreak;
    }

    public void setSupportBreak(int supportBreak) {
        this.supportBreak = supportBreak;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public String getAppFromType() {
        return appFromType;
    }

    public void setAppFromType(String appFromType) {
        this.appFromType = appFromType;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean isUlike() {
        return ulike;
    }

    public void setUlike(boolean ulike) {
        this.ulike = ulike;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getApkDownloadType() {
        return apkDownloadType;
    }

    public void setApkDownloadType(int apkDownloadType) {
        this.apkDownloadType = apkDownloadType;
    }

    public boolean isCreateShortCut() {
        return createShortCut;
    }

    public void setCreateShortCut(boolean createShortCut) {
        this.createShortCut = createShortCut;
    }

    public int getThreeDVideoFlag() {
        return threeDVideoFlag;
    }

    public void setThreeDVideoFlag(int threeDVideoFlag) {
        this.threeDVideoFlag = threeDVideoFlag;
    }

    public int getIsBd() {
        return isBd;
    }

    public void setIsBd(int isBd) {
        this.isBd = isBd;
    }

    public String getApkVersionCode() {
        return apkVersionCode;
    }

    public void setApkVersionCode(String apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public void setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public String getApkDownloadNum() {
        return apkDownloadNum;
    }

    public void setApkDownloadNum(String apkDownloadNum) {
        this.apkDownloadNum = apkDownloadNum;
    }

    public int getMainpartStart() {
        return mainpartStart;
    }

    public void setMainpartStart(int mainpartStart) {
        this.mainpartStart = mainpartStart;
    }

    public int getMainpartEnd() {
        return mainpartEnd;
    }

    public void setMainpartEnd(int mainpartEnd) {
        this.mainpartEnd = mainpartEnd;
    }

    public int getM3u8Index() {
        return m3u8Index;
    }

    public void setM3u8Index(int m3u8Index) {
        this.m3u8Index = m3u8Index;
    }

    public int getDownloadVideoType() {
        return downloadVideoType;
    }

    public void setDownloadVideoType(int downloadVideoType) {
        this.downloadVideoType = downloadVideoType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getApkInstallType() {
        return apkInstallType;
    }

    public void setApkInstallType(int apkInstallType) {
        this.apkInstallType = apkInstallType;
    }

    /**
     * No setter exists; the value is 0 unless it arrived through a parcel.
     */
    public long getApkInstallSize() {
        return apkInstallSize;
    }

    public int getPauseReason() {
        return pauseReason;
    }

    public void setPauseReason(int pauseReason) {
        this.pauseReason = pauseReason;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * Bytes per second from the last calculateRatePerSecond update, or whatever the setter or a
     * parcel last stored.
     */
    public int getDownloadRate() {
        return downloadRate;
    }

    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    /**
     * Not parcelled, unlike selected, so a copy received over the binder reports false.
     */
    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * Returns the held list itself, so changes made through it show in this item and in what it
     * parcels next.
     */
    public ArrayList<ChildDownloadItem> getChildTasks() {
        return childTasks;
    }

    /**
     * Keeps the caller's list by reference; null is allowed and survives a parcel round trip as
     * null.
     */
    public void setChildTasks(ArrayList<ChildDownloadItem> childTasks) {
        this.childTasks = childTasks;
    }
}
