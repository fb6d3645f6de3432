// Stand-in for the live player's request signer (com.zalrerex.media.player.g.SignUtils), which the tree lacks:
// the signature is the MD5 of the string to sign.
package com.zalrerex.media.player.g;

import app.util2.Md5Utils;

public class SignUtils {
    public static String sign(String content) {
        return Md5Utils.md5OfString(content);
    }
}
