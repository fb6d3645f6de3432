/*
 * Shows a set of questions, chosen by ids passed in the intent, as swipeable pages where the user
 * can page through them, show or hide analysis, change collection state and remove questions.
 * onCreate reads the extras and wires the views, then loadCollectionList fetches the user's
 * collected questions and continues into loadQuestions. loadQuestions posts the ids, and
 * loadCallback parses the reply into questionLibs, which setupPager turns into one fragment per
 * question, chosen by question type. currentIndex, questionLibs and fragments are shared by the
 * click, page and removal code. Removed ids collect in removedIds until back is pressed, when
 * submitRemoval sends them and the activity finishes.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.SkinBaseActivity;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.ContactPopMenu;
import com.ixtavel.eduol.util.ui.QuestionSetUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 问题Activity[错题，收藏]
 */
public class QuestionZcollectionOrDelAct extends SkinBaseActivity implements View.OnClickListener {

    /**
     * Filled only when the collection-list request returns state 1, and left null otherwise;
     * setupPager uses it to mark questions that are already collected.
     */
    List<WrongOrColltion> collectionList;                                                // 收藏问题列表
    /**
     * Comma-terminated ids of questions removed with isWrong true, for example "12,34,";
     * submitRemoval treats a blank value as nothing to send and just finishes.
     */
    private String removedIds = "";
    /**
     * Read from extra "Litype". Value 0 marks every loaded question as collected, value 2 keeps
     * the collection toggle and refreshes analysis on each page change, and any value other than 2
     * hides the collection view.
     */
    private int listType;
    /**
     * getSavedProblem returns null whenever this list is null.
     */
    List<SaveProblem> savedProblems;
    /**
     * Indexes line up with fragments when every question gets a page, and removeCurrent shrinks
     * both lists at the same index.
     */
    List<QuestionLib> questionLibs;                                                        // 问题列表

    TextView collectionText;
    TextView removeButton;
    ImageView collectionImage;

    long startTime;
    TextView setupButton;
    SpotsDialog loadingDialog;
    /**
     * Static, and reassigned in findViews each time an instance is created; setupPager passes it
     * to the adapter through the class name.
     */
    public static ViewPager viewPager;
    /**
     * Static like viewPager; built in setupPager from the loaded questions and the type labels, so
     * a page-number click does nothing before questions arrive.
     */
    public static ContactPopMenu contactPopMenu;
    /**
     * One fragment per question of a known type, in question order; onPageSelected uses its size
     * as the page total.
     */
    private List<Fragment> fragments;                                                    // 问题片段
    QuestionPagerAdapter pagerAdapter;
    public QuestionSetUp setUp;
    View backView, collectionView;
    TextView parsingButton;
    TextView pageNumText;

    EduolApi api = new ExamApiImpl();
    /**
     * Replaced with a new map before every post, so parameters from one request never carry into
     * the next.
     */
    Map<String, String> params = null;

    /**
     * From extra "Questionstr", sent unchanged as the questionIds parameter.
     */
    String questionStr = "";

    /**
     * Page that clicks and removals act on; onClick reads it from the pager first, and
     * removeCurrent moves it back one when the last page is deleted.
     */
    int currentIndex = 0;

    /**
     * Extra "WrongOrColltion"; when listType is not 0, setupPager reads it at the same index as
     * questionLibs and copies wrong count and time where the ids match.
     */
    List<WrongOrColltion> wrongList;                                                        // 错题或收藏列表
    private int paperId = 0, subId = 0;
    /**
     * Gets one label and a comma per question of type 1 to 5, for example "单选,判断," for a
     * single-choice then a judge question, and is then handed to contactPopMenu.
     */
    StringBuffer typeNames = new StringBuffer();                                        // 问题类型

    /**
     * Toggled by the analysis button and passed as the first argument to each fragment's update
     * call in updateAnalysis.
     */
    boolean analysisShown = false;

