/*
 * Static logging front end over android.util.Log that can also send debug and error messages to a
 * LogWriter file log. Three static flags gate the output: debugEnabled controls logcat output,
 * fileLogEnabled decides whether the static initializer creates the writer and whether writes
 * reach it, and traceEnabled is not read by any method here. Each logcat line is prefixed with the
 * current process id.
 */
package com.lorririx.smart.dl.util;

import android.util.Log;

import com.lorririx.smart.common.util.LogWriter;

import java.io.IOException;

/**
 * Log操作器
 */
public class LogHelper {

    /** 调试开关，错误日志输出 **/
    private static boolean debugEnabled = false;
    /** 跟踪调试 **/
    private static boolean traceEnabled = false;
    /** 写文件 **/
    private static boolean fileLogEnabled = false;
    private static LogWriter writer = null;

    static {
        // With fileLogEnabled false as initialized, no writer is created and writer stays null, so
        // every file-write branch below is skipped; a failing LogWriter constructor is only
        // logged, which also leaves writer null.
        try {
            if (fileLogEnabled) {
                writer = new LogWriter();
            }
        } catch (RuntimeException e) {
            Log.e("LogHelper", e.toString());
        } catch (IOException e) {
            Log.e("LogHelper", e.toString());
        }
    }

    public static int logDebug(String tag, String msg) {
        // 99 is returned when debugEnabled is false; otherwise the result is whatever Log.d
        // returns.
        int result = 99;
        if (msg == null) {
            msg = "";
        }
        if (writer != null){
            writeDebug(tag,msg);
        }
        if (debugEnabled) {
        	result=Log.d(tag,"Pid = "+android.os.Process.myPid()+","+ msg);
        }
        return result;
    }

    public static int logError(String tag, String msg) {
        int result = 99;
        if (msg == null) {
            msg = "";
        }
        if (writer != null){
        	writeError(tag,msg);
        }
        if (debugEnabled) {
        	result=Log.e(tag,"Pid = "+ android.os.Process.myPid()+","+msg);
        }
        return result;
    }

    /**
     * Unlike logDebug and logError, a null msg is not replaced, so string concatenation prints it
     * as "null", and nothing is sent to the file writer.
     */
    public static int logWarn(String tag, String msg) {
        int result = 99;
        if (debugEnabled) {
        	result=Log.w(tag,"Pid = "+android.os.Process.myPid()+","+ msg);
        }
        return result;
    }

    public static void writeError(String tag, String msg){
        if(writer!=null && fileLogEnabled)
            writer.write(Log.ERROR,tag,msg);
    }
    
    public static void writeDebug(String tag, String msg){
        if(writer!=null && fileLogEnabled)
            writer.write(Log.DEBUG, tag, msg);
    }
}
