/*
 * Retries by fetching a fresh playback URL. The constructor builds a main-looper handler that
 * holds the presenter weakly and registers this policy on the presenter. onRetry clears pending
 * messages and schedules one RETRY message after retryDelayMillis, 2000 ms by default. On
 * delivery, the handler asks MediaUrlConfig for a URL with a UrlReloadCallback, which reaches the
 * presenter through the handler's weak reference. cancel only removes pending messages and does
 * not reset retryCount.
 */
package com.zalrerex.sdk.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;

import java.lang.ref.WeakReference;

/**
 * 重新获取播放地址的重试策略
 */
public final class HandlerRetryPolicy extends BaseRetryPolicy {

    /**
     * 延迟重试间隔, 默认2000毫秒
     */
    private static long retryDelayMillis = 2000;

    /**
     * 重试处理器
     */
    private RetryHandler handler;

    public HandlerRetryPolicy(@NonNull VideoViewPresenterImpl presenter) {
        handler = new RetryHandler(presenter);
        presenter.setRetryPolicy(this);
    }

    /**
     * 重试动作
     */
    @Override
    public final void onRetry() {
        if (null != handler) {
            // Clearing first means several retry calls within the delay collapse into a single
            // pending reload.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(RetryHandler.RETRY, retryDelayMillis);
        }
    }

    /**
     * 取消重试
     */
    @Override
    public final void cancel() {
        // Unlike PlaybackRetryPolicy, this keeps retryCount.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重试处理器
     */
    final static class RetryHandler extends Handler {
        private final static int RETRY = 0x190;

        /**
         * UrlReloadCallback reads this field directly to reach the presenter.
         */
        protected WeakReference<VideoViewPresenterImpl> presenterRef;

        public RetryHandler(VideoViewPresenterImpl presenter) {
            super(Looper.getMainLooper());
            // The weak reference keeps a queued message from holding the presenter alive, so the
            // callback may find it gone.
            presenterRef = new WeakReference<VideoViewPresenterImpl>(presenter);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case RetryHandler.RETRY:
                    MediaUrlConfig.getInstance().getUrl(new UrlReloadCallback(this));
                    break;
            }
        }
    }
}