    /**
     * The title feature is requested before setContentView, because Android rejects window
     * features once content is set. After reading the extras and finding views, loadCollectionList
     * only starts network work, so updateViews just sets visibility while the replies are still
     * pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        super.onCreate(savedInstanceState);

        setContentView(R.layout.eduol_zuodome_groups);

        // Keeps the screen on while this activity's window is shown.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        startTime = System.currentTimeMillis();

        // The intent must carry extras; getExtras returns null otherwise and the reads below would
        // throw.
        Bundle extras = getIntent().getExtras();

        questionStr = extras.getString("Questionstr");

        listType = extras.getInt("Litype");

        wrongList = (List<WrongOrColltion>) extras.getSerializable("WrongOrColltion");
        subId = extras.getInt("SubId");
        paperId = extras.getInt("PaperId");

        findViews();

        loadCollectionList();

        updateViews();
    }

    /**
     * Looks up the views and registers this activity as the click handler for all six clickable
     * ones, which onClick then dispatches by view id.
     */
    private void findViews() {
        pageNumText = (TextView) findViewById(R.id.zuo_btnpagenum);
        parsingButton = (TextView) findViewById(R.id.zuo_parsing);
        backView = findViewById(R.id.zuoti_back);
        viewPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        collectionView = findViewById(R.id.zuo_collectionView);
        collectionImage = (ImageView) findViewById(R.id.zuo_collection);
        collectionText = (TextView) findViewById(R.id.zuo_colltxt);
        removeButton = (TextView) findViewById(R.id.zuo_remove);
        setupButton = (TextView) findViewById(R.id.test_setup);
        setupButton.setOnClickListener(this);
        pageNumText.setOnClickListener(this);
        parsingButton.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        backView.setOnClickListener(this);
        removeButton.setOnClickListener(this);
    }

    /**
     * The remove button is always shown; the collection view stays only for listType 2.
     */
    private void updateViews() {
        removeButton.setVisibility(View.VISIBLE);
        if (listType != 2) {
            collectionView.setVisibility(View.GONE);
        }
    }

    /// <summary>
    /// 加载收藏列表
    /// <summary>
    public void loadCollectionList() {
        // If the course id fails the check, the method returns without ever calling loadQuestions,
        // so no pages are built.
        Integer courseId = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(courseId)) {
            return;
        }
        // Both the error path and a non-empty response continue to loadQuestions, so questions
        // still load when the collection list fails; an empty or null response calls neither.
        EduolGetUtil.GetCollectionList(this, courseId, subId, null, null, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request,
                                Exception e) {
                loadQuestions();
            }

