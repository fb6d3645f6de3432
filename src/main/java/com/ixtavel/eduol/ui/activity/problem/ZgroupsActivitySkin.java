/*
 * Loads a set of exam questions, shows each as a swipeable page, and lets the user check the
 * analysis, collect questions and hand in answers. onCreate reads the intent extras and calls
 * loadQuestions. loadQuestions either uses the id list it was given or builds one from the
 * filter's question maps, then posts it; loadCallback parses the reply into questions, and
 * buildQuestionPages makes one fragment per question and wires the pager. Answers are read from
 * LocalityDataUtil's saved problems: showExitDialog compares their count with the question count,
 * and submitPapers uploads them and opens a result screen with request code 6. When that screen
 * returns with result 0, onActivityResult switches this screen into a review mode with the
 * analysis shown. The analysisShown flag is shared by the click handler, the page listener and the
 * review mode, and each of them passes it to the current fragment.
 */
package com.ixtavel.eduol.ui.activity.problem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.SkinBaseActivity;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.entity.Filter;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;
import com.ixtavel.eduol.ui.activity.question.QuestionZtiAnswerFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionZtiMultipleFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionZtiJudgeFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionZtiSingleFragment;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.ContactPopMenu;
import com.ixtavel.eduol.util.ui.MapValueSorting;
import com.ixtavel.eduol.util.ui.QuestionSetUp;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class ZgroupsActivitySkin extends SkinBaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares one field; each onCreate overwrites it with its own pager.
     */
    public static ViewPager viewPager;
    public QuestionSetUp questionSetUp;
    QuestionPagerAdapter pagerAdapter;
    /**
     * Used both to post the load request and to parse its JSON reply into QuestionLib objects.
     */
    private EduolApi questionLoader = new ExamApiImpl();
    public static ContactPopMenu popMenu;
    private ArrayList<Fragment> fragments;
    /**
     * Set from the "Txnum" extra; loadQuestions maps 1 to 5 to one of the filter's per-type maps
     * and any other value to getSecrenmap.
     */
    private int questionType = 0;
    int currentPosition;// 当前Fragment
    /**
     * Upper bound on how many ids loadQuestions puts into questionIds; it is lowered to the map
     * size when paperStart is -1.
     */
    private int zuoNum;
    private Filter filter;
    private long startTime;//计时时间
    private TextView pageNumText;//页码
    private TextView parsingText;//解析文本
    private View collectionView;//收藏
    private View backView;//退出
    private TextView collectionText;
    private TextView testText;//考试文本
    private TextView setupText;//设置文本
    private ImageView collectionIcon;//收藏图标
    /**
     * Keeps the bottom bar in step with the page the user is on; buildQuestionPages also calls
     * onPageSelected(0) by hand for the first page.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Posts the plain string "index" on the default EventBus each time a page is selected.
            EventBus.getDefault().post("index");
            pageNumText.setText((position + 1) + "/" + questions.size());
            // The collection icon and text are reset to "not collected" first, so only a question
            // whose state is 1 is shown as collected below.
            collectionText.setText(getString(R.string.collection_add));
            collectionIcon.setBackgroundResource(R.drawable.question_content_collection_normal);
            if (questions == null || questions.size() == 0)
                return;
            if (questions.get(position).getCollectionState() != null && questions.get(position).getCollectionState().equals(1)) {
                collectionIcon.setBackgroundResource(R.drawable.question_content_collection_selected);
                collectionText.setText(getString(R.string.collection_cancel));
            }
            // Applies the current analysisShown value to the newly selected fragment, so opening
            // the analysis stays in effect while swiping.
            setFragmentSelected(analysisShown, position, true);
            // For example, with 10 questions the last page is position 9, and 9 + 1 == 10 shows
            // the last-question toast.
            if ((position + 1) == questions.size()) {
                BUG.showToast(ZgroupsActivitySkin.this, getString(R.string.mian_last_question));
            }
        }
    };
    /**
     * Filled by loadCallback; the pager fragments, the popup menu and the exit dialog counts all
     * come from this list.
     */
    List<QuestionLib> questions;// 试题集合
    List<SaveProblem> savedProblems;// 已经保存的试题作答记录
    List<WrongOrColltion> wrongOrCollections;
    /**
     * True while the analysis is open, either by the parsing button or in review mode after the
     * result screen.
     */
    boolean analysisShown = false;
    /**
     * Time of the last accepted click, used by onClick to ignore taps that come within one second
     * of it.
     */
    long lastClickTime = 0;
    /**
     * From the "PaperStart" extra; -1 selects the chapter-progress branch in loadQuestions, and
     * any other value selects removal of the filter's done ids.
     */
    private int paperStart;
    /**
     * Comma-separated ids sent to the server; built from the filter it ends with a comma, for
     * example "12,7,".
     */
    String questionIds = "";// 题目ID
    /**
     * One label per built page, appended with no separator, and passed to ContactPopMenu.
     */
    StringBuffer typeLabels = new StringBuffer();// 题型名称
    private SpotsDialog loadingDialog;// 加载、保存
    private Map<String, String> params = null;
    /**
     * Reply handler for the question load posted in loadQuestions.
     */
    OkHttpClientManager.ResultCallback loadCallback = new OkHttpClientManager.ResultCallback<String>() {
        // A network error closes the loading dialog, shows a message and ends the screen.
        public void onError(Request request, Exception e) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            BUG.ShowMessage(ZgroupsActivitySkin.this, "亲>_<,加载失败！", 0);
            finish();
        }

        public void onResponse(String response) {
            // A non-empty reply with status 1 builds the pages; a non-empty reply with another
            // status leaves the screen open with no pages.
            if (null != response && !response.equals("")) {
                if (EduolGetUtil.ReJsonStr(response) == 1) {
                    questions = questionLoader.parseQuestionLibList(response, true);
                    buildQuestionPages();
                }
            } else {
                BUG.ShowMessage(ZgroupsActivitySkin.this, "亲>_<,加载失败！", 0);
                finish();
            }
            // The loading dialog is closed on every response, including a failed status. onError
            // closes it too.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Builds one fragment per question, chosen by the question type id, and then wires the
     * adapter, the page listener and the two popup menus.
     */
    private void buildQuestionPages() {
        // Calls LocalityDataUtil's Clearn with "SaveProblem" before any page is built.
        LocalityDataUtil.getInstance().Clearn("SaveProblem");
        for (int i = 0; i < questions.size(); i++) {
            // A question is marked collected (state 1) when its id equals the questionLibId of any
            // entry in the list passed in the intent.
            if (wrongOrCollections != null) {
                for (int j = 0; j < wrongOrCollections.size(); j++) {
                    if (questions.get(i).getId().equals(wrongOrCollections.get(j).getQuestionLibId())) {
                        questions.get(i).setCollectionState(1);
                    }
                }
            }
            // A question with no type ends the method at this point, so the adapter, listener and
            // menus below are not set up.
            if (questions.get(i).getQuestionType() == null) {
                return;
            }
            // Type ids: 1 single choice, 2 multiple choice, 3 judgment, 4 uncertain choice (shown
            // with the multiple-choice fragment), 5 short answer; any other id adds neither a page
            // nor a label.
            if (questions.get(i).getQuestionType().getId().equals(1)) {
                fragments.add(QuestionZtiSingleFragment.newInstance(questions.get(i), null, false));
                typeLabels.append(getString(R.string.main_radio));
            } else if (questions.get(i).getQuestionType().getId().equals(2)) {
                typeLabels.append(getString(R.string.main_multiple_choices));
                fragments.add(QuestionZtiMultipleFragment.newInstance(questions.get(i), null, false));
            } else if (questions.get(i).getQuestionType().getId().equals(3)) {
                fragments.add(QuestionZtiJudgeFragment.newInstance(questions.get(i), null, false));
                typeLabels.append(getString(R.string.main_judgment));
            } else if (questions.get(i).getQuestionType().getId().equals(4)) {
                fragments.add(QuestionZtiMultipleFragment.newInstance(questions.get(i), null, false));
                typeLabels.append(getString(R.string.main_uncertainty));
            } else if (questions.get(i).getQuestionType().getId().equals(5)) {
                typeLabels.append(getString(R.string.main_short_answer));
                fragments.add(QuestionZtiAnswerFragment.newInstance(questions.get(i), null, false));
            }
        }
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(),viewPager, fragments);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Called by hand because setCurrentItem(0) on a pager already at page 0 does not call
        // onPageSelected, and the first page still needs its collection state and analysis state
        // applied.
        pageChangeListener.onPageSelected(0);
        viewPager.setCurrentItem(0);
        pageNumText.setText("1/" + questions.size());
        // Both menus are created only after the questions are known; onClick checks them for null
        // before use.
        popMenu = new ContactPopMenu(ZgroupsActivitySkin.this, questions, typeLabels.toString());
        questionSetUp = new QuestionSetUp(ZgroupsActivitySkin.this);
    }

    /**
     * Shown when a submit fails: one button finishes the screen without handing in, the other
     * calls submitPapers again.
     */
    private void showGiveUpDialog() {
        // Skips the popup when the activity is already closing.
        if (!isFinishing()) {
            final SweetAlertDialogNew dialog = EduolGetUtil.EduAlertDialog(ZgroupsActivitySkin.this, getString(R.string.main_finish_job_again),
                    getString(R.string.main_give_up), getString(R.string.main_finish_job), new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    }, new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                        public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            submitPapers();
                        }
                    });
            new XPopup.Builder(ZgroupsActivitySkin.this).asCustom(dialog).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        if (requestCode == 6 && resultCode == 0) {
            parsingText.setVisibility(View.INVISIBLE);
            // Hiding the submit text also makes onKeyDown hand the back key to the default
            // handling.
            testText.setVisibility(View.GONE);
            collectionView.setVisibility(View.VISIBLE);
            // In review mode the back view finishes directly instead of opening the exit dialog
            // through onClick.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Review mode forces the analysis open and applies it to the current page at once,
            // with isVis false.
            analysisShown = true;
            currentPosition = viewPager.getCurrentItem();
            setFragmentSelected(analysisShown, currentPosition, false);
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, arg2);
    }

    @Override
    public void onClick(View v) {
        // Debounce: a tap at or within 1000 ms of the last accepted one is ignored, so taps 800 ms
        // apart count once.
        if ((System.currentTimeMillis() - lastClickTime) <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Read before the switch so each button acts on the page currently visible.
        currentPosition = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.zuo_btnpagenum:// 目次
                if (null != popMenu) {
                    popMenu.showAsDropDown(v);
                }
                break;
            case R.id.zuo_parsing:// 解析
                // Toggles the analysis and its button text, then applies the new state to the
                // current fragment only; other pages pick it up in onPageSelected.
                if (!analysisShown) {
                    parsingText.setText(getString(R.string.analysis_close));
                    analysisShown = true;
                } else {
                    parsingText.setText(getString(R.string.analysis_look));
                    analysisShown = false;
                }
                setFragmentSelected(analysisShown, currentPosition, true);
                break;
            case R.id.zuoti_back:
                showExitDialog();
                break;
            case R.id.zuo_collectionView:// 收藏
                // The button stays disabled until the collect call returns. It is enabled again on
                // any response or error.
                collectionView.setEnabled(false);
                if (null != questions && questions.size() > currentPosition) {
                    // Copied into a final local so the reply updates the question that was shown
                    // when the button was tapped, even if the user has swiped since.
                    final int position = currentPosition;
                    // Needs filter and its getInforprobm() to be non-null for the subcourse id.
                    EduolGetUtil.Collection(this, questions.get(currentPosition), filter.getInforprobm().getSubcourseId(),
                            0, new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    BUG.showToast(ZgroupsActivitySkin.this, getString(R.string.collection_error));
                                    collectionView.setEnabled(true);
                                }

                                @Override
                                public void onResponse(String response) {
                                    // An empty reply shows no message; the button is still enabled
                                    // again below.
                                    if (null != response && !response.equals("")) {
                                        if (EduolGetUtil.ReJsonStr(response) == 1) {
                                            try {
                                                // The reply's value part holds a JSON object whose
                                                // int "state" is stored on the question; 1 means
                                                // collected, any other value is shown as not
                                                // collected.
                                                int state = new JSONObject(EduolGetUtil.ReJsonVtr(response)).getInt("state");
                                                questions.get(position).setCollectionState(state);//1 收藏成功
                                                if (state == 1) {
                                                    collectionIcon.setBackgroundResource(R.drawable.question_content_collection_selected);
                                                    collectionText.setText(getString(R.string.collection_cancel));
                                                    BUG.showToast(ZgroupsActivitySkin.this, getString(R.string.collection_success));
                                                } else {
                                                    collectionIcon.setBackgroundResource(R.drawable.question_content_collection_normal);
                                                    BUG.ShowMessage(ZgroupsActivitySkin.this, getString(R.string.cancel_success), 0);
                                                    collectionText.setText(getString(R.string.collection_add));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            BUG.showToast(ZgroupsActivitySkin.this, getString(R.string.collection_error));
                                        }
                                    }
                                    collectionView.setEnabled(true);
                                }
                            });
                }
                break;
            case R.id.zuo_test:// 交卷
                showExitDialog();
                break;
            case R.id.test_setup:
                // The settings popup exists only after buildQuestionPages has run.
                if (questionSetUp != null) {
                    questionSetUp.showAsDropDown(setupText);
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, as the window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the user is answering.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.eduol_zuodome_groups);

        // Start of the timed session; submitPapers turns the difference into seconds.
        startTime = System.currentTimeMillis();
        // Assumes the intent carries extras; the values here pick how loadQuestions builds its
        // request.
        Bundle bundle = getIntent().getExtras();
        zuoNum = bundle.getInt("Zuotinum");// 做题数量
        questionType = bundle.getInt("Txnum");// 题型ID
        filter = (Filter) (bundle.getSerializable("SelectMap"));
        paperStart = bundle.getInt("PaperStart");
        questionIds = bundle.getString("Questionstr");
        wrongOrCollections = (List<WrongOrColltion>) bundle.getSerializable("WrongOrColltionList");

        fragments = new ArrayList<Fragment>();
        pageNumText = (TextView) (this.findViewById(R.id.zuo_btnpagenum));
        parsingText = (TextView) (this.findViewById(R.id.zuo_parsing));
        backView = findViewById(R.id.zuoti_back);
        viewPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        collectionView = findViewById(R.id.zuo_collectionView);
        collectionIcon = (ImageView) findViewById(R.id.zuo_collection);
        collectionText = (TextView) findViewById(R.id.zuo_colltxt);
        testText = (TextView) findViewById(R.id.zuo_test);// 交卷
        setupText = (TextView) findViewById(R.id.test_setup);// 设置
        setupText.setOnClickListener(this);
        pageNumText.setOnClickListener(this);
        parsingText.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The submit text is visible while answering; onKeyDown and onActivityResult rely on this
        // visibility to tell answering from review mode.
        testText.setVisibility(View.VISIBLE);
        testText.setOnClickListener(this);

        // 加载数据
        loadQuestions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While answering, the back key opens the exit dialog and the event is consumed; in review
        // mode it falls through to the default.
        if (testText.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the question ids and posts them; the loading dialog is created on every call but
     * shown only when a request is sent.
     */
    public void loadQuestions() {
        loadingDialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        // With no ids from the intent, ids are picked from a filter map; with a null filter the
        // method returns and nothing is loaded.
        if (questionIds.equals("")) {
            if (null == filter) {
                return;
            }
            // 按题型做题
            Map map = null;
            if (questionType == 1) {
                map = filter.getTidanMap();// 单选
            } else if (questionType == 2) {
                map = filter.getTiduoMap();// 多选
            } else if (questionType == 3) {
                map = filter.getTipanMap();// 判断
            } else if (questionType == 4) {
                map = filter.getTibuMap();// 不定向选
            } else if (questionType == 5) {
                map = filter.getTijianeMap();// 简答题
            } else {
                map = filter.getSecrenmap();
            }
            // When the filter lists ids already done and paperStart is not -1, those keys are
            // removed so they are not asked again.
            if (filter.getInforprobm() != null
                    && (filter.getInforprobm() != null && paperStart != -1)
                    && filter.getInforprobm().getDidQuestionIds() != null) {
                for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
                    map.remove(filter.getInforprobm().getDidQuestionIds()[i]);
                }
            }else if(paperStart == -1){
                if(map.size()<zuoNum){
                    zuoNum = map.size();
                }
                Map collectmap =new HashMap<>();
                String didChaptId = LocalityDataUtil.getInstance().getDidChaptId(filter.getSubid());
                if(didChaptId!=null){
                    // A copy of the full map is kept before removal so it can be restored.
                    collectmap.putAll(map);
                    String[] split = didChaptId.split(",");
                    for(int i=0;i<split.length;i++){
                        // Each stored id is parsed with Integer.parseInt and removed as an Integer
                        // key; a non-numeric entry throws NumberFormatException.
                        map.remove(Integer.parseInt(split[i]));
                    }
                    // 全部做过后重新开始
                    if(map.size()==0){
                        LocalityDataUtil.getInstance().SaveDidChaptId(filter.getSubid(),null);
                        map = collectmap;
                    }
                }
            }
            // The TreeMap orders the keys with MapValueSorting built over the same map, so ids are
            // taken in that order rather than in the original map's order.
            Map resultMap = new TreeMap<>(new MapValueSorting(map));// 按Value进行排序
            resultMap.putAll(map);

            Iterator iterator = resultMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                questionIds += entry.getKey() + ",";
                // split drops trailing empty strings, so "7,2,9," counts 3; with zuoNum 3 the loop
                // stops there. If zuoNum is 0 the count never matches and every key is used.
                if (questionIds.split(",").length == zuoNum) {
                    break;
                }
            }
        }

        params = new HashMap<String, String>();
        params.put("questionIds", questionIds);
        // Offline, or with no ids picked, no request is sent and no message is shown.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            if (!questionIds.equals("")) {
                questionLoader.postWithToken(BcdStatic.EduGetQuestionMeth, params, loadCallback);
                // Shown after the post; loadCallback closes it on a reply or an error.
                loadingDialog.show();
            }
        }
    }

    // 设置Fragment数据
    public void setFragmentSelected(boolean is_Select, int position, boolean isVis) {
        // The bounds check lets callers pass a position with no fragment, for example before the
        // pages exist.
        if (fragments != null && fragments.size() > position && fragments.get(position) != null) {
            if (fragments.get(position).getClass().getSimpleName().equals("QuestionZtiSingleFragment")) {
                ((QuestionZtiSingleFragment) (fragments.get(position))).updateAnswerState(is_Select, isVis, false);
            } else if (fragments.get(position).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
                ((QuestionZtiMultipleFragment) (fragments.get(position))).setupOptions(is_Select, isVis, false);
            } else if (fragments.get(position).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
                ((QuestionZtiAnswerFragment) (fragments.get(position))).updateAnswerState(is_Select, isVis, false);
            } else if (fragments.get(position).getClass().getSimpleName().equals("QuestionZtiJudgeFragment")) {
                ((QuestionZtiJudgeFragment) (fragments.get(position))).applyAnswerState(is_Select, isVis, false);
            }
        }
    }

    // 测评成绩
    public void submitPapers() {
        if (EduolGetUtil.isNetWorkConnected(this)) {
            // Elapsed milliseconds since the screen opened. startTime keeps the start timestamp,
            // so a second run of this method, such as after re-login, measures from the same start.
            long elapsedTime = System.currentTimeMillis() - startTime;
            // The saved answer records are what gets uploaded; a null list or an unloaded question
            // list ends the screen with RESULT_OK.
            List<SaveProblem> setProblem = LocalityDataUtil.getInstance().getsetProblem();
            if (setProblem == null || questions == null) {
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
            loadingDialog = new SpotsDialog(this, getString(R.string.evaluation_result));
            // With an empty answer list the screen finishes without sending anything.
            if (setProblem.size() > 0) {
                loadingDialog.show();
                EduolGetUtil.SavaUserPapger(this, 1, filter.getInforprobm().getSubcourseId(), filter.getSubid(), 0,
                        questionIds, (elapsedTime / 1000) + "", true, setProblem,
                        new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                loadingDialog.dismiss();
                                showGiveUpDialog();
                            }

                            @Override
                            public void onResponse(String response) {
                                loadingDialog.dismiss();
                                if (null != response && !response.equals("")) {
                                    int ReStr = EduolGetUtil.ReJsonStr(response);
                                    // Status 1 opens the result screen with request code 6,
                                    // handled in onActivityResult; 1001 asks for a new login and
                                    // then runs this method again; any other status offers the
                                    // give-up dialog.
                                    if (ReStr == 1) {
                                        startActivityForResult(new Intent(ZgroupsActivitySkin.this,
                                                PersonalIntelligenteActivity.class)
                                                        .putExtra("SubId", filter.getInforprobm().getSubcourseId())
                                                        .putExtra("Message", response)
                                                        .putExtra("Charperid", filter.getSubid()),
                                                6);
                                    } else if (ReStr == 1001) {
                                        // 重新登录
                                        EduolGetUtil.loginLoad(ZgroupsActivitySkin.this, new LoginRefreshListener() {
                                            @Override
                                            public void RefreshView() {
                                                submitPapers();
                                            }
                                        });
                                    } else {// 交卷失败
                                        loadingDialog.dismiss();
                                        showGiveUpDialog();
                                    }
                                } else {
                                    // An empty reply only shows a toast and leaves the user on
                                    // this screen.
                                    BUG.showToast(ZgroupsActivitySkin.this, getString(R.string.submit_papers_error));
                                }
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
            } else {
                finish();
            }
        } else {
            // Offline submit shows a toast and closes a loading dialog left open.
            BUG.showToast(getString(R.string.not_connect));
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Builds the exit or submit dialog from the number of questions and the number of saved answer
     * records.
     */
    public void showExitDialog() {
        final int alQuestion = (questions != null) ? questions.size() : 0;
        // Stored on the field as well as used for the count below.
        savedProblems = LocalityDataUtil.getInstance().getsetProblem();
        final int aSQuestion = (savedProblems != null) ? savedProblems.size() : 0;
        String title = "";
        String cancelText = "";
        String confirmText = "继续做题";
        SweetAlertDialogNew.OnSweetClickListener cancelClick = null;
        SweetAlertDialogNew.OnSweetClickListener confirmClick = null;
        // No answers yet: the cancel button finishes with RESULT_OK and the confirm button returns
        // to answering.
        if (aSQuestion == 0) {// 没有作答记录
            cancelClick = new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            };
            confirmClick = new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            title = "您一道题都没有做哦！相信自己！";
            cancelText = "下次再说";
            confirmText = "继续做题";

        } else {
            // For example, 10 questions with 7 saved answers gives 3, shown in orange through HTML
            // font markup.
            int qTemp = alQuestion - aSQuestion;
            // With unanswered questions left, the cancel button submits and the confirm button
            // returns to answering.
            if (qTemp > 0) {
                title = "您还有<font color=\"#f2a501\">" + qTemp + "</font>题没做，是否交卷?";
                cancelText = getString(R.string.mian_finish_job);
                cancelClick = new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        submitPapers();
                    }
                };
                confirmClick = new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };

            } else if (qTemp == 0) {
                title = getString(R.string.mian_commit_Papers);
                confirmText = getString(R.string.mian_finish_job);
                confirmClick = new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        submitPapers();
                    }
                };
                cancelClick = new com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew.OnSweetClickListener() {
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
            } else {
                title = "";
                cancelText = "";
                confirmText = "";
            }
        }
        final SweetAlertDialogNew sw = EduolGetUtil.EduAlertDialog(this, title, cancelText, confirmText, cancelClick, confirmClick);
        new XPopup.Builder(this).asCustom(sw).show();
    }

}
