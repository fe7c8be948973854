package com.lorririx.smart.scan.util;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorririx.smart.common.util.LogHelper;

/**
 * Reports an uncaught exception by sending a broadcast instead of letting it pass unnoticed.
 */
public class ScanCrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private static ScanCrashHandler instance;
    private Context context;

    /**
     * Stores whatever default handler was set before, then makes this instance the default.
     */
    private ScanCrashHandler(Context context) {
        this.context = context;
        // 获取系统默认的uncaughtException
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * The first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static ScanCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ScanCrashHandler(context);
        }
        return instance;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        LogHelper.errorWithPid("ScanCrashHandler", "---------catch scan exception:" + ex.getMessage());
        Intent intent = new Intent();
        // Action that listeners use to learn that the scan died.
        intent.setAction("com.lorririx.local.scan.exception.action");
        context.sendBroadcast(intent);
        // A scan worker's exception is only reported; one on the main thread goes on to the
        // default handler, as the app cannot go on without that thread.
        if (defaultHandler != null && thread == Looper.getMainLooper().getThread()) {
            defaultHandler.uncaughtException(thread, ex);
            
        }
    }

}
