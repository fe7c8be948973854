package com.lorririx.smart.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File log of the two LogHelpers (common.util and dl.util): appends "time level/tag: message"
 * lines to baofeng/log/log.txt on external storage.
 */
public class LogWriter {

    private final File file;

    public LogWriter() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "baofeng" + File.separator + "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        file = new File(dir, "log.txt");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }

    public synchronized void write(int priority, String tag, String msg) {
        Writer out = null;
        try {
            out = new FileWriter(file, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.write(time + " " + (priority == Log.ERROR ? "E" : "D") + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("LogWriter", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
