// Stand-in for Tencent MMKV (com.tencent.mmkv), whose store is a native (JNI) library: the same calls, kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store over one SharedPreferences file. Every write is committed at once, so a value
 * written is read back after the process restarts.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Keeps the application context; returns the folder the preferences live in.
     */
    public static String initialize(Context context) {
        synchronized (MMKV.class) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultInstance = null;
        }
        // The library answers its own folder, files/mmkv, instead of the preferences folder.
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    /**
     * Throws IllegalStateException before initialize(Context), as the library does.
     */
    public static MMKV defaultMMKV() {
        synchronized (MMKV.class) {
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            if (defaultInstance == null) {
                defaultInstance = new MMKV(appContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
            }
            return defaultInstance;
        }
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }
}
