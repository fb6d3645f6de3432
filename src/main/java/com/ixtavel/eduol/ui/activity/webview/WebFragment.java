/*
 * Shows a web page in a WebView that it creates itself, with JavaScript and DOM storage on, and
 * loads the url from the arguments when the view is created. The WebView is destroyed along with
 * the fragment's view, so each new view loads the page again.
 */
package com.ixtavel.eduol.ui.activity.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * 网页：加载参数"url_key"给出的地址（直播间网页、回放网页）
 */
public class WebFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; null while the fragment has no view.
     */
    private WebView webView;

    /**
     * The bundle becomes the arguments as it is, so a url put into it afterwards is still read.
     */
    public static WebFragment newInstance(Bundle bundle) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no arguments or no url_key the view stays blank.
        String url = getArguments() != null ? getArguments().getString("url_key") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
