/*
 * Callback that receives a key code with its KeyEvent and returns a boolean result.
 */
package com.ixtavel.eduol.ui.activity.webview;

import android.view.KeyEvent;

/**
 * 按键事件回调
 */
public interface KeyEventListener {
    boolean onKey(int keyCode, KeyEvent event);
}
