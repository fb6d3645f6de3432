/*
 * Uses the same delayed main-looper retry scheme, but a retry moves playback to the next URL.
 * Messages are handled on the main looper, and each RETRY is sent after retryDelayMillis, 2000 ms
 * by default. On delivery, loadNextUrl runs only if the presenter is still reachable and is a
 * PlaybackVideoViewPresenterImpl; otherwise nothing happens. cancel resets retryCount to 0 and
 * removes pending messages, so a later run of retries starts counting again.
 */
package com.zalrerex.sdk.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.playback.PlaybackVideoViewPresenterImpl;

import java.lang.ref.WeakReference;

public final class PlaybackRetryPolicy extends BaseRetryPolicy {

    /**
     * 延迟重试间隔, 默认2000毫秒
     */
    private static long retryDelayMillis = 2000;

    /**
     * 重试处理器
     */
    private PlaybackRetryHandler handler;

    public PlaybackRetryPolicy(VideoViewPresenterImpl presenter) {
        handler = new PlaybackRetryHandler(presenter);
        presenter.setRetryPolicy(this);
    }

    /**
     * 重试动作
     */
    @Override
    public final void onRetry() {
        if (null != handler) {
            // Dropping earlier messages keeps at most one pending RETRY, so rapid retry calls
            // trigger a single loadNextUrl.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(PlaybackRetryHandler.RETRY, retryDelayMillis);
        }
    }

    /**
     * 取消重试
     */
    @Override
    public final void cancel() {
        // The count is reset so that canRetry starts fresh for the next run of failures.
        this.retryCount = 0;
        handler.removeCallbacksAndMessages(null);
    }


    final static class PlaybackRetryHandler extends Handler {
        private final static int RETRY = 0x190;

        private WeakReference<VideoViewPresenterImpl> presenterRef;

        public PlaybackRetryHandler(VideoViewPresenterImpl presenter) {
            super(Looper.getMainLooper());
            presenterRef = new WeakReference<VideoViewPresenterImpl>(presenter);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case PlaybackRetryHandler.RETRY:
                    // A presenter that has been garbage-collected leaves nothing to advance, and
                    // the message is ignored.
                    VideoViewPresenterImpl presenter = presenterRef != null ? presenterRef.get() : null;
                    if (presenter != null && presenter instanceof PlaybackVideoViewPresenterImpl) {
                        ((PlaybackVideoViewPresenterImpl) presenter).loadNextUrl();
                    }
                    break;
            }
        }
    }
}
