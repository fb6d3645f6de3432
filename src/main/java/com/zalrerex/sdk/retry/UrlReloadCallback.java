/*
 * Receives the URL fetched for HandlerRetryPolicy. A null or empty URL is reported as a load error
 * through the presenter, treated as a VideoConnectListener. Otherwise the URL is passed to the
 * presenter's reloadNgbIpUrl. Both paths do nothing once the presenter has been collected.
 */
package com.zalrerex.sdk.retry;

import android.text.TextUtils;

import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;

/**
 * 直播地址重新获取
 */
final class UrlReloadCallback implements MediaUrlConfig.GetUrlCallback {
    private HandlerRetryPolicy.RetryHandler retryHandler;

    UrlReloadCallback(HandlerRetryPolicy.RetryHandler handler) {
        retryHandler = handler;
    }

    @Override
    public final void onGetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            VideoConnectListener listener = null;
            if (retryHandler.presenterRef != null) {
                // The cast requires the presenter to implement VideoConnectListener; otherwise it
                // throws ClassCastException.
                listener = (VideoConnectListener) retryHandler.presenterRef.get();
            }
            if (listener != null) {
                listener.connectVideoError("视频加载失败");
            }
            return;
        }
        VideoViewPresenterImpl presenter = null;
        if (retryHandler.presenterRef != null) {
            presenter = retryHandler.presenterRef.get();
        }
        if (presenter != null) {
            presenter.reloadNgbIpUrl(url);
        }
    }

}
