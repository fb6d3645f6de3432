// Stand-in for the live SDK's observer call (com.zalrerex.sdk.offline.http.ObserverNotifyTask), which the tree lacks: tells the observer of a download its new state, on the thread that runs it (DownLoadManager posts it to the main thread).
package com.zalrerex.sdk.offline.http;

import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

class ObserverNotifyTask implements Runnable {
    private final DownLoadManager manager;
    private final DownloadInfoMode mode;

    ObserverNotifyTask(DownLoadManager manager, DownloadInfoMode mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        DownLoadManager.DownLoadObserver observer = manager.observers.get(mode.id);
        if (observer != null) {
            observer.onDownLoadInfoChange(mode);
        }
    }
}
