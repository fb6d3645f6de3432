// Stand-in for AgentWeb (com.just.agentweb), not served by Maven Central: the UI controller's two prompts. Its
// only subclass in the tree (ConsoleLogChromeClient) is never constructed, so the prompts do nothing.
package com.just.agentweb;

import android.os.Handler;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    protected String TAG = getClass().getSimpleName();

    public void onSelectItemsPrompt(WebView view, String url, String[] ways, Handler.Callback callback) {
    }

    public void onShowMessage(String message, String intent) {
    }
}
