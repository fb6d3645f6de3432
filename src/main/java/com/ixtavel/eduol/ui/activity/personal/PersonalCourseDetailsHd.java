/*
 * Shows a course page in a WebView, using the URL passed in the launching Intent's "Url" extra,
 * with back, teacher-WeChat and buy buttons. initData reads the URL, configures the WebView,
 * creates the loading helper and then loads the page. The order matters because loadPage needs
 * both loadingHelper and the WebView client to exist. loadPage checks connectivity first. When
 * online it hides the error overlay and shows the web_loading spinner before calling loadUrl. When
 * offline it shows a no-internet error, and the retry button calls loadPage again with the same
 * url field.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.ui.activity.web.MCWebViewClient;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.ui.LoadingHelper;

/**
 * 课程详情
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class PersonalCourseDetailsHd extends BaseActivity {

    /**
     * Not private, because the companion binding class assigns these fields directly by view id.
     */
    @BindView(R.id.hd_course_details_wv1)
    WebView wv1;
    @BindView(R.id.hd_course_details_loading)
    RelativeLayout web_loading;

    /**
     * Set once in initData from the "Url" extra. It is null if the extra is missing, and loadPage
     * then skips loading.
     */
    String url;
    private LoadingHelper loadingHelper;
    private TeacherWechatDialog tipDialog;
    private void loadInitialPage() {
        loadPage(url);
    }

    //异常显示
    private void initLoadingHelper() {
        // load_view is the layout's error overlay. Retry reloads the url field, so it always
        // retries the page the activity was opened with.
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadPage(url);
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = wv1.getSettings();
        // Passing true also removes cached files on disk, so each launch fetches the page fresh.
        wv1.clearCache(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        wv1.setWebChromeClient(new WebChromeClient());
        // The client is given the same web_loading spinner that loadPage makes visible before each
        // load.
        wv1.setWebViewClient(new MCWebViewClient(this, web_loading));
    }

    /**
     * A single handler for all three buttons, dispatched by view id. The binding class attaches
     * the listeners that call it.
     */
    @OnClick({R.id.hd_course_details_back, R.id.hd_course_details_wechat, R.id.hd_course_details_buy})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.hd_course_details_back:// 后退
                finish();
                break;
            case R.id.hd_course_details_wechat:// 微信
                // A new dialog is built on every tap and anchored to the tapped view.
                tipDialog = new TeacherWechatDialog(PersonalCourseDetailsHd.this, 0);
                tipDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.hd_course_details_buy:// 购买
                // Opens the course list screen with no extras, so nothing about this course is
                // passed on.
                startActivity(new Intent(PersonalCourseDetailsHd.this, HomePrjectCourseMoreAct.class));

                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("Url");
        initWebView();
        initLoadingHelper();
        loadInitialPage();
    }

    /**
     * The network check comes first. When online with a null or empty url, the error overlay is
     * still hidden but nothing loads and the spinner stays as it was.
     */
    public void loadPage(String url) {
        if (EduolGetUtil.isNetWorkConnected(this)) {
            loadingHelper.HideLoading(View.GONE);
            if (wv1 != null && !TextUtils.isEmpty(url)) {
                web_loading.setVisibility(View.VISIBLE);//加载loading
                wv1.loadUrl(url);
            }
        } else {
            loadingHelper.ShowLoading();
            loadingHelper.ShowErrors(getString(R.string.main_no_internet));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the screen closes.
        wv1.destroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all logic lives in the activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hd_course_details_prj;
    }
}
