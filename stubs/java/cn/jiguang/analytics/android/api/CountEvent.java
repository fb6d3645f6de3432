// Stand-in for JIGUANG JAnalytics (cn.jiguang.analytics), not served by Maven Central: a counted event with its key-value pairs.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public class CountEvent {

    private final String eventId;
    private final Map<String, String> values = new HashMap<>();

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }
}
