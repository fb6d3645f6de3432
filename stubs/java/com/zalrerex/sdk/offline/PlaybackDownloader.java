// Stand-in for the live SDK's offline playback downloader (com.zalrerex.sdk.offline.PlaybackDownloader), which the tree lacks: the process-wide entry of the offline downloads (http.DownLoadManager), which the app releases when it ends.
package com.zalrerex.sdk.offline;

import com.zalrerex.sdk.offline.http.DownLoadManager;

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
     * Pauses the running downloads (their progress is kept), releases the download manager and
     * drops the instance, so the next getInstance starts a fresh one.
     */
    public void destroy() {
        if (DownLoadManager.instance != null) {
            DownLoadManager.instance.destroy();
        }
        synchronized (PlaybackDownloader.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
