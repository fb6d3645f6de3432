// Stand-in for the live SDK's thumbnail fetch (com.zalrerex.sdk.offline.http.ThumbnailTask), which the tree lacks: stores the cover image of a playback download in its offline folder.
package com.zalrerex.sdk.offline.http;

import com.zalrerex.sdk.offline.OfflineFileStore;
import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

class ThumbnailTask implements Runnable {
    private final DownLoadManager manager;
    private final String imageUrl;
    private final DownloadInfoMode mode;

    ThumbnailTask(DownLoadManager manager, String imageUrl, DownloadInfoMode mode) {
        this.manager = manager;
        this.imageUrl = imageUrl;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (PlaybackResourceTask.fetch(imageUrl, OfflineFileStore.getDownloadFile(imageUrl, mode.id))) {
            manager.notifyObserver(mode);
        }
    }
}
