// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: keeps the platform keys the app sets.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneKey;
    private static String wxFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
