// Stand-in for the live SDK's playback data manager (com.zalrerex.sdk.data), which the tree lacks:
// nothing here reads the playback position the SDK's timer pushes, so it is not kept.
package com.zalrerex.sdk.data;

public class PlaybackDataManage {
    private static PlaybackDataManage instance;

    public static synchronized PlaybackDataManage getInstance() {
        if (instance == null) {
            instance = new PlaybackDataManage();
        }
        return instance;
    }

    public void setCurrentTime(int currentTime) {
    }
}
