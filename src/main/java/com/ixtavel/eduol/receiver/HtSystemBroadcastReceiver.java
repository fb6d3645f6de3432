/*
 * Passes each received broadcast Intent, unchanged, to the callback given at construction.
 */
package com.ixtavel.eduol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 从广播接收消息，并在回调中处理
 */
public class HtSystemBroadcastReceiver extends BroadcastReceiver {

  private IntentCallback callback;

  public HtSystemBroadcastReceiver(IntentCallback receiver) {
    callback = receiver;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    // With a null callback, broadcasts are dropped silently; the Context argument is never used.
    if (callback != null) {
      callback.onIntentReceived(intent);
    }
  }

  public interface IntentCallback {

    void onIntentReceived(Intent intent);
  }
}
