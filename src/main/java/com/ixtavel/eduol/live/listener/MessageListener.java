/*
 * Callback that hands over a single message string.
 */
package com.ixtavel.eduol.live.listener;

public interface MessageListener {
    void onMessage(String data);
}
