/*
 * Reads an Android system property by running the getprop command in a child process and returning
 * the first line it prints.
 */
package com.lorririx.localplayer.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 获取系统属性的工具类
 */
public class SystemProperties {

    private static final String TAG = SystemProperties.class.getSimpleName();

    public static String MIUI_VERSION_KEY = "ro.miui.ui.version.name"; // miui版本key

    public static String getSystemProperty(String key) {

        BufferedReader reader = null;

        try {

            // Returns null if the command cannot be started or read; readLine also gives null when
            // the process prints nothing.
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 1024);
            String line = reader.readLine();

            reader.close();
            // Clearing the reader stops the finally block from closing it a second time.
            reader = null;

            return line;
        } catch (IOException e) {

            return null;
        } finally {

            if (reader != null) {

                try {

                    reader.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
