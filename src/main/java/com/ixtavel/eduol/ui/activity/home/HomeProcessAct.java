/*
 * Shows the registration-guide steps for a course passed in the intent. The steps appear as a row
 * of numbered items, and the selected step's HTML is shown in a WebView. `initData` sets up the
 * WebView, loading helper and retry. `loadProcess` posts the course id, and `loadCallback`
 * rebuilds the item rows and selects the first one. `ProcessItemClickListener` moves the highlight
 * and swaps the WebView content. `selectedItemView` and `flows` are the shared state between the
 * callback and the click listener.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.OrderApi;
import com.ixtavel.eduol.api.impl.OrderApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppSignFlow;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.util.ui.XuePopWindows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProcessAct extends BaseActivity {

    @BindView(R.id.process_back)
    TextView login_back;
    @BindView(R.id.process_web)
    WebView process_web;
    @BindView(R.id.process_sexl)
    TextView process_sexl;
    @BindView(R.id.process_zx)
    TextView process_zx;
    @BindView(R.id.process_img)
    ImageView process_img;

    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;

    /**
     * Created in `initData`; the advisory click creates it again only if it is still null.
     */
    private TeacherWechatDialog wechatPopup;

    WindowManager windowManager;
    LinearLayout itemContainer;
    /**
     * Currently highlighted step row; its id is its index in `flows`.
     */
    View selectedItemView;
    /**
     * Steps from the last successful response; clicks read content from it by index.
     */
    List<AppSignFlow> flows;
    Course course;
    Map<String, String> requestParams = null;
    OrderApi processRepository = new OrderApiImpl();
    LoadingHelper loadingHelper;

    @OnClick({R.id.main_top_back, R.id.main_top_advisory, R.id.process_sexl})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.process_sexl:
                showPopupWindow();
                break;
            case R.id.main_top_advisory:
                if (wechatPopup == null) {
                    wechatPopup = new TeacherWechatDialog(this, 0);
                }
                wechatPopup.showPopup(view, getString(R.string.main_get_teacher_wechat));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_process;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The course comes in under the extra "chaCourse". If it is null, `loadProcess` never
        // sends a request and the error view stays.
        course = (Course) getIntent().getSerializableExtra("chaCourse");

        main_top_title.setText(R.string.home_content_registration_guide);
        main_top_advisory.setText(getString(R.string.course_slogan));
        main_top_advisory.setVisibility(View.VISIBLE);
        WebSettings wSet = process_web.getSettings();
        // JavaScript is enabled so the step HTML can run scripts and open windows.
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        process_web.setWebChromeClient(new WebChromeClient());
        // This client keeps link navigation inside this WebView.
        process_web.setWebViewClient(new ProcessWebViewClient());
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setLoadsImagesAutomatically(true);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Container that receives one inflated row per step.
        itemContainer = (LinearLayout) findViewById(R.id.process_item);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        wechatPopup = new TeacherWechatDialog(this, 0);
        // Retry re-runs the whole load.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadProcess();
            }
        });
        loadProcess();
    }

    /**
     * 加载流程数据
     */
    public void loadProcess() {
        // The error view is the default. If there is no course or no network, it stays with its
        // retry, and it is replaced by the loading view only once a request is sent.
        loadingHelper.ShowError("");
        requestParams = new HashMap<>();
        if (course != null) {
            requestParams.put("courseId", course.getId() + "");
            if (EduolGetUtil.isNetWorkConnected(this)) {
                processRepository.submitFormRequest(BcdStatic.EdProcess, requestParams, loadCallback);
                loadingHelper.ShowLoading();
            }
        }
    }

    OkHttpClientManager.ResultCallback<String> loadCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    flows = processRepository.getAppSignFlows(EduolGetUtil.ReJsonVstr(response, "V"));
                    // Old rows are removed so a retry does not stack duplicates.
                    itemContainer.removeAllViews();
                    for (int i = 0; i < flows.size(); i++) {
                        // The row is inflated with no parent, so its layout params are set by hand
                        // below.
                        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.process_item, null);
                        TextView tv_name = (TextView) view.findViewById(R.id.pcitem_name);
                        TextView tv_num = (TextView) view.findViewById(R.id.pcitem_num);
                        // Step numbers start at 1, so index 0 shows "1".
                        tv_num.setText((i + 1) + "");
                        tv_name.setText(flows.get(i).getName());
                        // Weight 1.0 gives every row an equal share of the container's space.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        view.setLayoutParams(params);
                        // The first step starts selected, and its HTML is loaded at once.
                        if (i == 0) {
                            tv_name.setTextColor(getResources().getColor(R.color.edu_process_text));
                            tv_num.setTextColor(getResources().getColor(R.color.edu_process_text));
                            view.setBackgroundResource(R.drawable.process_item_delful);
                            selectedItemView = view;
                            process_web.loadDataWithBaseURL(null, flows.get(i).getContent(), "text/html", "utf-8", null);
                        }
                        // The row's id is set to its index, so the click handler can compare rows
                        // by id.
                        view.setId(i);
                        view.setOnClickListener(new ProcessItemClickListener(i));
                        itemContainer.addView(view);
                    }
                    loadingHelper.HideLoading(View.GONE);
                } else if (code == 2000) {
                    loadingHelper.ShowEmptyData("即将发布");
                } else {
                    loadingHelper.ShowError("");
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    public void showPopupWindow() {

        // The popup receives the step container view.
        new XuePopWindows(this, findViewById(R.id.process_item));
    }

    /**
     * Each row gets its own listener holding its index into `flows` and into the container's
     * children.
     */
    public class ProcessItemClickListener implements View.OnClickListener {
        int position = -1;

        public ProcessItemClickListener(int i) {
            super();
            position = i;
        }

        @Override
        public void onClick(View v) {
            if (selectedItemView != null) {
                // The child index equals `position` because rows are added in `flows` order after
                // `removeAllViews`.
                View view = itemContainer.getChildAt(position);
                // Clicking the row that is already selected does nothing.
                if (selectedItemView.getId() != view.getId()) {
                    TextView bgtv_name = (TextView) selectedItemView.findViewById(R.id.pcitem_name);
                    TextView bgtv_num = (TextView) selectedItemView.findViewById(R.id.pcitem_num);
                    bgtv_name.setTextColor(getResources().getColor(R.color.white));
                    bgtv_num.setTextColor(getResources().getColor(R.color.white));
                    // The old row gets white text and the unselected background before the new row
                    // is highlighted.
                    selectedItemView.setBackgroundResource(R.drawable.process_item_true);
                    process_web.loadDataWithBaseURL(null, flows.get(position).getContent(), "text/html", "utf-8", null);
                    TextView tv_name = (TextView) view.findViewById(R.id.pcitem_name);
                    TextView tv_num = (TextView) view.findViewById(R.id.pcitem_num);
                    tv_name.setTextColor(getResources().getColor(R.color.edu_process_text));
                    tv_num.setTextColor(getResources().getColor(R.color.edu_process_text));
                    view.setBackgroundResource(R.drawable.process_item_delful);
                    selectedItemView = view;
                }
            }
        }
    }

    class ProcessWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps the page in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载
            return true;
        }
    }
}
