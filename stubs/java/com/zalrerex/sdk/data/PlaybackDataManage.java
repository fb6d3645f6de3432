// Stand-in for the live SDK's playback data manager (com.zalrerex.sdk.data), which the tree lacks:
// it keeps the playback position the SDK's timer pushes.
package com.zalrerex.sdk.data;

public class PlaybackDataManage {
    private static PlaybackDataManage instance;
    private int currentTime;

    public static synchronized PlaybackDataManage getInstance() {
        if (instance == null) {
            instance = new PlaybackDataManage();
        }
        return instance;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }
}
