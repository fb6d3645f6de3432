// Stand-in for the live SDK's request-failure reporter (com.zalrerex.sdk.http.HttpReporter), which the tree
// lacks. There is no statistics server here, so a report is only written to the log.
package com.zalrerex.sdk.http;

import android.util.Log;

public class HttpReporter {
    private static final String TAG = "HttpReporter";

    public static void report(String url, String md5Url, String errorCode, String cid, String env, String pid,
                              String rid, String xid, String hostGroup, String extra) {
        Log.d(TAG, "report " + errorCode + " " + url);
    }

    public static void reportFailure(String url, String errorCode, String cid, String env, String pid,
                                     String rid, String xid, String hostGroup) {
        Log.d(TAG, "reportFailure " + url);
    }
}
