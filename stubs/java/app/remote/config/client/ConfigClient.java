// Stand-in for the remote-config client (app.remote.config), a host service not in the tree: there is no config server here.
package app.remote.config.client;

import android.content.Context;

import app.config.ResultCallback;

/**
 * Every key is unknown: query answers null and queryAsync reports the failure to the callback.
 */
public class ConfigClient {

    /**
     * retCode given to ResultCallback when no server answers.
     */
    private static final int RET_NO_SERVER = -1;

    private static ConfigClient instance;

    private ConfigClient() {
    }

    public static synchronized ConfigClient getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigClient();
        }
        return instance;
    }

    public String query(String group, String key, String deviceInfo) {
        return null;
    }

    public void queryAsync(String group, String key, String deviceInfo, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(RET_NO_SERVER, "no remote config server for " + group + "/" + key);
        }
    }
}
