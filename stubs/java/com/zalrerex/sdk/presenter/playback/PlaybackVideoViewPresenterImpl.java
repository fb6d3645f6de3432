// Stand-in for the live SDK's playback presenter (com.zalrerex.sdk.presenter.playback), which the tree lacks:
// it walks its list of playback addresses; none of them plays here.
package com.zalrerex.sdk.presenter.playback;

import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class PlaybackVideoViewPresenterImpl extends VideoViewPresenterImpl {
    private final List<String> urls = new ArrayList<>();
    private int index = -1;

    public void setUrls(List<String> list) {
        urls.clear();
        urls.addAll(list);
        index = -1;
    }

    /** Moves to the next address; past the last one the stream is reported lost. */
    public void loadNextUrl() {
        index++;
        if (index < urls.size()) {
            reloadNgbIpUrl(urls.get(index));
        } else {
            connectVideoError("视频加载失败");
        }
    }
}
