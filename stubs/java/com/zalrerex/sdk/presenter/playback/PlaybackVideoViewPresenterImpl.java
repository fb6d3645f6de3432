// Stand-in for the live SDK's playback presenter (com.zalrerex.sdk.presenter.playback), which the tree lacks:
// it has no playback address, so none plays here.
package com.zalrerex.sdk.presenter.playback;

import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;

public class PlaybackVideoViewPresenterImpl extends VideoViewPresenterImpl {

    /** There is no next address: the stream is reported lost. */
    public void loadNextUrl() {
        connectVideoError("视频加载失败");
    }
}
