// Stand-in for the live SDK's offline download record (com.zalrerex.sdk.offline.mode.DownloadInfoMode), which the tree lacks: one playback download, its files and its progress.
package com.zalrerex.sdk.offline.mode;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoMode {
    public String id;
    /** One of DownLoadManager.STATE_*. */
    public int state;
    /** Files done so far, and all files (simpleFileUrlList then mp4Urllist). */
    public int finishNum;
    public int totalNum;
    /** Bytes done so far, and of all files. */
    public long finishSize;
    public long totalSize;
    public String thumbnailImageUrl;
    public List<String> simpleFileUrlList = new ArrayList<>();
    public List<String> mp4Urllist = new ArrayList<>();
    /** The running DownLoadManager task, if any. */
    public Runnable task;
}
