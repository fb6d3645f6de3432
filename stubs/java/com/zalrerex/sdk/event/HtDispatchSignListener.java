// Stand-in for the live SDK's sign-in listener (com.zalrerex.sdk.event), which the tree lacks.
package com.zalrerex.sdk.event;

/**
 * The teacher opens a sign-in for duration seconds (nickname: who opened it), and closes it.
 */
public interface HtDispatchSignListener {
    void signStart(String signId, int duration, String nickname);

    void signEnd(String signId);
}
