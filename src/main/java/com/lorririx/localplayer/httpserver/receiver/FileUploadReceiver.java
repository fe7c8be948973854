/*
 * Receives the web server's upload broadcast and passes its fileName extra to a listener. A static
 * map keyed by Context holds at most one receiver per context. register does nothing for a context
 * that is already registered. unregister removes the entry before unregistering and does nothing
 * if no entry was stored.
 */
package com.lorririx.localplayer.httpserver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorririx.localplayer.httpserver.callback.FileUploadListener;
import com.lorririx.smart.common.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class FileUploadReceiver extends BroadcastReceiver {

    private static Map<Context, FileUploadReceiver> receivers = new HashMap<Context, FileUploadReceiver>();
    FileUploadListener listener;

    public FileUploadReceiver(FileUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
    	
        if (action.equals("com.http.server.web.action.broadcast")) {
            String name = intent.getStringExtra("fileName");
            // The name is null when the intent carries no fileName extra; WifiMainActivity ignores
            // null or empty names.
            listener.onFileUploaded(name);      
        }
    }

    public static void register(Context context, FileUploadListener listener) {
        if (!receivers.containsKey(context)) {
        	LogHelper.info("FileUploadReceiver", "-----广播注册--");
            FileUploadReceiver receiver = new FileUploadReceiver(listener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.http.server.web.action.broadcast");
            context.registerReceiver(receiver, intentFilter);
            // Stored only after registerReceiver returns, so unregister later finds exactly the
            // receiver it must release.
            receivers.put(context, receiver);
        }
    }

    public static void unregister(Context context) {
        FileUploadReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
