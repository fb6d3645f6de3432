/*
 * Builds a practice set of questions, downloads it, and shows one question per page with a running
 * timer and a submit flow. onCreate reads the intent extras, starts the chronometer and calls
 * fetchQuestions. fetchQuestions uses a passed id string or builds one from the filter map for the
 * chosen type, then posts it. The response callback parses the list, and setupPages builds one
 * fragment per question. Back, the back button and the submit button open showSubmitDialog, which
 * compares locally saved answers with the question count and may call submitPaper. The result
 * screen, opened with request code 6, either closes this screen or switches it into review mode.
 */
package com.ixtavel.eduol.ui.activity.problem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.base.SkinBaseActivity;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.entity.Filter;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;
import com.ixtavel.eduol.ui.activity.question.QuestionDetailFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionDetailFragment2;
import com.ixtavel.eduol.ui.activity.question.QuestionZtiJudgeFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionSingleChoiceFragment;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.ContactPopMenu;
import com.ixtavel.eduol.util.ui.MapValueSorting;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ZproblemActivitySkin extends SkinBaseActivity implements View.OnClickListener {
    /**
     * 测试布局
     */
    View testLayout;
    /**
     * 底部操作布局
     */
    View bottomBar;
    /**
     * 提交按钮
     */
    TextView submitButton;
    /**
     * 暂停，开始按钮
     */
    View postButton;
    /**
     * 返回按钮
     */
    View backButton;
    /**
     * 题目分页公共属性 1/50
     */
    TextView pageNumText;
    /**
     * 计时器图片
     */
    ImageView timeImage;
    /**
     * 设置按钮
     */
    TextView setupText;

    /**
     * 计时器
     */
    Chronometer timer;
    /**
     * 请求成功后的数据
     */
    List<QuestionLib> questionLibs;

    ArrayList<View> views = new ArrayList<>();
    /**
     * 题目数
     */
    int questionCount;
    /**
     * Selects the filter map that fetchQuestions reads: 1 single choice, 2 multiple choice, 3
     * judgement, 4 indefinite, 5 short answer; any other value falls back to the filter's
     * getSecrenmap().
     */
    int questionType;
    Filter filter;
    String questionIds;
    /**
     * A value of -1 takes the branch in fetchQuestions that trims to N questions and skips stored
     * chapter ids; any other value removes the filter's already-done ids when the filter carries
     * them.
     */
    int paperStart;
    SpotsDialog loadingDialog;
    boolean isTimerPaused = false;
    /**
     * Incremented once per chronometer tick, so it only grows while the chronometer runs; it is
     * sent as the time spent on submit and used to rebase the display on resume.
     */
    int elapsedSeconds = 0;
    /**
     * One comma-terminated type label per built fragment, in page order, handed to the page menu.
     */
    StringBuffer typeNames = new StringBuffer();
    /**
     * False while answering; set true when the result screen comes back cancelled, after which
     * fragments are refreshed in review mode.
     */
    boolean isSubmitted = false;
    /**
     * 做题记录
     */
    List<SaveProblem> savedProblems;
    /**
     * Re-read from local storage each time showSubmitDialog runs; submitPaper sends this list, and
     * it is only reached through that dialog, the give-up dialog or a login refresh, so the list
     * matches the last dialog shown.
     */
    List<SaveProblem> savedAnswers;
    String baseUrl;
    Map<String, String> params = null;

    /**
     * 题目分页
     */
    public static ViewPager viewPager;

    /**
     * 碎片处理适配器
     */
    QuestionPagerAdapter pagerAdapter;
    /**
     * 碎片集合
     */
    private ArrayList<Fragment> fragments;

    /**
     * Static, so it is shared across instances and replaced each time setupPages runs; it stays
     * null until the questions load, which is why onClick checks it.
     */
    public static ContactPopMenu contactPopMenu;
    public com.ixtavel.eduol.util.ui.QuestionSetUp setupMenu;

    /**
     * Posts the question request and parses its response into QuestionLib objects.
     */
    EduolApi dataSource = new ExamApiImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eduol_zuodome_groups);

        // The starting intent must carry these extras, because the bundle is read without a null
        // check: Zuotinum is the count, Txnum the type, SelectMap the filter, SaveProblemList
        // earlier answers, PaperStart the mode and Questionstr a ready-made id list.
        Bundle extras = getIntent().getExtras();
        questionCount = extras.getInt("Zuotinum");
        questionType = extras.getInt("Txnum");
        filter = (Filter) extras.getSerializable("SelectMap");
        savedProblems = (List<SaveProblem>) extras.getSerializable("SaveProblemList");
        paperStart = extras.getInt("PaperStart");
        questionIds = extras.getString("Questionstr");
        // An empty string marks that ids still need building, and fetchQuestions appends ids to
        // it.
        if (questionIds == null) {
            questionIds = "";
        }
        loadingDialog = new SpotsDialog(this, "正在出题...");

        bottomBar = findViewById(R.id.zuoti_bomtt);
        bottomBar.setVisibility(View.GONE);
        testLayout = findViewById(R.id.zuoti_ceshi);
        testLayout.setVisibility(View.VISIBLE);
        submitButton = (TextView) findViewById(R.id.their_test);
        timeImage = (ImageView) findViewById(R.id.test_timeimg);
        pageNumText = (TextView) findViewById(R.id.test_btnpagenum);
        backButton = findViewById(R.id.zuoti_back);
        viewPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        timer = (Chronometer) findViewById(R.id.test_time);
        postButton = findViewById(R.id.test_post);
        setupText = (TextView) findViewById(R.id.test_setup);
        setupText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        pageNumText.setOnClickListener(this);
        postButton.setOnClickListener(this);

        // The base is set to now so the display starts at zero; elapsedSeconds counts on its own
        // through the tick listener.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.setFormat("%S");
        timer.start();

        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Ticks stop while the chronometer is stopped, so paused time is not added to the
                // submitted duration.
                elapsedSeconds++;
            }
        });

        // Runs after every view is bound, because the response path writes to pageNumText and the
        // ViewPager.
        fetchQuestions();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The submit dialog only takes over the back key while the submit button is visible; in
        // review mode it is hidden, so back falls through to the default handling.
        if (submitButton.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showSubmitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zuoti_back:
                showSubmitDialog();
                break;
            case R.id.their_test:
                showSubmitDialog();
                break;

            case R.id.test_post:// 计时处理
                // Stopping halts both the display and the ticks.
                if (!isTimerPaused) {
                    isTimerPaused = true;
                    timer.stop();
                    timeImage.setBackgroundResource(R.drawable.question_content_time_normal);
                } else {
                    isTimerPaused = false;
                    timer.start();
                    // Rebases the display so it continues from the counted seconds: with
                    // elapsedSeconds at 30 the base becomes now minus 31000 ms, so the display
                    // reads 31 seconds.
                    timer.setBase(SystemClock.elapsedRealtime() - ((elapsedSeconds + 1) * 1000));
                    timeImage.setBackgroundResource(R.drawable.question_content_time_selected);
                    timeImage.setClickable(true);
                }

                break;

            case R.id.test_btnpagenum:// 1/50题目分页

                // Both menus are created in setupPages, so taps before the questions load do
                // nothing.
                if (contactPopMenu != null) {

                    contactPopMenu.showAsDropDown(v);
                }

                break;
            case R.id.test_setup:// 设置
                if (setupMenu != null) {
                    setupMenu.showAsDropDown(setupText);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 从服务器拉取相关题目
     */
    public void fetchQuestions() {
        // Ids are built from the filter only when none were passed in; a passed list goes straight
        // to the request.
        if (questionIds == null || questionIds.equals("")) {
            Map<Integer, Integer> param_map;
            switch (questionType) {
                case 1: {
                    // 单选
                    param_map = filter.getTidanMap();
                    break;
                }
                case 2: {
                    // 多选
                    param_map = filter.getTiduoMap();
                    break;
                }
                case 3: {
                    // 判断
                    param_map = filter.getTipanMap();
                    break;
                }
                case 4: {
                    // 不定
                    param_map = filter.getTibuMap();
                    break;
                }
                case 5: {
                    // 简答
                    param_map = filter.getTijianeMap();
                    break;
                }
                default:
                    param_map = filter.getSecrenmap();
                    break;
            }

            // In normal mode, ids the filter records as already done are removed from the chosen
            // map before picking.
            if (filter.getInforprobm() != null && filter.getInforprobm().getDidQuestionIds() != null
                    && paperStart != -1) {
                for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
                    param_map.remove(filter.getInforprobm().getDidQuestionIds()[i]);
                }
            } else if (paperStart == -1) {
                // 只取其中的N道题
                questionCount = param_map.size() < questionCount ? param_map.size() : questionCount;
                // Snapshot taken before removal, so if removing the stored chapter ids empties the
                // map, the stored list is cleared and the full map is used again.
                Map<Integer, Integer> tmp_param_map = new LinkedHashMap<>();
                String didChaptIds = LocalityDataUtil.getInstance().getDidChaptId(filter.getSubid());
                if (didChaptIds != null) {
                    tmp_param_map.putAll(param_map);
                    String[] chaptIds = didChaptIds.split(",");
                    int length = chaptIds.length;
                    for (int i = 0; i < length; i++) {
                        param_map.remove(Integer.valueOf(chaptIds[i]));
                    }
                    if (param_map.size() == 0) {
                        LocalityDataUtil.getInstance().SaveDidChaptId(filter.getSubid(), null);
                        param_map = tmp_param_map;
                    }
                }
            }

            // Copies the entries into a TreeMap ordered by the MapValueSorting comparator built on
            // the same map; the loop below takes keys in that order.
            Map<Integer, Integer> param_maps = new TreeMap<Integer, Integer>(new MapValueSorting(param_map));
            param_maps.putAll(param_map);
            // Each key is appended with a trailing comma; split drops the trailing empty piece, so
            // its length counts ids. With a count of 2: "12," has length 1, "12,15," has length 2
            // and the loop stops. With a count of 0 the length never matches and every key is
            // taken.
            for (Map.Entry<Integer, Integer> entry_t : param_maps.entrySet()) {
                questionIds += entry_t.getKey() + ",";
                if (questionIds.split(",").length == questionCount) {
                    break;
                }
            }
        }
        baseUrl = BcdStatic.URL_PAth;
        params = new HashMap<>();
        params.put("questionIds", questionIds);
        // Without a network connection nothing is posted and no loading dialog appears, so the
        // pager stays empty.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            dataSource.postWithToken(BcdStatic.EduGetQuestionMeth, params, questionsCallback);
            loadingDialog.show();
        }

    }

    /**
     * 设置分页内容
     */
    private void setupPages() {
        // Clears the locally saved answers so answers from an earlier session are not counted by
        // the submit dialog; it is cleared again once the pages are built.
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
        fragments = new ArrayList<>();
        // Type ids 2 and 4 share QuestionDetailFragment2; other ids outside 1 to 5 add neither a
        // fragment nor a label.
        for (int i = 0; i < questionLibs.size(); i++) {
            if (questionLibs.get(i).getQuestionType().getId().equals(1)) {
                fragments.add(new QuestionSingleChoiceFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
                typeNames.append("单选,");
            } else if (questionLibs.get(i).getQuestionType().getId().equals(2)) {
                typeNames.append("多选,");
                fragments.add(new QuestionDetailFragment2().newInstance(questionLibs.get(i), findSavedProblem(i), true));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(3)) {
                fragments.add(new QuestionZtiJudgeFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
                typeNames.append("判断,");
            } else if (questionLibs.get(i).getQuestionType().getId().equals(4)) {
                fragments.add(new QuestionDetailFragment2().newInstance(questionLibs.get(i), findSavedProblem(i), true));
                typeNames.append("不定项,");
            } else if (questionLibs.get(i).getQuestionType().getId().equals(5)) {
                typeNames.append("简答,");
                fragments.add(new QuestionDetailFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
            }
        }
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        viewPager.addOnPageChangeListener(pageChangeListener);
        loadingDialog.dismiss();
        // Adding a listener does not fire it for the page already shown, so it is called by hand
        // for page 0: it posts the event, sets the counter and refreshes the first fragment.
        pageChangeListener.onPageSelected(0);
        pageNumText.setText("1/" + questionLibs.size());
        LocalityDataUtil.getInstance().Clearn("SaveProblem");

        // The menus are built last, after the labels for every question have been appended.
        contactPopMenu = new ContactPopMenu(this, questionLibs, typeNames.toString());
        setupMenu = new com.ixtavel.eduol.util.ui.QuestionSetUp(this);


    }

    /**
     * Linear scan of the earlier answers for the one whose done-question id equals the id of the
     * question at this index; returns the first match, or null when there is no list or no match.
     */
    public SaveProblem findSavedProblem(int index) {
        if (savedProblems == null) {
            return null;
        }
        for (SaveProblem problem : savedProblems) {
            if (problem.getDidQuestionId().equals(questionLibs.get(index).getId())) {
                return problem;
            }
        }
        return null;
    }

    /**
     * 显示交卷对话框
     */
    public void showSubmitDialog() {
        // Treated as zero questions when the list has not loaded yet.
        int totalSize = questionLibs != null ? questionLibs.size() : 0;
        String contentText = "";
        String leftText = "";
        String rightText = "";
        savedAnswers = LocalityDataUtil.getInstance().getsetProblem();
        int size = savedAnswers != null ? savedAnswers.size() :0;
        SweetAlertDialogNew.OnSweetClickListener oslisteer = null;
        SweetAlertDialogNew.OnSweetClickListener osrlisteer = null;
        // Three cases. Nothing answered: the first button finishes with RESULT_OK without
        // submitting, and the second closes the dialog. Some unanswered, for example 20 questions
        // and 15 saved: the count 5 is shown in orange, the first button submits and the second
        // closes. All answered: the first label stays empty and only the second button submits.
        if (size == 0) {
            contentText = getString(R.string.mian_test_believe);
            osrlisteer = new SweetAlertDialogNew.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            oslisteer = new SweetAlertDialogNew.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            };
            leftText = getString(R.string.mian_test_next);
            rightText = getString(R.string.mian_test_carryon);
        } else {
            // When more answers are saved than there are questions, i is negative, so the text
            // stays empty and both listeners stay null.
            int i = totalSize - size;
            if (i > 0) {
                contentText = "您还有" + "<font color=\"#f2a501\">" + i + "</font>" + "题没做，是否交卷?";
                oslisteer = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        submitPaper();
                    }
                };
                osrlisteer = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                leftText = getString(R.string.mian_finish_job);
                rightText = getString(R.string.mian_test_carryon);
            } else if (i == 0) {
                contentText = getString(R.string.mian_commit_Papers);
                oslisteer = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                osrlisteer = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        submitPaper();
                    }
                };
                rightText = getString(R.string.mian_finish_job);
            }
        }
        // The first listener goes with leftText and the second with rightText; the dialog is shown
        // through an XPopup custom view.
        SweetAlertDialogNew dialogNew = EduolGetUtil.EduAlertDialog(this, contentText, leftText, rightText, oslisteer, osrlisteer);
        new XPopup.Builder(this)
                 .asCustom(dialogNew).show();
    }

    /**
     * Shown after a failed submit: the first button closes the screen without a result, and the
     * second sends the paper again. It is skipped when the activity is already finishing.
     */
    private void showGiveUpDialog() {
        if (!isFinishing()) {
            SweetAlertDialogNew dialogNew = EduolGetUtil.EduAlertDialog(this, getString(R.string.main_finish_job_again), getString(R.string.main_give_up), getString(R.string.main_finish_job), new SweetAlertDialogNew.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    finish();
                }
            }, new SweetAlertDialogNew.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    submitPaper();
                }
            });
            new XPopup.Builder(this)
                     .asCustom(dialogNew).show();
        }
    }

    /**
     * OkhttpClient请求结果处理回调
     */
    OkHttpClientManager.ResultCallback questionsCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onResponse(String response) {
            // An empty body ends the screen. A non-empty body whose result code is not 1 also
            // ends the screen after showing a message.
            if (response == null || response.equals("")) {
                BUG.ShowMessage(ZproblemActivitySkin.this, "亲>_<,加载失败！", Toast.LENGTH_SHORT);
                finish();
            } else {
                // Only a result code of 1 counts as success; setupPages dismisses the loading
                // dialog on that path.
                int result = EduolGetUtil.ReJsonStr(response);
                if (result == 1) {
                    questionLibs = dataSource.parseQuestionLibList(response, true);
                    setupPages();
                } else {
                    loadingDialog.dismiss();
                    BUG.ShowMessage(ZproblemActivitySkin.this, "亲>_<,加载失败！", Toast.LENGTH_SHORT);
                    finish();
                }
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            loadingDialog.dismiss();
            BUG.ShowMessage(ZproblemActivitySkin.this, "亲>_<,加载失败！", Toast.LENGTH_SHORT);
            finish();
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The plain string "index" goes to the default EventBus before the counter and
            // fragment are updated.
            EventBus.getDefault().post("index");
            pageNumText.setText((position + 1) + "/" + questionLibs.size());

            // Turning a page while paused starts the chronometer again without clearing the flag,
            // so the next tap on the pause button takes the resume branch.
            if (isTimerPaused == true) {
                timer.start();
            }
            refreshFragment(position, true);
            // A toast marks the last page, for example page 20 of 20.
            if ((position + 1) == questionLibs.size()) {
                BUG.showToast(ZproblemActivitySkin.this, getString(R.string.mian_last_question));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Dispatches by the fragment's simple class name. If an earlier answer matches this position,
     * it is handed to the fragment and restored before the answer state is applied with
     * isSubmitted and the animation flag. Page changes pass animation true; review mode passes
     * false. The bounds check skips positions with no fragment.
     */
    public void refreshFragment(int position, boolean isAnimation) {
        if ((fragments != null) && (fragments.size() > position)) {
            if (fragments.get(position) != null) {
                if (fragments.get(position).getClass().getSimpleName().equals("QuestionSingleChoiceFragment")) {
                    QuestionSingleChoiceFragment f = (QuestionSingleChoiceFragment) fragments.get(position);
                    if (findSavedProblem(position) != null) {
                        f.savedProblem = findSavedProblem(position);
                        f.showSavedAnswer();
                    }
                    f.updateAnswerState(isSubmitted, isAnimation, false);
                } else if (fragments.get(position).getClass().getSimpleName().equals("QuestionDetailFragment2")) {
                    QuestionDetailFragment2 f = (QuestionDetailFragment2) fragments.get(position);
                    if (findSavedProblem(position) != null) {
                        f.saveProblem = findSavedProblem(position);
                        f.showAnswer();
                    }
                    f.setupOptions(isSubmitted, isAnimation, false);
                } else if (fragments.get(position).getClass().getSimpleName().equals("QuestionDetailFragment")) {
                    QuestionDetailFragment f = (QuestionDetailFragment) fragments.get(position);
                    if (findSavedProblem(position) != null) {
                        f.saveProblem = findSavedProblem(position);
                        f.fillSubmittedAnswer();
                    }
                    f.updateAnswerState(isSubmitted, isAnimation, false);
                } else if (fragments.get(position).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
                    QuestionZtiJudgeFragment f = (QuestionZtiJudgeFragment) fragments.get(position);
                    if (findSavedProblem(position) != null) {
                        f.savedProblem = findSavedProblem(position);
                        f.restoreAnswerState();
                    }
                    f.applyAnswerState(isSubmitted, isAnimation, false);
                }
            }
        }

    }

    /**
     * 交卷处理~
     */
    public void submitPaper() {
        // Needs the filter and its getInforprobm() to be set even when ids were passed in, since
        // both supply the subcourse and chapter ids sent here.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            loadingDialog = new SpotsDialog(this, getString(R.string.main_finish_job_loading));
            loadingDialog.show();
            // The timer stops before sending, so elapsedSeconds is fixed at the value sent.
            timer.stop();
            EduolGetUtil.SavaUserPapger(this, 2, filter.getInforprobm().getSubcourseId(), filter.getSubid(), 0, questionIds,
                    elapsedSeconds + "", true, savedAnswers, new OkHttpClientManager.ResultCallback<String>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            loadingDialog.dismiss();
                            showGiveUpDialog();
                        }

                        @Override
                        public void onResponse(String reponse) {
                            loadingDialog.dismiss();
                            if (reponse != null && !reponse.equals("")) {

                                int result = EduolGetUtil.ReJsonStr(reponse);
                                // Code 1 opens the result screen with request code 6 and passes
                                // the raw response. Code 1001 runs a login reload and calls
                                // submitPaper again on refresh, which shows a new loading dialog
                                // and resends. Any other code offers the give-up dialog.
                                if (result == 1) {
                                    startActivityForResult(
                                            new Intent(ZproblemActivitySkin.this, PersonalIntelligenteActivity.class)
                                                    .putExtra("SubId", filter.getInforprobm().getSubcourseId())
                                                    .putExtra("Message", reponse)
                                                    .putExtra("Charperid", filter.getSubid()),

                                            6);
                                } else if (result == 1001) {
                                    EduolGetUtil.loginLoad(ZproblemActivitySkin.this, new LoginRefreshListener() {

                                        @Override
                                        public void RefreshView() {
                                            submitPaper();
                                        }
                                    });
                                } else {
                                    loadingDialog.dismiss();
                                    showGiveUpDialog();
                                }
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } else {
            // Offline, nothing is sent and the timer keeps running; any loading dialog still open
            // is closed.
            BUG.showToast(getString(R.string.not_connect));
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result screen turns this screen into review mode. Saved answers are reloaded
        // from local storage into savedProblems, so findSavedProblem now uses them. The submit
        // controls are hidden, which also lets the back key fall through, and the back button
        // closes directly. The current page is redrawn without animation, and later pages pick up
        // review mode when selected.
        if (requestCode == 6 && resultCode == Activity.RESULT_CANCELED) {
            savedProblems = LocalityDataUtil.getInstance().getsetProblem();
            submitButton.setVisibility(View.INVISIBLE);
            timer.setVisibility(View.INVISIBLE);
            timeImage.setVisibility(View.INVISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            isSubmitted = true;
            refreshFragment(viewPager.getCurrentItem(), false);
        } else {
            // Any other result, including RESULT_OK from the result screen, closes this screen.
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
