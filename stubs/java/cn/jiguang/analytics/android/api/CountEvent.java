// Stand-in for JIGUANG JAnalytics (cn.jiguang.analytics), not served by Maven Central: a counted event with its key-value pairs; nothing reads it here.
package cn.jiguang.analytics.android.api;

public class CountEvent {

    public CountEvent(String eventId) {
    }

    public CountEvent addKeyValue(String key, String value) {
        return this;
    }
}
