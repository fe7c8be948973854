/*
 * Builds statistics records and hands them to SenderBase's persistent queue. Each send method
 * starts from buildBaseJson, which opens a JSON object with device fields, then appends a "value"
 * member and the closing brace. postLog encodes the action with the native encoder and encodes the
 * body either natively or by URL encoding, depending on the device's encrypt flag. It then
 * assembles the request URL and stores it as a CountMessage for the retry thread to upload.
 */
package com.lorririx.statistics.sender;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.statistics.NativeEncoder;
import com.lorririx.statistics.device.DeviceInfo;
import com.lorririx.statistics.device.Logger;
import com.lorririx.statistics.device.NetworkUtils;
import com.lorririx.statistics.storage.SenderBase;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BfLogger extends SenderBase {

 private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

 protected BfLogger(Context context) {
  super(context);
 }

 public void sendAction(Context context, String action) {
  StringBuilder json = buildBaseJson(context);
  // An action without data gets an empty string as its value, so the record ends with "value":""}.
  json.append("\"value\":").append("\"").append("\"").append("}");
  postLog(context, action, json.toString());
 }

 public void sendActionWithParams(Context context, String action, HashMap<String, String> params) {
  String data = NetworkUtils.mapToJson(params);
  StringBuilder json = buildBaseJson(context);
  // The params go in as the JSON text produced by mapToJson, not wrapped in quotes like the other
  // fields.
  json.append("\"value\":").append(data).append("}");
  postLog(context, action, json.toString());
 }

 public void sendActionWithValue(Context context, String action, String value) {
  StringBuilder json = buildBaseJson(context);
  json.append("\"value\":").append("\"").append(value).append("\"").append("}");
  postLog(context, action, json.toString());
 }

 public String getUrl() {
  return "http://stats.example/logger.php?";
 }

 /**
  * Returns an unfinished builder: every field ends with a comma, so callers must append the last
  * member and the closing brace.
  */
 private StringBuilder buildBaseJson(Context context) {
  StringBuilder json = new StringBuilder();
  json.append("{");
  json.append("\"uuid\":").append("\"").append(DeviceInfo.getDeviceUuid(context)).append("\",");
  json.append("\"imei\":").append("\"").append(DeviceInfo.getDeviceId2(context)).append("\",");
  json.append("\"androidid\":").append("\"").append(DeviceInfo.getAndroidId(context)).append("\",");
  json.append("\"mac\":").append("\"").append(DeviceInfo.getMacAddress2(context)).append("\",");
  json.append("\"mtype\":").append("\"").append(DeviceInfo.getModel()).append("\",");
  json.append("\"os\":").append("\"").append(DeviceInfo.getOsVersion()).append("\",");
  json.append("\"ver\":").append("\"").append(DeviceInfo.getVersionName(context)).append("\",");
  json.append("\"gid\":").append("\"").append(DeviceInfo.getChannel(context)).append("\",");
  json.append("\"unet\":").append("\"").append(DeviceInfo.getNetworkType(context)).append("\",");
  json.append("\"logtime\":").append("\"").append(dateFormat.format(new Date())).append("\",");
  return json;
 }

 private void postLog(Context context, String act, String value) {
  // With no app key nothing is stored at all; the call only logs and returns.
  if (TextUtils.isEmpty(DeviceInfo.getAppKey(context))) {
   Logger.d("BfCount", "Appkey should not be empty.");
   return;
  }

  String action = NativeEncoder.getInstance().a(context, this, act);
  String log = null;

  // With flag 1 both the action and the body go through the native encoder. With any other flag
  // the body is URL-encoded, and each + is turned into %20, so spaces are sent as %20 rather than
  // plus signs.
  if (DeviceInfo.getEncryptFlag(context) == 1) {
   log = NativeEncoder.getInstance().a(context, this, value);
  } else {
   try {
    log = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
   } catch (Exception e) {
    Logger.d("BfCount", "URLEncoder exception.");
    return;
   }
  }

  // The query order is enc, appkey, action, log, and this whole URL string is what gets stored and
  // later uploaded.
  String url = new StringBuilder(getUrl()).append("enc=").append(DeviceInfo.getEncryptFlag(context)).append("&appkey=").append(DeviceInfo.getAppKey(context)).append("&action=").append(action).append("&log=").append(log).toString();
  // URLs of 4000 characters or more are dropped, with only a log line.
  if (url.length() >= 4000) {
   Logger.d("BfCount", "URL is too long.");
  } else {
   // The id passed here is overwritten by MessageStore.insertRow, which sets it from its running
   // maxId; the failure count starts at 0.
   addMessage(new CountMessage(0, url, 0));
  }
 }

}
