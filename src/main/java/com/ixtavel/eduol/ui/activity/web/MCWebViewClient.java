/*
 * Decides where every link a WebView tries to open should go, and hides the given overlay layout
 * once a page has loaded. Two app-download page prefixes and weixin: links are handed to other
 * apps through ACTION_VIEW intents, and other http links load in the same WebView.
 * shouldOverrideUrlLoading always returns true, so the WebView never loads a URL on its own, and
 * links that match no branch are dropped.
 */
package com.ixtavel.eduol.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.util.EduolGetUtil;

import org.greenrobot.eventbus.EventBus;

public class MCWebViewClient extends WebViewClient {

    private Activity activity;
    private RelativeLayout relativeLayout;

    public MCWebViewClient(Activity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Hidden on each finished page; nothing in this client shows it again.
        relativeLayout.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://a.app.qq.com/o/simple.jsp") || url.startsWith("https://a.app.qq.com/o/simple.jsp")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (activity != null && activity.getApplication() != null) {
                activity.startActivity(intent);
            }
        } else if (url.startsWith("http://m.eduvendor.example/yx_downLoad.html")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (activity != null && activity.getApplication() != null) {
                activity.startActivity(intent);
            }
        } else if (url.startsWith("weixin:")) {
            // The weixin link opens only when EduolGetUtil reports the app as available, and a
            // refresh MessageEvent is then posted on the default EventBus; otherwise the link is
            // ignored.
            if (EduolGetUtil.isWeixinAvilible(activity)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (activity != null && activity.getApplication() != null) {
                    activity.startActivity(intent);
                    EventBus.getDefault().post(
                            new MessageEvent(
                                    BcdStatic.EVENTBUS_TYPE_REFRESH, null));
                }
            }
        }else if (url.startsWith("http")||url.startsWith("https")) {
            // Plain web links stay in this WebView instead of opening a browser.
            view.loadUrl(url);
        }
        return true;
    }
}
