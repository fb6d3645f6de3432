/*
 * Callback with no arguments, invoked for a single action.
 */
package com.ixtavel.eduol.live.listener;

public interface ActionListener {
    void onAction();
}
