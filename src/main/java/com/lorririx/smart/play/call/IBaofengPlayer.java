/*
 * Defines the operations every bridge player offers: playback control, position and duration in
 * milliseconds, ad segments, segment info, listeners, switching of base player, site and
 * definition, 3D and eye/ear modes, subtitles, audio tracks, user agent and P2P statistics.
 * BaofengPlayerFactory creates the implementations. It reads getBfPlayerType to decide switches
 * and calls stop when replacing a player and release when destroying one. It moves the listener
 * getters' results into a new player's setters when switching.
 */
package com.lorririx.smart.play.call;

import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.stat.P2PExperienceInfo;
import com.lorririx.smart.play.stat.P2PProcessInfo;
import com.lorririx.smart.utils.MediaAudioInfo;
import com.lorririx.smart.utils.MediaVideoInfo;

/**
 * 桥接口，主要完成对底层桥的操作
 */
public interface IBaofengPlayer {
	
	/**
	 * 启动播放
	 */
	public void start();
	
	/**
	 * 暂停播放
	 */
	public void pause();
	
	/**
	 * 停止播放
	 */
	public void stop();
	
	/**
	 * 停止并销毁播放器
	 */
	public void release();
	
	
	
	/**
	 * 跳转到指定位置
	 * @param msec:毫秒
	 */
	public void seekTo(int msec);
	
	/**
	 * 获取播放位置
	 * @return 播放位置(毫秒)
	 */
	public int getCurrentPosition();
	
	/**
	 * 获取总时长
	 * @return 毫秒
	 */
	public int getDuration();
	
	/**
	 * 判断是否正在播放
	 * @return 播放:true;未播放：false
	 */
	public boolean isPlaying();
	
	/**
	 * 
	 * @return 底层播放器类型
	 */
	public int getBasePlayerType();
	
    /**
     * Paired with setScreenMode below.
     */
    public int getScreenMode();
    
	
    
	/**
	 * 播放
	 */
	public boolean play(WebItem item,int position);
	
	/**
	 * 获取播放对象
	 */
	public Object getLastPlayObject();
	
	// 广告播放信息
	/**
	 * 获取当前广告分段索引
	 */
	public int getCurrentAdSegIndex();
    /**
	 * 获取当前广告播放位置
	 */
	public int getCurrentAdPosition();
	
	/**
	 * 跳过当前广告
	 */
	public void skipCurrentAd();

	/**
	 * 跳过所有广告
	 */
	public void skipAllAds();
	
	/**
	 * 获取分段信息
	 */
	public SegmentInfo getSegmentInfo(int index);
	/**
	 * 设置回调
	 */
	public void setBaofengPlayerListener(BaofengPlayerListener listener);
	/**
	 * 获取回调
	 */
	public BaofengPlayerListener getBaofengPlayerListener();
	/**
	 * 设置广告回调
	 */
	public void setBaofengPlayerAdListener(BaofengPlayerAdListener listener);
	/**
	 * 获取广告回调
	 */
	public BaofengPlayerAdListener getBaofengPlayerAdListener();
	/**
	 * 切换底层播放器
	 */
	public boolean switchBasePlayer(int basePlayerType);
	/**
	 * 切换Site
	 */
	public boolean switchSite(String site);
	/**
	 * 设置窗口宽度
	 */
	public void setWindowWidth(int width);
	/**
	 * 设置窗口高度
	 */
	public void setWindowHeight(int height);
	
	/**
	 * 切换清晰度
	 * @param type 清晰度类型
	 */
	public boolean switchDefinition(int type);
	
	/**
	 * Its boolean result mirrors the other setters here; the meaning of the mode value is left to
	 * implementations.
	 */
	public boolean setScreenMode(int screenMode);
	
	/**
	 * 相当于播放单个视频
	 */
	public boolean play(String filepath, int podIndex);
	
	/**
	 * Overload for FileListItem, the type the factory also builds from a plain String path.
	 */
	public boolean play(FileListItem localItem,int index);

