// Stand-in for the live SDK's room-state listener (com.zalrerex.sdk.event), which the tree lacks.
package com.zalrerex.sdk.event;

/**
 * onLaunch: the room is joined (connected); onInitFail: joining failed, with the reason.
 */
public interface LiveInListener {
    void onLaunch();

    void onInitFail(String msg);
}
