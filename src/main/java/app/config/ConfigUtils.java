/*
 * Static helpers that forward a group and key lookup to the shared ConfigClient and attach the
 * DeviceInfo description of the device to every query. queryValue returns the value directly,
 * while queryAsync hands the result to a ResultCallback.
 */
package app.config;

import android.content.Context;

import app.remote.config.client.ConfigClient;
import app.remote.config.device.DeviceInfo;

public class ConfigUtils {
    public static String queryValue(String group, String key, Context context) {
        return ConfigClient.getInstance(context).query(group, key, getDeviceInfo(context));
    }

    public static void queryAsync(String group, String key, Context context,ResultCallback callback){
        ConfigClient.getInstance(context).queryAsync(group,key,getDeviceInfo(context),callback);
    }

    public static String getDeviceInfo(Context context) {
        return DeviceInfo.get(context);
    }

}
