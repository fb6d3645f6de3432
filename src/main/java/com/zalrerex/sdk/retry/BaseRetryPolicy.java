/*
 * Counts retries against an optional limit. canRetry compares retryCount with maxRetries, where -1
 * means unlimited, and retry increments the count before calling the subclass's onRetry.
 */
package com.zalrerex.sdk.retry;

/**
 * 基础重试策略类
 */
public abstract class BaseRetryPolicy implements RetryPolicy {
    /**
     * 默认-1表示不设最大重试次数, 持续重试
     */
    private int maxRetries = -1;
    /**
     * 当前重试次数
     */
    protected int retryCount = 0;

    /**
     * 可否重试
     * 若不限制重试次数, 表示持续重试
     */
    @Override
    public final boolean canRetry() {
        if (maxRetries == -1) return true;
        return retryCount < maxRetries;
    }

    /**
     * 执行重试
     */
    @Override
    public final void retry() {
        retryCount++;
        onRetry();
    }

    /**
     * 重试
     */
    protected abstract void onRetry();
}
