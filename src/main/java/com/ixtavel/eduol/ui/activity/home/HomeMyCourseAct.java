/*
 * Shows the signed-in user's courses as a list of order details. initData prepares the consult
 * dialog and LoadingHelper, starts with the empty view visible and calls loadCourses. loadCourses
 * posts the user id to the course-list endpoint through OrderApiImpl. resultCallback parses the
 * reply; when it yields at least one order, it fills the ListView through MyCourseAdapter and
 * hides the empty view. Status 1001 runs the login flow and then calls loadCourses again. The
 * add-course button opens HomePrjectCourseMoreAct only when an account is stored.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.OrderApi;
import com.ixtavel.eduol.api.impl.OrderApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.adapter2.MyCourseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class HomeMyCourseAct extends BaseActivity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;
    @BindView(R.id.mycourse_listview)
    ListView mycourse_listview;
    @BindView(R.id.mycourse_emptyview)
    View mycourse_emptyview;
    @BindView(R.id.mycourse_addkc)
    TextView mycourse_addkc;
    /**
     * 加载控制
     */
    LoadingHelper loadingHelper;
    /**
     * 咨询老师
     */
    TeacherWechatDialog wechatDialog;
    User currentUser;
    int projectStart;
    Map<String, String> requestParams = null;
    /**
     * Reset to an empty list by every loadCourses call, so a reply that parses nothing leaves the
     * list view hidden.
     */
    List<OrderDetial> orderList;

    OrderApi orderRepository = new OrderApiImpl();

    /**
     * 用来实现监听事件
     */
    @OnClick({R.id.main_top_back, R.id.main_top_advisory, R.id.mycourse_addkc})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                this.finish();
                break;
            case R.id.main_top_advisory:// 咨询老师
                // If initData has not set the dialog, one is created here with 1 as its second
                // argument; otherwise the one from initData, built with 0, is reused.
                if (wechatDialog == null) {
                    wechatDialog = new TeacherWechatDialog(HomeMyCourseAct.this, 1);
                }
                wechatDialog.showPopup(v, HomeMyCourseAct.this.getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.mycourse_addkc:// 添加课程
                // Without a stored account the click does nothing.
                boolean loggedIn = LocalityDataUtil.getInstance().getAccount() != null;
                if (loggedIn) {
                    Intent intent = new Intent(this, HomePrjectCourseMoreAct.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_my_course;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        projectStart = getIntent().getIntExtra("PrjectStart", 0);
        if (MainActivity.currentCourse != null && MainActivity.currentCourse.getId() != null) {
            wechatDialog = new TeacherWechatDialog(this, 0);
        } else {
            wechatDialog = new TeacherWechatDialog(this, 0);
        }
        main_top_title.setText(getString(R.string.my_course_topname));
        main_top_advisory.setVisibility(View.VISIBLE);
        loadingHelper = new LoadingHelper(HomeMyCourseAct.this,
                this.findViewById(R.id.load_view));
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadCourses();
            }
        });
        // The empty view stays visible until a reply with orders arrives, so an empty or failed
        // load keeps showing it.
        mycourse_listview.setVisibility(View.GONE);
        mycourse_emptyview.setVisibility(View.VISIBLE);
        loadCourses();
    }

    public void loadCourses() {
        // The account is read on every load, so a login completed through the 1001 flow is picked
        // up when loadCourses runs again.
        currentUser = LocalityDataUtil.getInstance().getAccount();
        requestParams = new HashMap<String, String>();
        orderList = null;
        orderList = new ArrayList<OrderDetial>(0);
        loadingHelper.ShowLoading();
        // No network and no stored account both lead to the error state, whose retry calls
        // loadCourses again.
        if (EduolGetUtil.isNetWorkConnected(HomeMyCourseAct.this) && currentUser != null) {
            requestParams.put("userId", currentUser.getId() + "");
            orderRepository.submitFormRequest(BcdStatic.EduMyCourseList, requestParams, resultCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response == null || response.equals("")) {
                loadingHelper.ShowError("");
                return;
            }
            // Status 1 parses orders from "V", 2000 shows the empty view and 1001 runs the login
            // flow. Any other code leaves orderList as the empty list set in loadCourses.
            int st = EduolGetUtil.ReJsonStr(response);
            if (st == 1) {
                orderList = orderRepository.getOrderDetails(
                        EduolGetUtil.ReJsonVstr(response, "V"), false);

            } else if (st == 2000) {// 数据为空
                mycourse_emptyview.setVisibility(View.VISIBLE);
            } else if (st == 1001) {// 账号异地登录或失效
                EduolGetUtil.loginLoad(HomeMyCourseAct.this, new LoginRefreshListener() {
                    @Override
                    public void RefreshView() {
                        loadCourses();
                    }
                });

            }
            // For example, a status-1 reply with two orders shows both and hides the empty view.
            // Zero orders or a null parse result keep the empty view.
            if (orderList != null && orderList.size() != 0) {
                MyCourseAdapter mycourseAdapter = new MyCourseAdapter(HomeMyCourseAct.this,
                        orderList);
                mycourse_listview.setAdapter(mycourseAdapter);
                mycourse_listview.setVisibility(View.VISIBLE);
                mycourse_emptyview.setVisibility(View.GONE);
            }
            // Loading is hidden for every non-empty reply, including the 1001 case while the login
            // flow runs.
            loadingHelper.HideLoading(View.GONE);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
