// Stand-in for the live SDK's request bookkeeping (com.zalrerex.sdk.http.HttpTaskManager), which the tree lacks: which playback downloads are running now.
package com.zalrerex.sdk.http;

import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class HttpTaskManager {

    private static final HttpTaskManager instance = new HttpTaskManager();
    private final Set<String> downloads = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static HttpTaskManager getInstance() {
        return instance;
    }

    public void onDownloadStarted(DownloadInfoMode mode) {
        downloads.add(mode.id);
    }

    public void onDownloadFinished(DownloadInfoMode mode) {
        downloads.remove(mode.id);
    }

    public void removeDownloadTask(String id) {
        downloads.remove(id);
    }
}
