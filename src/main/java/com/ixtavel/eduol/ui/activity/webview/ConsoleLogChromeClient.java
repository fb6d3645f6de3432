package com.ixtavel.eduol.ui.activity.webview;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.j_2;

public class ConsoleLogChromeClient extends j_2 {

    private Activity mActivity;


    public ConsoleLogChromeClient(Activity activity) {

        this.mActivity = activity;


    }

    @Override
    public void o(WebView view, String url, String[] params, Handler.Callback callback) {
        super.o(view, url, params, callback);
    }

    @Override
    public void q(String message, String sourceID) {
        super.q(message, sourceID);

        // Logs each console message at info level after the superclass has handled it. sourceID is
        // not included.
        Log.i(f, "message:" + message);

    }
}
