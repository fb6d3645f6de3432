/*
 * Fixed-window limiter: it allows up to maxCount calls per window of intervalMillis, and a window
 * starts at the first call after the previous window expired. Example with 1000 ms and 3: calls at
 * 0, 100, 200 and 300 give true, true, true, false, and a call after 1000 ms starts a new window.
 * A zero interval or a count of Integer.MIN_VALUE turns limiting off.
 */
package app.util2;

/**
 * 流量控制
 *
 */

public class RateLimiter {
    private long intervalMillis = 0;
    private int maxCount = Integer.MIN_VALUE;
    private int count = 0;
    private long windowStart = 0;

    /**
     * 在指定的「时间窗」内，允许执行「指定次数」
     */
    public RateLimiter(long intervalMillis, int count) {
        this.intervalMillis = intervalMillis;
        this.maxCount = count;
    }

    public boolean tryAcquire() {
        if (maxCount == Integer.MIN_VALUE || intervalMillis == 0) {
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (windowStart == 0 || (currentTimeMillis - windowStart) > intervalMillis) {
            windowStart = currentTimeMillis;
            count = 1;
        } else {
            count++;
        }

        return count <= maxCount;
    }
}
