/*
 * Reads two values about the installed app: the channel name from the application meta-data in the
 * manifest, and the package name.
 */
package com.ixtavel.eduol.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用渠道和包名
 */
public class AppUtil {

    /**
     * The UMENG_CHANNEL meta-data of the application, "" when the manifest has none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Checks both the bundle and the key, so a manifest without meta-data or without this
            // key gives "" rather than null.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the trace is printed and the method falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
