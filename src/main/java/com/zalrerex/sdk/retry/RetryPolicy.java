package com.zalrerex.sdk.retry;

/**
 * 重试策略
 */
public interface RetryPolicy {
    /**
     * 是否可以重试
     */
    boolean canRetry();

    /**
     * 重试
     */
    void retry();

    /**
     * 取消重试
     */
    void cancel();

}
