// Stand-in for the Alipay SDK's preference helper: the app's default SharedPreferences.
package app.payment.sdk.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
