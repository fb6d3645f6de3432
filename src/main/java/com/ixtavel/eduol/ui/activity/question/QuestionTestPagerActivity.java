/*
 * Shows the exam papers of one subcourse of the course passed in the intent, with the title, row
 * layout and request shaped by the paper type from the "materiaProper" extra. Three callers in
 * this class run loadPapers: picking a different subcourse in the drop-down menu, tapping retry,
 * or finishing a re-login. loadPapers posts the subcourse, type and account to the paper service,
 * and paperCallback parses the reply and hands the list to showPaperList. showPaperList builds one
 * row and one Filter per paper, and tapping a row that can be done opens the question screen with
 * both. initData must run bindViews before setupViews, because setupViews registers the retry
 * listener on loadingHelper.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Filter;
import com.ixtavel.eduol.entity.Paper;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.ui.CourseItemMenu;
import com.ixtavel.eduol.util.ui.CustomGridView;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionTestPagerActivity extends BaseActivity {

    @BindView(R.id.main_top_title)
    TextView main_top_title;

    @BindView(R.id.question_select_subject_img)
    ImageView question_select_subject_img;

    @BindView(R.id.question_subject_name)
    TextView question_subject_name;

    @BindView(R.id.tp_back)
    View tp_back;

    @BindView(R.id.paperseltype_view)
    View paperseltype_view;

    /**
     * course is the parent from the intent, whose children fill the drop-down; selectedSubcourse
     * stays null until the user picks one, and loadPapers refuses to request while it is null.
     */
    Course course, selectedSubcourse;

    LinearLayout paperListLayout;

    CustomGridView paperGridView;

    CourseItemMenu courseMenu;

    LoadingHelper loadingHelper;

    User account;

    /**
     * Both are rebuilt on each loadPapers call; requestParams holds the form fields of the latest
     * request.
     */
    String requestUrl;

    Map<String, String> requestParams = null;

    // 试卷 Service
    EduolApi paperService = new ExamApiImpl();

    /**
     * Set to null at the start of each load and replaced by the parsed list on a successful reply.
     */
    List<Paper> papers;

    // 每个试卷的筛选条件
    List<Filter> filters;

    //默认值为自己的章节
    int paperType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_testpager;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "materiaProper" extra falls back to 1, the chapter-practice type.
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        paperType = getIntent().getIntExtra("materiaProper", 1);
        // Order matters: bindViews creates loadingHelper, which setupViews uses at its end.
        bindViews();
        setupViews();
    }

    @OnClick({R.id.question_select_subject, R.id.main_top_back})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.question_select_subject:
                // courseMenu is null when the intent course or its children list is missing, so
                // the subject button then does nothing.
                if (courseMenu != null) {
                    courseMenu.showAsDropDown(v);
                    // Swaps the arrow icon while the menu is open; RefreshimgState puts the "more"
                    // arrow back.
                    StaticUtils.setImageDrawabltwo(question_select_subject_img, R.drawable.question_select_back, R.drawable.question_select_more);
                }
                break;
        }
    }

    private void setupViews() {
        /*类型不为0时，隐藏试卷类型选择栏*/
        if (paperType != 0) {
            // Only type 0 keeps the paper-type selection bar visible.
            paperseltype_view.setVisibility(View.GONE);
        }
        /*

         * 暂定标题 1,为自己的章节  2 为模拟考场  3 为历年真题*/
        if (paperType == 1) {
            main_top_title.setText(BaseApplication.getInstance().getString(R.string.question_bank));
        } else if (paperType == 2) {
            main_top_title.setText(BaseApplication.getInstance().getString(R.string.paper_ccviewcontext));
        } else if (paperType == 3) {
            main_top_title.setText(BaseApplication.getInstance().getString(R.string.paper_ytviewcontext));
        }
        // Type 7 sets a fixed subject label and leaves the title as laid out.
        if (paperType == 7) {
            question_subject_name.setText("会计电算化");
        }

        if (course != null && course.getChildrens() != null) {
            courseMenu = new CourseItemMenu(this, course.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course sub) {
                    // Choosing the subcourse already selected (same id) neither updates the label
                    // nor reloads.
                    if (selectedSubcourse == null || !sub.getId().equals(selectedSubcourse.getId())) {
                        selectedSubcourse = sub;
                        question_subject_name.setText(selectedSubcourse.getName() + "");
                        loadPapers();
                    }
                }

                @Override
                public void RefreshimgState() {
                    resetSubjectArrow();
                }
            });
        }
        // Retry repeats the same request, which again fails early if there is no network or no
        // subcourse.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadPapers();
            }
        });
    }

    private void resetSubjectArrow() {
        StaticUtils.setImageDrawablone(question_select_subject_img, R.drawable.question_select_more);
    }


    private void bindViews() {
        paperListLayout = (LinearLayout) findViewById(R.id.tp_listview);
        paperGridView = (CustomGridView) findViewById(R.id.paper_gridimg);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
    }

    /**
     * 请求题库的试卷信息的回调
     */
    OkHttpClientManager.ResultCallback paperCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            // A null or empty body is treated like a transport error.
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Code 1001 starts a re-login, and the RefreshView callback repeats the load once
                // login completes; code 1 means success.
                if (code == 1001) {
                    EduolGetUtil.loginLoad(QuestionTestPagerActivity.this, new LoginRefreshListener() {

                        @Override
                        public void RefreshView() {
                            loadPapers();
                        }
                    });
                } else if (code == 1) {
                    String subcoursecontent = EduolGetUtil.ReJsonListstr(response, "papers");
                    // A missing or empty "papers" field shows the empty-data message instead of
                    // parsing.
                    if (subcoursecontent == null || "".equals(subcoursecontent)) {
                        loadingHelper.ShowEmptyData("暂无试题！\n 我们正在召唤外星导师来帮忙！");
                    } else {
                        // The list is kept in papers as well as drawn, so the latest result
                        // survives until the next load clears it.
                        papers = paperService.parsePaperList(subcoursecontent, false);
                        if (papers != null && papers.size() != 0) {
                            showPaperList(papers);
                            loadingHelper.HideLoading(View.GONE);
                        } else {
                            loadingHelper.ShowEmptyData("暂无试题！\n 我们正在召唤外导师来帮忙！");
                        }
                    }
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    /**
     * 试卷列表的构建
     *
     * @param pagerlist
     */
    public void showPaperList(final List<Paper> pagerlist) {
        // filters is replaced on every call, so it always matches the rows currently drawn, in the
        // same order.
        filters = new ArrayList<Filter>();
        account = LocalityDataUtil.getInstance().getAccount();
        if (pagerlist == null) {
            return;
        }
        // Old rows are removed first so a reload replaces rather than appends.
        paperListLayout.removeAllViews();
        for (int i = 0; i < pagerlist.size(); i++) {
            RelativeLayout pagelayout = null;
            TextView zuoti_mf_textview = null;

            // 自己的章节
            if (paperType == 1) {
                // Only the chapter layout has the zuoti_mf label; for other types
                // zuoti_mf_textview stays null.
                pagelayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item, null);
                zuoti_mf_textview = (TextView) pagelayout.findViewById(R.id.zuoti_mf);
            } else if (paperType == 2) {
                // 模拟考场
                pagelayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
            } else if (paperType == 3) {
                // 历年真题
                pagelayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
                // Type 3 reuses the exam-room layout and adds a drawable at the right of the
                // status text.
                Drawable paperItem = getResources().getDrawable(R.drawable.paper_item_yt);
                // 这一步必须要做,否则不会显示.
                paperItem.setBounds(0, 0, paperItem.getMinimumWidth(), paperItem.getMinimumHeight());
                TextView chater_item_isover = (TextView) pagelayout.findViewById(R.id.chater_item_isover);
                chater_item_isover.setCompoundDrawables(null, null, paperItem, null);
            }

            TextView paper_name = (TextView) pagelayout.findViewById(R.id.zuoti_name);
            TextView chater_item_isover = (TextView) pagelayout.findViewById(R.id.chater_item_isover);
            TextView zuoti_context = (TextView) pagelayout.findViewById(R.id.zuoti_context);
            TextView zuoti_bugtxt = (TextView) pagelayout.findViewById(R.id.zuoti_bugtxt);

            pagelayout.setOnTouchListener(new TouchDark(R.color.zt_select_text));
            // Each entry is a pair of question id and question type.
            Integer[][] questionIdTypes = pagerlist.get(i).getQuestionIdTypes();
            zuoti_context.setText(pagerlist.get(i).getPaper().getIntroduction());
            paper_name.setText(pagerlist.get(i).getPaper().getPaperName());
            // LinkedHashMap keeps question order; a repeated id keeps its first position but takes
            // the later type. For example, pairs {101,2},{102,1},{101,3} give {101=3, 102=1} with
            // size 2, while setQuesIdTypessize below records 3.
            Map<Integer, Integer> secrenmap = new LinkedHashMap<Integer, Integer>();
            Filter filter = new Filter();
            int qid = 0;
            int qtype = 0;
            for (Integer[] questionIdType : questionIdTypes) {
                qid = questionIdType[0];
                qtype = questionIdType[1];
                secrenmap.put(qid, qtype);
            }

            filter.setSecrenmap(secrenmap);
            filter.setSubid(pagerlist.get(i).getId());
            filter.setQuesIdTypessize(questionIdTypes.length);
            filters.add(filter);
            // State 4 marks a free paper; only the chapter layout shows the free label and hides
            // the action text.
            if (pagerlist.get(i).getPaper().getState().equals(4)) {
                if (paperType == 1) {
                    if (zuoti_mf_textview != null) {
                        zuoti_mf_textview.setVisibility(View.VISIBLE);
                        zuoti_bugtxt.setVisibility(View.GONE);
                        chater_item_isover.setText(BaseApplication.getInstance().getString(R.string.question_study_do_free));
                        chater_item_isover.setBackgroundResource(R.drawable.question_everyday_do_over);
                    }
                }
            }

            // 能不能去做这个试卷，isBuy: 1 能去做
            if (pagerlist.get(i).getPaper().getIsBuy() == 1) {
                // isBuy 1 means the paper can be done, so the row opens it with its own Filter.
                pagelayout.setOnClickListener(new PaperClickListener(pagerlist.get(i).getPaper(), filter));
                zuoti_bugtxt.setText(BaseApplication.getInstance().getString(R.string.question_study_do));
            } else {
                // 请先购买试卷！
                zuoti_bugtxt.setText(BaseApplication.getInstance().getString(R.string.question_unlock));
                // Papers that cannot be done yet route the tap to EduolGetUtil.GetBug instead of
                // the question screen.
                pagelayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EduolGetUtil.GetBug(QuestionTestPagerActivity.this);
                    }
                });
            }
            paperListLayout.addView(pagelayout); // 把pagelayout加入
        }
    }

    /**
     * 进入做题界面
     */
    public class PaperClickListener implements View.OnClickListener {

        Paper paper;

        Filter filter;

        /**
         * Holds the paper and its Filter so each row's tap carries its own pair.
         */
        public PaperClickListener(Paper paper, Filter filter) {
            this.paper = paper;
            this.filter = filter;
        }

        @Override
        public void onClick(View v) {
            // Passes both objects as extras under "Paper" and "Filter", then finishes this list
            // screen right after starting the next one.
            QuestionTestPagerActivity.this.startActivityForResult(new Intent(QuestionTestPagerActivity.this, QuestionTestInterfaceActivity.class).putExtra("Paper", paper).putExtra("Filter", filter), 1);
            QuestionTestPagerActivity.this.finish();
        }
    }

    /**
     * 整套试卷接口作答请求
     */
    public void loadPapers() {
        //清除之前的试卷
        papers = null;
        // Shows the loading state before the early check, so a failed check replaces it with the
        // error view.
        loadingHelper.ShowLoading();
        if (!EduolGetUtil.isNetWorkConnected(this) || selectedSubcourse == null) {
            loadingHelper.ShowError("");
        } else {
            // 设置请求的URL信息
            requestUrl = BcdStatic.EduGetPaperByMeth;
            requestParams = new HashMap<String, String>();
            requestParams.put("subcourseId", selectedSubcourse.getId() + "");
            /*试卷级别，1:自己的章节，2:模拟考场，3:往年真题*/
            if (paperType == 1) {
                // Type 1 maps to PaperTypeId 1 and type 2 to PaperTypeId 4; any other type sends
                // materiaProper instead, e.g. type 3 sends materiaProper=3.
                requestParams.put("PaperTypeId", 1 + "");
            } else if (paperType == 2) {
                requestParams.put("PaperTypeId", 4 + "");
            } else {
                requestParams.put("materiaProper", paperType + "");
            }
            // 设置账号
            requestParams.put("account", LocalityDataUtil.getInstance().getAccount().getAccount());
            // The reply arrives in paperCallback, which either draws the list or starts a re-login
            // and retries.
            paperService.postWithToken(BcdStatic.EduGetPaperByMeth, requestParams, paperCallback);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a started screen clears the stored "SaveProblem" data, whatever the
        // request or result code.
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
    }

}
