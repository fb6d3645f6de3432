/*
 * Shows a web page inside the app: the URL passed in the intent or, when none is given, the
 * about-page address from resources, with a share button and a live-room share button. initData
 * reads the extras, configures the WebView and loads the page. WebPageClient keeps link navigation
 * inside the view and hides the loading overlay when a page finishes. The share button builds its
 * content from an AppNews extra first and a JPush extra second, while the live share fetches a
 * link for the room before showing a link popup. Both back buttons and the back key destroy the
 * WebView and finish.
 */
package com.ixtavel.eduol.ui.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppNews;
import com.ixtavel.eduol.entity.JPush;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.umeng.socialize.UMShareAPI;

/**
 * 协议及详情网页
 */

@SuppressLint("SetJavaScriptEnabled")
public class AgreementWebView extends BaseActivity {

    @BindView(R.id.ag_back)
    View ag_back;
    @BindView(R.id.ag_topname)
    TextView ag_topname;
    @BindView(R.id.ag_view)
    View ag_view;
    @BindView(R.id.web_share)
    TextView web_share;

    @BindView(R.id.myProgressBar)
    View myProgressBar;
    @BindView(R.id.web_loading)
    View web_loading;

    @BindView(R.id.ag_live_view)
    View ag_live_view;
    @BindView(R.id.ag_live_back)
    View ag_live_back;
    @BindView(R.id.ag_live_share)
    TextView ag_live_share;

    ShareDialog shareDialog;
    /**
     * Share content, filled on each share click and kept from the previous click when neither
     * extra is present.
     */
    String shareUrl, shareTitle, shareImageUrl;
    AppNews appNews;
    /**
     * Page address; replaced by the live link after a successful live share, without reloading the
     * page.
     */
    String url;
    String roomId, liveTitle;
    JPush jpushMessage;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_agreement_view;
    }

    @OnClick({R.id.ag_back, R.id.ag_live_share, R.id.ag_live_back,
            R.id.web_share,})
    void Clicked(final View v) {
        switch (v.getId()) {
            case R.id.ag_back:
            case R.id.ag_live_back:
                // The page is not kept open here: after the optional step back, the WebView is
                // destroyed and the activity finishes.
                if (webView.canGoBack())
                    webView.goBack();
                webView.destroy();
                finish();
                break;
            case R.id.web_share:
                // AppNews takes precedence over JPush; with neither, the dialog gets whatever
                // share fields were set before, which are null on the first click.
                if (appNews != null) {
                    shareTitle = appNews.getTitle();
                    shareUrl = url;
                    // The thumb path is appended to BcdStatic.URL_PAth to form the image address.
                    shareImageUrl = BcdStatic.URL_PAth + appNews.getThumb();
                } else if (jpushMessage != null) {
                    shareTitle = jpushMessage.getContent();
                    shareUrl = jpushMessage.getUrl();
                    shareImageUrl = jpushMessage.getImgUrl();
                }
                shareDialog.showPopupWithMedia(v, shareTitle, shareUrl, shareImageUrl);
                break;
            case R.id.ag_live_share:
                // Asks for a watch link for the room as a guest; only a non-empty response is
                // stored and shared, while an empty response or an error shows nothing.
                EduolGetUtil.LookLive(this, roomId, "",
                        "guest", 0, new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null && !response.equals("")) {
                                    url = response;

                                    shareDialog.showPopupForLink(v, response, liveTitle);
                                }
                            }

                            @Override
                            public void onError(Request request, Exception e) {

                            }
                        });

                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("Url");
        roomId = getIntent().getStringExtra("RoomId");
        liveTitle = getIntent().getStringExtra("Livetitle");
        appNews = (AppNews) getIntent().getSerializableExtra("AppShare");
        jpushMessage = (JPush) getIntent().getSerializableExtra("Jpush");
        // The dialog is created here, before any click can reach Clicked, which uses it.
        shareDialog = new ShareDialog(this);
        myProgressBar.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.wv1);
        WebSettings settings=webView.getSettings();

        // Cached resources are cleared so the page is fetched fresh each time.
        webView.clearCache(true);

        //设置js可以作用
        //如果html里面有JS 在安卓里面就不执行,因为安卓默认情况下是false,设为true就可以让html里面的JS起作用
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebPageClient());

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        // Lets embedded media start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A non-empty URL sets the detail title. A null URL falls back to the resource address and
        // keeps the layout's title. An empty string matches neither branch and is loaded as is.
        if (url != null && !url.equals("")) {
            ag_topname.setText("详情页");
        } else if (url == null) {
            url = BaseApplication.getInstance().getString(R.string.about_web_url);
        }

        webView.loadUrl(url);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press closes the page, with no step back through WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.destroy();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps navigation inside this WebView and hides web_loading once a page finishes.
     */
    class WebPageClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, so the overlay stays hidden after the first load.
            web_loading.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        /**
         *  改写WebViewClient确保点击新页面的时候跳转的URL不是用系统浏览器打开的，
         *  也可以确保当刷新网页时或进入新界面时还是当前的WEbView
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}
