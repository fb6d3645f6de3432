/*
 * Customizes AgentWeb's UI controller. Item-selection prompts and messages go to the base
 * implementation unchanged, and each message is also written to the info log.
 */
package com.ixtavel.eduol.ui.activity.webview;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class ConsoleLogChromeClient extends AgentWebUIControllerImplBase {

    private Activity mActivity;


    public ConsoleLogChromeClient(Activity activity) {

        this.mActivity = activity;


    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] params, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, params, callback);
    }

    @Override
    public void onShowMessage(String message, String sourceID) {
        super.onShowMessage(message, sourceID);

        // TAG is inherited, and each log line is prefixed with "message:".
        Log.i(TAG, "message:" + message);

    }
}
