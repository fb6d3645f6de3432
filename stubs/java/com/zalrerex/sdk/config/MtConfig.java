// Stand-in for the live SDK's session settings (com.zalrerex.sdk.config.MtConfig), which the tree lacks:
// the ids of the room being watched, read by the SDK's error reports.
package com.zalrerex.sdk.config;

import app.util2.MiscUtils;

public class MtConfig {
    /** 1: live, 2: playback. */
    public static int playType = 1;
    public static String cid = "";
    public static String pid = "";
    public static String rid = "";
    public static String xid = "";
    public static String hostGroup = "";
    /** The system's http.agent; no Context is needed for it. */
    public static String userAgent = MiscUtils.getUserAgent(null);
}
