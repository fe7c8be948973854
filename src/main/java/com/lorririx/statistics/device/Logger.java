/*
 * Forwards debug and info messages to Android's Log under the caller's tag, adding nothing else.
 */
package com.lorririx.statistics.device;

import android.util.Log;

/**
 * Logging of the statistics module.
 */
public final class Logger {

 private Logger() {
 }

 public static void d(String tag, String msg) {
  Log.d(tag, msg);
 }

 public static void info(String tag, String msg) {
  Log.i(tag, msg);
 }

}
