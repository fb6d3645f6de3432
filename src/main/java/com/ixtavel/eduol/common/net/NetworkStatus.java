package com.ixtavel.eduol.common.net;

/**
 * 网络状态，由 NetworkChangeReceiver 在每次网络变化时写入
 */
public class NetworkStatus {

    private static volatile boolean networkAvailable;

    public static void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }
}
