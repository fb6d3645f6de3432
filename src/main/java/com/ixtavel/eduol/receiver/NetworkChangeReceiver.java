/*
 * On every broadcast, re-checks connectivity through NetMonitor and stores the result in the
 * shared NetworkStatus flag, ignoring the Intent's own contents.
 */
package com.ixtavel.eduol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtavel.eduol.common.net.NetworkStatus;
import com.ixtavel.eduol.util.http.NetMonitor;

/**
 * 获取广播是否网络已经连接
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Both branches write the flag, so an earlier true is cleared once the network drops.
    if (NetMonitor.isNetworkAvailable(context)) {
      NetworkStatus.setNetworkAvailable(true);
    } else {
      NetworkStatus.setNetworkAvailable(false);
    }
  }
}
