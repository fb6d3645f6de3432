// Stand-in for the live SDK's offline playback downloader (com.zalrerex.sdk.offline), which the tree lacks: first part, the process-wide instance.
package com.zalrerex.sdk.offline;

public class PlaybackDownloader {

    private static PlaybackDownloader instance;

    private PlaybackDownloader() {
    }

    public static synchronized PlaybackDownloader getInstance() {
        if (instance == null) {
            instance = new PlaybackDownloader();
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInstance starts a fresh one. No download runs through it yet.
     */
    public void destroy() {
        synchronized (PlaybackDownloader.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
