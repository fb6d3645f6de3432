/*
 * Runs a timed exam over questions passed in the launching intent, with one fragment per question
 * in a ViewPager; the fragment class is chosen from each question's type id. onCreate reads the
 * extras, starts a CountDownTimer and builds the pages, and each tick updates remainingSeconds,
 * which the submit dialog and the upload both read. Back, the hand-in button and the end of the
 * timer all lead to showSubmitDialog, whose buttons call submitPaper. A successful upload opens
 * PersonalIntelligenteActivity for request code 6, and when it returns with result code 0 the
 * activity switches to review mode, where each selected page shows its saved answer. The
 * collection toggle sends the current question to the server and sets the shared icon and label
 * from the returned state.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.base.SkinBaseActivity;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.entity.Paper;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.ContactPopMenu;
import com.ixtavel.eduol.util.ui.QuestionSetUp;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是考试题模式专用的单项多选判断简答混合模式
 */
public class QuestionTheTestActivitySkin extends SkinBaseActivity implements View.OnClickListener {
    /**
     * 答题状态标记
     */
    public static int isAnswer;
    /**
     * 试题翻页
     */
    public static ViewPager viewPager;
    /**
     * Static like isAnswer and viewPager, so it is shared by every instance of this activity and
     * replaced each time initFragments runs. It is null until then, which is why onClick checks it
     * before showing the drop-down.
     */
    public static ContactPopMenu pageMenu;
    /**
     * 试卷
     */
    Paper paper;
    /**
     * Saved answers that findSavedProblem matches to questions. They are filled from the
     * SaveProblemList extra and, after returning from the result screen, replaced with the locally
     * stored list.
     */
    List<SaveProblem> savedProblems;
    /**
     * Questions in page order. Index i here is used as page i throughout, for page numbering,
     * collection state and saved-answer lookup.
     */
    List<QuestionLib> questionLibs;
    /**
     * 收藏/错题本
     */
    private List<WrongOrColltion> wrongOrCollections;
    /**
     * 当前显示的问题
     */
    int currentPosition;
    /**
     * Passed unchanged from the Questionstr extra to the upload in submitPaper.
     */
    String questionString = "";
    /**
     * Refilled from the local store each time showSubmitDialog runs. submitPaper sends this list,
     * so an upload retried from the failure dialog sends the list read by the last submit dialog.
     */
    List<SaveProblem> answeredProblems;
    /**
     * 显示剩余时间
     */
    TextView timeText;
    /**
     * 设置
     */
    TextView setupButton;
    /**
     * 返回键
     */
    View backButton;
    /**
     * 手叫卷
     */
    TextView handInButton;
    View bottomBar;
    View testContainer;
    /**
     * 页码
     */
    TextView pageNumText;
    /**
     * 集合
     */
    private ArrayList<Fragment> fragments;
    /**
     * 试题
     */
    QuestionPagerAdapter pagerAdapter;
    /**
     * 收藏
     */
    private ImageView collectionIcon;
    /**
     * 收藏
     */
    private TextView collectionText;
    SpotsDialog loadingDialog;
    /**
     * 收藏按钮
     */
    private LinearLayout answerSheetLayout;
    /**
     * 计时
     */
    long startTime;
    /**
     * Seconds left as of the latest timer tick, and 0 until the first tick arrives.
     * showSubmitDialog treats exactly 1 as time over, and submitPaper subtracts it from the full
     * allowance to get the time spent.
     */
    int remainingSeconds;
    /**
     * Settings pop-up created at the end of initFragments. It is null before that, so the setup
     * click checks it.
     */
    public QuestionSetUp setUpPopup;
    /**
     * 改变监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Runs for each newly selected page. The collection icon and label are reset to the
        // uncollected look before the question is checked, so a page never keeps the previous
        // page's state.
        @Override
        public void onPageSelected(int position) {
            // 显示页码
            pageNumText.setText((position + 1) + "/" + questionLibs.size());
            // The label is reset first and overwritten below only when the question's collection
            // state is exactly 1. A null state counts as not collected.
            collectionText.setText("添加收藏");
            //发送事务改变输入事件
            org.greenrobot.eventbus.EventBus.getDefault().post("index");
            // 恢复图标为正常状态
            collectionIcon.setBackgroundResource(R.drawable.question_content_collection_normal);
            // 判断问题是否为收藏问题
            if (questionLibs.get(position).getCollectionState() != null && questionLibs.get(position).getCollectionState() == 1) {
                // 设置收藏图标
                collectionIcon.setBackgroundResource(R.drawable.question_content_collection_selected);
                collectionText.setText("取消收藏");
            }
            // 需要时，显示答案
            setFragmentReviewMode(position);
            // Position is zero-based, so with 30 questions the last-question message appears when
            // position 29 is selected.
            if (position + 1 == questionLibs.size()) {
                BUG.ShowMessage(QuestionTheTestActivitySkin.this, getString(R.string.mian_last_question), 0);
            }
        }

        // Scroll callbacks are ignored; all page work happens on selection.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * 显示答案
     */
    boolean showAnswers = false;
    /**
     * Both listeners are fields reused by every dialog built in showSubmitDialog. A branch that
     * does not assign one leaves the listener from an earlier call, or null on the first call.
     */
    SweetAlertDialogNew.OnSweetClickListener exitListener = null;
    SweetAlertDialogNew.OnSweetClickListener continueListener = null;
    /**
     * Holds one type label per question whose type id is 1 to 5, appended in page order with no
     * separator. It is handed to the page menu as one string, and because initFragments appends to
     * it, it is built once per activity.
     */
    StringBuffer typeNames = new StringBuffer();

