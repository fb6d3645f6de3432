// Stand-in for the live SDK's offline settings (com.zalrerex.sdk.offline.OfflineConfig), which the tree lacks: the network timeout of the offline downloader and the folder it stores into.
package com.zalrerex.sdk.offline;

import android.os.Environment;

import java.io.File;

public class OfflineConfig {

    /** Connect and read timeout of each download request, in milliseconds. */
    public static int timeout = 15000;

    /** Root of the offline files: one folder per download id. */
    public static String offlineDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "zalrerex" + File.separator + "offline" + File.separator;
}
