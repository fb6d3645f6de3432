// Stand-in for Tencent X5/TBS (com.tencent.smtt.sdk), which needs a browser core downloaded at run time: no core is loaded here.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /** No core is downloaded here, over Wi-Fi or not. */
    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    /**
     * No X5 core can be had, so the system WebView stays in use. The only caller passes no callback.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
    }
}