    @Override
    protected void onCreate(@io.reactivex.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eduol_zuodome_groups);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The elapsed time sent on submit is not taken from this timestamp; submitPaper derives it
        // from remainingSeconds.
        startTime = System.currentTimeMillis();
        Bundle b = getIntent().getExtras();
        savedProblems = (List<SaveProblem>) b.getSerializable("SaveProblemList");
        questionLibs = (List<QuestionLib>) b.getSerializable("QuestionLibList");
        wrongOrCollections = (List<WrongOrColltion>) b.getSerializable("WrongOrColltionList");
        paper = (Paper) b.getSerializable("Paper");
        questionString = (String) b.getSerializable("Questionstr");
        // isAnswer is static, so this value is what showSubmitDialog and submitPaper see. 0 allows
        // submitting; any other value makes the submit dialog simply close the activity.
        isAnswer = b.getInt("IsAnwer");
        loadingDialog = new SpotsDialog(QuestionTheTestActivitySkin.this, getString(R.string.mian_out_of_question));

        bottomBar = findViewById(R.id.zuoti_bomtt);
        bottomBar.setVisibility(View.GONE);
        testContainer = findViewById(R.id.zuoti_test);
        testContainer.setVisibility(View.VISIBLE);
        answerSheetLayout = findViewById(R.id.zuoti_testView);
        collectionIcon = findViewById(R.id.zuoti_test_collection);
        collectionText = findViewById(R.id.zuoti_test_colltxt);
        // The zuoti_testView container holds the collection control, since its click runs the
        // collection request. It stays hidden until review mode in onActivityResult shows it.
        answerSheetLayout.setVisibility(View.GONE);

