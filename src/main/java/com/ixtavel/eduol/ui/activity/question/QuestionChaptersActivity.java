/*
 * Shows the chapter practice list for one sub-course and starts a practice session from a chosen
 * chapter. initData reads the course data passed in the intent and then calls loadChapters, either
 * directly or through the course menu's selection callback. A successful chapter response is
 * chained into loadProgress, and its callback passes the chapters and progress to renderChapters,
 * which builds one row and one Filter per chapter. Tapping a row opens a popup with question-type
 * tabs and count options; the start buttons read the shared fields questionType, questionCount,
 * subcourseCounts and isCourseMode, and then startPractice fetches the collection list and
 * launches the practice screen for a result. onActivityResult may clear the progress state and run
 * loadProgress again, which re-renders the rows.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.ui.adapter.ChapterTypeAdapter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseList;
import com.ixtavel.eduol.entity.Filter;
import com.ixtavel.eduol.entity.Inforproblem;
import com.ixtavel.eduol.entity.ScreeningState;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.ui.activity.problem.ZgroupsActivitySkin;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.AnimationUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.CourseItemMenu;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于章节练习首页
 */
public class QuestionChaptersActivity extends BaseActivity {
    /**
     * Sends the chapter and progress requests and parses their JSON lists.
     */
    CourseService courseService = new CourseApiImpl();

    /**
     * Used only in startPractice, to parse the collection list that comes back before a practice
     * screen is launched.
     */
    EduolApi wrongOrCollectionService = new ExamApiImpl();

    /**
     * Each request method assigns a fresh map here, so a call never reuses parameters left by an
     * earlier request.
     */
    Map<String, String> requestParams = null;

    //用于界面展示的课程树
    CourseItemMenu courseMenu;

    //子课程的集合
    List<Course> chapters;

    //用于界面展示的报班所属课程树
    CourseList courseList;

    //子课程
    Course currentCourse;

    //是否是专项刷题
    boolean isCourseMode;

    //记录进度列表
    List<Inforproblem> progressList;

    //做题界面的跳转对象
    Intent nextIntent;

    //获取加载中提示框
    SpotsDialog loadingDialog;

    @BindView(R.id.main_top_title)
    TextView main_top_title;

    //加载布局辅助类
    LoadingHelper loadingHelper;

    //全部课程
    List<Course> courses;

    //用于设置项目布局
    @BindView(R.id.question_chapter_select_subject)
    LinearLayout question_chapter_select_subject;

    //用于设置项目图标
    @BindView(R.id.question_chapter_select_subject_img)
    ImageView question_chapter_select_subject_img;

    //用于设置项目文字
    @BindView(R.id.question_chapter_subject_name)
    TextView question_chapter_subject_name;

    /**
     * Found by id in initData instead of bound; renderChapters empties it and refills it with one
     * inflated row per chapter.
     */
    LinearLayout chapterListLayout;

    /**
     * Holds the question-type tabs of the chapter last opened; its adapter is replaced each time a
     * chapter row is tapped.
     */
    GridView screeningGrid;

    /**
     * Stays null until the first chapter row is tapped; the tab click listener reads items and the
     * selected position from it.
     */
    ChapterTypeAdapter screeningAdapter;


    /**
     * Overlay popup for the chosen chapter; a tap on the overlay, the close button or either start
     * button hides it.
     */
    @BindView(R.id.chapter_view)
    View chapter_view;
    @BindView(R.id.chapter_contview)
    View chapter_contview;

    /**
     * Both start buttons get a new PracticeStartListener each time a chapter row is tapped, and
     * that listener holds the tapped chapter's Filter.
     */
    @BindView(R.id.chap_pop_test)
    TextView chap_pop_test;

    @BindView(R.id.chap_pop_exe)
    TextView chap_pop_exe;
    @BindView(R.id.chap_pop_close)
    TextView chap_pop_close;
    @BindView(R.id.chap_subname)
    TextView chap_subname;

