// Stand-in for the live SDK's logger (com.zalrerex.utils.TalkLog), which the tree lacks: it writes to the
// Android log.
package com.zalrerex.utils;

import android.util.Log;

public class TalkLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
