/*
 * Lists the daily practice items for the course passed in the intent. initData reads the course
 * and sets the title, then initViews builds the loading view and share dialog and calls
 * loadPractice only when the course has a child list. loadPractice posts the course id, and
 * resultCallback either fills the list or shows the empty or error view. When another activity
 * returns, saved "SaveProblem" data is cleared, the list reloads for request code 9, and the
 * result is passed to the share SDK.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter.DailyPracticeAdapter;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppDailyPractice;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionEveryDayAct extends BaseActivity {

    @BindView(R.id.main_top_title)
    TextView main_top_title;
    /**
     * Bound to the advisory view in the title bar; the field name is used as written by the
     * binding class.
     */
    @BindView(R.id.main_top_advisory)
    TextView every_shamain_top_advisoryre;
    @BindView(R.id.every_listview)
    ListView every_listview;

    Course course;
    private TeacherWechatDialog wechatDialog;

    Map<String, String> params = null;
    LoadingHelper loadingHelper;
    ShareDialog shareDialog;
    List<AppDailyPractice> practiceList;
    EduolApi practiceDataSource = new ExamApiImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_everday;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        initTitle();
        initViews();
    }

    private void initViews() {
        loadingHelper = new LoadingHelper(this, this.findViewById(R.id.load_view));
        shareDialog = new ShareDialog(this);
        // Shows the title-bar advisory button, which opens the teacher contact popup in clicked.
        every_shamain_top_advisoryre.setVisibility(View.VISIBLE);
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadPractice();
            }
        });
        // A course with no child list is never loaded at start, but the retry button can still
        // call loadPractice.
        if (course != null && course.getChildrens() != null) {
            loadPractice();
        }
    }

    private void initTitle() {
        main_top_title.setText(R.string.everyday_exercise);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Sends course id 0 when no course was passed; a course with id 37 is sent as "37".
     */
    public void loadPractice() {
        params = new HashMap<>();
        // Drops the earlier list so a failed load does not leave old data in the field.
        practiceList = null;
        int courseId = 0;
        if (course != null) {
            courseId = course.getId();
        }
        params.put("courseId", courseId + "");
        loadingHelper.ShowLoading();
        // When offline, the error view is shown at once and retry is the way to load again.
        if (EduolGetUtil.isNetWorkConnected(QuestionEveryDayAct.this)){
            practiceDataSource.postWithToken(BcdStatic.EduDayList, params, resultCallback);
        }else {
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
            if (response != null && !response.equals("")) {
                // Any status other than 1 shows the error view.
                int s1 = EduolGetUtil.ReJsonStr(response);
                if (s1 == 1) {
                    // The whole response is parsed here, unlike the collection screen, which
                    // parses only its "V" part.
                    practiceList = practiceDataSource.parseAppDailyPracticeList(response, true);
                    if (practiceList != null) {
                        DailyPracticeAdapter adapter = new DailyPracticeAdapter(QuestionEveryDayAct.this, practiceList);
                        every_listview.setAdapter(adapter);
                        // Divider height 0 removes the list's default line between rows.
                        every_listview.setDividerHeight(0);
                        loadingHelper.HideLoading(View.GONE);
                    } else {
                        // Only a null list shows this message; an empty non-null list still gets
                        // an adapter and hides the loading view.
                        loadingHelper.ShowEmptyData("暂无试题！\n " +
                                "我们正在召唤外星导师来帮忙！");
                    }
                } else {
                    loadingHelper.ShowError("");
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    @OnClick({R.id.main_top_back, R.id.main_top_advisory})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.main_top_advisory:
                // Created on first use with argument 1 and then reused for later clicks.
                if (wechatDialog == null) {
                    wechatDialog = new TeacherWechatDialog(QuestionEveryDayAct.this, 1);
                }
                wechatDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The saved "SaveProblem" data is cleared on every result, whatever the request code.
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
        // Only request code 9 reloads the list.
        if (requestCode == 9) {
            loadPractice();
        }
        // Passes the result to the Umeng share API so share callbacks started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
