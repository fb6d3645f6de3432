/*
 * Loads the subcourses of the app's current course, then the video chapters of one subcourse, and
 * shows the chapters in an ExpandableListView where every group stays open. A tapped video is
 * passed to a VideoPlayListener. Data flows from initData to loadCourseData, then
 * courseSetCallback, then loadSubcourse, then courseListCallback, which builds the CourseAdapter.
 * The subcourse switcher popup is built from the loaded courseSetList either when first needed or
 * on load when showPop is "1", and then kept in coursePopup. setVideoPlayListener has to be called
 * before a video can be selected.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.dialog.CourseCategoryPopup;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.adapter4.CourseAdapter;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.ixtavel.eduol.widget.highlight.HighLight;
import com.ixtavel.eduol.widget.highlight.interfaces.HighLightInterface;
import com.ixtavel.eduol.widget.highlight.position.OnBottomPosCallback;
import com.ixtavel.eduol.widget.highlight.shape.RectLightShape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCourseauditionFgmt extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.fgmt_coursename)
    TextView fgmt_coursename;
    @BindView(R.id.fgmt_course_qh)
    TextView fgmt_course_qh;

    @BindView(R.id.fgmt_course_group)
    ExpandableListView fgmt_course_group;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.kc_fgmt_id)
    View kc_fgmt_id;
    /**
     * Used for the subcourse-set request; courseListService below is a separate instance that
     * serves the video-list request.
     */
    CourseService courseService = new CourseApiImpl();
    private String subcourseId;
    private String materiaProper;
    /**
     * Rebuilt as a new map on every request, so parameters from one request never carry over into
     * the next.
     */
    private Map<String, String> params = null;
    private CourseService courseListService = new CourseApiImpl();
    LoadingHelper loadingHelper;
    List<CourseSetList> courseSetList;
    ViewPager viewPager;
    VideoPlayListener videoPlayListener;
    private List<Course> courses;
    Course defaultCourse;
    Video currentVideo;
    private String showPop;
    /**
     * close() in the switcher popup returns the ViewPager to page 0 only while both guard flags
     * are 0.
     */
    public int guardFlagOne = 0;
    public int guardFlagTwo = 0;
    private CourseAdapter courseAdapter;
    private HighLight highLight;

    CourseCategoryPopup coursePopup;


    /*设置视频播放*/
    public interface VideoPlayListener {
        void playVideo(Video videoForPlay);
    }


    /**
     * 课程列表请求回调
     */
    OkHttpClientManager.ResultCallback<String> courseListCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (null != response && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    courses = courseListService.parseCourseList(response, true);
                    if (courses != null) {
                        courseAdapter = new CourseAdapter(getActivity(), courses, videoClickListener, false, false);
                        // Selects the first video of the first chapter (group 0, child 0), so it
                        // is highlighted as soon as the list appears.
                        courseAdapter.selectedChildPosition = 0;
                        courseAdapter.selectedGroupPosition = 0;
                        // 设置列表向适配器
                        fgmt_course_group.setAdapter(courseAdapter);
                        fgmt_course_group.setDividerHeight(0);
                        fgmt_course_group.setOnChildClickListener(HomeCourseauditionFgmt.this);
                        // Returning true from onGroupClick consumes header taps, so the groups
                        // expanded below cannot be collapsed.
                        fgmt_course_group.setOnGroupClickListener(HomeCourseauditionFgmt.this); // 取消点击Group展开
                        // Read once, right after setAdapter and while every group is still
                        // collapsed, so the flat item count equals the number of groups.
                        int groupCount = fgmt_course_group.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            fgmt_course_group.expandGroup(i);
                        }
                    }
                    // Runs even when parsing returned null, so the loading view is hidden with no
                    // list set.
                    loadingHelper.HideLoading(View.GONE);
                } else if ((code == 2000)) {
                    loadingHelper.ShowEmptyData(getString(R.string.home_content_video_msg_null));
                } else {
                    loadingHelper.ShowError("");
                }

            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    /**
     * 课程列表点击监听
     */
    CourseAdapter.AdapterListener videoClickListener = new CourseAdapter.AdapterListener() {

        @Override
        public void onLoginRequired() {
            new com.lxj.xpopup.XPopup.Builder(getActivity()).asCustom(
                    EduolGetUtil.EduAlertDialog(
                            getActivity(),
                            getActivity().getString(R.string.eg_unlock_course),
                            getActivity().getString(R.string.cancel),
                            getActivity().getString(R.string.Unlocked),
                            dialog -> dialog.dismiss(),
                            dialog -> openCourseMore(dialog)))
                    .show();
        }

        private void openCourseMore(SweetAlertDialogNew dialog) {
            Intent moreOrGoBuy = new Intent(getActivity(), HomePrjectCourseMoreAct.class);
            startActivity(moreOrGoBuy);
        }

        @Override
        public void onVideoSelected(Video video, int childIndex, int videoIndex) {
            // The video is looked up again by position in courses, with childIndex as the chapter
            // (group) and videoIndex as the video within it. For example, childIndex 2 and
            // videoIndex 0 highlight group 2, child 0 after notifyDataSetChanged.
            HomeCourseauditionFgmt.this.currentVideo = courses.get(childIndex).getVideos().get(videoIndex);
            if (null != currentVideo) {
                courseAdapter.selectedChildPosition = videoIndex;   /*设置当前视频高亮*/
                courseAdapter.selectedGroupPosition = childIndex;   /*设置当前课程章节高亮*/
                videoPlayListener.playVideo(currentVideo);
                courseAdapter.notifyDataSetChanged();
            }
        }
    };

    /* 当子项被点击的时候 */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    /*当组被点击的时候*/
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

        return true;
    }


    /*所有课程点击事件*/
    @OnClick({R.id.home_detail_lineview})
    void Clicked(View v) {
        // Reuses an existing popup. Otherwise it builds one only if the subcourse list has loaded,
        // and does nothing if neither is available.
        switch (v.getId()) {
            case R.id.home_detail_lineview:
                if (coursePopup != null) {
                    coursePopup.showAsDropDown(v);
                } else if (courseSetList != null) {
                    showCourseSwitcher(courseSetList);
                    coursePopup.showAsDropDown(v);
                }
                break;
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Values are set directly on the new fragment's fields rather than through an arguments
     * Bundle.
     */
    public HomeCourseauditionFgmt newInstance(ViewPager cours, String attr, String pop) {
        HomeCourseauditionFgmt instance = new HomeCourseauditionFgmt();
        instance.viewPager = cours;
        instance.materiaProper = attr;
        instance.showPop = pop;
        return instance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before the first load because loadCourseData calls ShowLoading. A retry reruns
        // the whole chain, starting from the subcourse-set request.
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadCourseData();
            }
        });
        defaultCourse = LocalityDataUtil.getInstance().getDeftCourse();
        loadCourseData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    public void loadCourseData() {
        // Does nothing when no default course is stored or when the course id fails CourseIdIsOk.
        // materiaProper is sent only when it is non-null. When offline, it shows the error view
        // without making a request.
        if (LocalityDataUtil.getInstance().getDeftCourse() != null) {
            Integer courseIdForApplication = EduolGetUtil.getCourseIdForApplication();
            if (!EduolGetUtil.CourseIdIsOk(courseIdForApplication)) {// 防止取到空值
                return;
            }
            params = new HashMap<>();
            params.put("courseId", courseIdForApplication + "");
            if (materiaProper != null) {
                params.put("materiaProper", materiaProper + "");
            }
            loadingHelper.ShowLoading();
            if (EduolGetUtil.isNetWorkConnected(getActivity())) {
                courseService.postWithToken(BcdStatic.EduCourseListorBx, params, courseSetCallback);
            } else {
                loadingHelper.ShowError("");
            }
        }
    }

    /**
     * Parses the "V" part of the response into the subcourse list. A null or blank response
     * changes nothing, so the loading view is left as it is.
     */
    OkHttpClientManager.ResultCallback<String> courseSetCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (null != response && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Cleared before parsing, so a failed response leaves no older list for Clicked to
                // build a popup from.
                courseSetList = null;
                if (code == 1) {
                    String str = EduolGetUtil.ReJsonVstr(response, "V");
                    courseSetList = courseService.parseCourseSetList(str, false);
                    if (courseSetList != null && courseSetList.size() > 0) {
                        // 控制科目切换框
                        if (courseSetList.size() == 1) {
                            fgmt_course_qh.setVisibility(View.GONE);
                        } else {
                            if (courseSetList.size() > 1) {
                                showGuide();
                                if ("1".equals(showPop)) {
                                    /*使用新版popupWindow*/
                                    showCourseSwitcher(courseSetList);
                                    coursePopup.showAsDropDown(fgmt_course_qh);

                                }
                            }
                        }
                        // Whatever the count, the first subcourse's name is shown and its videos
                        // are loaded.
                        subcourseId = String.valueOf(courseSetList.get(0).getSubcourseId());
                        fgmt_coursename.setText(courseSetList.get(0).getSubcourseName());
                        loadSubcourse(subcourseId);
                    } else {
                        loadingHelper.ShowEmptyData(getString(R.string.home_content_video_msg_null));
                    }
                } else {
                    loadingHelper.ShowError("");
                }
            }
        }
    };

    /*课程切换弹框*/
    private void showCourseSwitcher(List<CourseSetList> courseSetList) {
        // Each call replaces coursePopup. Confirming does nothing without a ViewPager. When an
        // account exists, a chosen course loads its videos and a null choice returns the pager to
        // page 0. Without an account, a login prompt is shown instead.
        coursePopup = new CourseCategoryPopup(getActivity(), materiaProper, new CourseCategoryPopup.CourseSelectListener() {
            @Override
            public void onCourseConfirmed(Course selectedCourse) {
                if (viewPager != null) {
                    if (LocalityDataUtil.getInstance().getAccount() != null) {
                        if (selectedCourse != null) {
                            fgmt_coursename.setText(selectedCourse.getName());
                            loadSubcourse(String.valueOf(selectedCourse.getId()));
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        EduolGetUtil.ShowDialog(getActivity(), getResources().getString(R.string.person_course), getString(R.string.login_btn),
                                getString(R.string.cancel), loginPromptClickListener);
                    }

                }
            }

            @Override
            public void close() {
                if ((null != viewPager) && HomeCourseauditionFgmt.this.guardFlagOne == 0 && HomeCourseauditionFgmt.this.guardFlagTwo == 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        }, courseSetList);
    }

    /*登陆提示框*/
    View.OnClickListener loginPromptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // popgg_btn_No opens LoginAct with request code 10 and dismisses the prompt. The other
            // two ids only dismiss it.
            switch (v.getId()) {
                case R.id.popgg_btn_No:
                    Intent intent = new Intent(getActivity(), LoginAct.class);
                    startActivityForResult(intent, 10);
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.popgg_btn_qq: // 取消提示框
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
            }
        }
    };

    /**
     * Unlike loadCourseData, materiaProperId is always sent, so a null materiaProper goes out as
     * the text "null". No loading view is shown for this request.
     */
    public void loadSubcourse(String subcourseId) {
        params = new HashMap<>();
        params.put("subcourseId", subcourseId + "");
        params.put("materiaProperId", materiaProper + "");
        courseListService.postWithToken(BcdStatic.EduDiavideoList, params, courseListCallback);
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /*显示引导界面*/
    private void showGuide() {
        // Runs only while the stored flag is "true" and sets it to "false" after showing, so the
        // guide appears once. The 1000 ms timer has an empty onTick and only delays the overlay
        // until the layout is in place.
        if (LocalityDataUtil.getInstance().getIsOnly() != null && "true".equals(LocalityDataUtil.getInstance().getIsOnly())) {
            CountDownTimer timer = new CountDownTimer(1000, 700) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The fragment may have detached during the delay, so it stops here when there
                    // is no activity.
                    if (getActivity() == null) {
                        return;
                    }
                    highLight = new HighLight(getActivity())  // 传入Activity
                            .intercept(true)//拦截高亮区域的点击事件
                            .anchor(getActivity().findViewById(R.id.home_coruse_details)) // 设置本次引导的根布局
                            .addHighLight(R.id.home_detail_lineview, R.layout.home_detail_guide, new OnBottomPosCallback(), new RectLightShape())
                            .autoRemove(false)
                            .enableNext()
                            .setClickCallback(new HighLightInterface.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    // Each tap on the overlay advances to the next highlight while
                                    // the guide is still showing.
                                    if (highLight.isShowing()) {
                                        highLight.next();
                                    }
                                }
                            });
                    highLight.show();
                    LocalityDataUtil.getInstance().setIsOnly("false");
                }
            }.start();
        }
    }

    /**
     * Opens the switcher only while no video list has been loaded and a popup already exists. It
     * never builds one itself.
     */
    public void showPopupIfEmpty() {
        if (courses == null) {
            if ((viewPager != null) && (viewPager != null)) {
                CourseCategoryPopup popup = this.coursePopup;
                if (popup != null) {
                    popup.showAsDropDown(fgmt_course_qh);
                }
            }
        }
    }

    /**
     * Same as showPopupIfEmpty but without the check on loaded videos.
     */
    public void showPopup() {
        if ((viewPager != null) && (coursePopup != null)) {
            coursePopup.showAsDropDown(fgmt_course_qh);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_fgmt_video;
    }

}
