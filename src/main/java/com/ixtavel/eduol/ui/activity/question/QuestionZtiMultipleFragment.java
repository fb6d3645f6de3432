/*
 * Shows one multiple-choice or indefinite-choice question as a fragment: rich-text title, up to
 * five option checkboxes, statistics, a submit button, and read-aloud controls driven by a
 * TextToSpeech engine. The question and any saved answer come in through the arguments bundle.
 * onCreateView builds the views, creates the speech engine and calls showAnswer to restore a saved
 * result. Submitting goes through one of two inner listeners, chosen by the pager flag. Each one
 * builds a comma-joined answer from the checked options in letter order, compares it with the
 * reference answer, marks the options, and stores a SaveProblem through LocalityDataUtil. Speech
 * state lives in the isTTS and is_loud flags, and a String posted on EventBus resets that state
 * when an utterance finishes.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.ui.activity.personal.FeedBackAct;
import com.ixtavel.eduol.ui.activity.problem.ZgroupsActivitySkin;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.rictextview.CheckXRichText;
import com.ixtavel.eduol.util.rictextview.XRichText;
import com.ixtavel.eduol.util.ui.ImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as its own TextToSpeech init listener, so onInit runs once for each engine that
 * initTextToSpeech creates. Registered as the click listener for the teacher-help, ask-teacher and
 * read-aloud views.
 */
