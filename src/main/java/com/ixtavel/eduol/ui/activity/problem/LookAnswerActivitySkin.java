/*
 * Shows already-answered questions together with their saved answers. onCreate reads the saved
 * answers, the subject and paper ids, optional wrong-question or collection records, and the
 * practice record from the intent extras. loadQuestions posts the record's answered-question id
 * set. loadCallback parses the result, sorts it by question type id, and calls buildFragments to
 * make one pager fragment per question. The page listener keeps the page counter and collection
 * button in step with the current question. onClick handles back, the page menu, the settings
 * popup and collection toggling. groupsViewPager and pageNumMenu are static, so all instances
 * share them.
 */
package com.ixtavel.eduol.ui.activity.problem;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.SkinBaseActivity;
import com.ixtavel.eduol.entity.DidRecord;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.ui.activity.question.QuestionDetailFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionDetailFragment2;
import com.ixtavel.eduol.ui.activity.question.QuestionZtiJudgeFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionSingleChoiceFragment;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.ContactPopMenu;
import com.ixtavel.eduol.util.ui.QuestionSetUp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看已做习题的答案
 */
public class LookAnswerActivitySkin extends SkinBaseActivity implements
        View.OnClickListener {
    TextView pageNumText;// 题目号
    /**
     * Static: each onCreate overwrites it with the latest instance's pager.
     */
    public static ViewPager groupsViewPager;
    private ArrayList<Fragment> fragments;
    ArrayList<View> views = new ArrayList<View>();
    // 收藏
    View collectionView;
    ImageView collectionIcon;
    TextView collectionText;
    // 解析
    TextView parsingText;
    // 设置
    TextView setupText;
    // 返回
    View backView;

    // 解析数据列表
    List<SaveProblem> savedProblems;
    // 弹出框
    SpotsDialog loadingDialog;
    // 请求API
    String apiUrl;
    // 请求参数
    Map<String, String> params = null;
    // 所有习题
    List<QuestionLib> questions;
    // 服务类
    EduolApi questionService;
    // 科目ID
    int subId;
    // 练习答题记录
    DidRecord didRecord;
    // 已做过的习题
    String didQuestionIds;

    int paperId;

    // 如果是错题解析则存在对应记录集合，用于显示题目收藏状态
    List<WrongOrColltion> wrongOrCollectionList;
    // 答题页号数
    public static ContactPopMenu pageNumMenu;
    // 设置信息按钮
    public QuestionSetUp setUpPop;
    // 页卡适配器
    QuestionPagerAdapter pagerAdapter;

    /**
     * didQuestionIds starts as "", so an intent with no practice record makes loadQuestions load
     * nothing.
     */
    public LookAnswerActivitySkin() {
        super();
        this.questionService = new ExamApiImpl();
        this.questions = null;

        this.savedProblems = null;
        this.apiUrl = null;
        this.params = null;
        this.subId = 0;
        didQuestionIds = "";
        paperId = 0;

    }

    /**
     * ViewPager does not report its first page here, so buildFragments calls onPageSelected(0)
     * itself once the listener is set.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // 当前页显示页号
            pageNumText.setText(arg0 + 1 + "/" + questions.size());
            // 默认显示为未收藏
            collectionText.setText("添加收藏");
            collectionIcon.setBackgroundResource(R.drawable.question_content_collection_normal);
            // 判断收藏,如果该页题目有收藏状态，则显示收藏状态
            if (questions == null)
                return;
            // The collection state is a nullable Integer, so null is checked before comparing;
            // only 1 shows as collected.
            if (questions.get(arg0).getCollectionState() != null
                    && questions.get(arg0).getCollectionState() == 1) {
                collectionIcon.setBackgroundResource(R.drawable.question_content_collection_selected);
                collectionText.setText("取消收藏");
            }
            if (fragments.size() == 0) {
                return;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Set on each click and read when the collection response arrives, so the returned state is
     * written to the question that was current at the click.
     */
    int currentIndex = 0;
    // 记录最后的点击时间
    long lastClickTime = 0;

    /**
     * Gets one type label and a comma per built fragment, in pager order, and the finished text is
     * handed to ContactPopMenu.
     */
    StringBuffer typeNames = new StringBuffer();

    /**
     * The "SaveProblem" entry is removed before the loop, and inside the loop matchSavedProblem
     * calls setProblem for each question that has a saved answer.
     */
    private void buildFragments() {
        LocalityDataUtil.getInstance().pService.remove("SaveProblem");
        fragments = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // 如果是错题或收藏详情页，将已收藏的题目标记为收藏状态
            if (wrongOrCollectionList != null) {
                for (int wor = 0; wor < wrongOrCollectionList.size(); wor++) {
                    if (questions.get(i).getId()
                            .equals(wrongOrCollectionList.get(wor)
                                    .getQuestionLibId())) {
                        questions.get(i).setCollectionState(1);
                    }
                }
            }
            // Type id picks the fragment class: 1 single choice, 2 and 4 both
            // QuestionDetailFragment2, 3 judge, and 5 QuestionDetailFragment. A question with any
            // other id gets neither a fragment nor a label.
            if (questions.get(i).getQuestionType().getId().equals(1)) {
                fragments.add(new QuestionSingleChoiceFragment().newInstance(
                        questions.get(i), matchSavedProblem(i), true));
                typeNames.append("单选,");
            } else if (questions.get(i).getQuestionType().getId().equals(2)) {

                typeNames.append("多选,");
                fragments.add(new QuestionDetailFragment2()
                        .newInstance(questions.get(i), matchSavedProblem(i),
                                true));
            } else if (questions.get(i).getQuestionType().getId().equals(3)) {
                fragments.add(new QuestionZtiJudgeFragment().newInstance(
                        questions.get(i), matchSavedProblem(i), true));
                typeNames.append("判断,");
            } else if (questions.get(i).getQuestionType().getId().equals(4)) {
                fragments.add(new QuestionDetailFragment2()
                        .newInstance(questions.get(i), matchSavedProblem(i),
                                true));
                typeNames.append("不定项,");
            } else if (questions.get(i).getQuestionType().getId().equals(5)) {

                typeNames.append("简答,");
                fragments.add(new QuestionDetailFragment().newInstance(
                        questions.get(i), matchSavedProblem(i), true));
            }
        }
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), groupsViewPager,
                fragments);
        // The listener is registered before the manual call below, so later swipes keep the
        // counter and collection button updated.
        groupsViewPager.setOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(0);
        // The page menu and settings popup exist only after questions have loaded; until then
        // onClick's null checks skip them.
        pageNumMenu = new ContactPopMenu(this, questions, typeNames.toString());
        setUpPop = new QuestionSetUp(this);
    }

    // 处理页号、设置、收藏和返回按钮的点击
    @Override
    public void onClick(View v) {
        // Ignores any click that comes within 2000 ms of lastClickTime.
        if (System.currentTimeMillis() - lastClickTime <= 2000) {
            return;
        }
        // The index is captured before the switch, so a collection toggle acts on the page shown
        // at the moment of the tap.
        currentIndex = groupsViewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuoti_back:
                finish();
                break;
            case R.id.zuo_btnpagenum:

                if (pageNumMenu != null)
                    pageNumMenu.showAsDropDown(v);
                break;
            case R.id.test_setup:

                if (setUpPop != null)
                    setUpPop.showAsDropDown(setupText);
                break;
            case R.id.zuo_collectionView:

                // The button is disabled while the request runs and re-enabled at the end of
                // onResponse.
                collectionView.setEnabled(false);
                if (questions == null || questions.size() <= currentIndex)
                    break;
                // Posts the current question with the subject and paper ids. ReJsonStr gives the
                // response status, and ReJsonVtr gives a JSON payload that carries "state".
                EduolGetUtil.Collection(this,
                        questions.get(currentIndex), subId, paperId,
                        new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request,
                                                Exception e) {
                            }

                            @Override
                            public void onResponse(String result) {
                                if (result != null && !result.equals("")) {
                                    if (EduolGetUtil.ReJsonStr(result) == 1) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(
                                                    EduolGetUtil
                                                            .ReJsonVtr(result));
                                            // The server's state is stored on the question, so
                                            // coming back to this page later shows it again. A
                                            // state of 1 shows as collected and any other value as
                                            // not collected.
                                            int state = jsonObject
                                                    .getInt("state");
                                            // 设置该题收藏状态
                                            questions
                                                    .get(currentIndex)
                                                    .setCollectionState(
                                                            state);

                                            if (state == 1) {
                                                collectionIcon
                                                        .setBackgroundResource(R.drawable.question_content_collection_selected);

                                                collectionText
                                                        .setText("取消收藏");

                                                BUG
                                                        .ShowMessage(
                                                                LookAnswerActivitySkin.this,
                                                                "亲>_<,收藏成功！",
                                                                Toast.LENGTH_SHORT);
                                            } else {
                                                collectionIcon
                                                        .setBackgroundResource(R.drawable.question_content_collection_normal);
                                                BUG.ShowMessage(
                                                        LookAnswerActivitySkin.this,
                                                        "亲>_<,取消成功！",
                                                        Toast.LENGTH_SHORT);
                                                collectionText
                                                        .setText("添加收藏");
                                            }
                                        } catch (JSONException e) {
                                            // On a parse failure the question keeps its old state,
                                            // but the button below is still re-enabled.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BUG.ShowMessage(
                                                LookAnswerActivitySkin.this,
                                                "亲>_<,收藏失败！",
                                                Toast.LENGTH_SHORT);
                                    }

                                }
                                // Runs for every response, empty bodies included.
                                collectionView.setEnabled(true);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Handles the question-list request; both the error and the response path dismiss the loading
     * dialog.
     */
    OkHttpClientManager.ResultCallback loadCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            BUG.ShowMessage(LookAnswerActivitySkin.this, "亲>_<,加载失败！",
                    Toast.LENGTH_SHORT);
            // 关闭动画
            loadingDialog.dismiss();
        }

        @Override
        public void onResponse(String result) {
            if (result != null && !result.equals("")) {
                if (EduolGetUtil.ReJsonStr(result) == 1) {
                    questions = questionService
                            .parseQuestionLibList(result, true);
                    if (questions != null) {

                        // Sorting by type id ascending groups the pager by type, for example all
                        // type 1 questions before type 2. Collections.sort is stable, so the
                        // server order is kept within each type.
                        Collections.sort(questions, new Comparator<QuestionLib>() {
                            public int compare(QuestionLib arg0,
                                               QuestionLib arg1) {
                                return arg0.getQuestionType().getId()
                                        .compareTo(arg1.getQuestionType().getId());
                            }
                        });
                        buildFragments();
                    }
                }
            } else {
                BUG.ShowMessage(LookAnswerActivitySkin.this, "亲>_<,加载失败！",
                        Toast.LENGTH_SHORT);

                // An empty body shows a failure message and closes the screen; the dialog is still
                // dismissed below.
                finish();
            }
            // 关闭动画
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.eduol_zuodome_groups);
        // Keeps the screen on while this activity is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadingDialog = new SpotsDialog(this,
                getString(R.string.mian_out_of_question));

        // Assumes the starting intent carries extras, because getExtras returning null would make
        // the next line throw.
        Bundle bundle = this.getIntent().getExtras();
        savedProblems = (List<SaveProblem>) bundle.getSerializable("SaveProblemList");
        subId = bundle.getInt("SubId");

        wrongOrCollectionList = (List<WrongOrColltion>) bundle.getSerializable("WrongOrColltionList");

        didRecord = (DidRecord) bundle.getSerializable("DirRecord");

        paperId = bundle.getInt("PaperId");

        // With no record, didQuestionIds stays "" and no questions are requested.
        if (didRecord != null)
            didQuestionIds = didRecord.getDidQuestionIdSet();

        pageNumText = findViewById(R.id.zuo_btnpagenum);

        parsingText = (TextView) findViewById(R.id.zuo_parsing);
        // Hidden because every page already shows its answer.
        parsingText.setVisibility(View.INVISIBLE);

        backView = findViewById(R.id.zuoti_back);
        groupsViewPager = findViewById(R.id.zuo_groupsViewPager);

        collectionView = findViewById(R.id.zuo_collectionView);
        collectionIcon = (ImageView) findViewById(R.id.zuo_collection);
        setupText = (TextView) findViewById(R.id.test_setup);
        setupText.setOnClickListener(this);
        collectionText = (TextView) findViewById(R.id.zuo_colltxt);

        pageNumText.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // 加载习题
        loadQuestions();
    }

    /**
     * Sets the URL and a fresh parameter map. An empty id set disables the page number button and
     * returns without a request. With no network connection nothing is sent and the dialog is not
     * shown.
     */
    public void loadQuestions() {
        apiUrl = BcdStatic.EduGetQuestionMeth;
        params = new HashMap<String, String>();
        if (didQuestionIds.equals("")) {
            pageNumText.setEnabled(false);
            // 没有要加载的习题
            return;
        }
        params.put("questionIds", didQuestionIds);
        if (EduolGetUtil.isNetWorkConnected(this)) {
            questionService.postWithToken(BcdStatic.EduGetQuestionMeth, params,
                    loadCallback);
            // The dialog is shown only after the post is queued, and loadCallback dismisses it.
            loadingDialog.show();
        }
    }

    /**
     * 匹配存储的答案
     *
     * @param position 索引
     * @return 匹配到的答案，没有则返回 null
     */
    public SaveProblem matchSavedProblem(int position) {
        // Does a linear search of the saved answers by question id, and the first match wins. On a
        // match it also calls setProblem with the chapter id and score from the question, and the
        // question id, answer and correctness from the saved record. Returns null when nothing
        // matches or no list was passed.
        if (savedProblems == null)
            return null;
        for (SaveProblem saveProblem : savedProblems) {
            if (saveProblem.getDidQuestionId().equals(
                    questions.get(position).getId())) {
                LocalityDataUtil.getInstance().setProblem(new SaveProblem(questions
                                .get(position).getChapterId(), saveProblem
                                .getDidQuestionId(), saveProblem.getDidAnswer(),
                        saveProblem.getAnswerCorrect(), questions.get(position)
                        .getScore()));
                return saveProblem;
            }
        }

        return null;
    }
}
