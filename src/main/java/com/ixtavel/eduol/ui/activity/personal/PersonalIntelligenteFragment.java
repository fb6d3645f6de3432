/*
 * Shows one assessment report page for a subcourse: a score ring, question counts and correct
 * rate, a star rating with its diligence text, the predicted composite score and a list of expert
 * suggestions. The report comes either from the message passed at creation, parsed in initData,
 * or, when message is null, from a report-summary request answered through reportCallback. Both
 * paths end in handleReport, which parses chapters, paper and the composite score, may replace
 * that score in the stored account, then calls showScore and requestSuggestions.
 * suggestionCallback later overwrites the advice text. Buttons lead to daily practice, wrong
 * questions, question records or a teacher contact popup.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.ExpertsSuggest;
import com.ixtavel.eduol.entity.PaperRepot;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.UserColligationScore;
import com.ixtavel.eduol.ui.activity.question.QuestionCollectionOrDelActivity;
import com.ixtavel.eduol.ui.activity.question.QuestionEveryDayAct;
import com.ixtavel.eduol.ui.activity.question.QuestionRecordActivity;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.util.ui.PercentLemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 智能评估
 */
public class PersonalIntelligenteFragment extends BaseFragment {

    @BindView(R.id.intell_layout)
    View intell_layout;
    @BindView(R.id.itl_advice)
    TextView itl_advice;
    @BindView(R.id.lookanwer)
    TextView lookanwer;
    @BindView(R.id.appraise)
    RatingBar ratingBar;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.load_view)
    View load_view;

    @BindView(R.id.test_num)
    LinearLayout testnum;

    @BindView(R.id.predictionscore)
    TextView predictionscore;

    @BindView(R.id.intelt_itl_bgyuce)
    View intelt_itl_bgyuce;

    @BindView(R.id.study_percentlemon)
    PercentLemon study_percentlemon;


    @BindView(R.id.study_percentlemon_all)
    LinearLayout study_percentlemon_all;
    @BindView(R.id.evaluation_done)
    TextView evaluation_done;

    @BindView(R.id.evaluation_all)
    TextView evaluation_all;

    @BindView(R.id.evaluation_correct_rate)
    TextView evaluation_correct_rate;

    @BindView(R.id.evaluation_do_right)
    TextView evaluation_do_right;

    @BindView(R.id.all_scoreview)
    View all_scoreview;

    @BindView(R.id.inte_percentlemon)
    PercentLemon inte_percentlemon;

    private TeacherWechatDialog teacherDialog;
    private String message;
    List<ExpertsSuggest> suggestions;
    private List<Course> chapters;
    private PaperRepot paper;
    private UserColligationScore colligationScore;
    private CourseService parser = new CourseApiImpl();

    /**
     * -1 means no exam score; it is read from the message only when paperId is non-zero, and then
     * doTypeId becomes 3 and showScore takes the exam branch.
     */
    private Integer examScore = -1;
    /**
     * Percentage shown in the ring when there is no exam score.
     */
    private Integer correctRate = 0;
    private int reportId = 0;
    private int courseId;
    private LoadingHelper loadingHelper;
    /**
     * Sent with the suggestion request; 1 by default, 3 once an exam score is known.
     */
    private int doTypeId = 1;
    private int didQuestionCount = 0;
    private int correctCount = 0;
    private int selectedQuestionCount = 0;
    private int paperId;
    /**
     * Composite score from the report; it stays 0 if userColligationScore did not parse, and is
     * sent truncated to an int as colligationScoreBegin.
     */
    private double finalScore = 0;
    /**
     * Rebuilt before each request and shared by the report and suggestion requests.
     */
    private Map<String, String> params = null;
    EduolApi api = new ExamApiImpl();

    private long lastClickTime = 0;

    /**
     * index is not stored; subId becomes courseId, which is sent as subcourseId for the report and
     * as courseChapterId for suggestions.
     */
    public static PersonalIntelligenteFragment newInstance(int index, int subId, String message, int paperId) {
        PersonalIntelligenteFragment personalIntelligenteFragment = new PersonalIntelligenteFragment();
        personalIntelligenteFragment.courseId = subId;
        personalIntelligenteFragment.message = message;
        personalIntelligenteFragment.paperId = paperId;
        return personalIntelligenteFragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.eduol_intelligente;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intell_layout.setVisibility(View.GONE);
        loadingHelper = new LoadingHelper(getHostActivity(), load_view);

        if (message != null) {
            try {
                // Counts come from the message JSON, and paperId decides whether examScore or
                // correctRate is read. A JSONException stops reading at the failing key, keeping
                // values read so far and defaults for the rest, and handleReport still runs.
                JSONObject jo = new JSONObject(EduolGetUtil.ReJsonVtr(message));
                if (paperId != 0) {
                    examScore = jo.getInt("examScore");
                } else {
                    correctRate = jo.getInt("correctRate");
                }
                reportId = jo.getInt("reportId");
                // selectedQuestionIds and didQuestionIds are read as integers, so they hold counts
                // rather than id lists.
                selectedQuestionCount = jo.getInt("selectedQuestionIds");
                didQuestionCount = jo.getInt("didQuestionIds");
                correctCount = jo.getInt("answerCorrectNum");
                if (examScore.intValue() != -1) {
                    doTypeId = 3;
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            handleReport(message);
        } else {
            // Without a message, the question counts, answer button and prediction text are
            // hidden, the prediction background and percent ring are shown, and the report is
            // loaded from the server.
            testnum.setVisibility(View.GONE);
            lookanwer.setVisibility(View.GONE);
            predictionscore.setVisibility(View.GONE);
            intelt_itl_bgyuce.setVisibility(View.VISIBLE);
            study_percentlemon_all.setVisibility(View.VISIBLE);
            requestReport();
        }
    }

    /**
     * Called from handleReport once finalScore and doTypeId are settled; for example a finalScore
     * of 72.5 is sent as "72". Nothing is sent when the network is down.
     */
    public void requestSuggestions() {
        params = new HashMap<>();
        params.put("doTypeId", doTypeId + "");
        params.put("courseChapterId", courseId + "");
        params.put("colligationScoreBegin", (int) finalScore + "");
        if (EduolGetUtil.isNetWorkConnected(getHostActivity())) {
            api.postWithToken(BcdStatic.EduGetExpertsSuggest, params, suggestionCallback);
        }
    }

    @OnClick({R.id.lookanwer, R.id.personal_everyday_exercise, R.id.personal_question_my_fault,
            R.id.personal_question_problem_record, R.id.personal_report_need_teacher_line})
    void clicked(View v) {

        if ((System.currentTimeMillis() - lastClickTime) <= 1000) return;

        switch (v.getId()) {
            case R.id.lookanwer:
                // Finishes the host without setting a result, unlike the other buttons.
                getHostActivity().finish();
                break;
            case R.id.personal_everyday_exercise:
                // Result 9 is set before starting the next screen, then the host is finished.
                getHostActivity().setResult(9);
                startActivity(new Intent(getHostActivity(), QuestionEveryDayAct.class).putExtra("chaCourse",
                        LocalityDataUtil.getInstance().getDeftCourse()));
                getHostActivity().finish();
                break;
            case R.id.personal_question_my_fault:
                getHostActivity().setResult(9);
                startActivity(new Intent(getHostActivity(), QuestionCollectionOrDelActivity.class)
                        .putExtra("CourseId", EduolGetUtil.getCourseIdForApplication())
                        .putExtra("chaCourse", LocalityDataUtil.getInstance().getDeftCourse()).putExtra("Litype", 2));
                getHostActivity().finish();
                break;
            case R.id.personal_question_problem_record:
                getHostActivity().setResult(9);
                startActivity(new Intent(getHostActivity(), QuestionRecordActivity.class)
                        .putExtra("SubId", LocalityDataUtil.getInstance().getDeftCourse().getId())
                        .putExtra("Dotypeid", 3).putExtra("chaCourse", LocalityDataUtil.getInstance().getDeftCourse()));
                getHostActivity().finish();
                break;
            case R.id.personal_report_need_teacher_line:
                // The dialog is created on the first click and reused after that.
                if (teacherDialog == null)
                    teacherDialog = new TeacherWechatDialog(getHostActivity(), 1);
                teacherDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
        }
    }

    /**
     * Both branches fill the same counts; they differ only in the ring. The exam branch caps the
     * score at 100 (120 becomes 100) and uses the minute unit, while the other shows correctRate
     * with "%".
     */
    public void showScore() {
        if (examScore != null && examScore != -1) {
            if (examScore > 100) {
                examScore = 100;
            }
            inte_percentlemon.animatToPercent(examScore, getString(R.string.evaluation_minute));
            evaluation_all.setText(selectedQuestionCount + getString(R.string.evaluation_question));
            evaluation_done.setText(didQuestionCount + getString(R.string.evaluation_question));
            evaluation_do_right.setText(correctCount + getString(R.string.evaluation_question));
            evaluation_correct_rate.setText(EduolGetUtil.Probability(didQuestionCount, correctCount));
        } else {
            inte_percentlemon.animatToPercent(correctRate == null ? 0 : correctRate.intValue(), "%");

            evaluation_all.setText(selectedQuestionCount + getString(R.string.evaluation_question));
            evaluation_done.setText(didQuestionCount + getString(R.string.evaluation_question));
            evaluation_do_right.setText(correctCount + getString(R.string.evaluation_question));
            evaluation_correct_rate.setText(EduolGetUtil.Probability(didQuestionCount, correctCount));
        }
        // The star level is computed from examScore in both branches, so it receives -1 when there
        // was no exam score.
        Integer ratingBarNumber = EduolGetUtil.EvaluationLevel(examScore);
        ratingBar.setRating(ratingBarNumber.intValue());
        // Levels outside 1 to 5 leave textView3 and itl_advice unchanged; every listed level sets
        // the same recommendation, which suggestionCallback may replace.
        switch (ratingBarNumber.intValue()) {
            case 1:
                textView3.setText(getString(R.string.evaluate_diligence_index1));
                itl_advice.setText(getString(R.string.evaluate_recommendations0));
                break;
            case 2:
                textView3.setText(getString(R.string.evaluate_diligence_index2));
                itl_advice.setText(getString(R.string.evaluate_recommendations0));
                break;
            case 3:
                textView3.setText(getString(R.string.evaluate_diligence_index3));
                itl_advice.setText(getString(R.string.evaluate_recommendations0));
                break;
            case 4:
                textView3.setText(getString(R.string.evaluate_diligence_index4));
                itl_advice.setText(getString(R.string.evaluate_recommendations0));
                break;
            case 5:
                textView3.setText(getString(R.string.evaluate_diligence_index5));
                itl_advice.setText(getString(R.string.evaluate_recommendations0));
                break;
        }

        // finalScore is a double, so 80 shows as "80.0分", while the ring gets the truncated int.
        predictionscore.setText(finalScore + "分", TextView.BufferType.SPANNABLE);
        study_percentlemon.animatToPercent((new Double(finalScore)).intValue(), getString(R.string.evaluation_minute));
        EduolGetUtil.SetSpann(getHostActivity(), predictionscore, 0, String.valueOf(finalScore),
                R.color.progress_bg_color, 90);
        predictionscore.setPadding(0, 0, 0, 0);
        predictionscore.setIncludeFontPadding(false);
    }


    /**
     * ShowError is called first and ShowLoading follows only when a request is sent; offline, no
     * request goes out.
     */
    public void requestReport() {
        loadingHelper.ShowError("");
        params = new HashMap<>();
        params.put("subcourseId", courseId + "");
        if (EduolGetUtil.isNetWorkConnected(getHostActivity())) {
            api.postWithToken(BcdStatic.EduGetReportSummary, params, reportCallback);
            loadingHelper.ShowLoading();
        }
    }

    /**
     * Handles both the passed message and a server reply; finalScore is taken from the composite
     * score only when it parses.
     */
    public void handleReport(String res) {

        chapters = parser.parseCourseList(EduolGetUtil.ReJsonListstr(res, "chapters"), false);
        paper = api.parsePaperRepot(EduolGetUtil.ReJsonObjectstr(res, "paper"));
        UserColligationScore score = parser.parseUserColligationScore(EduolGetUtil.ReJsonObjectstr(res, "userColligationScore"));
        this.colligationScore = score;
        if (colligationScore != null) {
            finalScore = colligationScore.getFinalColligationScore();
            // reportId is non-zero only when it came from the message, so the server-reply path
            // never rewrites the stored account.
            if (reportId != 0) {
                // Put the new score first and keep the stored scores of the other subcourses
                User account = LocalityDataUtil.getInstance().getAccount();
                List<UserColligationScore> updatedScoreList = new ArrayList<UserColligationScore>();
                updatedScoreList.add(colligationScore);
                // Example: stored scores for subcourses A and B with a new score for B give the
                // list [new B, A].
                for (UserColligationScore existingScore : account.getUserColligationScores()) {
                    if (!existingScore.getSubcourseId().equals(colligationScore.getSubcourseId())) {
                        updatedScoreList.add(existingScore);
                    }
                }
                account.setUserColligationScores(updatedScoreList);
                LocalityDataUtil.getInstance().setAccount(account);
            }
        }

        showScore();
        requestSuggestions();
        loadingHelper.HideLoading(View.GONE);
    }

    /**
     * Returns early once the fragment has no host activity so detached views are not touched. An
     * empty reply shows the error view; a status other than 1 is ignored.
     */
    OkHttpClientManager.ResultCallback reportCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            if (getHostActivity() == null)
                return;
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String res) {
            if (getHostActivity() == null)
                return;
            if (res == null || res.equals("")) {
                loadingHelper.ShowError("");
                return;
            }
            switch (EduolGetUtil.ReJsonStr(res)) {
                case 1:
                    handleReport(res);
                    loadingHelper.HideLoading(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Failures, empty replies and statuses other than 1 leave the advice set by showScore.
     */
    OkHttpClientManager.ResultCallback suggestionCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String res) {
            if (getHostActivity() == null)
                return;

            if (res == null || res.equals("")) {
                return;
            }
            switch (EduolGetUtil.ReJsonStr(res)) {
                case 1:
                    suggestions = api.parseExpertsSuggestList(EduolGetUtil.ReJsonVstr(res, "V"), false);
                    String Sgstions = "";
                    // Builds numbered HTML lines: two suggestions give
                    // "→1.first<br>→2.second<br>". An empty list keeps the current advice text.
                    for (int j = 0; j < suggestions.size(); j++) {
                        Sgstions += "→" + (j + 1) + "." + suggestions.get(j).getContent() + "<br>";
                    }
                    if (!Sgstions.equals("")) {
                        itl_advice.setText(Html.fromHtml(Sgstions));
                    }

                    break;
                default:
                    break;
            }
        }
    };
}
