// Stand-in for the live SDK's video-connection listener (com.zalrerex.sdk.event), which the tree lacks.
package com.zalrerex.sdk.event;

public interface VideoConnectListener {
    void connectVideoError(String error);
}