    /**
     * The count option that is currently highlighted; CountOptionListener restores its colour
     * before it highlights another one.
     */
    TextView selectedCountView;

    /**
     * Four count options; the tapped option's text is parsed as an integer into questionCount,
     * which is then sent as "Zuotinum".
     */
    @BindView(R.id.cha_num20)
    TextView cha_num20;
    @BindView(R.id.cha_num30)
    TextView cha_num30;
    @BindView(R.id.cha_num50)
    TextView cha_num50;
    @BindView(R.id.cha_num100)
    TextView cha_num100;

    //记录某个小节支持的题型map
    List<Filter> filters;
    /**
     * Tab list of the chapter last opened; it is replaced when chapters load, when a row is tapped
     * and when progress is reloaded.
     */
    List<ScreeningState> screeningStates;
    /**
     * Filled by renderChapters only for chapters that have progress, and rebuilt for every chapter
     * on each tab click; PracticeStartListener reads paperStart from it.
     */
    Map<Integer, Integer> subcourseCounts;//<subid,执行题目数>

    //记录该小节支持的题型
    boolean hasSingleChoice = false;//单选
    boolean hasMultiChoice = false;//多选
    boolean hasJudge = false;//判断
    boolean hasFillBlank = false;//不定向
    boolean hasShortAnswer = false;//简答题

    //记录该集合的题目数量
    int questionCount = 0;
    /**
     * 0 selects all types, and 1 to 5 match the type codes sorted in renderChapters; it is sent as
     * "Txnum" and kept across chapters when the tab exists.
     */
    int questionType = 0;//0-所有题

    /**
     * Done count of the chosen chapter under the current type, or -1 once the user chooses to
     * continue a finished chapter; it is sent as "PaperStart".
     */
    int paperStart = 0;
    //屏蔽多次点击短时间内
    long lastClickTime = 0;

    /**
     * Label passed to the completion dialog next to "关闭"; the dialog's other listener restarts
     * practice.
     */
    String continueLabel = "继续做题";

    /**
     * Replaced only when the collection response has status 1; startPractice puts in an empty list
     * when nothing has been parsed yet, so the extra is never null.
     */
    List<WrongOrColltion> wrongList;

    /**
     * Called by the course menu through RefreshimgState, and resets the selector arrow to the
     * "more" drawable.
     */
    private void refreshSelectIcon() {
        StaticUtils.setImageDrawablone(question_chapter_select_subject_img, R.drawable.question_select_more);
    }

