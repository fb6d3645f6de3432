/*
 * Allows an action for a key at most once per second, keeping the last allowed time for each key
 * in a static map that all callers share.
 */
package app.util2;

import java.util.HashMap;

/**
 * 同一个key 1s内只能调用一次
 *
 */

public class Throttle {
    private static HashMap<String, Long> lastCallTimes = new HashMap<>();

    private final static int MIN_INTERVAL_MS = 1000;

    public static boolean isAllowed(String key) {
        if (!lastCallTimes.containsKey(key)) {
            lastCallTimes.put(key, System.currentTimeMillis());
            return true;
        }

        long now = System.currentTimeMillis();

        // 距离上次调用事件过去的时间戳，单位为毫秒
        if ((now - lastCallTimes.get(key)) >= MIN_INTERVAL_MS) {
            lastCallTimes.put(key, now);
            return true;
        }

        return false;
    }
}
