// Stand-in for the live player's HTTP helper (com.zalrerex.media.player.e.HttpClient), which the tree lacks.
// Its only users send player statistics; there is no statistics server here, so nothing is sent and a
// callback gets an empty answer.
package com.zalrerex.media.player.e;

import android.util.Log;

import java.util.Map;

public class HttpClient {
    private static final String TAG = "HttpClient";

    public static void get(String url, Callback callback) {
        Log.d(TAG, "not sent: GET " + url);
        if (callback != null) {
            callback.onResponse("");
        }
    }

    public static void post(String url, Map<String, String> params, Callback callback) {
        Log.d(TAG, "not sent: POST " + url);
        if (callback != null) {
            callback.onResponse("");
        }
    }

    public interface Callback {
        void onResponse(String content);
    }
}
