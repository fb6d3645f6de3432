// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: the platform keys the app
// sets are of no use without that SDK, so none is kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
