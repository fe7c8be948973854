/*
 * Serializable holder for one update entry from the update XML: version bounds, target version,
 * channels, type, description texts and download URLs. UpdateXmlParser fills it through the
 * setters, and UpdatePresenter reads it to decide whether to show the update dialog.
 */
package com.lorririx.localplayer.h;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class UpdateItem implements Serializable {
	
	/**
	 * UpdateXmlParser stores the item element's language attribute here, not a version string.
	 */
	private String versionName;
	
	/**
	 * Taken from the enclosing update element's first attribute, so every item in one document
	 * gets the same number.
	 */
	private int version;
	
	private int minVersion;
	
	private int maxVersion;
	
	private int toVersion;
	
	/**
	 * Channel text split on commas, e.g. "a,b" gives {"a","b"}; stays null when the channel
	 * element is empty or absent.
	 */
	private String[] channelArray;
	
	/**
	 * 1 means a forced update: UpdatePresenter then shows the dialog without checking the
	 * seven-day delay.
	 */
	private int type;
	
	private String descTitle;
	
	private String descHeader;
	
	/**
	 * Text of each content element inside desc, in document order; null until the desc end tag is
	 * seen.
	 */
	private ArrayList<String> descContentList;
	
	private String url;
	
	private String v5aUrl;
	
	private String v6aUrl;
	
	private String v7aUrl;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}

	public int getMaxVersion() {
		return maxVersion;
	}

	public void setMaxVersion(int maxVersion) {
		this.maxVersion = maxVersion;
	}
	
	public int getToVersion() {
		return toVersion;
	}

	public void setToVersion(int toVersion) {
		this.toVersion = toVersion;
	}

	public String[] getChannelArray() {
		return channelArray;
	}

	public void setChannelArray(String[] channelArray) {
		this.channelArray = channelArray;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescTitle() {
		return descTitle;
	}

	public void setDescTitle(String descTitle) {
		this.descTitle = descTitle;
	}

	public void setDescHeader(String descHeader) {
		this.descHeader = descHeader;
	}

	public ArrayList<String> getDescContentList() {
		return descContentList;
	}

	public void setDescContentList(ArrayList<String> descContentList) {
		this.descContentList = descContentList;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setV5aUrl(String v5aUrl) {
		this.v5aUrl = v5aUrl;
	}

	public void setV6aUrl(String v6aUrl) {
		this.v6aUrl = v6aUrl;
	}

	public void setV7aUrl(String v7aUrl) {
		this.v7aUrl = v7aUrl;
	}

	@Override
	public String toString() {
		return "Update [version=" + version + ", minVersion=" + minVersion + ", maxVersion=" + maxVersion + ", toVersion=" + toVersion + ", channelArray="
				+ Arrays.toString(channelArray) + ", type=" + type + ", descTitle=" + descTitle + ", descHeader=" + descHeader + ", descContentList="
				+ descContentList + ", url=" + url + ", v5aUrl=" + v5aUrl + ", v6aUrl=" + v6aUrl + ", v7aUrl=" + v7aUrl + "]";
	}


}