        handInButton = findViewById(R.id.their_papers);
        timeText = findViewById(R.id.papers_time);
        pageNumText = findViewById(R.id.papers_btnpagenum);
        backButton = findViewById(R.id.zuoti_back);
        viewPager = findViewById(R.id.zuo_groupsViewPager);
        setupButton = findViewById(R.id.test_setup);
        backButton.setOnClickListener(this);
        handInButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        pageNumText.setOnClickListener(this);
        answerSheetLayout.setOnClickListener(this);
        setupButton.setOnClickListener(this);
        // The loading dialog stays up until initFragments dismisses it after building the pages.
        loadingDialog.show();
        // A null answer time falls back to 120 minutes, so the label starts at 7200 seconds. A
        // 45-minute paper starts at 2700, before the timer's first tick replaces the text.
        timeText.setText(EduolGetUtil.secToTime(paper.getAnswerTime() == null ? 120 * 60 :
                paper.getAnswerTime() * 60));
        startCountDown();
        initFragments();
        // When IsAnwer is 1 the hand-in button is hidden. onKeyDown then lets Back through, and
        // showSubmitDialog just finishes.
        if (isAnswer == 1) {
            handInButton.setVisibility(View.GONE);
        }
    }

    /**
     * 构建试题片段
     */
    private void initFragments() {
        // Local entries under the SaveProblem key are cleared here before the pages are built, and
        // again after building.
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
        fragments = new ArrayList<>();
        for (int i = 0; i < questionLibs.size(); i++) {
            // Marking collected questions happens only when the list has at least one entry. With
            // an empty or missing list, nothing is marked here.
            if (wrongOrCollections != null && wrongOrCollections.size() > 0) {
                // Each question is compared with every entry, so 100 questions and 50 entries mean
                // 5000 id comparisons. A match only sets state 1 and never clears a state already
                // present.
                for (int s = 0; s < wrongOrCollections.size(); s++) {
                    // 判断问题是否为收藏问题
                    if (questionLibs.get(i).getId().equals(wrongOrCollections.get(s).getQuestionLibId())) {
                        questionLibs.get(i).setCollectionState(1);
                    }
                }
            }
            // 根据不同类型的问题构建不同的片段
            if (questionLibs.get(i).getQuestionType().getId().equals(1)) {
                // Type ids 1 to 5 select the Single, Multiple, Judge, Multiple and Answer fragment
                // classes, so type 4 reuses the multiple-choice fragment. Each fragment gets the
                // saved answer found for the same index. A question with any other type id adds
                // neither a fragment nor a label.
                fragments.add(new QuestionZtiSingleFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
                typeNames.append(getString(R.string.main_radio));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(2)) {
                typeNames.append(getString(R.string.main_multiple_choices));
                fragments.add(new QuestionZtiMultipleFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(3)) {
                fragments.add(new QuestionZtiJudgeFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
                typeNames.append(getString(R.string.main_judgment));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(4)) {
                fragments.add(new QuestionZtiMultipleFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
                typeNames.append(getString(R.string.main_uncertainty));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(5)) {
                typeNames.append(getString(R.string.main_short_answer));
                fragments.add(new QuestionZtiAnswerFragment().newInstance(questionLibs.get(i), findSavedProblem(i), true));
            }
        }
        // The pager is handed to the adapter along with the fragments. The listener is attached
        // afterwards, so page 1 is labelled by the line below rather than by onPageSelected.
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        viewPager.setOnPageChangeListener(pageChangeListener);
        loadingDialog.dismiss();
        pageNumText.setText((1) + "/" + questionLibs.size());
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
        // The page menu gets the question list and the concatenated type labels. Both pop-ups
        // exist only from this point on.
        pageMenu = new ContactPopMenu(this, questionLibs, typeNames.toString());
        setUpPopup = new QuestionSetUp(this);
    }

    /**
     * 保存问题失败时显示dialog
     */
    private void showSaveFailedDialog() {
        // The pop-up is skipped while the activity is finishing. Give up closes the activity.
        // Finish calls submitPaper again, which shows its own loading dialog and can come back
        // here on another failure.
        if (isFinishing() == false) {
            new com.lxj.xpopup.XPopup.Builder(this)
                    .asCustom(EduolGetUtil.EduAlertDialog(this, getString(R.string.main_finish_job_again), getString(R.string.main_give_up), getString(R.string.main_finish_job), new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            QuestionTheTestActivitySkin.this.finish();
                        }
                    }, new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            submitPaper();
                        }
                    })).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is the one submitPaper uses for the result screen, and result code 0 is
        // RESULT_CANCELED; together they switch this activity into review mode. Any other
        // combination closes it.
        if (requestCode == 6 && resultCode == 0) {
            // In review, saved answers come from the local store instead of the intent extra.
            savedProblems = LocalityDataUtil.getInstance().getsetProblem();
            handInButton.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            answerSheetLayout.setVisibility(View.VISIBLE);
            // The on-screen back button now closes directly, with no submit dialog. The hardware
            // Back key also passes through, because onKeyDown only intercepts it while the hand-in
            // button is visible.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The flag is set before refreshing the current page because setFragmentReviewMode
            // does nothing while showAnswers is false. Later pages are refreshed by
            // onPageSelected.
            showAnswers = true;
            setFragmentReviewMode(viewPager.getCurrentItem());
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据位置查找保存的问题
     */
    public SaveProblem findSavedProblem(int byPosition) {
        // A null list means no saved answer. Otherwise the first entry whose question id equals
        // the id of the question at this index is returned, so later duplicates are ignored.
        if (savedProblems == null) {
            return null;
        }
        for (SaveProblem saveProblem : savedProblems) {
            if (saveProblem.getDidQuestionId().equals(questionLibs.get(byPosition).getId())) {
                return saveProblem;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The position is captured at click time; the collect callback keeps its own copy.
        currentPosition = viewPager.getCurrentItem();
        // A final copy is taken for the collection callback, which runs later. The icon and label
        // it updates are shared, so they change on whichever page is showing when the response
        // arrives.
        final int position = currentPosition;
        // 当面问题所在的位置
        switch (v.getId()) {
            // Back and hand-in both open the submit dialog, which decides from isAnswer and the
            // answer count what to offer. The time label is registered for clicks but has no case
            // here, so tapping it does nothing.
            case R.id.zuoti_back:
                showSubmitDialog();
                break;
            case R.id.their_papers:
                showSubmitDialog();
                break;
            case R.id.papers_btnpagenum:
                if (pageMenu != null) {
                    pageMenu.showAsDropDown(v);
                }
                break;
            case R.id.test_setup:
                if (setUpPopup != null) {
                    setUpPopup.showAsDropDown(setupButton);
                }
                break;
            // This case is reachable only once review mode has made the view visible. The request
            // needs the paper's sub course id; without it, nothing is sent.
            case R.id.zuoti_testView:
                // 如果问题大于 执行
                if (questionLibs != null && questionLibs.size() > currentPosition) {
                    if (paper != null && paper.getSubCourseId() != null) {
                        EduolGetUtil.Collection(QuestionTheTestActivitySkin.this, questionLibs.get(currentPosition),
                                paper.getSubCourseId(), paper.getId(), new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        BUG.showToast(QuestionTheTestActivitySkin.this, getString(R.string.collection_error));
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // A null or empty response is ignored silently. A status
                                        // other than 1 from ReJsonStr shows the collection error.
                                        if (response != null && !response.equals("")) {
                                            if (EduolGetUtil.ReJsonStr(response) == 1) {
                                                try {
                                                    // The new state is read from the state field of the
                                                    // JSON returned by ReJsonVtr and stored on the
                                                    // question captured at click time, so onPageSelected
                                                    // shows it when that page is revisited. State 1
                                                    // means collected and any other value means
                                                    // uncollected. A parse failure only prints the stack
                                                    // trace and changes nothing.
                                                    int state = new JSONObject(EduolGetUtil.ReJsonVtr(response)).getInt("state");
                                                    questionLibs.get(position).setCollectionState(state);
                                                    if (state == 1) {
                                                        //设置收藏图标
                                                        collectionIcon.setBackgroundResource(R.drawable.question_content_collection_selected);
                                                        collectionText.setText(getString(R.string.collection_cancel));
                                                        BUG.showToast(QuestionTheTestActivitySkin.this,
                                                                getString(R.string.collection_success));
                                                    } else {
                                                        collectionIcon.setBackgroundResource(R.drawable.question_content_collection_normal);
                                                        BUG.ShowMessage(QuestionTheTestActivitySkin.this, getString(R.string.cancel_success), 0);
                                                        collectionText.setText(getString(R.string.collection_add));
                                                    }

                                                } catch (JSONException exception) {
                                                    exception.printStackTrace();
                                                }
                                            } else {
                                                BUG.showToast(QuestionTheTestActivitySkin.this, getString(R.string.collection_error));
                                            }

                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the hand-in button is visible, that is, with isAnswer 0 and
        // before review mode.
        if (handInButton.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                showSubmitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes an open page menu. The method returns true in
        // every case, so the event is always reported as handled.
        if (pageMenu != null && pageMenu.isShowing()) {
            pageMenu.setFocusable(false);
            pageMenu.dismiss();
        }
        return true;
    }

    /**
     * 显示答案
     */
    public void setFragmentReviewMode(int fragmentId) {
        /** 展示答案  */
        if (showAnswers) {
            /** 判空  */
            if (fragments == null || fragments.size() <= fragmentId || fragments.get(fragmentId) == null) {
                // An index past the end of the fragment list, or a null entry, just returns.
                return;
            }
            /** 根据类型展示  */
            if (fragments.get(fragmentId).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {
                // The same index selects the fragment and, through findSavedProblem, the question,
                // so fragments and questionLibs are expected to line up. Dispatch goes by simple
                // class name, and type 4 questions take the multiple-choice branch. Each branch
                // first restores any saved answer into the fragment, then switches its answer
                // display on with showAnswers and two false flags.
                QuestionZtiSingleFragment fragment = (QuestionZtiSingleFragment) fragments.get(fragmentId);
                // findSavedProblem runs twice per branch, once to test and once to assign, and
                // each call is a linear scan.
                if (this.findSavedProblem(fragmentId) != null) {
                    fragment.savedProblem = this.findSavedProblem(fragmentId);
                    fragment.showSavedAnswer();
                }
                fragment.updateAnswerState(showAnswers, false, false);
            } else if (fragments.get(fragmentId).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
                QuestionZtiMultipleFragment fragment = (QuestionZtiMultipleFragment) fragments.get(fragmentId);
                if (this.findSavedProblem(fragmentId) != null) {
                    fragment.saveProblem = this.findSavedProblem(fragmentId);
                    fragment.showAnswer();
                }
                fragment.setupOptions(showAnswers, false, false);
            } else if (fragments.get(fragmentId).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
                QuestionZtiAnswerFragment fragment = (QuestionZtiAnswerFragment) fragments.get(fragmentId);
                if (this.findSavedProblem(fragmentId) != null) {
                    fragment.saveProblem = this.findSavedProblem(fragmentId);
                    fragment.fillSubmittedAnswer();
                }
                fragment.updateAnswerState(showAnswers, false, false);
            } else if (fragments.get(fragmentId).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
                QuestionZtiJudgeFragment fragment = (QuestionZtiJudgeFragment) fragments.get(fragmentId);
                if (this.findSavedProblem(fragmentId) != null) {
                    fragment.savedProblem = this.findSavedProblem(fragmentId);
                    fragment.restoreAnswerState();
                }
                fragment.applyAnswerState(showAnswers, false, false);
            }
        }
    }

    /**
     * 显示提交窗
     */
    public void showSubmitDialog() {
        // Any isAnswer other than 0 skips all dialogs and closes the activity.
        if (isAnswer == 0) {
            /** 问题长度 */
            int questionLength = questionLibs.size();
            int answeredCount = 0;
            String message = "", cancelText = "";
            String confirmText = "";
            /** 本地数据的问题大小 */
            answeredProblems = LocalityDataUtil.getInstance().getsetProblem();
            // answeredCount is the size of the locally stored list, not a check against
            // questionLibs. With 20 questions and 15 stored entries, 5 are reported as unanswered.
            if (answeredProblems != null) {
                answeredCount = answeredProblems.size();
            }
            /** 时间提交 问题提交 */
            if (remainingSeconds == 1) {
                // remainingSeconds equal to 1 is treated as time over. The timer's onFinish
                // reaches this point with whatever the last tick stored, and a manual press in the
                // final second is handled the same way.
                message = getString(R.string.mian_test_time_over1) + answeredCount + getString(R.string.mian_test_time_over2)
                        + (questionLength - answeredCount) + getString(R.string.mian_test_time_over3) + questionLength + getString(R.string.mian_test_time_over4);
                confirmText = getString(R.string.mian_finish_job);
                // Time over with nothing answered: confirm restarts the full countdown with a new
                // timer, and cancel closes the activity. remainingSeconds keeps its last value
                // until the new timer's first tick.
                if (answeredCount == 0) {
                    confirmText = getString(R.string.mian_test_again);
                    cancelText = getString(R.string.mian_test_giveup);
                    continueListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            startCountDown();
                            sweetAlertDialog.dismiss();
                        }
                    };
                    exitListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            finish();
                            sweetAlertDialog.dismiss();
                        }
                    };
                } else {
                    // Time over with some answers: only the confirm listener is set here, so it
                    // submits. The cancel text stays empty and exitListener keeps its earlier
                    // value.
                    continueListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            submitPaper();
                            sweetAlertDialog.dismiss();
                        }
                    };
                }
            } else {
                // Not time over from this point. With nothing answered, confirm keeps the exam
                // open and cancel leaves it.
                if (answeredCount == 0) {
                    message = getString(R.string.mian_test_believe);
                    cancelText = getString(R.string.mian_test_next);
                    confirmText = getString(R.string.mian_test_carryon);
                    continueListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                    exitListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            finish();
                            sweetAlertDialog.dismiss();
                        }
                    };
                } else if (questionLength - answeredCount > 0) {
                    // Some questions unanswered: the roles are swapped compared with the
                    // all-answered case, so cancel submits and confirm returns to the exam. The
                    // font tag colours the unanswered count; with 3 of 10 left, it shows 3.
                    cancelText = getString(R.string.mian_finish_job);
                    confirmText = getString(R.string.mian_test_carryon);
                    message = "您还有<font color=\"#f2a501\">" + (questionLength - answeredCount) + "</font>题没做，是否交卷?";
                    exitListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            submitPaper();
                            sweetAlertDialog.dismiss();
                        }
                    };
                    continueListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                } else if (questionLength - answeredCount == 0) {
                    // All answered: confirm submits and cancel only closes the dialog. If more
                    // entries are stored than there are questions, none of the three branches runs
                    // and the texts stay empty.
                    message = getString(R.string.mian_commit_Papers);
                    confirmText = getString(R.string.mian_finish_job);
                    exitListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                    continueListener = new SweetAlertDialogNew.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            submitPaper();
                            sweetAlertDialog.dismiss();
                        }
                    };
                }
            }
            // Cancel text and exit listener are passed first, then confirm text and continue
            // listener, the same order showSaveFailedDialog uses.
            if (isFinishing() == false) {
                new com.lxj.xpopup.XPopup.Builder(this)
                        .asCustom(EduolGetUtil.EduAlertDialog(this, message, cancelText, confirmText, exitListener, continueListener)).show();
            }
        } else {
            finish();
        }
    }

    /**
     * Uploads only with a network connection and isAnswer 0; otherwise it shows the no-connection
     * toast and dismisses any visible loading dialog. The time spent is the full allowance minus
     * remainingSeconds. A 90-minute paper with 1200 seconds left sends 5400 - 1200 = 4200, and a
     * null answer time counts as 120 minutes.
     */
    public void submitPaper() {
        /** 是否有网络 */
        if (EduolGetUtil.isNetWorkConnected(this) && isAnswer == 0) {
            // A new loading dialog replaces the field, so every callback below dismisses this one
            // rather than the one from onCreate.
            loadingDialog = new SpotsDialog(this, getString(R.string.main_finish_job_loading));
            loadingDialog.show();
            /** 保存信息 */
            EduolGetUtil.SavaUserPapger(this, 3, paper.getSubCourseId(), 0, paper.getId(), questionString,
                    "" + ((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60 - remainingSeconds), true,
                    answeredProblems, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // On a request error, the failure dialog offers to give up or to retry
                            // the upload.
                            loadingDialog.dismiss();
                            showSaveFailedDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            loadingDialog.dismiss();
                            if (response != null && !response.equals("")) {
                                // Status 1 opens the result screen for request code 6, which
                                // onActivityResult handles. Status 1001 runs the login refresh and
                                // then calls submitPaper again. Any other status, or an empty
                                // body, shows the failure dialog.
                                int restart = EduolGetUtil.ReJsonStr(response);
                                if (restart == 1) {
                                    // The raw response, the sub course id and the paper id go to
                                    // the result screen as extras.
                                    startActivityForResult(new Intent(QuestionTheTestActivitySkin.this, PersonalIntelligenteActivity.class)
                                            .putExtra("Message", response)
                                            .putExtra("SubId", paper.getSubCourseId())
                                            .putExtra("PaperId", paper.getId()), 6);
                                } else if (restart == 1001) {
                                    // Each 1001 reply triggers one login refresh and one retry.
                                    // The retry repeats the whole upload, including a new loading
                                    // dialog and a new read of remainingSeconds.
                                    EduolGetUtil.loginLoad(QuestionTheTestActivitySkin.this, new LoginRefreshListener() {
                                        @Override
                                        public void RefreshView() {
                                            // 重试
                                            submitPaper();
                                        }
                                    });
                                } else {
                                    loadingDialog.dismiss();
                                    showSaveFailedDialog();
                                }
                            } else {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                showSaveFailedDialog();
                            }
                        }
                    });
        } else {
            BUG.showToast(getString(R.string.not_connect));
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 启用答题倒数计时器
     */
    public void startCountDown() {
        // A new timer is created on every call and is not kept in a field. The total is the answer
        // time in minutes times 60000 ms, or 7,200,000 ms when unset, with a tick every second.
        CountDownTimer timer = new CountDownTimer(paper.getAnswerTime() == null ? 120 * 60 * 1000
                : paper.getAnswerTime() * 60 * 1000, 1000) {

            @Override
            public void onFinish() {
                // The end of the countdown opens the same dialog as the hand-in button, in its
                // time-over form when the last tick left remainingSeconds at 1.
                showSubmitDialog();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so the milliseconds become an int and
                // integer division drops the fraction. For example, 59,999 ms left gives 59
                // seconds.
                remainingSeconds = (int) millisUntilFinished / 1000;
                timeText.setText(EduolGetUtil.secToTime(remainingSeconds));
            }
        };
        timer.start();
    }

}
