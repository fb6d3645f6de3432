// Stand-in for AgentWeb (com.just.agentweb), not served by Maven Central: the UI controller's two prompts, shown with plain Android UI.
package com.just.agentweb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    protected String TAG = getClass().getSimpleName();

    /**
     * Lists the ways in a dialog; the callback gets a Message whose what is the chosen index, or -1
     * when the dialog is cancelled or there is no view to show it on.
     */
    public void onSelectItemsPrompt(WebView view, String url, String[] ways, Handler.Callback callback) {
        if (view == null || ways == null || ways.length == 0) {
            answer(callback, -1);
            return;
        }
        new AlertDialog.Builder(view.getContext())
                .setItems(ways, (dialog, which) -> answer(callback, which))
                .setOnCancelListener(dialog -> answer(callback, -1))
                .show();
    }

    /**
     * There is no web page parent to show a message bar on, so the message goes to the log.
     */
    public void onShowMessage(String message, String intent) {
        Log.i(TAG, "onShowMessage: " + message + " (" + intent + ")");
    }

    private static void answer(Handler.Callback callback, int which) {
        if (callback != null) {
            Message msg = Message.obtain();
            msg.what = which;
            callback.handleMessage(msg);
        }
    }
}
