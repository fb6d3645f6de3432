// Stand-in for the live player's settings (com.zalrerex.media.player.a.PlayerConfig), which the tree lacks.
package com.zalrerex.media.player.a;

public class PlayerConfig {
    public static String appId = "";
    public static String appSecret = "";
    public static String deviceId = "";
    public static boolean useFirstVisitorType = true;
}
