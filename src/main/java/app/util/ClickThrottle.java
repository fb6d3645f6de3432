/*
 * Returns true only when at least 1000 ms have passed since the previous call, using one static
 * timestamp shared by all callers.
 */
package app.util;

public class ClickThrottle {
    private static long lastClickTime;
    private static final int CLICK_INTERVAL = 1000; // 限制点击时间间隔为1000毫秒

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime < CLICK_INTERVAL;
        // The timestamp is updated even on rejected calls, so calls 600 ms and then 700 ms after
        // an accepted one both return false.
        lastClickTime = currentTime;
        return !isFastClick;
    }
}
