package com.ixtavel.eduol.util.skins;

import android.content.Context;

/**
 * Called once when the application starts; the skin settings are not stored, so there is nothing
 * to open.
 */
public class SPUtils {

    /**
     * Private constructor: the class is used only through its static method.
     */
    private SPUtils() {
    }

    public static void init(Context context) {
    }
}
