package com.lorririx.smart.common.domain;

/**
 * Media facts of one file, parsed from the core's media-info JSON (MediaInfoHelper).
 */
public class FileExtendInfo {

	private String path;
	private String fileSize;
	private long duration;
	private int bps;
	private int fps;
	private String resolution;
	private String videoCode;
	private String audioCode;
	private String codeType;
	private int sampleRate;
	private int channels;

	public void setPath(String path) { this.path = path; }
	public void setFileSize(String fileSize) { this.fileSize = fileSize; }
	public long getDuration() { return duration; }
	public void setDuration(long duration) { this.duration = duration; }
	public int getBps() { return bps; }
	public void setBps(int bps) { this.bps = bps; }
	public int getFps() { return fps; }
	public void setFps(int fps) { this.fps = fps; }
	public String getResolution() { return resolution; }
	public void setResolution(String resolution) { this.resolution = resolution; }
	public String getVideoCode() { return videoCode; }
	public void setVideoCode(String videoCode) { this.videoCode = videoCode; }
	public String getAudioCode() { return audioCode; }
	public void setAudioCode(String audioCode) { this.audioCode = audioCode; }
	public void setCodeType(String codeType) { this.codeType = codeType; }
	public int getSampleRate() { return sampleRate; }
	public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
	public int getChannels() { return channels; }
	public void setChannels(int channels) { this.channels = channels; }
}
