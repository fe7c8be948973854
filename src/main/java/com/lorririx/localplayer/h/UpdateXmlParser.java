/*
 * Parses an update XML stream into UpdateItem objects and reads two values from the app's own
 * package info. parseUpdates walks the pull-parser events once. The update element sets a version
 * shared by later items, each item element opens a new UpdateItem, child elements fill its fields,
 * and the item end tag appends it to the result.
 */
package com.lorririx.localplayer.h;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class UpdateXmlParser {
	
	/**
	 * Returns the items completed before any exception; a bad number inside an item ends parsing
	 * and drops that unfinished item.
	 */
	public static ArrayList<UpdateItem> parseUpdates(final InputStream inputStream){
		ArrayList<UpdateItem> updates = new ArrayList<UpdateItem>();
		try {
			XmlPullParser parser = Xml.newPullParser();	// 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "utf-8");			// 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			UpdateItem currentUpdate = null;
			
			// Carries over from the update element to every following item; stays 0 if the
			// attribute fails to parse.
			int updateVersion = 0;
			ArrayList<String> currentDescList = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if ("update".equals(parser.getName())) {
						
						try {
							// Reads only the first attribute, whatever its name; a failure is
							// caught here so parsing continues.
							updateVersion = Integer.parseInt(parser.getAttributeValue(0));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					} else if ("item".equals(parser.getName())) {
						
						currentUpdate = new UpdateItem();
						String lang = parser.getAttributeValue(null , "language");
						currentUpdate.setVersionName(lang);
						currentUpdate.setVersion(updateVersion);
						
					} else if (currentUpdate != null) {

						// Reached only inside an open item; numeric texts that fail to parse throw
						// into the outer catch and end parsing.
						if ("update_min_version".equals(parser.getName())) {
							
							int code = Integer.parseInt(parser.nextText());
							currentUpdate.setMinVersion(code);
							
						} else if ("update_max_version".equals(parser.getName())) {
							
							int code = Integer.parseInt(parser.nextText());
							currentUpdate.setMaxVersion(code);
							
						} else if ("to_version".equals(parser.getName())) {
							
							int code = Integer.parseInt(parser.nextText());
							currentUpdate.setToVersion(code);
							
						} else if ("channel".equals(parser.getName())) {
							
							// Empty or missing text leaves channelArray null; "x" becomes {"x"}
							// and "x,y" becomes {"x","y"}.
							String chs = parser.nextText();
							if (!TextUtils.isEmpty(chs)) {
								String[] channelArray = null;
								if (chs.contains(",")) {
									channelArray = chs.split(",");
								} else {
									channelArray = new String[] { chs };
								}
								currentUpdate.setChannelArray(channelArray);
							}
						} else if ("type".equals(parser.getName())) {
							
							int code = Integer.parseInt(parser.nextText());
							currentUpdate.setType(code);
							
						} else if ("desc".equals(parser.getName())) {
							
							// Takes the first and second attributes by position as title and
							// header, and starts a fresh list for the content that follows.
							String title = parser.getAttributeValue(0);
							currentUpdate.setDescTitle(title);
							String header = parser.getAttributeValue(1);
							currentUpdate.setDescHeader(header);
							
							currentDescList = new ArrayList<String>();
							
						} else if ("url".equals(parser.getName())) {
							
							String url = parser.nextText();
							currentUpdate.setUrl(url);
							
						} else if ("v5a_url".equals(parser.getName())) {
							
							String v5aUrl = parser.nextText();
							currentUpdate.setV5aUrl(v5aUrl);
							
						} else if ("v6a_url".equals(parser.getName())) {
							
							String v6aUrl = parser.nextText();
							currentUpdate.setV6aUrl(v6aUrl);
							
						} else if ("v7a_url".equals(parser.getName())) {
							
							String v7aUrl = parser.nextText();
							currentUpdate.setV7aUrl(v7aUrl);
							
						} else if ("content".equals(parser.getName())) {
							
							// Content is collected only between the desc start and end tags.
							if (currentDescList != null) {
								String content = parser.nextText();
								currentDescList.add(content);
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (currentUpdate != null) {
						if ("desc".equals(parser.getName())) {

							// Hands the list to the item and closes it, so later content elements
							// are skipped until the next desc.
							currentUpdate.setDescContentList(currentDescList);
							currentDescList = null;
							
						} else if ("item".equals(parser.getName())) {
							
							updates.add(currentUpdate);
							currentUpdate = null;
						}
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return updates;
	}
	
	public static String getUmengChannel (Context context) {
		String channel = "" ;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Reads UMENG_CHANNEL from the application's manifest meta-data; if the package lookup
			// fails, the initial value is returned.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel ;
	}
	
	public static int getVersionCode(Context context) {
		int code = 0;
		try {
			// Version code of this app's own package, or 0 when the lookup throws.
			code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return code;
	}

}
