/*
 * Reports whether the device has a network connection by delegating to
 * NetworkUtils.isNetworkConnected.
 */
package com.ixtavel.eduol.util.http;

import android.content.Context;

import app.util2.NetworkUtils;

/**
 * 网络是否可用
 */
public class NetMonitor {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
