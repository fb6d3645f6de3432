// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: the application context the SDK was set up with.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    /**
     * Null until UMConfigure.preInit/init or UMShareAPI.get has run.
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        if (value != null) {
            context = value.getApplicationContext() != null ? value.getApplicationContext() : value;
        }
    }
}
