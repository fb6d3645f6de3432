/*
 * Shows the introduction screen for a mock exam paper and loads its questions before the user
 * starts. initData fills the labels from the Paper extra and calls requestQuestions, which posts
 * the question ids taken from the Filter extra. resultCallback stores the parsed list in
 * questionLibs and closes the loading dialog. clicked then uses questionLibs, questionIds and
 * paper to open QuestionTheTestActivitySkin in exam or analysis mode after fetching the collection
 * list, so a launch can only happen once the first request has filled questionLibs.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Filter;
import com.ixtavel.eduol.entity.Paper;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionTestInterfaceActivity extends BaseActivity {

    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.tif_back)
    TextView tif_back;
    @BindView(R.id.tif_num)
    TextView tif_num;
    @BindView(R.id.tif_time)
    TextView tif_time;
    @BindView(R.id.tif_standard)
    TextView tif_standard;
    @BindView(R.id.tif_instructions)
    TextView tif_instructions;
    @BindView(R.id.tif_name)
    TextView tif_name;
    @BindView(R.id.tif_istest)
    TextView tif_istest;
    @BindView(R.id.tif_btstart)
    TextView tif_btstart;
    Filter filter;
    Paper paper;
    SpotsDialog loadingDialog;

    Map<String, String> requestParams = null;
    /**
     * Handles both the token-carrying POST and the parsing of the question and collection lists
     * for this screen.
     */
    EduolApi dataSource = new ExamApiImpl();
    String baseUrl;
    /**
     * Stays null until a response with code 1 is parsed; while it is null, clicked launches
     * nothing.
     */
    List<QuestionLib> questionLibs;
    /**
     * Accumulates the Filter map's keys as "id," pieces and is never cleared, so requestQuestions
     * is expected to run once per activity; the same string is later passed on as the Questionstr
     * extra.
     */
    String questionIds = "";

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls dataSource directly.
        return null;
    }

    /**
     * Callback for the question request; on error, or on an empty body in onResponse, it shows a
     * failure message and closes the screen, since the exam cannot start without questions.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            BUG.ShowMessage(QuestionTestInterfaceActivity.this, "亲>_<,加载失败！", 0);
            finish();
        }

        @Override
        public void onResponse(String response) {

            // A non-empty body whose code is not 1 leaves questionLibs null with no message, so
            // tapping a button later only shows the loading text.
            if (response != null && !response.equals("")) {
                int codeint = EduolGetUtil.ReJsonStr(response);
                if (codeint == 1) {
                    questionLibs = dataSource.parseQuestionLibList(response, true);
                }
            } else {
                BUG.ShowMessage(QuestionTestInterfaceActivity.this, "亲>_<,加载失败！", 0);
                finish();
            }
            // The dialog is dismissed on every response path, including the one that has already
            // called finish().
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Either extra may be absent: a null paper leaves the labels as laid out, and a null
        // filter makes requestQuestions return without loading anything.
        filter = (Filter) getIntent().getSerializableExtra("Filter");
        paper = (Paper) getIntent().getSerializableExtra("Paper");
        main_top_title.setText(BaseApplication.getInstance().getString(R.string.question_study_mock_exams));
        if (paper != null) {
            tif_name.setText(paper.getPaperName());
            // SPANNABLE stores the text as a Spannable, so spans can be attached to it afterwards.
            tif_time.setText(paper.getAnswerTime() + "分钟", TextView.BufferType.SPANNABLE);
            tif_standard.setText(paper.getPassingScore() + "分及格", TextView.BufferType.SPANNABLE);
            tif_instructions.setText(paper.getIntroduction());
            // The shown count is getDidUserCount() plus 4800, and the same sum is passed to
            // SetSpann with offset 0 as the text to style.
            tif_num.setText(paper.getDidUserCount() + 4800 + "人", TextView.BufferType.SPANNABLE);
            EduolGetUtil.SetSpann(this, tif_num, 0, (paper.getDidUserCount() + 4800) + "", R.color.edu_text_solid, 14);
            EduolGetUtil.SetSpann(this, tif_standard, 0, paper.getPassingScore() + "", R.color.edu_text_solid, 14);
        }
        tif_btstart.setOnTouchListener(new TouchDark(R.color.personal_report_analysis));// 考试
        tif_istest.setOnTouchListener(new TouchDark(R.color.personal_report_analysis));// 解析模式

        requestQuestions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_textinterface;
    }


    /**
     * Joins the filter map's keys in the map's iteration order, e.g. keys 12 and 15 give "12,15,"
     * with a trailing comma, and posts them as the questionIds parameter to EduGetQuestionMeth.
     */
    public void requestQuestions() {
        if (filter == null || filter.getSecrenmap() == null)
            return;
        for (Map.Entry<Integer, Integer> entry : filter.getSecrenmap().entrySet()) {
            questionIds += entry.getKey() + ",";
        }
        // The dialog is created only past the null check, so it exists whenever questionLibs can
        // later be non-null; clicked relies on this when it dismisses the dialog.
        loadingDialog = new SpotsDialog(this, getResources().getString(R.string.all_loading));
        baseUrl = BcdStatic.URL_PAth;
        requestParams = new HashMap<>();
        requestParams.put("questionIds", questionIds);
        // Without a network nothing is sent, and questionLibs stays null with no message shown.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            loadingDialog.show();
            dataSource.postWithToken(BcdStatic.EduGetQuestionMeth, requestParams, resultCallback);
        }
    }


    @OnClick({R.id.main_top_back, R.id.tif_btstart, R.id.tif_istest})
    void clicked(View v) {
        if (v.getId() == R.id.main_top_back)
            finish();
        else {
            if (v.getId() == R.id.tif_btstart || v.getId() == R.id.tif_istest) {
                // Both buttons are disabled first, so a second tap cannot start another collection
                // request or launch; they stay disabled even when questionLibs is null.
                tif_btstart.setEnabled(false);
                tif_istest.setEnabled(false);
                // The tapped button stays visible with the loading text while the other one is
                // hidden.
                if (v.getId() == R.id.tif_istest) {
                    tif_btstart.setVisibility(View.GONE);
                    tif_istest.setText(BaseApplication.getInstance().getString(R.string.question_content_interface_load));
                } else {
                    tif_istest.setVisibility(View.GONE);
                    tif_btstart.setText(BaseApplication.getInstance().getString(R.string.question_content_interface_load));
                }
                if (questionLibs != null) {
                    final Intent intent = new Intent(this, QuestionTheTestActivitySkin.class);
                    intent.putExtra("Questionstr", questionIds);
                    intent.putExtra("Paper", paper);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("QuestionLibList", (Serializable) questionLibs);
                    intent.putExtras(bundle);
                    // IsAnwer is 1 for the tif_istest button and 0 for tif_btstart; the collection
                    // list is then fetched before launching.
                    if (v.getId() == R.id.tif_istest)
                        intent.putExtra("IsAnwer", 1);
                    else
                        intent.putExtra("IsAnwer", 0);
                    //加载错题收藏
                    EduolGetUtil.GetCollectionList(this, EduolGetUtil.getCourseIdForApplication(), paper.getSubCourseId(), filter.getSubid(), 0, new OkHttpClientManager.ResultCallback<String>() {

                        // On failure the test screen still opens, only without the collection
                        // list, and this screen is not finished.
                        @Override
                        public void onError(Request request, Exception e) {
                            loadingDialog.dismiss();
                            BUG.showToast(getString(R.string.crash_toast));
                            startActivity(intent);
                        }

                        @Override
                        public void onResponse(String response) {

                            // Code 1 parses the list under the "V" key; any other code, or a null
                            // parse result, gives an empty list, so any non-empty body attaches
                            // the extra. An empty body launches without it.
                            if (response != null && !response.equals("")) {
                                int codeint = EduolGetUtil.ReJsonStr(response);
                                List<WrongOrColltion> data = null;
                                if (codeint == 1) {
                                    String strv = EduolGetUtil.ReJsonVstr(response, "V");
                                    data = dataSource.parseWrongOrColltionList(strv, false);
                                }
                                if (data == null)
                                    data = new ArrayList<WrongOrColltion>();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WrongOrColltionList", (Serializable) data);
                                intent.putExtras(bundle);
                            }
                            loadingDialog.dismiss();
                            startActivity(intent);
                            // Unlike the error path, a response closes this screen after launching
                            // the test.
                            finish();
                        }
                    });
                }
            }
        }

    }

}
