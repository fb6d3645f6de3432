/*
 * Routes app messages to toasts and logcat: each toast goes through ToastUtils, only ShowMessage
 * can choose a long one, and each log line carries the tag BUG.
 */
package com.ixtavel.eduol.util.message;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.util.ToastUtils;

/**
 * 提示和日志：Toast 走 ToastUtils
 */
public class BUG {

    private static final String TAG = "BUG";

    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void ShowMessage(Context context, String msg, int duration) {
        // Any duration other than Toast.LENGTH_LONG, including 0 or an out-of-range value, gives a
        // short toast.
        if (duration == Toast.LENGTH_LONG) {
            ToastUtils.showLong(msg);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * @param level an android.util.Log priority, e.g. 2 = VERBOSE, 3 = DEBUG
     */
    public static void LOG(String msg, int level) {
        // The level is passed straight through as the log priority.
        Log.println(level, TAG, msg);
    }
}