    /**
     * With no course list in the intent, the subject selector is disabled and the intent's course
     * is loaded directly. Otherwise a CourseItemMenu is built, and its selection callback sets the
     * course title and triggers each load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        courseList = (CourseList) getIntent().getSerializableExtra("AllCourse");//章节练习全部课程列表
        currentCourse = (Course) getIntent().getSerializableExtra("chaCourse");//当前课程后去的课程信息即子课程
        isCourseMode = getIntent().getBooleanExtra("isCoursetrue", false);//是否是专项刷题
        main_top_title.setText(BaseApplication.getInstance().getString(R.string.question_chapter_practice));
        if (courseList != null) {
            courses = courseList.getCourses();
        }
        // startPractice builds its own dialog on each call, so this one only fills the field until
        // the first start.
        loadingDialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        chapterListLayout = (LinearLayout) findViewById(R.id.cha_listview);
        screeningGrid = (GridView) findViewById(R.id.cha_gridimg);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        chap_pop_exe.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        chap_pop_test.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        // A retry runs the whole chain again: chapters first, then progress, then rendering.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadChapters();
            }
        });

        //课程树控件
        if (courses == null || courses.size() == 0) {//如果课程为空的时候
            // When neither a course list nor a course arrives in the intent, no request is made.
            if (currentCourse != null) {
                question_chapter_select_subject.setEnabled(false);
                loadChapters();
                question_chapter_subject_name.setText(currentCourse.getName());
            }
            return;
        } else {
            // courseMenu is assigned only after the constructor returns, so a selection fired
            // while the menu is built sees it as null.
            courseMenu = new CourseItemMenu(this, courses, new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course course) {
                    // The menu's own first selection, made while it is built, keeps the course
                    // from the intent; later selections replace currentCourse.
                    if (courseMenu == null && currentCourse != null) {
                        question_chapter_subject_name.setText(currentCourse.getName());
                    } else {
                        //更新当前的子课程
                        currentCourse = course;
                        //更新课程标题
                        question_chapter_subject_name.setText(course.getName());
                    }

                    //重新获取一次数据
                    loadChapters();
                }

                @Override
                public void RefreshimgState() {
                    // The menu tells the activity to restore the selector icon through this
                    // callback.
                    refreshSelectIcon();
                }
            });
        }
    }

    //获取章节列表
    public void loadChapters() {
        // Clears the tab list so tabs from the previous course are not kept while the new chapters
        // load.
        screeningStates = new ArrayList<>();
        loadingHelper.ShowLoading();
        if (currentCourse != null) {
            requestParams = new HashMap<>();
            // The id is sent as a string built by concatenation, for example 42 becomes "42".
            requestParams.put("subcourseId", currentCourse.getId() + "");
            if (EduolGetUtil.isNetWorkConnected(this)) {//网络请求 chapters
                courseService.postWithToken(BcdStatic.EduGetChapterpracticeMeth, requestParams, new OkHttpClientManager.ResultCallback<String>() {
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
                        // ReJsonStr gives the status code that picks the branch below.
                        int s = EduolGetUtil.ReJsonStr(response);
                        if (s == 1001) { //登录信息丢失，重新登录
                            EduolGetUtil.loginLoad(QuestionChaptersActivity.this, new LoginRefreshListener() {
                                @Override
                                public void RefreshView() {

                                    loadChapters();
                                }
                            });
                            return;
                        } else if (s == 1) {
                            String nextstr = EduolGetUtil.ReJsonListstr(response, "chapters");
                            chapters = courseService.parseCourseList(nextstr, false);//通过service获取规定信息
                            if (chapters == null || chapters.size() == 0) {
                                loadingHelper.ShowEmptyData("努力上传习题中！");
                                return;
                            }
                            // The chapters are also kept in the chapters field, which
                            // renderChapters receives again after every progress reload.
                            currentCourse.setChapters(chapters);//添加到当前课程
                            // Progress is requested only after the chapters arrive, because
                            // rendering matches progress entries against chapter ids.
                            loadProgress();
                        } else if (s == 0) {
                            loadingHelper.ShowEmptyData("努力上传习题中！");
                            return;
                        }
                    }
                });
            } else {
                loadingHelper.ShowError("");
            }
        }
    }


    @OnClick({R.id.main_top_back, R.id.question_chapter_select_subject, R.id.chapter_view, R.id.chap_pop_close})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.question_chapter_select_subject:
                // courseMenu exists only when the intent carried courses; in the other path
                // initData disables this row.
                courseMenu.showAsDropDown(v);
                break;
            case R.id.chapter_view:
                chapter_view.setVisibility(View.GONE);
                break;
            case R.id.chap_pop_close:
                chapter_view.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Posts the sub-course id with doTypeId "1" in course mode and "2" otherwise. Any response,
     * even an empty one or one with a status other than 1, renders the chapters with whatever
     * progressList holds and hides the loading view. An error shows the error view, and with no
     * network nothing happens.
     */
    public void loadProgress() {
        if (currentCourse != null) {
            requestParams = new HashMap<>();
            requestParams.put("subcourseId", currentCourse.getId() + "");
            if (isCourseMode) {
                requestParams.put("doTypeId", "1");
            } else {
                requestParams.put("doTypeId", "2");

            }
            if (EduolGetUtil.isNetWorkConnected(this)) {//网络请求
                courseService.postWithToken(BcdStatic.EduGetUserSummryMeth, requestParams, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadingHelper.ShowError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response == null || response.equals("")) {
                        } else {
                            int s = EduolGetUtil.ReJsonStr(response);
                            if (s == 1) {
                                String nextstr = EduolGetUtil.ReJsonListstr(response, "chapters");
                                progressList = courseService.parseInforproblemList(nextstr, false);//通过service获取规定信息
                                if (progressList != null)
                                    Collections.reverse(progressList);//反转数组
                            }

                        }
                        // Rendering runs even when the progress part failed, so rows still show,
                        // with zero progress.
                        renderChapters(chapters, progressList);
                        loadingHelper.HideLoading(View.GONE);
                    }
                });
            }
        }
    }


    /**
     * Checks the user's course id from the application, picks ZgroupsActivitySkin in course mode
     * and ZproblemActivitySkin otherwise, and shows a loading dialog. It then fetches the
     * collection list for the user, sub-course and chapter, and in the response callback packs the
     * extras and starts the screen with request code 0.
     */
    public void startPractice(final Filter filter, final String questionStr) {

        Integer Uid = EduolGetUtil.getCourseIdForApplication();//用户课程id
        // An invalid course id ends the call silently, before any dialog is shown.
        if (!EduolGetUtil.CourseIdIsOk(Uid))
            return;

        loadingDialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));

        if (isCourseMode) {//打开专项界面
            nextIntent = new Intent(this, ZgroupsActivitySkin.class);
        } else {
            nextIntent = new Intent(this, ZproblemActivitySkin.class);
        }

        loadingDialog.show();
        // The chapter id comes from filter.getSubid(), which renderChapters set only when the
        // chapter has questions.
        EduolGetUtil.GetCollectionList(this, Uid, currentCourse.getId(), filter.getSubid(), 0, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                loadingDialog.dismiss();
                BUG.showToast(getString(R.string.crash_toast));
            }

            @Override
            public void onResponse(String response) {
                // An empty response only dismisses the dialog, and no practice screen is started.
                if (response == null || response.equals("")) {
                } else {
                    int s = EduolGetUtil.ReJsonStr(response);
                    if (s == 1) {
                        String next = EduolGetUtil.ReJsonVstr(response, "V");
                        wrongList = wrongOrCollectionService.parseWrongOrColltionList(next, false);//通过service获取规定信息
                    }
                    if (wrongList == null)
                        wrongList = new ArrayList<>();

                    Bundle build = new Bundle();
                    build.putSerializable("WrongOrColltionList", (Serializable) wrongList);
                    nextIntent.putExtras(build);
                    // For example, with the 30 option, the single-choice tab and 5 done, the
                    // extras are Zuotinum 30, Txnum 1 and PaperStart 5; Questionstr is always
                    // empty from the listener in this file.
                    nextIntent.putExtra("Zuotinum", questionCount);
                    nextIntent.putExtra("Txnum", questionType);
                    nextIntent.putExtra("PaperStart", paperStart);
                    nextIntent.putExtra("Questionstr", questionStr);
                    nextIntent.putExtra("SelectMap", filter);
                    startActivityForResult(nextIntent, 0);
                }
                // The dialog is dismissed on every response, whether or not a screen was started.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * For each chapter it inflates a row, sorts the chapter's question ids by type into five maps
     * on a new Filter, and shows progress from the matching Inforproblem. It then installs the tab
     * listener and the count listeners and preselects the first count option. It must run after
     * loadChapters has filled chapters, and it is re-run on every progress reload.
     */
    public void renderChapters(List<Course> chaplist, List<Inforproblem> probemList) {


        if (chaplist != null) {
            // filters and subcourseCounts are rebuilt on each render. A chapter gets an entry in
            // subcourseCounts only if it has progress, so PracticeStartListener starts chapters
            // without one at 0.
            filters = new ArrayList<>();
            subcourseCounts = new LinkedHashMap<>();
            // Removing the old rows first keeps a re-render from adding a second set.
            chapterListLayout.removeAllViews();
            for (int i = 0; i < chaplist.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.chapter_list_item, null);
                TextView name = (TextView) v.findViewById(R.id.zuoti_name);
                TextView tv_isstart = (TextView) v.findViewById(R.id.chater_item_isover);
                TextView tv_konwqun = (TextView) v.findViewById(R.id.zuoti_context);
                TextView tv_ztstart = (TextView) v.findViewById(R.id.zuoti_ztstate);
                ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.chater_item_progressBar);//为了显示所有题多少进度
                tv_ztstart.setText("做题");


                //获得该课程下所有的题型
                Integer[][] quesIdTypes = chaplist.get(i).getQuestionIdTypes();
                // Keyed by question id, so a repeated id is stored once and insertion order is
                // kept.
                Map<Integer, Integer> dtidanMap = new LinkedHashMap<>();
                Map<Integer, Integer> dtiduoMap = new LinkedHashMap<>();
                Map<Integer, Integer> dtipanMap = new LinkedHashMap<>();
                Map<Integer, Integer> dtibuMap = new LinkedHashMap<>();
                Map<Integer, Integer> dtijianeMap = new LinkedHashMap<>();
                Filter filterQues = new Filter();//存放每个课程支持的问题map

                // For a chapter with no questions, no maps, size or sub-course id are set on the
                // Filter, and the row's count text and bar keep their layout values.
                if (quesIdTypes.length != 0) {
                    for (int j = 0; j < quesIdTypes.length; j++) {
                        int id = quesIdTypes[j][0];//某个题的id
                        int type = quesIdTypes[j][1];//某个题的type

                        if (type == 1) {//单选
                            hasSingleChoice = true;
                            dtidanMap.put(id, type);
                        } else if (type == 2) {//多选
                            hasMultiChoice = true;
                            dtiduoMap.put(id, type);
                        } else if (type == 3) {//判断
                            hasJudge = true;
                            dtipanMap.put(id, type);
                        } else if (type == 4) {//不定项
                            dtibuMap.put(id, type);
                            hasFillBlank = true;
                        } else if (type == 5) {//简答题
                            dtijianeMap.put(id, type);
                            hasShortAnswer = true;
                        }

                    }
                    //记录该小节题目数
                    filterQues.setTidanMap(dtidanMap);
                    filterQues.setTiduoMap(dtiduoMap);
                    filterQues.setTipanMap(dtipanMap);
                    filterQues.setTibuMap(dtibuMap);
                    filterQues.setTijianeMap(dtijianeMap);
                    filterQues.setQuesIdTypessize(quesIdTypes.length);
                    filterQues.setSubid(chaplist.get(i).getId());
                    // For example, 12 questions show "0 / 12", with the bar's maximum at 12 before
                    // any progress is applied.
                    tv_konwqun.setText("0 / " + quesIdTypes.length);//默认显示所有
                    progressBar.setProgress(0);
                    progressBar.setMax(quesIdTypes.length);
                }

                // With a progress list, a chapter that has no matching entry keeps no Inforproblem
                // on its Filter; only when the whole list is null does every chapter get an empty
                // one.
                if (probemList != null) {
                    for (Inforproblem inforproblem : probemList) {//把某个小节中在进度表中查找该小节做题信息

                        if (inforproblem.getId().equals(chaplist.get(i).getId())) {//判断是否有该小节

                            inforproblem.setSubcourseId(currentCourse.getId());
                            //设置进度
                            filterQues.setInforprobm(inforproblem);
                            // For example, 12 questions with 12 done ids shows "12 / 12", the
                            // completed badge and "重做"; 5 done shows "继续"; 0 done keeps "做题".
                            progressBar.setProgress(inforproblem.getDidQuestionIds().length);
                            // Only chapters with a progress entry get a count here;
                            // PracticeStartListener uses 0 for the rest.
                            subcourseCounts.put(chaplist.get(i).getId(), inforproblem.getDidQuestionIds().length);
                            tv_konwqun.setText(inforproblem.getDidQuestionIds().length + " / " + quesIdTypes.length);//默认显示所有
                            if (inforproblem.getDidQuestionIds().length >= quesIdTypes.length) {
                                tv_isstart.setBackgroundResource(R.drawable.question_everyday_do_over);
                                tv_isstart.setText("已完成");
                                tv_ztstart.setText("重做");
                            } else if (inforproblem.getDidQuestionIds().length < quesIdTypes.length && inforproblem.getDidQuestionIds().length != 0) {
                                tv_ztstart.setText("继续");

                            }

                            break;
                        }
                    }
                } else {
                    // Every chapter gets a fresh Inforproblem tied to the current sub-course, so
                    // later code can read its done ids.
                    filterQues.setInforprobm(new Inforproblem(currentCourse.getId()));
                }
                // Filters are added in chapter order, so an index in filters matches an index in
                // chaplist.
                filters.add(filterQues);//记录该课程的做题记录

                //设置条目名字
                name.setText(chaplist.get(i).getName());
                //设置点击事件
                v.setOnClickListener(new ChapterClickListener(filterQues));
                // The listener holds this row's Filter, so the popup always works on the chapter
                // that was tapped.
                chapterListLayout.addView(v);
            }
        }

        // A tab click recomputes, for every chapter, how many done questions belong to the chosen
        // type, then stores the type and highlights the tab. A new listener is set on each render.
        screeningGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScreeningState screeningState = (ScreeningState) screeningAdapter.getItem(position);
                // Rebuilt from scratch, so after a tab click every chapter has an entry, including
                // chapters with 0 done.
                subcourseCounts = new LinkedHashMap<>();
                // filters is null after onActivityResult clears it and before the reload renders
                // again.
                if (filters == null) return;
                for (int i = 0; i < filters.size(); i++) {
                    Integer[] tempcos = null;//刷题做过的题号
                    int secrentTh;
                    if (filters.get(i).getInforprobm() != null) {
                        // A chapter whose Filter has no Inforproblem counts 0 done under every
                        // tab.
                        tempcos = filters.get(i).getInforprobm().getDidQuestionIds();
                        secrentTh = tempcos.length;
                    } else {
                        secrentTh = 0;
                    }
                    Map<Integer, Integer> secrenmap;
                    int typeTotal;
                    if (screeningState.getTid() == 1) {
                        secrenmap = filters.get(i).getTidanMap();
                        typeTotal = secrenmap.size();
                    } else if (screeningState.getTid() == 2) {
                        secrenmap = filters.get(i).getTiduoMap();
                        typeTotal = secrenmap.size();
                    } else if (screeningState.getTid() == 3) {
                        secrenmap = filters.get(i).getTipanMap();
                        typeTotal = secrenmap.size();
                    } else if (screeningState.getTid() == 4) {
                        secrenmap = filters.get(i).getTibuMap();
                        typeTotal = secrenmap.size();
                    } else if (screeningState.getTid() == 5) {
                        secrenmap = filters.get(i).getTijianeMap();
                        typeTotal = secrenmap.size();
                    } else {
                        secrenmap = filters.get(i).getSecrenmap();
                        typeTotal = filters.get(i).getQuesIdTypessize();
                    }
                    // Position 0 is always the "全部" tab, which ChapterClickListener adds first. On
                    // it the count is just the number of done ids. On another tab, the count is
                    // the number of done ids found in that type's map. For example, 4 done ids of
                    // which 3 are single choice give 3.
                    if (position != 0 && tempcos != null) {//题型是全部的还需要继续添加
                        secrentTh = 0;
                        for (int j = 0; j < tempcos.length; j++) {
                            for (Map.Entry<Integer, Integer> entry : secrenmap.entrySet()) {
                                // Keys and done ids are compared through their string forms, for
                                // example 101 matches 101. The cost is the number of done ids
                                // times the size of the map.
                                if (String.valueOf(entry.getKey()).equals(String.valueOf(tempcos[j]))) {
                                    secrentTh++;
                                }
                            }
                        }
                    }
                    subcourseCounts.put(filters.get(i).getSubid(), secrentTh);
                }


                // The saved type is what PracticeStartListener uses for its total, and what the
                // next popup tries to select again.
                questionType = screeningState.getTid();
                screeningAdapter.setSelectedPosition(position);
                screeningAdapter.notifyDataSetChanged();
            }
        });


        //設置數量選擇監聽事件
        cha_num20.setOnClickListener(new QuestionChaptersActivity.CountOptionListener());
        cha_num30.setOnClickListener(new QuestionChaptersActivity.CountOptionListener());
        cha_num50.setOnClickListener(new QuestionChaptersActivity.CountOptionListener());
        cha_num100.setOnClickListener(new QuestionChaptersActivity.CountOptionListener());
        // Simulating a tap on the first option resets questionCount to that option's number after
        // every render.
        new QuestionChaptersActivity.CountOptionListener().onClick(cha_num20);
    }

    //設置數量選擇監聽器
    public class CountOptionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // selectedCountView is null only before the first selection, so there is nothing to
            // restore then.
            if (selectedCountView != null) {
                selectedCountView.setSelected(false);
                selectedCountView.setTextColor(getResources().getColor(R.color.edu_prj_txt));
            }

            v.setSelected(true);
            TextView c = (TextView) v;
            c.setTextColor(getResources().getColor(R.color.white));

            questionCount = Integer.valueOf((c.getText().toString().trim()));
            selectedCountView = c;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_chapter;
    }

    //启动考试的通用类
    private class PracticeStartListener implements View.OnClickListener {
        int totalCount;//长度

        /**
         * Never changed in this file, so startPractice always receives an empty string from here.
         */
        String questionStr = "";
        boolean isTest;//是否是专项练习
        Filter filter;//当前课程的作为题目的支持id的对象

        public PracticeStartListener(Filter filter, boolean istest) {
            this.filter = filter;
            this.isTest = istest;
        }

        @Override
        public void onClick(View v) {
            // The popup closes and the mode is set before the debounce check, so an ignored tap
            // still has these effects.
            chapter_view.setVisibility(View.GONE);
            isCourseMode = isTest;
            long nowTime = System.currentTimeMillis();
            // For example, a second tap 600 ms after an accepted one returns here; lastClickTime
            // moves only on accepted taps.
            if (nowTime - lastClickTime <= 1000) {
                return;
            }
            lastClickTime = nowTime;
            // A chapter without an entry in subcourseCounts starts at 0.
            paperStart = 0;
            for (Map.Entry<Integer, Integer> entry : subcourseCounts.entrySet()) {
                if (entry.getKey().equals(filter.getSubid())) {
                    paperStart = entry.getValue();
                }
            }

            // For example, on the multiple-choice tab a chapter with 8 such questions gives a
            // total of 8, and 8 done opens the dialog.
            if (questionType == 1) {
                totalCount = filter.getTidanMap().size();
            } else if (questionType == 2) {
                totalCount = filter.getTiduoMap().size();
            } else if (questionType == 3) {
                totalCount = filter.getTipanMap().size();
            } else if (questionType == 4) {
                totalCount = filter.getTibuMap().size();
            } else if (questionType == 5) {
                totalCount = filter.getTijianeMap().size();
            } else {
                totalCount = filter.getSecrenmap().size();
            }

            // A type with no questions also opens the dialog, because 0 done is at least a total
            // of 0.
            if (paperStart == totalCount || paperStart >= totalCount) {
                //点击事件
                SweetAlertDialogNew.OnSweetClickListener confirmClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                SweetAlertDialogNew.OnSweetClickListener cancelClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        // -1 tells the practice screen, through "PaperStart", that the user chose
                        // to go on after finishing.
                        paperStart = -1;
                        startPractice(filter, questionStr);
                        sweetAlertDialog.dismiss();
                    }
                };
                new XPopup.Builder(QuestionChaptersActivity.this.context)
                        .asCustom(EduolGetUtil.EduAlertDialog(v.getContext(), "您完成该该章节（题型）所有题目，是否继续做题?", "关闭", continueLabel, confirmClickListener, cancelClickListener)).show();
                return;
            }
            startPractice(filter, questionStr);
        }
    }

    //章节前往监听器
    private class ChapterClickListener implements View.OnClickListener {

        Filter filter;

        public ChapterClickListener(Filter filterQues) {
            this.filter = filterQues;
        }

        @Override
        public void onClick(View v) {
            screeningStates = null;
            screeningStates = new ArrayList<>();
            // Tab 0 always has type id 0, which is why the tab listener treats position 0 as all
            // types.
            screeningStates.add(new ScreeningState(0, " 全部 "));
            if (filter.getTidanMap().size() != 0) {
                screeningStates.add(new ScreeningState(1, " 单选 "));
            }

            if (filter.getTiduoMap().size() != 0) {
                screeningStates.add(new ScreeningState(2, " 多选 "));
            }

            if (filter.getTipanMap().size() != 0) {
                screeningStates.add(new ScreeningState(3, " 判断 "));
            }
            if (filter.getTibuMap().size() != 0) {
                screeningStates.add(new ScreeningState(4, " 不定项 "));
            }
            if (filter.getTijianeMap().size() != 0) {
                screeningStates.add(new ScreeningState(5, " 简答 "));
            }
            screeningAdapter = new ChapterTypeAdapter(QuestionChaptersActivity.this, screeningStates);
            screeningGrid.setAdapter(screeningAdapter);
            // The tab whose type id matches the saved type is selected; if this chapter lacks
            // that type, the type falls back to all.
            int selectedPosition = 0;
            // For example, tabs with type ids 0, 1 and 3 and a saved type of 3 select position 2.
            for (int i = 0; i < screeningStates.size(); i++) {
                if (screeningStates.get(i).getTid() == questionType) {
                    selectedPosition = i;
                }
            }
            questionType = screeningStates.get(selectedPosition).getTid();
            screeningAdapter.setSelectedPosition(selectedPosition);
            // The first button starts in course mode, which opens ZgroupsActivitySkin; the button
            // set below starts with course mode off.
            chap_pop_exe.setOnClickListener(new PracticeStartListener(filter, true));
            chapter_view.setVisibility(View.VISIBLE);
            AnimationUtil.OptAnimationShow(chapter_contview, QuestionChaptersActivity.this, R.anim.modal_in);
            chap_pop_test.setOnClickListener(new PracticeStartListener(filter, false));
        }
    }

    /**
     * Clearn is called with the "SaveProblem" key on every result. Progress is then reloaded
     * unless the result is -1, or the activity is in course mode and the result is neither 0 nor
     * 9. A reload sets the type to all, clears progress and filters, and re-renders the stored
     * chapters without fetching them again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
        if (resultCode != 9 && (isCourseMode || resultCode == -1)) {
            if (resultCode == 0) {
                screeningStates = new ArrayList<>();
                questionType = 0;
                progressList = null;
                filters = null;
                loadProgress();
            }
        } else {
            screeningStates = new ArrayList<>();
            questionType = 0;
            progressList = null;
            filters = null;
            loadProgress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
