package com.lorririx.smart.play.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The storage root chosen for downloads ("storage_settings" preferences, key "storage_path").
 * No choice, or a root that is no longer a folder, gives null: the caller then takes the default.
 */
public class StorageSettings {

    private static StorageSettings instance;
    private final SharedPreferences prefs;

    private StorageSettings(Context context) {
        // The application context keeps the static instance from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("storage_settings", Context.MODE_PRIVATE);
    }

    public static synchronized StorageSettings getInstance(Context context) {
        if (instance == null) {
            instance = new StorageSettings(context);
        }
        return instance;
    }

    public String getStoragePath() {
        String path = prefs.getString("storage_path", null);
        // A stored root that was removed or unmounted reads as null but stays in the preferences.
        if (path != null && !new File(path).isDirectory()) {
            return null;
        }
        return path;
    }
}
