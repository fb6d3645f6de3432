/*
 * Shows the user's 学课币 balance and two tabs: a list of tasks for earning coins and a paged history
 * of coin transactions. initData reads the balance from the stored account, sets up the loading
 * overlay and pull-to-refresh, and starts the task-list request. History is fetched lazily the
 * first time the detail tab is chosen, and further pages come from load-more. Both requests go
 * through moneyRepository.postWithToken with a callback field. Each callback parses the "V" part
 * of the reply only when ReJsonStr returns 1, then updates an adapter or the loading overlay.
 * pageIndex and logList are shared by load-more, loadLogList and logCallback.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter.MoneyLogAdapter;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppMoneyLogs;
import com.ixtavel.eduol.entity.AppMoneySource;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.question.QuestionChallengeAct;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取学课币
 *
 */
public class PersonalGetXkbAct extends BaseActivity {

    @BindView(R.id.currency_back)
    View currency_back;
    @BindView(R.id.currency_xkbnum)
    TextView currency_xkbnum;
    @BindView(R.id.currency_xkbtask)
    LinearLayout currency_xkbtask;
    @BindView(R.id.currency_xkbdetail)
    LinearLayout currency_xkbdetail;
    @BindView(R.id.mylistview)
    ListView mylistview;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_mylistview_o;
    @BindView(R.id.waterdrop_refresh_view_o)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.head_view)
    RelativeLayout head_view;

    /**
     * Wraps the pull-to-refresh history list. The tabs switch by toggling this against mylistview.
     */
    @BindView(R.id.include_pull_xk)
    View include_pull;

    ShareDialog noticeDialog;
    LoadingHelper loadingHelper;
    MoneyLogAdapter logAdapter; // 学课币适配器
    ViewPager viewPager;
    LinearLayout groupLayout;
    EduolApi moneyRepository = new ExamApiImpl();// 接口实现类
    /**
     * Null until loadLogList first builds it. loadSourceList sends whatever this holds at the
     * time, so it sends null before history is loaded and the last history parameters afterwards.
     */
    Map<String, String> requestParams = null;
    String baseUrl;
    /**
     * The 1-based history page. It is raised before a load-more request and lowered again if that
     * request fails, so a failed page-3 request leaves it at 2.
     */
    int pageIndex = 1;

    /**
     * Stays null until a task-list reply with status 1 arrives. A later reply with another status
     * keeps the previous list.
     */
    List<AppMoneySource> sourceList;
    /**
     * Grows across pages and is shared by reference with logAdapter. Its being empty is what makes
     * the detail tab start its first load.
     */
    List<AppMoneyLogs> logList = new ArrayList<>();

    User user;
    Course course;
    private TeacherWechatDialog tipDialog;
    @OnClick({R.id.currency_back, R.id.currency_xkbtask, R.id.currency_xkbdetail,R.id.currency_get_xkb,R.id.title_top})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.currency_back:
                //返回
                finish();
                break;
            case R.id.currency_get_xkb:
                // 题库挑战
                startActivity(new Intent(PersonalGetXkbAct.this, QuestionChallengeAct.class)
                        .putExtra("chaCourse", LocalityDataUtil.getInstance().getDeftCourse()));
                break;
            case R.id.currency_xkbtask://任务中心
                // Tab selection is shown only through backgrounds: the first drawable goes to the
                // task tab and the second to the detail tab.
                setTabBackgrounds(
                        ContextCompat.getDrawable(this, R.drawable.personal_xkb_title_select_bg),
                        ContextCompat.getDrawable(this, R.drawable.personal_xkb_title_normal_bg));

                include_pull.setVisibility(View.GONE);
                mylistview.setVisibility(View.VISIBLE);
                break;
            case R.id.currency_xkbdetail:    //学课币明细
                // Hides the overlay, then reshows it with a request only when no history has
                // loaded. Later visits to the tab reuse logList without a network call.
                loadingHelper.HideLoading(View.INVISIBLE);

                if (logList.size() == 0) {
                    loadingHelper.ShowLoading();
                    loadLogList();
                }
                setTabBackgrounds(
                        ContextCompat.getDrawable(this, R.drawable.personal_xkb_title_normal_bg),
                        ContextCompat.getDrawable(this, R.drawable.personal_xkb_title_select_bg));

                include_pull.setVisibility(View.VISIBLE);
                mylistview.setVisibility(View.GONE);

                break;
            case R.id.title_top:
                if (tipDialog == null) {
                    tipDialog = new TeacherWechatDialog(PersonalGetXkbAct.this, 2);
                }
                tipDialog.showPopup(view, this.getString(R.string.main_get_get_xkb_more));
                break;
        }
    }
    private void setTabBackgrounds(Drawable drwawble_xkbtask, Drawable drwawble_xkbdetail) {
        currency_xkbtask.setBackground(drwawble_xkbtask);
        currency_xkbdetail.setBackground(drwawble_xkbdetail);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        course = (Course) this.getIntent().getSerializableExtra("chaCourse");
        noticeDialog = new ShareDialog(this);
        user = LocalityDataUtil.getInstance().getAccount();

        viewPager = (ViewPager) findViewById(R.id.challenge_viewPager);
        groupLayout = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Retry reloads only the task list, even when the error came from a history request.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {

            @Override
            public void OnRetryClick() {
                loadSourceList();
            }
        });

        // The balance comes from the locally stored account. Nothing on this screen refreshes it
        // after a request.
        if (null != user)
            currency_xkbnum.setText(user.getXkwMoney() + "");

        waterdrop_mylistview_o.setDividerHeight(0);
        mylistview.setDividerHeight(0);
        head_view.setVisibility(View.GONE);

        // Pull-down does not fetch anything. After one second it only tells the layout that the
        // operation has finished.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        refresh_view.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                pageIndex++;
                // The finish signal below fires after a fixed 1000 ms, whether or not the page
                // reply has arrived by then.
                loadLogList();
                new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        refresh_view.loadmoreFinish(0);

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        tipDialog = new TeacherWechatDialog(this, 2);
        loadSourceList();   // 加载获取学课币任务列表

        // Bound to logList itself, so logCallback only needs addAll and notifyDataSetChanged to
        // show new pages.
        logAdapter = new MoneyLogAdapter(this, null, logList, 1);// 学课币明细适配器
        waterdrop_mylistview_o.setAdapter(logAdapter);
        // 模拟选中任务中心
        currency_xkbtask.setSelected(true);
    }

    /**
     * @Title: loadSourceList
     * @Description: 加载用户获取学课币任务的列表
     * @return void
     */
    public void loadSourceList() {
        baseUrl = BcdStatic.URL_PAth;

        // The overlay appears before the network check. When offline it is immediately replaced by
        // an error.
        loadingHelper.ShowLoading();

        if (EduolGetUtil.isNetWorkConnected(this)) {
            moneyRepository.postWithToken(BcdStatic.EduSourceList, requestParams, sourceCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    OkHttpClientManager.ResultCallback<String> sourceCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            // Any network failure shows the error overlay, and its retry calls loadSourceList
            // again.
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (null != response && !response.equals("")) {
                // Only status 1 replaces sourceList. For example, a first reply with another
                // status leaves it null, which leads to the empty-data message below.
                if (1 == EduolGetUtil.ReJsonStr(response)) {
                    sourceList = moneyRepository.getAppMoneySources(EduolGetUtil.ReJsonVstr(response, "V"), false);
                }
                if (null != sourceList) {
                    // A fresh adapter is set on each successful reply rather than updating the old
                    // one.
                    MoneyLogAdapter xkbAdapter = new MoneyLogAdapter(PersonalGetXkbAct.this, sourceList, null, 0);
                    mylistview.setAdapter(xkbAdapter);

                    loadingHelper.HideLoading(View.GONE);
                } else {
                    loadingHelper.ShowEmptyData("暂无数据！\n 我们正在召唤外星导师来帮忙！");
                }
            } else {
                loadingHelper.ShowError("");
            }

        }
    };

    /**
     * @Title: loadLogList
     * // 加载学课币明细
     */
    public void loadLogList() {
        // A new map is built on every call, holding only the page, for example "pageIndex" → "2"
        // on the first load-more.
        requestParams = new HashMap<>();
        requestParams.put("pageIndex", "" + pageIndex);

        if (EduolGetUtil.isNetWorkConnected(this)) {
            moneyRepository.postWithToken(BcdStatic.EduMoneyLogsList, requestParams, logCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    OkHttpClientManager.ResultCallback<String> logCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            // A failed load-more rolls the page back quietly. Only a failure on the first page
            // shows the error overlay.
            if (pageIndex > 1) {
                pageIndex--;
            } else {
                loadingHelper.ShowError("");
            }
        }

        @Override
        public void onResponse(String response) {
            if (null != response && !response.equals("")) {
                List<AppMoneyLogs> appMoneyLogsList = null;
                if (1 == EduolGetUtil.ReJsonStr(response)) {
                    appMoneyLogsList = moneyRepository.getAppMoneyLogs(EduolGetUtil.ReJsonVstr(response, "V"), false);
                }
                // A parsed page is appended to what is already shown. When no list is parsed, page
                // 1 shows the empty message and later pages show a toast.
                if (null != appMoneyLogsList) {
                    logList.addAll(appMoneyLogsList);
                    logAdapter.notifyDataSetChanged();
                    loadingHelper.HideLoading(View.GONE);

                } else if (pageIndex > 1) {
                    BUG.showToast("没有更多了^_^");
                } else {
                    loadingHelper.ShowEmptyData("暂无数据！\n 我们正在召唤外星导师来帮忙！");
                }
            } else {
                // An empty reply counts as an error on any page, with no page rollback.
                loadingHelper.ShowError("");
            }

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_currencyxkb;
    }
}
