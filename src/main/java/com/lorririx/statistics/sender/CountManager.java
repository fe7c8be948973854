/*
 * Public entry point for reporting actions: it checks the input, makes sure a live SendThread
 * exists and queues the action on it. getInstance lazily creates the one BfLogger that SendThread
 * uses to format and store records.
 */
package com.lorririx.statistics.sender;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.statistics.device.Logger;

import java.util.HashMap;

public class CountManager {

 private static BfLogger instance = null;
 private static SendThread sendThread = null;

 /**
  * Synchronized so that concurrent first calls create only one BfLogger; the context passed first
  * is the one it keeps.
  */
 static synchronized BfLogger getInstance(Context context) {
  if (instance == null) {
   instance = new BfLogger(context);
  }

  return instance;
 }

 public static void reportActive(Context context) {
  report(context, "active");
 }

 public static void report(Context context, String action) {
  if (TextUtils.isEmpty(action) || context == null) {
   Logger.d("BfCount", "Context is null or action is empty.");
   return;
  }

  ensureThreadStarted(context);
  sendThread.enqueueAction(action);
 }

 public static void reportWithParams(Context context, String action, HashMap<String, String> params) {
  if (TextUtils.isEmpty(action) || context == null) {
   Logger.d("BfCount", "Context is null or action is empty.");
   return;
  }

  ensureThreadStarted(context);
  sendThread.enqueueActionWithParams(action, params);
 }

 private static void ensureThreadStarted(Context context) {
  // A SendThread exits after two idle minutes, so a dead thread is replaced by a fresh one.
  if (sendThread == null || !sendThread.isAlive()) {
   sendThread = new SendThread(context);
   sendThread.start();
  }
 }

}
