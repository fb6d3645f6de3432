/*
 * Lists the common questions for the course passed in the chaCourse extra. initData sets up a
 * LoadingHelper whose retry calls loadQuestions. loadQuestions posts the course id with a token
 * and hands the reply to responseCallback. That callback either shows the parsed list through a
 * QuestionAdapter or switches the loading view to its error or empty state. The advisory button
 * opens a TeacherWechatDialog popup and the back button finishes; both clicks are wired by
 * HomeComproblemsAct_ViewBinding.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppQuestion;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.adapter.QuestionAdapter;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeComproblemsAct extends BaseActivity {

    @BindView(R.id.main_top_advisory)
    TextView comproblems_coumts;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.every_listview)
    ListView every_listview;

    Course course;
    LoadingHelper loadingHelper;
    String requestUrl;
    /**
     * 存储请求参数
     */
    Map<String, String> params = null;
    EduolApi questionDataSource = new ExamApiImpl();

    List<AppQuestion> questions;
    private TeacherWechatDialog teacherDialog;

    /**
     * 加载试题数据
     */
    private void loadQuestions() {
        // Clearing the previous result first lets a failed or non-1 reply fall through to the
        // empty-data message instead of keeping an old list.
        questions = null;
        params = new HashMap<>();
        params.put("courseId", course.getId() + "");
        loadingHelper.ShowLoading();
        // When offline, no request is sent and the error view appears; its retry runs this method
        // again.
        boolean netStata = EduolGetUtil.isNetWorkConnected(this);
        if (netStata) {
            questionDataSource.postWithToken(BcdStatic.EduCompromList, params, responseCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    OkHttpClientManager.ResultCallback responseCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // Only result code 1 is parsed. Any other code leaves questions null, which leads
                // to the empty-data message below.
                int resultCode = EduolGetUtil.ReJsonStr(response);
                if (resultCode == 1) {
                    questions = questionDataSource.parseAppQuestionList(response, true);
                    // A parsed list that is empty but not null is still set on the list view and
                    // hides the loading view, so no empty-data message appears for it.
                    if (questions != null) {
                        every_listview.setDividerHeight(0);
                        QuestionAdapter questionAdapter = new QuestionAdapter(HomeComproblemsAct.this, questions);
                        every_listview.setAdapter(questionAdapter);
                        every_listview.setSelected(true);
                        loadingHelper.HideLoading(View.GONE);
                    }
                }
                if (questions == null) {
                    loadingHelper.ShowEmptyData("暂无试题！\n 我们正在召唤外星导师来帮忙！");//设置空数据提示
                }
            } else {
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
        return R.layout.eduol_everday;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        requestUrl = BcdStatic.EduCompromList;
        teacherDialog= new TeacherWechatDialog(this, 1);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadQuestions();
            }
        });
        // Questions load only when a course with a non-null children list was passed; otherwise no
        // request is made.
        if (course!=null && course.getChildrens()!=null) {
            loadQuestions();
        }
        every_listview.setBackgroundColor(getResources().getColor(R.color.edu_line_color));
        main_top_title.setText(BaseApplication.getContext().getString(R.string.home_content_common_problem));
        comproblems_coumts.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.main_top_advisory, R.id.main_top_back})
    void clicked(View view){
        switch (view.getId()){
            case R.id.main_top_back:
                finish();
                break;
                case R.id.main_top_advisory:
                // The dialog is rebuilt only if the field is null; initData normally builds it
                // already.
                if (teacherDialog == null) {
                    teacherDialog = new TeacherWechatDialog(this, 1);
                }
                teacherDialog.showPopup(view,getString(R.string.main_get_teacher_wechat));
                break;
        }
    }
}
