// Stand-in for the live SDK's video presenter (com.zalrerex.sdk.presenter), which the tree lacks. No video
// frame can arrive here: the presenter keeps its retry policy and reports a lost stream to its listener.
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.retry.RetryPolicy;

public class VideoViewPresenterImpl implements VideoConnectListener {
    private RetryPolicy retryPolicy;
    private VideoConnectListener videoConnectListener;
    private String url;

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setVideoConnectListener(VideoConnectListener listener) {
        this.videoConnectListener = listener;
    }

    /** A new stream address: kept, and the pending retries are dropped. */
    public void reloadNgbIpUrl(String url) {
        this.url = url;
        if (retryPolicy != null) {
            retryPolicy.cancel();
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void connectVideoError(String error) {
        if (videoConnectListener != null) {
            videoConnectListener.connectVideoError(error);
        }
    }
}
