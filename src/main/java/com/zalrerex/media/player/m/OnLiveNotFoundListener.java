/*
 * Single-method callback, registered through Player.setOnLiveNotFoundListener, that receives a
 * message string.
 */
package com.zalrerex.media.player.m;

public interface OnLiveNotFoundListener {
    void onLiveNotFound(String msg);
}
