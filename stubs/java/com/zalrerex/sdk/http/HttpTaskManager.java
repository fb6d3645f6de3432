// Stand-in for the live SDK's request bookkeeping (com.zalrerex.sdk.http.HttpTaskManager), which the tree lacks:
// nothing here asks which playback downloads are running, so none is kept.
package com.zalrerex.sdk.http;

import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

public class HttpTaskManager {

    private static final HttpTaskManager instance = new HttpTaskManager();

    public static HttpTaskManager getInstance() {
        return instance;
    }

    public void onDownloadStarted(DownloadInfoMode mode) {
    }

    public void onDownloadFinished(DownloadInfoMode mode) {
    }

    public void removeDownloadTask(String id) {
    }
}
