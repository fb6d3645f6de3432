/*
 * Stores and reads boolean flags in the app's default shared preferences, so a value written with
 * saveBoolean is read back by getBoolean under the same key.
 */
package com.ixtavel.eduol.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 开关类设置（仅wifi下载、是否已选课程等）的存取
 */
public class SharedPreferencesUtil {

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the in-memory copy changes at once, so an
        // immediate getBoolean sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * An unset key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
