// Stand-in for JIGUANG JAnalytics (cn.jiguang.analytics), not served by Maven Central: there is no analytics server, so events are dropped.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void onEvent(Context context, CountEvent event) {
    }
}
