/*
 * Shows the signed-in user's saved or wrong-answer records for one subject picked from a dropdown.
 * initData reads the list type and course from the intent, and initViews builds the loading view,
 * pull-to-refresh, title and subject menu. No request is sent until a subject is picked, retry is
 * pressed or another activity returns a result; each path calls loadCollection. loadCollection
 * posts the course id, and resultCallback keeps only records whose pid matches the chosen subject
 * before showing them.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.adapter.RecordAdapter;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.ui.CourseItemMenu;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionCollectionOrDelActivity extends BaseActivity {

    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;
    @BindView(R.id.question_collection_subject_name)
    TextView question_collection_subject_name;
    MyListView listView;
    Map<String, String> params = null;
    LoadingHelper loadingHelper;
    CourseService dataSource = new CourseApiImpl();
    PullToRefreshLayout refreshLayout;
    RecordAdapter adapter;
    Course course;
    private List<Course> courses;
    private int subCourseId;//科目Id
    private int courseId;//课程Id
    /**
     * Static, so the value read from the intent outlives this instance and is visible to any class
     * that reads it; the title shows the collection text for 0 and the fault text for any other
     * value.
     */
    public static int listType = 0; //0:收藏,1:错题
    private List<Course> filteredCourses;
    private TeacherWechatDialog wechatDialog;
    CourseItemMenu subjectMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_collection_del;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the "Litype" extra is absent.
        listType = getIntent().getIntExtra("Litype", 0);
        course = (Course) getIntent().getSerializableExtra("chaCourse");
        showAdvisory();
        initViews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initViews() {
        wechatDialog = new TeacherWechatDialog(QuestionCollectionOrDelActivity.this, 1);
        loadingHelper = new LoadingHelper(this, this.findViewById(R.id.load_view));
        // Retry repeats the whole load, including the account and course-id checks.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadCollection();
            }
        });
        refreshLayout = (PullToRefreshLayout) this.findViewById(R.id.waterdrop_refresh_view_o);
        listView = (MyListView) this.findViewById(R.id.waterdrop_mylistview_o);
        // Both listeners only end the pull animation after 1000 ms; no data is reloaded by
        // pulling.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        if (listType == 0) {
            main_top_title.setText(BaseApplication.getInstance().getString(R.string.edu_collection));
        } else {
            main_top_title.setText(BaseApplication.getInstance().getString(R.string.question_my_fault));
        }

        // The subject menu exists only when the course has children; otherwise clicked finds it
        // null and the subject button does nothing.
        if (course != null && course.getChildrens() != null) {
            subjectMenu = new CourseItemMenu(QuestionCollectionOrDelActivity.this, course.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course course) {
                    // subCourseId must be set before loadCollection, because resultCallback
                    // filters records by it.
                    subCourseId = course.getId();
                    question_collection_subject_name.setText("" + course.getName());
                    loadCollection();
                }

                @Override
                public void RefreshimgState() {

                }
            });
        }
    }

    private void showAdvisory() {
        main_top_advisory.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without showing anything when the application course id fails the check. With no
     * account it shows the error view. With an account but no default course, or with no network,
     * no request is sent and the loading view stays up.
     */
    public void loadCollection() {
        courseId = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(courseId)){
            return;
        }
        // Starts each load with an empty result list so nothing from an earlier subject is kept.
        filteredCourses = new ArrayList<>();
        loadingHelper.ShowLoading();
        if (LocalityDataUtil.getInstance().getAccount() != null) {
            if (LocalityDataUtil.getInstance().getDeftCourse() != null) {
                params = new HashMap<>();
                params.put("courseId", courseId + "");
                String url = BcdStatic.EdugetSubcourseCount;
                // A listType of 2 switches to the wrong-review count endpoint; every other value
                // posts to the subcourse count endpoint.
                if (listType == 2) {
                    url = BcdStatic.EdugGtWrongReviewCount;
                }
                if (EduolGetUtil.isNetWorkConnected(QuestionCollectionOrDelActivity.this)) {
                    dataSource.postWithToken(url, params, resultCallback);
                }
            }
        } else {
            loadingHelper.ShowError("");
        }
    }

    /**
     * Shared by every load; each response rebuilds the list from scratch.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // A status of 1 parses and shows records, and 2000 shows the empty message; any
                // other status leaves the view as it is.
                int s1 = EduolGetUtil.ReJsonStr(response);
                if (s1 == 1) {
                    if (filteredCourses == null) {
                        filteredCourses = new ArrayList<>();
                    } else {
                        filteredCourses.clear();
                    }
                    // Only the "V" part of the response is parsed into courses.
                    courses = dataSource.parseCourseList(EduolGetUtil.ReJsonVstr(response, "V"), false);
                    if (courses != null) {
                        //只保留所选科目下的记录
                        Iterator<Course> iterator = courses.iterator();
                        while (iterator.hasNext()) {
                            Course next = iterator.next();
                            // Example: with subCourseId 12, a record with pid 12 is kept and one
                            // with pid 15 is dropped; records with a null pid are always dropped.
                            if (next != null && next.getPid() != null && next.getPid().equals(subCourseId)) {
                                filteredCourses.add(next);
                            }
                        }
                    }
                    // A new adapter is set on every response, so the list shows only the latest
                    // filtered result.
                    adapter = new RecordAdapter(QuestionCollectionOrDelActivity.this, null, filteredCourses);
                    listView.setAdapter(adapter);
                    // An empty filter result shows the same message as a 2000 status.
                    if (filteredCourses.size() == 0) {
                        loadingHelper.ShowEmptyData(getString(R.string.question_do_no_collection));
                    } else {
                        loadingHelper.HideLoading(View.GONE);
                    }
                } else if (s1 == 2000) {
                    loadingHelper.ShowEmptyData(getString(R.string.question_do_no_collection));
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    @OnClick({R.id.main_top_back, R.id.main_top_advisory, R.id.question_collection_select_subject})
    void clicked(View view) {
        if (view.getId() == R.id.main_top_back) {
            finish();
        } else if (view.getId() == R.id.main_top_advisory) {
            // initViews already creates this dialog, so this branch only runs if that step was
            // skipped.
            if (wechatDialog == null) {
                wechatDialog = new TeacherWechatDialog(QuestionCollectionOrDelActivity.this, 0);
            }
            wechatDialog.showPopup(view, getString(R.string.main_get_teacher_wechat));
        } else if (view.getId() == R.id.question_collection_select_subject) {
            if (subjectMenu != null) {
                subjectMenu.showAsDropDown(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity triggers a reload, whatever the request or result code.
        filteredCourses = new ArrayList<>();
        loadCollection();
        super.onActivityResult(requestCode, resultCode, data);
    }


}
