package com.lorririx.statistics.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Identity of the device and the app for the statistics records, and the upload of one record.
 */
public final class DeviceInfo {

 /** Meta-data of the manifest: the app key and channel the records carry. */
 static final String META_APPKEY = "UMENG_APPKEY";
 static final String META_CHANNEL = "UMENG_CHANNEL";
 /** Optional meta-data: 0 sends the record URL-encoded, 1 (the default) encoded by NativeEncoder. */
 static final String META_ENCRYPT = "BFCOUNT_ENCRYPT";

 /** Results of {@link #sendUploadRequest}: the server took the record, or could not be reached. */
 public static final int RESULT_OK = 0;
 public static final int RESULT_UNREACHABLE = 1;

 private static final int TIMEOUT_MS = 15000;

 private DeviceInfo() {
 }

 /** A random id made on first use and kept in the app's preferences. */
 public static synchronized String getDeviceUuid(Context context) {
  // Stored under uuid in the bfcount file, so clearing app data makes a new id.
  SharedPreferences prefs = context.getSharedPreferences("bfcount", Context.MODE_PRIVATE);
  String uuid = prefs.getString("uuid", null);
  // synchronized, so two first calls cannot make two ids. apply writes later, but later reads
  // already see the new value.
  if (uuid == null) {
   uuid = UUID.randomUUID().toString();
   prefs.edit().putString("uuid", uuid).apply();
  }
  return uuid;
 }

 public static String getDeviceId2(Context context) {
  try {
   TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
   String id = manager == null ? null : manager.getDeviceId();
   // Callers always get a string; an empty one stands for no id.
   return id == null ? "" : id;
  } catch (RuntimeException e) {
   // no READ_PHONE_STATE, or not allowed for apps on newer systems
   return "";
  }
 }

 public static String getAndroidId(Context context) {
  String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  return id == null ? "" : id;
 }

 public static String getMacAddress2(Context context) {
  try {
   WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
   // No Wi-Fi service and no connection info both give an empty string.
   String mac = manager == null || manager.getConnectionInfo() == null ? null : manager.getConnectionInfo().getMacAddress();
   return mac == null ? "" : mac;
  } catch (RuntimeException e) {
   return "";
  }
 }

 public static String getModel() {
  return Build.MODEL;
 }

 public static String getOsVersion() {
  return Build.VERSION.RELEASE;
 }

 public static String getVersionName(Context context) {
  try {
   // versionName can be absent from the manifest; it then reads as empty.
   String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
   return name == null ? "" : name;
  } catch (PackageManager.NameNotFoundException e) {
   return "";
  }
 }

 public static String getChannel(Context context) {
  Object channel = getMetaData(context, META_CHANNEL);
  // An integer channel value in the manifest comes back as its decimal text.
  return channel == null ? "" : channel.toString();
 }

 public static String getAppKey(Context context) {
  Object key = getMetaData(context, META_APPKEY);
  // Unlike the channel, a missing key gives null rather than an empty string.
  return key == null ? null : key.toString();
 }

 public static int getEncryptFlag(Context context) {
  Object flag = getMetaData(context, META_ENCRYPT);
  // android:value="0" arrives as an Integer. A missing key or a non-integer value gives 1.
  return flag instanceof Integer ? (Integer) flag : 1;
 }

 /** "wifi", "mobile", another type's name, or "none" without a connection. */
 public static String getNetworkType(Context context) {
  ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
  if (info == null || !info.isConnected()) {
   return "none";
  }
  switch (info.getType()) {
   case ConnectivityManager.TYPE_WIFI:
    return "wifi";
   case ConnectivityManager.TYPE_MOBILE:
    return "mobile";
   default:
    // For example, TYPE_ETHERNET gives ethernet.
    return info.getTypeName().toLowerCase();
  }
 }

 /**
  * Sends one record (its whole URL) with an HTTP GET. Returns {@link #RESULT_OK} when the server
  * answers 200, {@link #RESULT_UNREACHABLE} when there is no answer (the record is kept and tried
  * again later), otherwise the HTTP status the server answered (the record counts a failure).
  */
 public static int sendUploadRequest(Context context, String url) {
  HttpURLConnection connection = null;
  try {
   connection = (HttpURLConnection) new URL(url).openConnection();
   // Each timeout is 15 s, so a dead server can block the caller for about 30 s. Call this off the
   // main thread.
   connection.setConnectTimeout(TIMEOUT_MS);
   connection.setReadTimeout(TIMEOUT_MS);
   connection.setUseCaches(false);
   int code = connection.getResponseCode();
   // The body is closed unread. Statuses of 400 and above keep their body in the error stream.
   InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
   if (in != null) {
    in.close();
   }
   Logger.d("BfCount", "upload result " + code);
   // Any status other than 200, including 204, is returned as is. HTTP codes start at 100, so none
   // of them equals 0 or 1.
   return code == HttpURLConnection.HTTP_OK ? RESULT_OK : code;
  } catch (IOException e) {
   Logger.d("BfCount", "upload failed: " + e);
   // A malformed URL, a DNS failure, a timeout and a refused connection all end up here.
   return RESULT_UNREACHABLE;
  } finally {
   if (connection != null) {
    // This runs on both paths, so no connection is left open.
    connection.disconnect();
   }
  }
 }

 private static Object getMetaData(Context context, String name) {
  try {
   ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
   Bundle metaData = info.metaData;
   // Bundle.get returns the boxed value, so each caller checks its type.
   return metaData == null ? null : metaData.get(name);
  } catch (PackageManager.NameNotFoundException e) {
   return null;
  }
 }

}