public class QuestionZtiMultipleFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Root view of the inflated layout. showAnswer, setupOptions and the submit listeners look
     * child views up through it, so those methods do nothing useful before onCreateView has run.
     */
    View view;
    QuestionLib questionLib;
    Button Reading_aloud;
    TextView zt_jx_readingaloud;
    private TextToSpeech mTextToSpeech;
    boolean isTTS = false;
    /**
     * Previously stored answer for this question, or null when it has not been answered. A
     * non-null value makes showAnswer restore the result, and the analysis reader then speaks its
     * stored answer.
     */
    public SaveProblem saveProblem;
    int dyswidth;
    /**
     * Maps option letter to its checkbox and is filled only for options the question actually has.
     * Because it is a TreeMap in ascending order, iterating it yields A, B, C… in order. For
     * example, a user who ticks C and A gets the joined answer "A,C", in the same order as the
     * reference string.
     */
    Map<String, CheckBox> coptions;
    /**
     * Scratch copy of the reference answer shared by showAnswer, setupOptions and both submit
     * listeners; setupOptions stores it with a trailing comma, the others without.
     */
    String obanwerstr;
    /**
     * Option views inflated from check_item rather than from the main layout; they are attached to
     * the radio layout at the end of onCreateView.
     */
    CheckXRichText check_a, check_b, check_c, check_d, check_e;
    /**
     * Text read before the analysis in exam mode; it stays empty until PagerSubmitOnClicked fills
     * it, and the analysis button ignores clicks while it is empty.
     */
    String is_Str = "";
    /**
     * Spoken separators placed before each option's text so that the engine announces the option
     * letter.
     */
    String addStrA = "，A ，";
    String addStrB = "，B ，";
    String addStrC = "，C ，";
    String addStrD = "，D ，";
    String addStrE = "，E ，";
    private TeacherWechatDialog popGg;
    /**
     * True selects PagerSubmitOnClicked and keeps the chosen-answer view enabled; false selects
     * SubmitOnClicked.
     */
    boolean ispager = false;
    XRichText questxt;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Packs the question, saved answer and pager flag into the arguments bundle under the keys
     * that onCreate reads back. Going through the arguments lets the values survive re-creation of
     * the fragment.
     */
    public static QuestionZtiMultipleFragment newInstance(QuestionLib s, SaveProblem sl, boolean is) {
        QuestionZtiMultipleFragment sf = new QuestionZtiMultipleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionLib", s);
        bundle.putSerializable("SaveProblem", sl);
        bundle.putBoolean("IsPager", is);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Callback for the question title and analysis text: images are centred, and tapping one shows
     * the cached copy in a dialog.
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

        @Override
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public void onImageClick(List<String> urlList, int position) {
            List<String> cacheList=new ArrayList<>();
            // Looks up the locally cached file for the tapped URL in ImageLoader's disk cache and
            // passes that file path, not the URL, to the dialog.
            cacheList.add(imageLoader.getDiskCache().get(urlList.get(position)).getPath());
            ImageDialog imageDialog=new ImageDialog(getActivity(),cacheList);
            imageDialog.showAsDropDown(view);
        }
    };

    /**
     * Callback for option text: images are left-aligned and tapping an image does nothing.
     */
    CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {
        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

        @Override
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }

        @Override
        public void onImageClick(List<String> urlList, int position) {}
    };


    /**
     * Reads the three arguments written by newInstance; the bundle is assumed to be present and to
     * contain them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so its fields survive while
        // onCreateView may run again.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        questionLib = (QuestionLib) bundle.getSerializable("QuestionLib");
        saveProblem = (SaveProblem) bundle.getSerializable("SaveProblem");
        ispager = bundle.getBoolean("IsPager");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run more than once on a retained instance, and EventBus rejects a
        // second registration of the same subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        popGg = new TeacherWechatDialog(getActivity(), 0);
        dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);

        TextView zuoti_teacher_help = (TextView) view.findViewById(R.id.zuoti_teacher_help);//帮助老师
        TextView zuoti_review_comments = (TextView) view.findViewById(R.id.zuoti_review_comments);//问老师
        Reading_aloud = (Button) view.findViewById(R.id.Reading_aloud);//播放
        zt_jx_readingaloud = (TextView) view.findViewById(R.id.zt_jx_readingaloud);//播放
        zuoti_teacher_help.setOnClickListener(this);
        zuoti_review_comments.setOnClickListener(this);
        Reading_aloud.setOnClickListener(this);


        LinearLayout radio = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        // Situation flag check: the "more" view is shown and opens the situation screen. The later
        // situation-data check can override both the visibility and the listener.
        if (questionLib.getIsSituation().contains("1")) {
            view.findViewById(R.id.activity_prepare_test_mroe).setVisibility(View.VISIBLE);
            view.findViewById(R.id.activity_prepare_test_mroe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //--情境数据
                    startActivity(new Intent(QuestionZtiMultipleFragment.this.getActivity(),
                            QuestionZuotiDataViewAc.class).putExtra("QuestionLib", questionLib));
                }
            });
        }
        // Inflated without a parent; it is added to the radio layout only after every option has
        // been configured.
        View item = inflater.inflate(R.layout.check_item, null);
        questxt = (XRichText) view.findViewById(R.id.prepare_test_question);
        // Builds the title as HTML: the type name in brackets, then the title, then the score in
        // small text.
        questxt.callback(textCallback)
                .text("<font color=\"#18bc9a\">  [ " + questionLib.getQuestionType().getName() + " ]  </font ><font color=\"#666666\">"
                        + questionLib.getQuestionTitle() + "</font><font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>");

        RatingBar ratebar = (RatingBar) view.findViewById(R.id.zt_appraise);
        ratebar.setRating(questionLib.getDifficulty());//难度

        TextView zt_peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
        TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
        TextView zt_reference = (TextView) view.findViewById(R.id.zt_reference);

        // The displayed "done by" count is the answered count plus 4800. For example, 200 answers
        // are shown as 5000 people.
        int com = questionLib.getAnsweredCount() + 4800;
        zt_reference.setText("参考答案：" + questionLib.getObAnswer(), TextView.BufferType.SPANNABLE);//答案
        zt_peoplehave.setText("有" + com + "人做过，", TextView.BufferType.SPANNABLE);
        zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);//正确率
        // The integer argument is the length of each label prefix: 5 for "参考答案：", 1 for "有" and 6
        // for "平均正确率为".
        EduolGetUtil.SetSpann(getActivity(), zt_reference, 5, "参考答案：" + questionLib.getObAnswer(), R.color.personal_report_analysis, 18);
        EduolGetUtil.SetSpann(getActivity(), zt_peoplehave, 1, "有" + com, R.color.personal_report_analysis, 16);
        EduolGetUtil.SetSpann(getActivity(), zt_correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.personal_report_analysis, 16);
        coptions = new TreeMap<String, CheckBox>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                // 升序排序
                return obj1.compareTo(obj2);
            }
        });
        check_a = (CheckXRichText) item.findViewById(R.id.check_a);
        check_b = (CheckXRichText) item.findViewById(R.id.check_b);
        check_c = (CheckXRichText) item.findViewById(R.id.check_c);
        check_d = (CheckXRichText) item.findViewById(R.id.check_d);
        check_e = (CheckXRichText) item.findViewById(R.id.check_e);
        // Only options with non-null text get a map entry and content. Options B to E are also
        // made visible, while option A keeps the visibility it was inflated with.
        if (questionLib.getA() != null) {
            coptions.put("A", check_a);
            check_a.callback(checkCallback)
                    .text(""+ questionLib.getA());
            check_a.setPadding(15,0,15,0);
        }
        if (questionLib.getB() != null) {
            coptions.put("B", check_b);
            check_b.setVisibility(View.VISIBLE);
            check_b.callback(checkCallback)
                    .text(""+ questionLib.getB());
            check_b.setPadding(15,0,15,0);
        }
        if (questionLib.getC() != null) {
            check_c.setVisibility(View.VISIBLE);
            coptions.put("C", check_c);
            check_c.callback(checkCallback)
                    .text(""+ questionLib.getC());
            check_c.setPadding(15,0,15,0);
        }
        if (questionLib.getD() != null) {
            check_d.setVisibility(View.VISIBLE);
            coptions.put("D", check_d);
            check_d.callback(checkCallback)
                    .text(""+ questionLib.getD());
            check_d.setPadding(15,0,15,0);
        }
        if (questionLib.getE() != null) {
            check_e.setVisibility(View.VISIBLE);
            coptions.put("E", check_e);
            check_e.callback(checkCallback)
                    .text(""+ questionLib.getE());
            check_e.setPadding(15,0,15,0);
        }

        // The submit button always starts visible; showAnswer hides it again when a saved answer
        // exists.
        view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);

        // Pager mode uses the exam-style listener, which may auto-advance or reveal the analysis.
        // Otherwise SubmitOnClicked grades the answer in place.
        if (ispager) {
            view.findViewById(R.id.zt_choose).setEnabled(true);
            view.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(
                    new PagerSubmitOnClicked(view, item, questionLib));
        } else {
            view.findViewById(R.id.zt_choose).setEnabled(false);
            view.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(
                    new SubmitOnClicked(view, item, questionLib));
        }
        radio.addView(item);

        TextView jiyi_bendi = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
        // This decides the final state of the "more" view: it is shown only when situation data
        // with content exists, even if the flag check above made it visible earlier.
        if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
            jiyi_bendi.setVisibility(View.VISIBLE);
            jiyi_bendi.setOnClickListener(new Situatclick());
        } else {
            jiyi_bendi.setVisibility(View.GONE);
        }
        view.findViewById(R.id.error).setOnClickListener(new Situatclick());

        // The engine must exist before showAnswer or any read-aloud button is used; submit skips
        // speaking while it is null.
        initTextToSpeech();
        showAnswer();
        return view;
    }

    /**
     * Switches the view into or out of the analysis state. is true shows the analysis area and
     * hides submit and read-aloud. isok decides read-aloud visibility when is is false. isZTJX
     * chooses what the analysis read-aloud button speaks. The method returns early if no view has
     * been created yet.
     */
    public void setupOptions(boolean is, boolean isok, boolean isZTJX) {
        if(view ==null){
            return;
         }
        // Replaces the speech engine, shutting down the current one.
        initTextToSpeech();
        XRichText resolution = (XRichText) view.findViewById(R.id.zt_resolution);// 该题解释
        resolution.callback(textCallback).text(""+questionLib.getAnalyzeWord());
        // An enabled radio layout means the question has not been locked by a submit or by
        // showAnswer; only then are option states rewritten below.
        boolean ishave = view.findViewById(R.id.activity_prepare_test_radioBtnLayout)
                .isEnabled();
        //== 监听解析样式的播放事件
        zt_jx_readingaloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-exam path: toggles isTTS and reads the title, options, reference answer,
                // chosen answer and analysis in one utterance.
                if (!isZTJX) {
                    if (!isTTS) {
                        isTTS = true;
                        zt_jx_readingaloud.setText("暂停");
                        // Each present option overwrites AB with the full prefix up to itself, so
                        // the last non-null option sets the result. With A, B and C present, AB
                        // ends as A's, B's and C's text, each after its separator.
                        String AB = "";
                        if (questionLib.getA() != null) {
                            AB = addStrA + check_a.getText().toString();
                        }
                        if (questionLib.getB() != null) {
                            AB = addStrA + check_a.getText().toString() + addStrB
                                    + check_b.getText().toString();
                        }
                        if (questionLib.getC() != null) {
                            AB = addStrA + check_a.getText().toString() + addStrB
                                    + check_b.getText().toString() + addStrC
                                    + check_c.getText().toString();
                        }
                        if (questionLib.getD() != null) {
                            AB = addStrA + check_a.getText().toString() + addStrB
                                    + check_b.getText().toString() + addStrC
                                    + check_c.getText().toString() + addStrD
                                    + check_d.getText().toString();
                        }
                        if (questionLib.getE() != null) {
                            AB = addStrA + check_a.getText().toString() + addStrB
                                    + check_b.getText().toString() + addStrC
                                    + check_c.getText().toString() + addStrD
                                    + check_d.getText().toString() + addStrE
                                    + check_e.getText().toString();
                        }
                        // Drops the last six characters of the rendered title before reading.
                        // String.substring throws if the text is shorter than six characters.
                        String obj = questxt.getText().toString();
                        String objs = obj.substring(0, obj.length() - 6);

                        // The chosen answer comes from the saved problem, then from the last
                        // in-place submit, and otherwise is read as "无".
                        if (saveProblem != null) {
                            submit(objs
                                    + AB
                                    + "，参考答案：，"
                                    + questionLib.getObAnswer()
                                    + "，选择答案：，"
                                    + saveProblem.getDidAnswer()
                                    + "，参考解析，"
                                    + resolution.getText().toString());
                        } else {
                            if (!TextUtils.isEmpty(is_select)) {
                                submit(objs
                                        + AB
                                        + "，参考答案：，"
                                        + questionLib.getObAnswer()
                                        + "，选择答案：，"
                                        + is_select
                                        + "，参考解析，"
                                        + resolution.getText().toString());
                            } else {
                                submit(objs
                                        + AB
                                        + "，参考答案：，"
                                        + questionLib.getObAnswer()
                                        + "，选择答案：，无，"
                                        + "，参考解析，"
                                        + resolution.getText().toString());
                            }

                        }
                    } else {
                        mTextToSpeech.stop();
                        isTTS = false;
                        zt_jx_readingaloud.setText("朗读");
                    }
                } else {
                    // Exam path: toggles is_loud instead of isTTS and speaks is_Str plus the
                    // analysis; nothing happens while is_Str is empty.
                    if (!TextUtils.isEmpty(is_Str)) {
                        if(!is_loud){
                            zt_jx_readingaloud.setText("暂停");
                            is_loud = true;
                            submit(is_Str + resolution.getText().toString());
                        }else{
                            zt_jx_readingaloud.setText("播放");
                            is_loud = false;
                            mTextToSpeech.stop();
                        }

                    }
                }
            }
        });

        // The comma is appended so that split always yields the single letters. For example,
        // "A,C," splits into A and C, because Java drops trailing empty strings. Matching options
        // are set to checked when is is true and unchecked when it is false.
        if (ishave) {
            obanwerstr = questionLib.getObAnswer() + ",";
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {

                entry.getValue().setClickable(!is);
                entry.getValue().setEnabled(!is);
                for (int i = 0; i < obanwerstr.split(",").length; i++) {
                    if (entry.getKey().contains(obanwerstr.split(",")[i])) {
                        entry.getValue().setChecked(is);
                    }
                }
            }
        }
        // When is is false, read-aloud visibility is set from isok first and then overridden by
        // the ishave branch, so ishave decides the final state.
        if (is) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(
                    View.VISIBLE);
            view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
            Reading_aloud.setVisibility(View.GONE);
        } else {
            if (isok)
                Reading_aloud.setVisibility(View.VISIBLE);
            else
                Reading_aloud.setVisibility(View.GONE);
            if (ishave) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(
                        View.GONE);
                view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);
                Reading_aloud.setVisibility(View.VISIBLE);
            } else {
                Reading_aloud.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores a saved attempt: shows the stored answer and, when it differs from the reference
     * answer, reveals the reference options and the wrong-answer area. The submit button is hidden
     * whenever a saved answer exists; nothing happens when saveProblem is null.
     */
    public void showAnswer() {
        if (saveProblem != null) {
            obanwerstr = questionLib.getObAnswer();
            TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);// 选择答案
            zt_choose.setText("选择答案：" + saveProblem.getDidAnswer(), TextView.BufferType.SPANNABLE);
            EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + saveProblem.getDidAnswer(), R.color.edu_prj_txt, 18);

            // Two strings that each contain the other are equal, so this branch runs exactly when
            // the stored answer differs from the reference answer.
            if (!saveProblem.getDidAnswer().contains(obanwerstr)
                    || !obanwerstr.contains(saveProblem.getDidAnswer())) {
                for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                    entry.getValue().setClickable(false);
                    // Reference options end up checked and not selected. A checked option that is
                    // not in the reference answer is set selected during the scan. For example,
                    // with answer "A,B", key B sees A first (selected if checked), then matches B
                    // and is reset to not selected.
                    for (int i = 0; i < obanwerstr.split(",").length; i++) {
                        if (entry.getKey().equals(obanwerstr.split(",")[i])) {
                            entry.getValue().setChecked(true);
                            if (entry.getValue().isChecked()) {
                                entry.getValue().setSelected(false);
                                entry.getValue().setChecked(true);
                            }
                            break;
                        }
                        if (entry.getValue().isChecked()) {
                            entry.getValue().setSelected(true);
                        }
                    }
                    view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(
                            false);
                    view.findViewById(R.id.activity_prepare_test_wrongLayout)
                            .setVisibility(View.VISIBLE);
                }
            }
            // In pager mode the wrong-answer area is shown even when the stored answer was
            // correct.
            if (ispager) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(
                        View.VISIBLE);
            }
            view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
        }
    }

    /**
     * Handles the ask-teacher, teacher-help and read-aloud views; ask-teacher passes the whole
     * question under the "QuestionId" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zuoti_review_comments://问老师
                startActivity(new Intent(getActivity(), QuestionAskQuestionsAct.class).putExtra("QuestionId", questionLib));
                break;
            case R.id.zuoti_teacher_help://帮助老师
                if (popGg != null)
                    popGg.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            // Toggles isTTS: the first press reads the trimmed title and options, and the second
            // press stops the engine and restores the "朗读" label.
            case R.id.Reading_aloud://播放
                if (!isTTS) {
                    isTTS = true;
                    Reading_aloud.setText("暂停");
                    String AB = "";
                    if (questionLib.getA() != null) {
                        AB = addStrA + check_a.getText().toString();
                    }
                    if (questionLib.getB() != null) {
                        AB = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString();
                    }
                    if (questionLib.getC() != null) {
                        AB = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString();
                    }

                    if (questionLib.getD() != null) {
                        AB = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString() + addStrD + check_d.getText().toString();
                    }
                    if (questionLib.getE() != null) {
                        AB = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString() + addStrD + check_d.getText().toString() + addStrE + check_e.getText().toString();
                    }

                    String obj = questxt.getText().toString();
                    String objs = obj.substring(0, obj.length() - 6);
                    submit(objs + AB);
                } else {
                    mTextToSpeech.stop();
                    isTTS = false;
                    Reading_aloud.setText("朗读");
                }
                break;
        }
    }

    /**
     * 初始化Text to Speech引擎
     */

    @Override
    public void onInit(int status) {
        // Language and progress listener are set only on successful initialisation. After a failed
        // init, onDone never fires, so the buttons are not reset automatically.
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech.setLanguage(Locale.CHINA);
            mTextToSpeech.setOnUtteranceProgressListener(new ttsUtteranceListener());
        }
    }

    /**
     * Runs on the speech engine's thread; the work it does is routed elsewhere, to analytics and
     * to EventBus.
     */
    private class ttsUtteranceListener extends UtteranceProgressListener {

        /**
         * Records a "ClickByVoice" count event through JAnalytics each time an utterance starts.
         */
        @Override
        public void onStart(String s) {
            CountEvent countEvent = new CountEvent("ClickByVoice");
            countEvent.addKeyValue("ClickByVoice", "QuestionZtiMultipleFragment");
            JAnalyticsInterface.onEvent(getActivity(), countEvent);
        }

        /**
         * The posted "index" string reaches Event on the main thread, through ThreadMode.MAIN, in
         * every registered instance, including this one, and resets its flags and labels.
         */
        @Override
        public void onDone(String s) {
            EventBus.getDefault().post("index");
        }

        @Override
        public void onError(String s) {
        }
    }

    /**
     * A new engine is created on every call. This happens from onCreateView, setupOptions and
     * onResume, so the engine shut down in onStop is replaced when the fragment resumes.
     */
    private void initTextToSpeech() {
        // 实例化Text to Speech
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        // Both pitch and rate are applied right after construction, before onInit has reported the
        // engine ready.
        mTextToSpeech = new TextToSpeech(getActivity(), this);
        mTextToSpeech.setPitch(1.0f);
        mTextToSpeech.setSpeechRate(0.9f);

    }

    /**
     * Speaks only when idle. A request made while the engine is already speaking is dropped, not
     * queued. QUEUE_FLUSH discards anything pending, and every utterance uses the same ID.
     */
    private void submit(String s) {
        if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {
            mTextToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops and shuts down the engine without clearing the field; onResume creates a
        // replacement through initTextToSpeech.
        mTextToSpeech.stop();
        // Close the Text to Speech Library
        mTextToSpeech.shutdown();

    }


    /**
     * Releases the engine and clears the field so that later calls see null, then removes this
     * subscriber from EventBus.
     */
    @Override
    public void onDestroy() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any non-empty String posted on EventBus stops speech and resets both flags and both button
     * labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if (!TextUtils.isEmpty(event)) {
            mTextToSpeech.stop();
            isTTS = false;
            is_loud = false;
            Reading_aloud.setText("朗读");
            zt_jx_readingaloud.setText("朗读");
        }
    }


    /**
     * Stops speech and resets both labels while the fragment is not in front; the flags are left
     * as they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            Reading_aloud.setText("朗读");
            zt_jx_readingaloud.setText("朗读");
        }

    }

    /**
     * Needed because onStop shut the previous engine down.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTextToSpeech();
    }

    /**
     * Shared listener for the "more" view (opens the situation-data screen with the question) and
     * the error view (opens the feedback screen).
     */
    public class Situatclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(v.getId() ==R.id.activity_prepare_test_mroe){
                //情境数据
                startActivity(new Intent(QuestionZtiMultipleFragment.this.getActivity(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib", questionLib));

            }else if (v.getId() == R.id.error) {
                //问题反馈
                startActivity(new Intent(QuestionZtiMultipleFragment.this.getActivity(), FeedBackAct.class));
            }
        }
    }

    /**
     * Play state for the exam-mode analysis reader. It is kept separate from isTTS, which tracks
     * the question reader.
     */
    boolean is_loud = false;
    /**
     * Submit handler for pager mode. It validates the option count, grades the answer, and stores
     * a SaveProblem. Depending on the test activity's isAnswer flag, it either reveals the
     * analysis or moves the pagers to the next page.
     */
    public class PagerSubmitOnClicked implements View.OnClickListener {

        View selectid;
        QuestionLib questionLib;
        View checkView;

        public PagerSubmitOnClicked(View selectid, View checkView,
                                    QuestionLib questionLib) {
            this.selectid = selectid;
            this.checkView = checkView;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {
            mTextToSpeech.stop();
            // Clicks within 1000 ms of lastClick are ignored.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return;
            }
            // score_type stays 4 for a wrong answer and becomes 2 when the joined answer equals
            // the reference answer.
            String didanswer = "";// 选择答案
            int score_type = 4;

            obanwerstr = questionLib.getObAnswer();
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                if (entry.getValue().isChecked()) {
                    didanswer += entry.getKey() + ",";
                }
            }
            TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);// 选择答案

            // Minimum selection count: 2, or 1 when the question type id is 4. For example, a lone
            // "A," on a type-3 question splits into one element, 1 < 2, so the toast is shown and
            // nothing is saved.
            int questionId = questionLib.getQuestionType().getId();
            int minOptionLen = 2; // 多选题 最少选择 2个选项 个数
            if (questionId == 4) {
                minOptionLen = 1;// 不定项选择题 最少选择 1个选项 个数
            }
            // After validation the trailing comma is cut off, turning "A,C," into "A,C" so that it
            // can be compared with the reference answer.
            if (!didanswer.equals("") && didanswer.split(",").length >= minOptionLen) {
                didanswer = didanswer.substring(0,
                        didanswer.lastIndexOf(','));

                for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                    entry.getValue().setClickable(false);
                    entry.getValue().setEnabled(false);
                }
                // Mutual containment means the two strings are equal, so "A,C" matches only "A,C".
                if (didanswer.contains(obanwerstr)
                        && obanwerstr.contains(didanswer)) {
                    score_type = 2;
                } else {
                    // Reference options are revealed only in show-answer mode (isAnswer == 1).
                    // Checked options that are not in the reference answer become selected, using
                    // the same scan as showAnswer.
                    if (QuestionTheTestActivitySkin.isAnswer == 1) {
                        for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                            for (int i = 0; i < obanwerstr.split(",").length; i++) {
                                if (entry.getKey().equals(obanwerstr.split(",")[i])) {
                                    entry.getValue().setChecked(true);
                                    if (entry.getValue().isChecked()) {
                                        entry.getValue().setSelected(false);
                                        entry.getValue().setChecked(true);
                                    }
                                    break;
                                }
                                if (entry.getValue().isChecked()) {
                                    entry.getValue().setSelected(true);
                                }
                            }
                        }
                    }
                }

                // setupOptions runs while the radio layout is still enabled, which the next step
                // changes. Because of that order, its ishave branch checks the reference options
                // and locks all options.
                if (QuestionTheTestActivitySkin.isAnswer == 1) {
                    zt_choose.setText("选择答案：" + didanswer, TextView.BufferType.SPANNABLE);//答案
                    EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + didanswer, R.color.edu_prj_txt, 18);
                    setupOptions(true, false, true);
                    is_Str = "参考答案：，"+questionLib.getObAnswer()+ "，选择答案：，"+ didanswer + "，参考解析： ";

                }
                // Disabling the layout marks the question as answered for later setupOptions
                // calls.
                selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout)
                        .setEnabled(false);

                // Auto-advance mode: the Handler is bound to the main looper, so the 500 ms sleep
                // blocks the UI. After it, each non-null static pager moves one page forward.
                if (QuestionTheTestActivitySkin.isAnswer == 0) {// 答完后就跳
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (QuestionTheTestActivitySkin.viewPager != null)
                                QuestionTheTestActivitySkin.viewPager
                                        .setCurrentItem(QuestionTheTestActivitySkin.viewPager
                                                .getCurrentItem() + 1);
                            if (ZproblemActivitySkin.viewPager != null)
                                ZproblemActivitySkin.viewPager
                                        .setCurrentItem(ZproblemActivitySkin.viewPager
                                                .getCurrentItem() + 1);
                            if (QuestionChallordayZproblemAct.groupsViewPager != null)
                                QuestionChallordayZproblemAct.groupsViewPager
                                        .setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager
                                                .getCurrentItem() + 1);
                        }
                    });
                }

                // Stores the attempt with chapter id, question id, the joined answer, score_type
                // and score. This is the object showAnswer later reads back as saveProblem.
                LocalityDataUtil.getInstance().setProblem(
                        new SaveProblem(questionLib.getChapterId(), questionLib
                                .getId(), didanswer, score_type, questionLib
                                .getScore()));
                v.setVisibility(View.GONE);
            } else {
                BUG.showToast(view.getContext(), "这个多选题,有多个答案");
            }
        }
    }

    /**
     * Timestamp checked by both submit listeners for the 1000 ms click guard.
     */
    long lastClick = 0;
    /**
     * Answer joined by the last in-place submit; the analysis reader uses it when no saved problem
     * exists.
     */
    String is_select = "" ;
    /**
     * Submit handler for non-pager mode. It validates and grades like the pager handler but always
     * shows feedback in place. On a correct answer it also advances the group and collection
     * pagers.
     */
    public class SubmitOnClicked implements View.OnClickListener {

        View selectid;
        QuestionLib questionLib;
        View checkView;
        public SubmitOnClicked(View selectid,
                               View checkView, QuestionLib questionLib) {
            this.selectid = selectid;
            this.checkView = checkView;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {
            if (mTextToSpeech != null)
                mTextToSpeech.stop();
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return;
            }
            int score_type = 4;
            String didanswer = "";// 选择答案
            obanwerstr = questionLib.getObAnswer();
            // Returns early if the option map does not exist yet, that is, before onCreateView has
            // run.
            if (coptions == null){
                return ;
            };
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                if (entry.getValue().isChecked()) {
                    didanswer += entry.getKey() + ",";
                }
            }
            TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);// 选择答案

            int questionId = questionLib.getQuestionType().getId();
            int minOptionLen = 2; // 多选题 最少选择 2个选项 个数
            if (questionId == 4) {
                minOptionLen = 1;// 不定项选择题 最少选择 1个选项 个数
            }
            // Uses the same minimum-count rule and trailing-comma trimming as the pager handler.
            // The label here has a space after the colon, so the size span starting at index 5
            // covers that space and the answer.
            if (!didanswer.equals("") && didanswer.split(",").length >= minOptionLen) {
                didanswer = didanswer.substring(0, didanswer.lastIndexOf(','));
                //要显示的答案
                zt_choose.setText("选择答案： " + didanswer, TextView.BufferType.SPANNABLE);

                if (coptions == null){
                    return ;
                };
                for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                    entry.getValue().setClickable(false);
                    entry.getValue().setEnabled(false);
                }
                // Records the answer for the analysis reader before grading.
                is_select = didanswer;
                // Correct answer: enlarges the answer text, moves any non-null group or collection
                // pager one page forward, and shows read-aloud. The cast to Spannable holds
                // because the text was set with BufferType.SPANNABLE.
                if (didanswer.contains(obanwerstr)
                        && obanwerstr.contains(didanswer)) {
                    score_type = 2;
                    ((Spannable) zt_choose.getText()).setSpan(new AbsoluteSizeSpan(18, true), 5, zt_choose.getText().toString().length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    if (ZgroupsActivitySkin.viewPager != null) {
                        ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager
                                .getCurrentItem() + 1);
                    }
                    if (QuestionZcollectionOrDelAct.viewPager != null) {
                        QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager
                                .getCurrentItem() + 1);
                    }
                    Reading_aloud.setVisibility(View.VISIBLE);
                } else {
                    ((Spannable) zt_choose.getText()).setSpan(new AbsoluteSizeSpan(18,
                            true), 5, zt_choose.getText().toString().length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Wrong answer: checks the reference options and sets stray checked options
                    // selected, then shows the wrong-answer area and hides read-aloud.
                    for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                        for (int i = 0; i < obanwerstr.split(",").length; i++) {
                            if (entry.getKey().equals(obanwerstr.split(",")[i])) {
                                entry.getValue().setChecked(true);
                                if (entry.getValue().isChecked()) {
                                    entry.getValue().setSelected(false);
                                    entry.getValue().setChecked(true);
                                }
                                break;
                            }
                            if (entry.getValue().isChecked()) {
                                entry.getValue().setSelected(true);
                            }
                        }
                    }


                    selectid.findViewById(
                            R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                    Reading_aloud.setVisibility(View.GONE);
                }
                selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);

                // Saves the attempt in the same form as the pager handler and hides the submit
                // button so that it cannot be pressed again.
                LocalityDataUtil.getInstance().setProblem(
                        new SaveProblem(questionLib.getChapterId(), questionLib
                                .getId(), didanswer, score_type, questionLib
                                .getScore()));
                v.setVisibility(View.GONE);
            } else {
                // Too few options were checked; nothing is locked or saved, so the user can change
                // the selection and submit again.
                BUG.showToast(view.getContext(), "这个多选题,有多个答案");
            }
        }
    }

}
