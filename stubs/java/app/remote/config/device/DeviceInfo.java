// Stand-in for the remote-config client (app.remote.config), a host service not in the tree: describes the device from android.os.Build.
package app.remote.config.device;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    /**
     * For example "Google Pixel 7; Android 14 (API 34)".
     */
    public static String get(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
