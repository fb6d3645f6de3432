/*
 * Single-method callback that hands a result message string to its caller.
 */
package com.zalrerex.media.player.m;

/**
 * 获取信息接口
 */
public interface OnResultListener {
    void onResult(String msg);
}