            @Override
            public void onResponse(String response) {
                if (response != null && response.equals("") == false) {
                    // Only a state of 1 makes it parse the "V" part into collectionList.
                    int state = EduolGetUtil.ReJsonStr(response);
                    if (state == 1) {
                        String colls = EduolGetUtil.ReJsonVstr(response, "V");
                        collectionList = api.parseWrongOrColltionList(colls, false);
                    }
                    loadQuestions();
                }
            }
        });
    }

    /// <summary>
    /// 加载问题
    /// <summary>
    public void loadQuestions() {
        // A new dialog is made on each call but shown only when the network is connected; without
        // a network no request is sent and no dialog appears.
        loadingDialog = new SpotsDialog(this, "正在出题...");

        params = new HashMap<String, String>();

        params.put("questionIds", questionStr);

        if (EduolGetUtil.isNetWorkConnected(this)) {
            api.postWithToken(BcdStatic.EduGetQuestionMeth, params, loadCallback);
            loadingDialog.show();
        }
    }

    /// <summary>
    /// 加载问题回调函数
    /// <summary>
    OkHttpClientManager.ResultCallback loadCallback = new OkHttpClientManager.ResultCallback<String>() {
        // On failure it shows a toast, finishes the activity and then cancels the dialog.
        @Override
        public void onError(Request request, Exception e) {
            BUG.showToast(QuestionZcollectionOrDelAct.this, getString(R.string.load_fail_question));
            QuestionZcollectionOrDelAct.this.finish();
            loadingDialog.cancel();

        }

        @Override
        public void onResponse(String response) {
            // An empty response finishes the activity; a non-empty one whose state is not 1, or
            // whose parse returns null, only cancels the dialog and leaves the screen with no
            // pages.
            if (response != null && response.equals("") == false) {
                int state = EduolGetUtil.ReJsonStr(response);

                if (state == 1) {
                    // The whole response is parsed here, not only its "V" part.
                    questionLibs = api.parseQuestionLibList(response, true);
                    if (questionLibs != null) {
                        setupPager();
                    }
                }
            } else {
                BUG.showToast(QuestionZcollectionOrDelAct.this, getString(R.string.load_fail_question));
                QuestionZcollectionOrDelAct.this.finish();
            }

            loadingDialog.cancel();
        }

    };

    /// <summary>
    /// 获取问题的每一个Piager
    /// <summary>
    private void setupPager() {
        // Drops the stored "SaveProblem" entry before building pages, so the setProblem calls made
        // by getSavedProblem start from a cleared entry.
        LocalityDataUtil.getInstance().pService.remove("SaveProblem");
        fragments = new ArrayList<>();
        for (int i = 0; i < questionLibs.size(); i++) {
            // For listType 0, every question is marked collected without looking at either list.
            if (listType == 0) {
                questionLibs.get(i).setCollectionState(1);
            } else if (questionLibs.get(i) != null && wrongList.get(i) != null) {
                if (questionLibs.get(i).getId() == null) {
                    // A question with a null id ends the loop, so that question and every later
                    // one get no fragment.
                    break;
                }

                // Wrong count and time are copied only when the ids at the same index match.
                if (questionLibs.get(i).getId().equals(wrongList.get(i).getQuestionLibId())) {
                    questionLibs.get(i).setDidWrongCount(wrongList.get(i).getDidWrongCount());
                    questionLibs.get(i).setWrongTime(wrongList.get(i).getWrongTime());
                }
                if (collectionList != null) {
                    // Linear scan; any matching collection entry sets state 1, and nothing here
                    // sets it back to 0.
                    for (int j = 0; j < collectionList.size(); j++) {
                        if (questionLibs.get(i).getId().equals(collectionList.get(j).getQuestionLibId())) {
                            questionLibs.get(i).setCollectionState(1);
                        }
                    }
                }
            }

            // Type id picks the fragment: 1 single, 2 and 4 the multiple fragment, 3 judge, 5
            // answer. Any other id adds no fragment and no label. Each page gets the question, its
            // saved answer if one is found, and false.
            if (questionLibs.get(i).getQuestionType().getId().equals(1)) {
                QuestionZtiSingleFragment fragment = new QuestionZtiSingleFragment();
                fragments.add(fragment.newInstance(questionLibs.get(i), getSavedProblem(i), false));
                typeNames.append("单选,");

            } else if (questionLibs.get(i).getQuestionType().getId().equals(2)) {
                typeNames.append("多选,");

                QuestionZtiMultipleFragment multipleChoiceFragment = new QuestionZtiMultipleFragment();
                fragments.add(multipleChoiceFragment.newInstance(questionLibs.get(i), getSavedProblem(i), false));

            } else if (questionLibs.get(i).getQuestionType().getId().equals(3)) {
                QuestionZtiJudgeFragment fragment = new QuestionZtiJudgeFragment();
                fragments.add(fragment.newInstance(questionLibs.get(i), getSavedProblem(i), false));
                typeNames.append("判断,");
            } else if (questionLibs.get(i).getQuestionType().getId().equals(4)) {
                QuestionZtiMultipleFragment questionDetailFragment2 = new QuestionZtiMultipleFragment();
                fragments.add(questionDetailFragment2.newInstance(questionLibs.get(i), getSavedProblem(i), false));

                typeNames.append("不定项,");
            } else if (questionLibs.get(i).getQuestionType().getId().equals(5)) {
                typeNames.append("简答,");
                QuestionZtiAnswerFragment questionDetailFragment = new QuestionZtiAnswerFragment();
                fragments.add(questionDetailFragment.newInstance(questionLibs.get(i), getSavedProblem(i), false));
            }
        }
        pagerAdapter = new QuestionPagerAdapter(this.getSupportFragmentManager(),
                QuestionZcollectionOrDelAct.viewPager, fragments);

        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setCurrentItem(0);
        // Starts at "1/N" with N questions; later updates from onPageSelected use the fragment
        // count instead.
        pageNumText.setText("1/" + questionLibs.size());
        // The listener is called by hand so the first page's collection icon and analysis state
        // are set before any swipe.
        if (listType == 2) {
            pageChangeListener.onPageSelected(currentIndex);
        }

        contactPopMenu = new ContactPopMenu(this, questionLibs, typeNames.toString());
        setUp = new QuestionSetUp(this);
    }

    /**
     * Finds the saved entry whose didQuestionId equals question i's id. On a match it stores a new
     * SaveProblem built from the question's chapter id and score plus the saved answer and
     * correctness, then returns the saved entry. It returns null when the list is null or nothing
     * matches.
     */
    public SaveProblem getSavedProblem(int i) {
        if (savedProblems == null) {
            return null;
        }
        for (SaveProblem mSaveProblem : savedProblems) {
            // 问题库的ID相同，说明已经保存
            if (mSaveProblem.getDidQuestionId().equals(questionLibs.get(i).getId())) {
                SaveProblem problem = new SaveProblem(questionLibs.get(i).getChapterId(), mSaveProblem.getDidQuestionId(),
                        mSaveProblem.getDidAnswer(), mSaveProblem.getAnswerCorrect(), questionLibs.get(i).getScore());
                LocalityDataUtil.getInstance().setProblem(problem);
                return mSaveProblem;
            }
        }
        return null;
    }

    /**
     * Sets the page label to position plus one over the fragment count, so position 2 of 5 pages
     * gives "3/5". For listType 2 it first resets the icon and text to the add state, switches
     * them to cancel when the question's collection state is 1, then refreshes analysis for that
     * page. setupPager and removeCurrent also call it directly.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageNumText.setText((position + 1) + "/" + fragments.size());
            if (questionLibs == null) {
                return;
            }
            if (listType == 2) {
                collectionText.setText(BaseApplication.getInstance().getString(R.string.collection_add));

                StaticUtils.setImageDrawabl(collectionImage, R.drawable.question_content_collection_normal);

                if (questionLibs == null && questionLibs.size() == 0) {
                    return;
                }
                // A position equal to the list size is past the last question, so it keeps the add
                // state and skips the analysis refresh.
                if (questionLibs.size() == position) {
                    return;
                }
                // The state is compared with equals, so it must be non-null for any page shown
                // here.
                if (questionLibs.get(position).getCollectionState().equals(1)) {
                    StaticUtils.setImageDrawabl(collectionImage, R.drawable.question_content_collection_selected);
                    collectionText.setText(BaseApplication.getInstance().getString(R.string.collection_cancel));
                }
            }

            if (listType == 2) {
                updateAnalysis(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /*
     * 提交问题更改
     */
    public void submitRemoval(String qid) {
        // With nothing removed it finishes at once without any network call.
        if (removedIds.trim().equals("")) {
            finish();
            return;
        }
        // Sends the qid argument, which every caller passes as removedIds, as "ids" together with
        // the account's user id; the new dialog replaces the field used by loading.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            loadingDialog = new SpotsDialog(this, getString(R.string.mian_remove_wrong));
            loadingDialog.show();
            params = new HashMap<String, String>();
            params.put("ids", qid);
            params.put("userId", LocalityDataUtil.getInstance().getAccount().getId() + "");
            api.postWithToken(BcdStatic.EduDelWrongReview, params, removeCallback);
        } else {
            // Without a network it shows an error and finishes, so the collected ids are not sent.
            BUG.showToast(this, getString(R.string.mian_remove_wrong_error));
            finish();
        }
    }

    /*
     * 提交问题更改回调函数
     */
    OkHttpClientManager.ResultCallback removeCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            BUG.showToast(QuestionZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
            loadingDialog.cancel();
            QuestionZcollectionOrDelAct.this.finish();
        }

        @Override
        public void onResponse(String response) {
            // With no base context it returns before cancelling the dialog or finishing.
            if (QuestionZcollectionOrDelAct.this.getBaseContext() == null) {
                return;
            }
            loadingDialog.cancel();

            // Clears the stored "SaveProblem" entry before the activity closes.
            LocalityDataUtil.getInstance().Clearn("SaveProblem");

            // Stays 0 for an empty response, which then shows the error toast; a returned state
            // other than 0 or 1 shows neither toast.
            int state = 0;

            if (response != null && response.equals("") == false) {
                state = EduolGetUtil.ReJsonStr(response);
                if (state == 1) {
                    BUG.showToast(QuestionZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_success));
                }
            }

            if (state == 0) {
                BUG.showToast(QuestionZcollectionOrDelAct.this, getString(R.string.mian_remove_wrong_error));
            }

            // The activity finishes after every response, whether the removal worked or not.
            QuestionZcollectionOrDelAct.this.finish();
        }

    };

    /**
     * currentIndex is taken from the pager before the switch, so every branch acts on the page
     * currently shown.
     */
    @Override
    public void onClick(View v) {
        currentIndex = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuoti_back:

                // Back submits pending removals; submitRemoval finishes the activity in every
                // branch.
                submitRemoval(removedIds);

                break;

            case R.id.zuo_btnpagenum:

                // Null until setupPager has run.
                if (contactPopMenu == null) {
                    return;
                } else {
                    contactPopMenu.showAsDropDown(v);
                }
                break;

            case R.id.zuo_parsing:
                // Flips the label and flag, then refreshes only the current page; in listType 2
                // the page listener also refreshes each newly selected page.
                if (!analysisShown) {
                    parsingButton.setText("关闭分析");
                    analysisShown = true;
                } else {
                    parsingButton.setText("查看分析");
                    analysisShown = false;
                }
                updateAnalysis(currentIndex);
                break;

            case R.id.zuo_collectionView:
                // Disabled until the response or error comes back, which stops double requests.
                collectionView.setEnabled(false);
                // For listType 2 the click toggles collection with a paper id of 0; any other type
                // removes the question through removeCurrentQuestion.
                if (listType == 2) {
                    collectionView.setEnabled(false);

                    if (questionLibs != null && questionLibs.size() > currentIndex) {
                        // Captured so the reply updates the question that was shown at click time,
                        // even after a swipe.
                        final int index = currentIndex;
                        EduolGetUtil.Collection(this, questionLibs.get(currentIndex), subId, 0,
                                new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request,
                                                        Exception e) {
                                        BUG.ShowMessage(QuestionZcollectionOrDelAct.this, "亲>_<,收藏失败！", 0);
                                        collectionView.setEnabled(true);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        if (response != null && response.equals("") == false) {
                                            int state = EduolGetUtil.ReJsonStr(response);
                                            if (state == 1) {
                                                try {
                                                    JSONObject json = new JSONObject(EduolGetUtil.ReJsonVtr(response));
                                                    // The "state" value inside the "V" part becomes the
                                                    // question's collection state; 1 shows the selected
                                                    // icon and cancel text, anything else the normal
                                                    // icon and add text.
                                                    int str = json.getInt("state");
                                                    questionLibs.get(index).setCollectionState(str);
                                                    if (str == 1) {
                                                        StaticUtils.setImageDrawabl(collectionImage, R.drawable.question_content_collection_selected);
                                                        collectionText.setText(BaseApplication.getInstance().getString(R.string.collection_cancel));
                                                        BUG.ShowMessage(QuestionZcollectionOrDelAct.this, BaseApplication.getInstance().getString(R.string.question_collection_success), 0);
                                                    } else {
                                                        StaticUtils.setImageDrawabl(collectionImage, R.drawable.question_content_collection_normal);
                                                        BUG.ShowMessage(QuestionZcollectionOrDelAct.this, BaseApplication.getInstance().getString(R.string.question_collection_cancel), 0);
                                                        collectionText.setText(BaseApplication.getInstance().getString(R.string.collection_add));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            } else {
                                                BUG.ShowMessage(QuestionZcollectionOrDelAct.this, "亲>_<,收藏失败！", 0);
                                            }
                                        }

                                        // Re-enabled after every response, including empty ones
                                        // and JSON parse failures.
                                        collectionView.setEnabled(true);
                                    }

                                });
                    }
                } else {
                    removeCurrentQuestion();
                }
                break;

            case R.id.zuo_remove:
                // listType 2 drops the page locally and records its id for submission; other types
                // first ask the server through removeCurrentQuestion.
                if (listType == 2) {
                    removeCurrent(true);
                } else {
                    removeCurrentQuestion();
                }
                break;
            case R.id.test_setup:
                if (setUp != null) {
                    setUp.showAsDropDown(setupButton);
                }
                break;
        }
    }

    /*
     * 移除当前问题
     */
    private void removeCurrentQuestion() {
        // Does nothing when questions are not loaded or the index is out of range.
        if (questionLibs == null || questionLibs.size() <= currentIndex) {
            return;
        }
        final int index = currentIndex;

        // Unlike the collection toggle, this call passes paperId.
        EduolGetUtil.Collection(this, questionLibs.get(currentIndex), subId, paperId,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        BUG.ShowMessage(QuestionZcollectionOrDelAct.this, "亲>_<,移除失败！", 0);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Re-enables the collection view that its click handler disabled.
                        collectionView.setEnabled(true);
                        if (response != null && response.equals("") == false) {
                            int state = EduolGetUtil.ReJsonStr(response);
                            if (state == 1) {
                                try {
                                    JSONObject json = new JSONObject(EduolGetUtil.ReJsonVtr(response));
                                    int str = json.getInt("state");
                                    // index is taken when the request is sent, so it is the page
                                    // shown then, not the one shown when the response arrives.
                                    questionLibs.get(index).setCollectionState(str);
                                    // A returned state of 0 is treated as success: the page is
                                    // dropped with isWrong false, so its id is not added to
                                    // removedIds.
                                    if (str == 0) {
                                        // removeCurrent works on currentIndex, which may have
                                        // changed by swiping, so it is reset to the index captured
                                        // when the request was sent.
                                        currentIndex = index;
                                        QuestionZcollectionOrDelAct.this.removeCurrent(false);

                                        BUG.ShowMessage(QuestionZcollectionOrDelAct.this, "亲>_<,移除成功！", 0);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // Reached for a returned state other than 0, a response state other than
                        // 1, an empty response or a parse exception.
                        BUG.ShowMessage(QuestionZcollectionOrDelAct.this, "亲>_<,移除失败！", 0);
                    }

                });


    }

    /**
     * 移除当前问题
     */
    public void removeCurrent(boolean isWrong) {
        // With one page left it does not empty the pager: with isWrong it appends the id and
        // submits, which finishes, and otherwise it just finishes.
        if (fragments.size() == 1) {
            if (isWrong) {
                if (questionLibs != null && questionLibs.size() > 0) {
                    removedIds += questionLibs.get(currentIndex).getId() + ",";
                }
                submitRemoval(removedIds);
            } else {

                this.finish();
            }
            return;
        }
        if (fragments != null && fragments.size() > 0) {
            // The fragment's view is taken off the pager and the fragment dropped from the list
            // before the adapter is notified.
            viewPager.removeView(fragments.get(currentIndex).getView());
            fragments.remove(currentIndex);
        }
        if (isWrong) {
            if (questionLibs != null && questionLibs.size() > 0) {
                // The id is read before questionLibs.remove, because that shifts later questions
                // down one index.
                removedIds += questionLibs.get(currentIndex).getId() + ",";
            }
        }

        questionLibs.remove(currentIndex);
        pagerAdapter.notifyDataSetChanged();

        // Example: with 3 questions, deleting index 2 leaves size 2, and 3 > 2 moves the index to
        // 1; deleting index 0 keeps 0, which now shows the former second question.
        if (currentIndex + 1 > questionLibs.size()) {
            currentIndex = currentIndex - 1;
        }

        viewPager.setCurrentItem(currentIndex);
        // Called by hand so the label and collection state match the new page even when
        // setCurrentItem fires no page event.
        pageChangeListener.onPageSelected(currentIndex);
    }

    public void updateAnalysis(int pos) {
        // An index out of range or a missing fragment shows the crash toast and changes nothing.
        if (fragments == null || fragments.size() <= pos || fragments.get(pos) == null) {
            BUG.showToast(this, getString(R.string.crash_toast));
            return;
        }
        // 判断类型
        if (fragments.get(pos).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {
            ((QuestionZtiSingleFragment) fragments.get(pos)).updateAnswerState(analysisShown, true, true);
        } else if (fragments.get(pos).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
            ((QuestionZtiMultipleFragment) fragments.get(pos)).setupOptions(analysisShown, true, true);
        } else if (fragments.get(pos).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
            ((QuestionZtiAnswerFragment) fragments.get(pos)).updateAnswerState(analysisShown, true, true);
        } else if (fragments.get(pos).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
            ((QuestionZtiJudgeFragment) fragments.get(pos)).applyAnswerState(analysisShown, true, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down submits pending removals instead of the default handling, and returning
        // true consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitRemoval(removedIds);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
