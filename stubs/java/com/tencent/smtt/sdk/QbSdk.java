// Stand-in for Tencent X5/TBS (com.tencent.smtt.sdk), which needs a browser core downloaded at run time: no core is loaded here.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private static boolean downloadWithoutWifi;

    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }

    /**
     * No X5 core can be had, so the callback (may be null) hears that the core step is over and that
     * the X5 view did not load; the system WebView stays in use.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
