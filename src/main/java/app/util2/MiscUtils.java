/*
 * Small helpers for turning an RGB int into a color, reading the HTTP user agent, and sending a
 * local broadcast.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MiscUtils {

    public static int toColor(int color) {
        String colorStr = Integer.toHexString(color);
        // Left-pads the hex digits to six: 0xff00 becomes "00ff00" and is parsed as "#00ff00".
        String res = "000000".substring(0, 6 - colorStr.length()) + colorStr;
        if(!res.equals("0")) {
            res = "#"+res;
            return Color.parseColor(res);
        }

        return 0;
    }

    public static String getUserAgent(Context context) {
        String userAgent = null;
        try {
            // The WebView fallback runs only if reading the property throws; a missing property
            // yields null.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            if (context != null) {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }
        return userAgent;
    }

    public static void broadcast(Context context, String msgType, Parcelable msg){
        Intent intent = new Intent();
        intent.putExtra("type", msgType);
        if (msg != null)
            intent.putExtra("msg", msg);
        // The action equals msgType, so receivers register for that type as an action; "msg" is
        // added only when it is non-null.
        intent.setAction(msgType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
