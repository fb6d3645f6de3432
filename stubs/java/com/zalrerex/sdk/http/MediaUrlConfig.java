// Stand-in for the live SDK's stream-address source (com.zalrerex.sdk.http.MediaUrlConfig), which the tree
// lacks. No live service can be had, so there is no stream address: every request answers an empty one.
package com.zalrerex.sdk.http;

import android.os.Handler;
import android.os.Looper;

public class MediaUrlConfig {
    private static MediaUrlConfig instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MediaUrlConfig getInstance() {
        if (instance == null) {
            instance = new MediaUrlConfig();
        }
        return instance;
    }

    public void getUrl(final GetUrlCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onGetUrl(""));
        }
    }

    public interface GetUrlCallback {
        void onGetUrl(String url);
    }
}
