package com.ixtavel.eduol.util.skins;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file of the skin settings, opened once when the application starts.
 */
public class SPUtils {

    private static final String FILE_NAME = "skin_prefs";
    private static SharedPreferences preferences;

    private SPUtils() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
