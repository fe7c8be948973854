/*
 * Wraps android.util.Log behind a global logEnabled switch and returns the Log call's result, or
 * 99 when logging is off. It also offers toast display and an optional file log. fileLogger is
 * created only if fileLogEnabled is true at class load, and writeFileLog writes at error level
 * only when both are set.
 */
package com.lorririx.smart.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

public class LogHelper {
	private static boolean logEnabled = true;
	private static boolean toastEnabled = true;
	
	private static boolean fileLogEnabled = false;
	private static LogWriter fileLogger;
	static {
		try {
			// fileLogEnabled starts out false, so no LogWriter is created here and writeFileLog
			// does nothing.
			if (fileLogEnabled) {
				fileLogger = new LogWriter();
			}
		} catch (RuntimeException re) {
			Log.e("LogHelper", re.toString());
		} catch (IOException e) {
			Log.e("LogHelper", e.toString());
		}
	}

	public static void setLogEnabled(boolean logEnabled) {
		LogHelper.logEnabled = logEnabled;
	}
	
	public static void showToast(Context context, String msg, int duration) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		if (toastEnabled) {
			Toast.makeText(context, msg, duration).show();
		}

		if (logEnabled) {
			// The context's simple class name serves as the tag; for example, a MainActivity
			// context logs under MainActivity.
			debug(context.getClass().getSimpleName(), msg);
		}
		
        if (fileLogEnabled) {
        	writeFileLog(context.getClass().getSimpleName(), msg);
		}

	}

	public static int debug(String tag, String msg) {
		// debug, info and the two error methods turn a null message into an empty one, but warn
		// and warnWithThrowable pass it on unchanged.
		if (msg == null) {
			msg = "";
		}
		if (logEnabled) {
			return Log.d(tag, msg);
		} else {
			return 99;
		}
	}

	public static int errorWithPid(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}

		// The file log is written before the logEnabled check, so it does not depend on that
		// switch.
		writeFileLog(tag, msg);

		if (logEnabled) {
			msg = "Pid = " + android.os.Process.myPid() + "," + msg;
			return Log.e(tag, msg);
		} else {
			return 99;
		}
	}

	public static int errorWithThrowable(String tag, String msg, Throwable throwable) {
		if (msg == null) {
			msg = "";
		}

		writeFileLog(tag, msg);

		if (logEnabled) {
			return Log.e(tag, msg, throwable);
		} else {
			return 99;
		}
	}
	
	public static int info(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}
		if (logEnabled) {
			return Log.i(tag, msg);
		} else {
			return 99;
		}
	}
	
	public static int warn(String tag, String msg) {
		if (logEnabled) {
			return Log.w(tag, msg);
		} else {
			return 99;
		}
	}
	
	public static int warnWithThrowable(String tag, String msg, Throwable th) {
		if (logEnabled) {
			return Log.w(tag, msg, th);
		} else {
			return 99;
		}
	}
	
	/*
	 * 写入文件日志
	 */
	public static void writeFileLog(String tag, String msg){
		if (fileLogger != null && fileLogEnabled) {
			fileLogger.write(Log.ERROR, tag, msg);//error level
		}
	}
}
