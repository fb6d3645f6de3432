// Stand-in for the live SDK's video presenter (com.zalrerex.sdk.presenter), which the tree lacks. No video
// frame can arrive here: the presenter keeps its retry policy, and a lost stream has no one to reach.
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.retry.RetryPolicy;

public class VideoViewPresenterImpl implements VideoConnectListener {
    private RetryPolicy retryPolicy;

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /** A new stream address: the pending retries are dropped. */
    public void reloadNgbIpUrl(String url) {
        if (retryPolicy != null) {
            retryPolicy.cancel();
        }
    }

    /** No listener is ever set, so the lost stream is reported to no one. */
    @Override
    public void connectVideoError(String error) {
    }
}
