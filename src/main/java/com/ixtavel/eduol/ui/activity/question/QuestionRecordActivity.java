/*
 * Shows a paged list of practice reports, filtered by subcourse, practice type and, when given, a
 * chapter, all read from the launching intent. initData wires pull-to-refresh, load-more and retry
 * to loadReports, which posts the current filters with a page number. The shared responseCallback
 * builds the adapter on the first successful page and appends later pages into the reports list.
 * The fields subId, doTypeId, pageIndex and reports are the state these paths share: a menu
 * selection or a refresh resets pageIndex to 1 and clears reports before reloading, while
 * load-more increments pageIndex.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Report;
import com.ixtavel.eduol.ui.adapter.RecordAdapter;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.CourseItemMenu;
import com.ixtavel.eduol.util.ui.CourseItemMenuType;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionRecordActivity extends BaseActivity {

    CourseItemMenu subcourseMenu;
    CourseItemMenuType typeMenu;
    PullToRefreshLayout refreshLayout;
    private TeacherWechatDialog advisoryDialog;
    RecordAdapter reportAdapter;
    LoadingHelper loadingHelper;

    String baseUrl;
    /**
     * Rebuilt from scratch on every loadReports call, so filters from an earlier request never
     * leak into the next one.
     */
    Map<String, String> requestParams = null;

    Course rootCourse;
    Course chapterCourse;

    /**
     * Null until the first successful page. After that it is the list given to the adapter, and
     * later pages are appended to it in place.
     */
    List<Report> reports;
    EduolApi reportService = new ExamApiImpl();

    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;
    @BindView(R.id.question_record_select_subject_img)
    ImageView question_record_select_subject_img;
    @BindView(R.id.question_record_select_type_img)
    ImageView question_record_select_type_img;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_mylistview_o;
    @BindView(R.id.question_record_select_type_name)
    TextView question_record_select_type_name;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.question_record_subject_name)
    TextView question_record_subject_name;
    /**
     * These default to 0 when the intent carries no "SubId" or "Dotypeid" extra. The menu
     * listeners overwrite them.
     */
    int subId;
    int doTypeId;
    /**
     * Starts at 1. responseCallback reads this field, not the loadReports argument, to tell an
     * empty first page from the end of the list.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.question_record_activity;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        subId = getIntent().getIntExtra("SubId", 0);
        doTypeId = getIntent().getIntExtra("Dotypeid", 0);
        // "Courses" supplies the chapter whose id filters requests, and "chaCourse" supplies the
        // root course whose children fill the subject menu. Either may be null.
        chapterCourse = (Course) getIntent().getSerializableExtra("Courses");
        rootCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        initViews();
        initData();
    }

    private void initViews() {
        main_top_advisory.setVisibility(View.VISIBLE);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
    }

    private void initData() {
        advisoryDialog = new TeacherWechatDialog(QuestionRecordActivity.this, 1);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs in a Handler on the calling thread about 1000 ms after the pull.
                // Resetting pageIndex and clearing reports first means the appended response
                // rebuilds page 1 from an empty list.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pageIndex = 1;
                        if (reports != null) {
                            reports.clear();
                        }
                        loadReports(pageIndex);
                        refreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each load-more asks for the next page. If the server answers 2000, the
                        // callback toasts that there is no more, but pageIndex stays incremented.
                        pageIndex++;
                        loadReports(pageIndex);
                        refreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });

        loadingHelper = new LoadingHelper(QuestionRecordActivity.this, findViewById(R.id.load_view));
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                // Retry reuses the current pageIndex, so the page that failed is requested again
                // rather than page 1.
                loadReports(pageIndex);
            }
        });

        main_top_title.setText(BaseApplication.getInstance().getString(R.string.question_problem_record));

        // The item order is name2, then name1. The type listener maps only the name1 text to
        // doTypeId 2 and every other text to 3.
        List<String> list = new ArrayList<String>();
        list.add(BaseApplication.getInstance().getString(R.string.question_study_history_type_name2));
        list.add(BaseApplication.getInstance().getString(R.string.question_study_history_type_name1));

        // The menus are built only when the root course has children. In that case nothing is
        // loaded here, and the first request waits for a menu selection.
        if (rootCourse != null && rootCourse.getChildrens() != null) {
            subcourseMenu = new CourseItemMenu(QuestionRecordActivity.this, rootCourse.getChildrens(),
                    new CourseItemMenu.SelectSubcourseListener() {
                        @Override
                        public void RefreshSelectSub(Course item) {
                            // Clearing before the reload matters because the callback appends once
                            // the adapter exists, so old rows would otherwise stay above the new
                            // ones.
                            if (reports != null && reports.size() > 0) {
                                reports.clear();
                            }
                            pageIndex = 1;
                            subId = item.getId();
                            question_record_subject_name.setText(item.getName());
                            loadReports(pageIndex);
                        }

                        @Override
                        public void RefreshimgState() {
                            StaticUtils.setImageDrawablone(question_record_select_subject_img,
                                    R.drawable.question_select_more);
                        }
                    });

            typeMenu = new CourseItemMenuType(QuestionRecordActivity.this, list,
                    new CourseItemMenuType.SelectTypeListener() {
                        @Override
                        public void RefreshSelectType(String item) {
                            if (reports != null && reports.size() > 0) {
                                reports.clear();
                            }
                            pageIndex = 1;
                            question_record_select_type_name.setText(item);
                            // For example, picking the name1 text gives doTypeId 2, while picking
                            // the name2 text or an empty string gives 3; isEmpty is checked first,
                            // so an empty item never reaches equals.
                            if (item.isEmpty() || !(BaseApplication.getInstance()
                                    .getString(R.string.question_study_history_type_name1).equals(item))) {
                                doTypeId = 3;
                            } else {
                                doTypeId = 2;
                            }
                            loadReports(pageIndex);
                        }

                        @Override
                        public void RefreshimgState() {
                            StaticUtils.setImageDrawablone(question_record_select_type_img,
                                    R.drawable.question_select_more);
                        }
                    });

        } else {
            // Without a subject menu, the loading view is shown and page 1 is requested at once
            // with the intent's filters.
            loadingHelper.ShowLoading();
            loadReports(pageIndex);
        }
    }

    /**
     * The pageIndex parameter shadows the field. The request uses the argument, but every caller
     * passes the field.
     */
    public void loadReports(int pageIndex) {

        baseUrl = BcdStatic.URL_PAth;

        requestParams = new HashMap<String, String>();

        // Numbers are sent as decimal strings; for example, subId 12 becomes "12".
        requestParams.put("subcourseId", "" + subId);
        requestParams.put("doTypeId", "" + doTypeId);
        requestParams.put("pageIndex", String.valueOf(pageIndex));

        if (chapterCourse != null) {
            requestParams.put("chapterId", "" + chapterCourse.getId());
        }

        // When offline, no request is sent and the error view appears. Its retry calls loadReports
        // again with the same page.
        if (EduolGetUtil.isNetWorkConnected(QuestionRecordActivity.this)) {
            reportService.postWithToken(BcdStatic.EdugGetPaperReport, requestParams, responseCallback);
        } else {
            loadingHelper.ShowError("");
        }

    }

    @OnClick({R.id.main_top_back, R.id.question_record_select_subject, R.id.question_record_select_type,
            R.id.main_top_advisory})
    void clicked(View v) {

        if (v.getId() == R.id.main_top_back) {
            finish();
        } else if (v.getId() == R.id.question_record_select_subject) {
            // The menus are null when the root course had no children, so taps on these selectors
            // then do nothing.
            if (subcourseMenu != null) {
                subcourseMenu.showAsDropDown(v);
                // This switches the arrow to question_select_back. The menu's RefreshimgState
                // callback later restores question_select_more.
                StaticUtils.setImageDrawabltwo(question_record_select_subject_img, R.drawable.question_select_back,
                        R.drawable.question_select_more);
            }

        } else if (v.getId() == R.id.question_record_select_type) {
            if (typeMenu != null) {
                typeMenu.showAsDropDown(v);
                StaticUtils.setImageDrawabltwo(question_record_select_type_img, R.drawable.question_select_back,
                        R.drawable.question_select_more);
            }
        } else if (v.getId() == R.id.main_top_advisory) {
            // The dialog is created in initData. This check only rebuilds it if that reference is
            // null.
            if (advisoryDialog == null) {
                advisoryDialog = new TeacherWechatDialog(QuestionRecordActivity.this, 1);
            }
            advisoryDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
        }

    }

    /**
     * One callback serves every load. onError shows the error view, whose retry button reloads.
     */
    OkHttpClientManager.ResultCallback<String> responseCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // A code of 1 means success and 2000 means no data. Any other code leaves the
                // screen unchanged.
                int rcode = EduolGetUtil.ReJsonStr(response);
                if (rcode == 1) {
                    // An existing adapter means this is a later page or a reload after clearing,
                    // so results are appended rather than replacing the list.
                    if (reportAdapter != null) {
                        List<Report> temp = reportService.getReports(EduolGetUtil.ReJsonVtr(response), false);
                        if (temp != null && temp.size() > 0) {
                            if (reports == null) {
                                reports = new ArrayList<Report>();
                            }
                            reports.addAll(temp);
                            reportAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or unparsable page on a success code only toasts "no more",
                            // and the list keeps its rows.
                            BUG.showToast(getString(R.string.refresh_nomore));
                        }
                        loadingHelper.HideLoading(View.GONE);
                    } else {
                        // On the first success, the parsed list becomes reports and is handed to a
                        // new adapter.
                        reports = reportService.getReports(EduolGetUtil.ReJsonVtr(response), false);
                        reportAdapter = new RecordAdapter(QuestionRecordActivity.this, reports, null);
                        waterdrop_mylistview_o.setAdapter(reportAdapter);
                        loadingHelper.HideLoading(View.GONE);
                    }
                } else if (rcode == 2000) {
                    // Because this reads the field, a 2000 on page 1 shows the empty-data view,
                    // while a 2000 on page 3 only toasts.
                    if (pageIndex > 1) {
                        BUG.showToast(getString(R.string.refresh_nomore));
                    } else {
                        loadingHelper.ShowEmptyData("oh! No,暂无数据");
                    }
                }

            } else {
                // A null or empty body is treated like a network error and shows the error view
                // with retry.
                loadingHelper.ShowError("");
            }

        }
    };
}