	/************************************** 眼镜相关接口 ***********************************************/

	public int get3DMode();
	
	//初始化默认普通模式
	public void setInit3DNormal();
	
	/**
	 * 仅改变底层3D模式，不对底层桥进行切换
	 * @return 更改是否成功
	 */
	public boolean set3DMode(int modeType , int modeAttribute);
	
	/**
	 * 按照传入的设置改变3D模式 并进行底层桥的切换
	 */
	public boolean set3DModeAndSwitchPlayer(int modeType , int modeAttribute);
	
	/**
	 * 设置3D眼镜连接状态
	 */
    public boolean set3DGlassesStatus(int status);
	
    /**
     * 设置左眼模式
     */
	public boolean setLeftEyeMode(int leftEyeMode);
	/**
	 * Getter paired with setLeftEyeMode.
	 */
	public int getLeftEyeMode();
	/**
	 * 设置右耳模式
	 */
	public boolean setRightEarMode(int rightEarMode);
	/**
	 * Getter paired with setRightEarMode; PlayerSettings separately stores a "RightEar" value with
	 * a default of -1.
	 */
	public int getRightEarMode();

    /************************************** 字幕 ***********************************************/

    /**
     * 获取外挂字幕位置对应的索引
     */
    int getSubTitlePlugIndex(int pos);

    /**
     * 获取当前字幕索引
     */
    int getSubTitleIndex();

    /**
     * 设置字幕索引
     */
    boolean setSubTitleIndex(int subTitleIndex);


    /**
     * Returns subtitle information as a String.
     */
    String readSubInfo();

    /**
     * 获取当前字幕样式
     */
    int getSubTitleType();

    /**
     * 设置当前字幕样式
     */
    void setSubTitleType(int subTitleType);

    /**
     * 设置字幕路径
     */
    boolean setSubTitleFilePath(String path);


    /**
     * 设置音轨
     */
    void setAudioIndex(int channel);

    /**
     * 获取当前音轨
     */
    int getAudioIndex();

    /**
     * Reports readiness as a boolean; the conditions are defined by each implementation.
     */
    boolean isReady();

    /**
     * Companion to getAudioIndex and setAudioIndex.
     */
    int getAudioDefaultIndex();

    /**
     * Companion to getSubTitlePlugIndex, taking an index.
     */
    boolean isContainSubTitlePlugPostion(int index);

    /**
     * 禁止字幕
     */
    void disableSub();

    /**
     * 设置是否显示字幕
     */
    void setSubTitle(boolean show);

    /**
     * 字幕时间移动
     */
    int seekToSub(int offset);


    /**
     * Set and read as a pair with getUserAgent.
     */
    void setUserAgent(String userAgent);
    String getUserAgent();
	

    /**
     * Takes a path and returns an int.
     */
    public int getThumbNail(String path);

    /**
     * Related to setSubTitleFilePath and getSubTitleFilePath.
     */
    public boolean hasSubTitle();

    public String getSubTitleFilePath();


    /**
     * Reports liveness as a boolean, separately from isPlaying and isReady.
     */
    public boolean isAlive();



    /**
     * 实际底层桥的视频宽度
     */
    public int getVideoWidth();
    /**
     * 实际底层桥的视频高度
     */
    public int getVideoHeight();

    /**
     * 获取当前分段信息
     */
    public SegmentInfo  getCurrentSegmentInfo();


    /**
     * 当前桥模式
     */
    public int getBfPlayerType();

    /**
     * p2p统计信息
     */
    public P2PProcessInfo getP2PPlayProcessCountInfo();

    /**
     * 获取播放体验信息
     */
		public P2PExperienceInfo getP2PPlayExperienceCountInfo();
		/**
		 * Returns arrays of audio stream info.
		 */
		public MediaAudioInfo[] getMediaAudioInfo();
    /**
     * Returns arrays of video stream info.
     */
    public MediaVideoInfo[] getMediaVideoInfo();
}
