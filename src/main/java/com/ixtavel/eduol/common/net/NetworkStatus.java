/*
 * Static hook only: calls need no instance, and the body ignores available.
 */
package com.ixtavel.eduol.common.net;

/**
 * 网络状态，由 NetworkChangeReceiver 在每次网络变化时通知；没有读取方，不保存
 */
public class NetworkStatus {

    public static void setNetworkAvailable(boolean available) {
    }
}
