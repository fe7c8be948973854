package com.lorririx.statistics.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Network check and the JSON form of a record's parameters.
 */
public final class NetworkUtils {

 private NetworkUtils() {
 }

 public static boolean isNetworkAvailable(Context context) {
  ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
  // It must be connected, not just connecting; with no manager the device counts as offline.
  return info != null && info.isConnected();
 }

 /** A JSON object with one string member per entry; an empty or null map gives "{}". */
 public static String mapToJson(Map<String, String> map) {
  // Gson leaves out entries whose value is null by default, so a null value drops its key.
  return map == null ? "{}" : new Gson().toJson(map);
 }

}
