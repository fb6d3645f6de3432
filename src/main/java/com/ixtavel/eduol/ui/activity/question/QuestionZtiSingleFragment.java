/*
 * Shows one single-choice question with a rich-text stem carrying type and score, up to five
 * option boxes A to E for whichever options are non-null, difficulty and statistics, and a
 * reference answer and analysis revealed after answering. onCreate reads the arguments written by
 * newInstance; onCreateView then builds the views, attaches one of two answer handlers, refills a
 * stored attempt and starts a TextToSpeech engine. Each answer handler grades the chosen letter
 * against the reference answer, records the attempt through LocalityDataUtil and may move a static
 * ViewPager of a host screen forward. Both handlers share the coptions map and the
 * lastClick/selcheck debounce state. Reading aloud toggles through isTTS or is_loud, and any
 * non-empty String on the default EventBus, such as the one onDone posts after each utterance,
 * resets it.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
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
import com.ixtavel.eduol.util.rictextview.CheckXRichText;
import com.ixtavel.eduol.util.rictextview.XRichText;
import com.ixtavel.eduol.util.ui.ImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 题的图文混排
 */
public class QuestionZtiSingleFragment extends Fragment implements View.OnClickListener,
        TextToSpeech.OnInitListener {
    /**
     * Keeps the tag within the 23-character Android log tag limit: the 25-character simple name is
     * cut to its first 23, and substring needs a name at least 23 characters long.
     */
    private static final String TAG = QuestionZtiSingleFragment.class
            .getSimpleName().substring(0, 23);

    /**
     * Stores the question, the saved attempt and the mode flag under the keys that onCreate reads
     * back. The attempt may be null, in which case showSavedAnswer refills nothing. ispager true
     * selects the test-mode handler PagerOnClicked, false selects ZuotiOnClicked.
     */
    public static QuestionZtiSingleFragment newInstance(QuestionLib questionLib, SaveProblem saveplm, boolean ispager) {

        QuestionZtiSingleFragment ztiSingleFragment = new QuestionZtiSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionLib", questionLib);
        bundle.putSerializable("SaveProblem", saveplm);
        bundle.putBoolean("IsPager", ispager);
        ztiSingleFragment.setArguments(bundle);
        return ztiSingleFragment;
    }

    /**
     * Root of the inflated layout; updateAnswerState returns early while it is still null, that is
     * before onCreateView has run.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps these fields across configuration changes, so onCreate runs
        // once while onCreateView can run again on the same object.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);

        // Arguments must come from newInstance; without them getArguments returns null and the
        // reads below fail.
        Bundle b = getArguments();
        this.questionLib = (QuestionLib) b.getSerializable("QuestionLib");
        this.savedProblem = (SaveProblem) b.getSerializable("SaveProblem");
        this.ispager = (boolean) b.getBoolean("IsPager");
    }

    boolean ispager = false;
    // 题目的参数
    QuestionLib questionLib;
    /**
     * Non-null means a stored attempt: showSavedAnswer refills it and the analysis reading speaks
     * its answer. Null makes that reading fall back to is_select, then to 无.
     */
    public SaveProblem savedProblem;
    ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here but unregistered only in onDestroy. A second onCreateView on a retained
        // instance finds the subscriber already registered and skips registering it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        popGg = new TeacherWechatDialog(getActivity(), 0);
        dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
        /** 老师帮助 */
        TextView zuoti_teacher_help = (TextView) view.findViewById(R.id.zuoti_teacher_help);
        /** 评论老师 */
        TextView zuoti_review_comments = (TextView) view.findViewById(R.id.zuoti_review_comments);
        zt_jx_readingaloud = (TextView) view.findViewById(R.id.zt_jx_readingaloud);

        Reading_aloud = (Button) view.findViewById(R.id.Reading_aloud);

        zuoti_teacher_help.setOnClickListener(this);
        zuoti_review_comments.setOnClickListener(this);
        Reading_aloud.setOnClickListener(this);

        LinearLayout rl_radioBtnLayout = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        // The option row is inflated without a parent and is attached to rl_radioBtnLayout only
        // after its listeners are set further down.
        View dx_view = inflater.inflate(R.layout.check_item, null);
        questxt = (XRichText) view.findViewById(R.id.prepare_test_question);
        // The stem is built as HTML: a green bracketed type name, the grey title and a small grey
        // score in 分. The read-aloud code later strips the final six characters of the rendered
        // text.
        questxt.callback(textCallback).text(
                "<font color=\"#18bc9a\">  [ " + questionLib.getQuestionType().getName()
                        + " ]  </font > "
                        + "<font color=\"#666666\">" + questionLib.getQuestionTitle() + "</font>"
                        + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>");

        RatingBar zt_appraise = (RatingBar) view.findViewById(R.id.zt_appraise);
        zt_appraise.setRating(questionLib.getDifficulty());//难密度

        TextView zt_peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
        TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
        TextView zt_reference = (TextView) view.findViewById(R.id.zt_reference);

        // The shown count is the stored answered count plus a fixed 4800; for example 20 answered
        // displays as 有4820人做过，.
        int people_have = (4800 + questionLib.getAnsweredCount());

        zt_reference.setText("参考答案：" + questionLib.getObAnswer(), TextView.BufferType.SPANNABLE);
        zt_peoplehave.setText("有" + people_have + "人做过，", TextView.BufferType.SPANNABLE);
        zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);

        // Each start index equals the length of its label: 参考答案： has 5 characters, 有 has 1 and
        // 平均正确率为 has 6, so each index points at the first character after the label.
        EduolGetUtil.SetSpann(getActivity(), zt_reference, 5,
                "参考答案：" + questionLib.getObAnswer(), R.color.personal_report_analysis, 18);
        EduolGetUtil.SetSpann(getActivity(), zt_peoplehave, 1,
                "有" + people_have, R.color.personal_report_analysis, 16);
        EduolGetUtil.SetSpann(getActivity(), zt_correct, 6,
                "平均正确率为" + questionLib.getCorrectRate(), R.color.personal_report_analysis, 16);

        /** 初始化选项 */
        coptions = new HashMap<>();
        // All five boxes are looked up, but only options whose getter is non-null are filled and
        // put into coptions under their letter; later loops over coptions therefore touch present
        // options only.
        check_a = (CheckXRichText) dx_view.findViewById(R.id.check_a);
        check_b = (CheckXRichText) dx_view.findViewById(R.id.check_b);
        check_c = (CheckXRichText) dx_view.findViewById(R.id.check_c);
        check_d = (CheckXRichText) dx_view.findViewById(R.id.check_d);
        check_e = (CheckXRichText) dx_view.findViewById(R.id.check_e);

        if (questionLib.getA() != null) {
            coptions.put("A", check_a);
            check_a.callback(checkCallback).text(questionLib.getA() + "");
            check_a.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getB() != null) {
            coptions.put("B", check_b);
            check_b.setVisibility(View.VISIBLE);
            check_b.callback(checkCallback).text(questionLib.getB() + "");
            check_b.setPadding(15, 0, 15, 0);

        }
        if (questionLib.getC() != null) {
            check_c.setVisibility(View.VISIBLE);
            coptions.put("C", check_c);
            check_c.callback(checkCallback).text(questionLib.getC() + "");
            check_c.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getD() != null) {
            check_d.setVisibility(View.VISIBLE);
            coptions.put("D", check_d);
            check_d.callback(checkCallback).text(questionLib.getD() + "");
            check_d.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getE() != null) {
            check_e.setVisibility(View.VISIBLE);
            coptions.put("E", check_e);
            check_e.callback(checkCallback).text(questionLib.getE() + "");
            check_e.setPadding(15, 0, 15, 0);
        }

        // In pager (test) mode the answer row is enabled and choosing follows
        // QuestionTheTestActivitySkin.isAnswer. In the other mode the answer is checked and shown
        // at once.
        if (ispager) {
            // Listeners go on all five boxes, present or not; each box gets its own handler
            // instance, but every instance shares the fragment's lastClick and selcheck.
            view.findViewById(R.id.zt_choose).setEnabled(true);
            check_a.setOnClickListener(new PagerOnClicked(view, questionLib));
            check_b.setOnClickListener(new PagerOnClicked(view, questionLib));
            check_c.setOnClickListener(new PagerOnClicked(view, questionLib));
            check_d.setOnClickListener(new PagerOnClicked(view, questionLib));
            check_e.setOnClickListener(new PagerOnClicked(view, questionLib));
        } else {//保存、错题、收藏点击事件
            view.findViewById(R.id.zt_choose).setEnabled(false);
            check_a.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            check_b.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            check_c.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            check_d.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            check_e.setOnClickListener(new ZuotiOnClicked(view, questionLib));
        }
        rl_radioBtnLayout.addView(dx_view);

        TextView test_more = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
        // The extra-material link appears only when both the situation data and its content are
        // non-null; otherwise it is hidden.
        if (questionLib.getSituationData() == null || questionLib.getSituationData().getContent() == null) {
            test_more.setVisibility(View.GONE);
        } else {
            test_more.setVisibility(View.VISIBLE);
            test_more.setOnClickListener(new Situatclick());
        }

        // The error-report view shares Situatclick, which tells the two views apart by id.
        view.findViewById(R.id.error).setOnClickListener(new Situatclick());

        /**
         * 回填本题已做的答案
         */
        showSavedAnswer();
        // Creates the speech engine after the views exist; onResume creates it again, and
        // initTextToSpeech shuts down any previous engine first.
        initTextToSpeech();
        return view;
    }

    /**
     * Click handler for the material link and the error-report view. Opening the material stops
     * speech first so reading does not carry on over the new screen.
     */
    public class Situatclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.activity_prepare_test_mroe) {
                if (mTextToSpeech != null) {
                    mTextToSpeech.stop();
                }
                startActivity(new Intent(getActivity(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib", questionLib));
            } else if (view.getId() == R.id.error) {
                startActivity(new Intent(getActivity(), FeedBackAct.class));
            }
        }
    }


    Button Reading_aloud;
    TextView zt_jx_readingaloud;
    private TeacherWechatDialog popGg;
    int dyswidth;
    /**
     * Option boxes A to E, all looked up in onCreateView whether or not the question has that
     * option; the read-aloud code reads their text directly.
     */
    CheckXRichText check_a, check_b, check_c, check_d, check_e;// 选项
    XRichText questxt; //问题

    /** 文语转化 */
    private TextToSpeech mTextToSpeech;
    /**
     * isTTS toggles the stem reading of Reading_aloud and the non-test analysis reading; is_loud
     * toggles the test-mode analysis reading. Event clears both.
     */
    boolean isTTS = false;
    /**
     * Spoken prefix for the test-mode analysis, set by PagerOnClicked when results are shown:
     * reference answer, chosen letter, then the analysis label. While it is empty the test-mode
     * analysis button does nothing.
     */
    String is_Str = "";
    /**
     * Separators spoken before each option's text, joined in the order A to E.
     */
    String addStrA = "，A ，";
    String addStrB = "，B ，";
    String addStrC = "，C ，";
    String addStrD = "，D ，";
    String addStrE = "，E ，";
    /**
     * Maps letters to the boxes of options that exist, so a question with options A to C holds
     * three entries. It stays null until onCreateView runs, which showSavedAnswer checks.
     */
    Map<String, CheckBox> coptions;

    /**
     * @param answer    true 显示答案与解析
     * @param ispager   答案未显示时，true 显示朗读按钮
     * @param isZTJX    true 时解析朗读使用 is_Str 加解析内容
     */
    public void updateAnswerState(boolean answer, boolean ispager, final boolean isZTJX) {
        // Called from outside and from PagerOnClicked; before the view exists there is nothing to
        // update.
        if (view == null) {
            return;
        }
        // Creates a new TextToSpeech on every call; the previous instance is shut down first.
        initTextToSpeech();
        // The analysis is rendered here, when results are requested, and its rendered text is read
        // back for speech.
        final XRichText zt_resolution = (XRichText) view.findViewById(R.id.zt_resolution);
        zt_resolution.callback(textCallback).text(questionLib.getAnalyzeWord() + "");

        // The option layout is disabled once an answer is recorded by showSavedAnswer or either
        // click handler, so enable is true only while the question is still open. The option loop
        // and the read-aloud visibility below depend on it.
        boolean enable = view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();

        // The listener is replaced on every call, so the latest isZTJX decides which reading the
        // button performs.
        zt_jx_readingaloud.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-test mode reads the stem, the options, the reference answer, the chosen
                // answer and the analysis. The chosen answer comes from the saved attempt, else
                // from is_select, else it is 无.
                if (!isZTJX) {
                    if (!isTTS) {
                        isTTS = true;
                        zt_jx_readingaloud.setText("暂停");
                        // Each later branch rebuilds the string from A, so the last non-null
                        // option decides how many are read; with A to D present, the D branch wins
                        // and E is not read.
                        String additemStr = "";
                        if (questionLib.getA() != null) {
                            additemStr = addStrA + check_a.getText().toString();
                        }
                        if (questionLib.getB() != null) {
                            additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString();
                        }
                        if (questionLib.getC() != null) {
                            additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString();
                        }
                        if (questionLib.getD() != null) {
                            additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString() + addStrD + check_d.getText().toString();
                        }
                        if (questionLib.getE() != null) {
                            additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString() + addStrD + check_d.getText().toString() + addStrE + check_e.getText().toString();
                        }
                        // Drops the last six characters of the rendered stem; a stem shorter than
                        // six characters would make substring throw.
                        String quetxt = questxt.getText().toString().substring(0, questxt.getText().toString().length() - 6);
                        if (savedProblem != null) {
                            submit(quetxt + additemStr + "，参考答案：，" + questionLib.getObAnswer() + "，选择答案：， " + savedProblem.getDidAnswer() + "，参考解析，" + zt_resolution.getText().toString());
                        } else if (!TextUtils.isEmpty(is_select)) {
                            submit(quetxt + additemStr + "，参考答案：，" + questionLib.getObAnswer() + "，选择答案：， " + is_select + "，参考解析，" + zt_resolution.getText().toString());
                        } else {
                            submit(quetxt + additemStr + "，参考答案：，" + questionLib.getObAnswer() + "，选择答案：， 无，参考解析，" + zt_resolution.getText().toString());
                        }
                    } else {
                        mTextToSpeech.stop();
                        isTTS = false;
                        zt_jx_readingaloud.setText("朗读");
                    }
                } else {
                    // Test mode reads is_Str followed by the analysis; is_loud flips the label
                    // between 暂停 and 朗读, and a second press stops speech.
                    if (!TextUtils.isEmpty(is_Str)) {
                        if (!is_loud) {
                            zt_jx_readingaloud.setText("暂停");
                            is_loud = true;
                            submit(is_Str + zt_resolution.getText().toString());
                        } else {
                            zt_jx_readingaloud.setText("朗读");
                            is_loud = false;
                            mTextToSpeech.stop();
                        }
                    }
                }
            }
        });
        // While the question is open, showing the answer locks every present option and checks the
        // box whose letter matches the reference answer; hiding it re-enables them and clears that
        // check.
        if (enable) {
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(!answer);
                entry.getValue().setEnabled(!answer);
                // Keys are single letters, so with reference answer B this holds for the B entry
                // and not for A, C, D or E.
                if (entry.getKey().contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(answer);
                }
            }
        }

        // Showing the answer reveals the result layout and hides the submit view and the
        // read-aloud button. When the answer stays hidden, the last assignment makes the button
        // visible while the question is open and gone once it has been answered.
        if (answer) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
            Reading_aloud.setVisibility(View.GONE);
        } else {
            if (ispager) {
                Reading_aloud.setVisibility(View.VISIBLE);
            } else {
                Reading_aloud.setVisibility(View.GONE);
            }
            if (enable) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);

                Reading_aloud.setVisibility(View.VISIBLE);
            } else {
                Reading_aloud.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 回填已保存的作答结果
     */
    public void showSavedAnswer() {
        // Runs at the end of onCreateView, when coptions exists; the null check covers any call
        // before that.
        if (savedProblem != null) {
            if (coptions == null) {
                return;
            }
            // For a stored attempt, every present option stops taking clicks; the correct box is
            // checked and a wrongly chosen box is marked selected.
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(false);
                if (entry.getKey().contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(true);
                }
                // Worked case: with reference A and stored A, box A is checked and the selection
                // step is skipped. With reference A and stored C, A is checked, C is selected and
                // the result layout is shown.
                if (entry.getKey().contains(questionLib.getObAnswer())
                        && questionLib.getObAnswer().contains(savedProblem.getDidAnswer())) {
                    entry.getValue().setChecked(true);
                    continue;
                }
                if (entry.getKey().contains(savedProblem.getDidAnswer())) {
                    entry.getValue().setSelected(true);
                    view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                }
            }
            // The chosen letter follows a five-character label, matching the span start index 5.
            TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);
            zt_choose.setText("选择答案：" + savedProblem.getDidAnswer(), TextView.BufferType.SPANNABLE);
            EduolGetUtil.SetSpann(getActivity(), zt_choose, 5,
                    "选择答案：" + savedProblem.getDidAnswer(), R.color.edu_prj_txt, 18);
            // In test mode the result layout is shown even when the stored answer is correct.
            if (ispager) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            }
            // Disabling the layout marks the question as answered; updateAnswerState reads this
            // flag and then leaves the options alone.
            view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
        }
    }

    /**
     * Replaces any existing engine: the old one is shut down before a new one is bound, with this
     * fragment as its OnInitListener. Pitch 1.0 and rate 0.9 are set at once, before onInit
     * reports readiness.
     */
    private void initTextToSpeech() {

        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        mTextToSpeech = new TextToSpeech(getActivity(), this);
        mTextToSpeech.setPitch(1.0f);
        mTextToSpeech.getDefaultEngine();
        mTextToSpeech.setSpeechRate(0.9f);
    }

    @Override
    public void onInit(int status) {

        // The language and the progress listener are set only after a successful start; a failed
        // start leaves the engine without them.
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech.setLanguage(Locale.CHINA);
            mTextToSpeech.setOnUtteranceProgressListener(new ttsUtteranceListener());
        }

    }

    /**
     * 朗读进度监听
     */
    private class ttsUtteranceListener extends UtteranceProgressListener {
        /**
         * Fires when any utterance starts, whichever button requested it, so each spoken text is
         * reported once to JAnalytics.
         */
        @Override
        public void onStart(String utteranceId) {
            // 统计 ClickByVoice 的触发次数
            CountEvent countEvent = new CountEvent("ClickByVoice");
            // 添加一个属性，可以是任意key，value
            countEvent.addKeyValue("ClickByVoice", "QuestionZtiSingleFragment");
            // 上报事件
            JAnalyticsInterface.onEvent(getActivity(), countEvent);
        }

        @Override
        public void onError(String utteranceId) {

        }

        /**
         * Progress callbacks may arrive off the main thread; posting the String "index" lets
         * Event, which runs on the main thread, reset the buttons. Every registered String
         * subscriber on the default bus receives it.
         */
        @Override
        public void onDone(String utteranceId) {
            EventBus.getDefault().post("index");
        }
    }

    /**
     * Speaks with QUEUE_FLUSH under a fixed utterance id. It does nothing when there is no engine
     * or when the engine is already speaking, so a second request is dropped rather than queued.
     */
    private void submit(String info) {

        if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {
            mTextToSpeech.speak(info, TextToSpeech.QUEUE_FLUSH, null,
                    "UniqueID");
        }
    }

    /**
     * Shuts the engine down on every stop; onResume creates a fresh one before the next use.
     */
    @Override
    public void onStop() {
        super.onStop();
        mTextToSpeech.stop();
        mTextToSpeech.shutdown();
    }

    /**
     * Releases the engine, clears the field and unregisters from EventBus, pairing the register in
     * onCreateView.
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
     * 收到事件时停止朗读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final String event) {
        // Any non-empty String stops speech and resets both toggles and both labels to 朗读,
        // whatever the event's content.
        if (!TextUtils.isEmpty(event)) {
            mTextToSpeech.stop();
            isTTS = false;
            is_loud = false;
            Reading_aloud.setText("朗读");
            zt_jx_readingaloud.setText("朗读");
        }
    }

    /**
     * Stops speech and resets both labels while keeping the engine; onStop is where it is shut
     * down.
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

    @Override
    public void onResume() {
        super.onResume();
        initTextToSpeech();
    }


    /**
     * Practice-mode answer handler: it grades at once, shows the result, records the attempt and,
     * on a correct answer, moves a host pager forward.
     */
    public class ZuotiOnClicked implements View.OnClickListener {
        View selectid;
        QuestionLib questionLib;
        String selectidStr = "";//选项

        /**
         * selectid is the fragment root, used to find zt_choose and the layouts; questionLib is
         * the same object the fragment holds.
         */
        public ZuotiOnClicked(View selectid, QuestionLib questionLib) {
            this.selectid = selectid;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {

            // Stops any reading, then locks every present option and checks the correct one before
            // the debounce test, so even a dropped click leaves them locked.
            if (mTextToSpeech != null) {
                mTextToSpeech.stop();
            }
            /**
             * 答过了点击无效
             */
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(false);
                entry.getValue().setEnabled(false);
                if (entry.getKey().contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(true);
                }
            }
            // Clicks within 1000 ms of the last accepted one are dropped: the earlier box stays
            // checked and a different box is unchecked. lastClick starts at 0, so the first click
            // always passes and sets selcheck.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                ((CheckBox) selcheck).setChecked(true);
                if (selcheck.getId() != v.getId()) {
                    ((CheckBox) v).setChecked(false);
                }
                return;
            }
            isvise = true;
            selcheck = v;
            lastClick = System.currentTimeMillis();
            /**
             * 当前父视图按钮点击事件 回显答案
             */
            if (v.getId() == R.id.check_a) {
                // Maps the clicked box id to its letter; selectidStr keeps its previous value if
                // the id matches none.
                selectidStr = "A";
            } else if (v.getId() == R.id.check_b) {
                selectidStr = "B";
            } else if (v.getId() == R.id.check_c) {
                selectidStr = "C";
            } else if (v.getId() == R.id.check_d) {
                selectidStr = "D";
            } else if (v.getId() == R.id.check_e) {
                selectidStr = "E";
            }

            TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
            zt_choose.setText("选择答案：" + selectidStr, TextView.BufferType.SPANNABLE);
            // is_select feeds the analysis reading when no saved attempt exists.
            is_select = selectidStr;
            final int isok;
            // Mutual containment means the two strings are equal: chosen B with reference B gives
            // isok 2, and chosen B with reference C gives 4.
            if (selectidStr.contains(questionLib.getObAnswer())
                    && questionLib.getObAnswer().contains(selectidStr)) {
                isok = 2;
                ((CheckBox) v).setChecked(true);
                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5,
                        "选择答案：" + selectidStr, R.color.edu_prj_txt, 18);

                /** 自动滑动到下一页 */
                new Handler().post(new Runnable() {
                    // Runs later on the thread that created the Handler, sleeps 500 ms there, then
                    // moves each non-null host pager one page forward.
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (ZgroupsActivitySkin.viewPager != null) {
                            ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager
                                    .getCurrentItem() + 1);
                        }
                        if (QuestionZcollectionOrDelAct.viewPager != null) {
                            QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager
                                    .getCurrentItem() + 1);
                        }

                    }
                });
                Reading_aloud.setVisibility(View.VISIBLE);//朗读

            } else {
                // Wrong answer: the chosen box is marked selected, the result layout is shown and
                // the read-aloud button is hidden.
                isok = 4;

                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5,
                        "选择答案：" + selectidStr, R.color.edu_prj_txt, 18);
                v.setSelected(true);
                selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                Reading_aloud.setVisibility(View.GONE);//朗读
            }
            //点击后禁止
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            //保存答过的题
            SaveProblem temproblem = new SaveProblem(questionLib.getChapterId(),
                    questionLib.getId(), selectidStr, isok, questionLib.getScore());
            // The attempt stores chapter id, question id, chosen letter, result code 2 or 4 and
            // the score; each accepted click builds a new object.
            LocalityDataUtil.getInstance().setProblem(temproblem);
        }
    }


    /**
     * Answer handler for test mode. QuestionTheTestActivitySkin.isAnswer == 1 shows the result and
     * analysis right away; isAnswer == 0 advances to the next page without showing the result.
     * Either way the attempt is saved.
     */
    public class PagerOnClicked implements View.OnClickListener {
        View selectid;
        QuestionLib questionLib;
        String selectidStr = "";//选项

        public PagerOnClicked(View selectid, QuestionLib questionLib) {
            this.selectid = selectid;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {

            // The clicked box and then every present option are disabled before the debounce
            // check, so a second tap cannot change the answer.
            v.setEnabled(false);//防止重复点击
            mTextToSpeech.stop();
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(false);
                entry.getValue().setEnabled(false);
            }
            // Same 1000 ms debounce as ZuotiOnClicked, sharing lastClick and selcheck with it.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                ((CheckBox) selcheck).setChecked(true);
                if (selcheck.getId() != v.getId()) {
                    ((CheckBox) v).setChecked(false);
                }
                return;
            }
            selcheck = v;
            lastClick = System.currentTimeMillis();
            /**
             * 当前父视图按钮点击事件 回显答案
             */
            if (v.getId() == R.id.check_a) {
                selectidStr = "A";
            } else if (v.getId() == R.id.check_b) {
                selectidStr = "B";
            } else if (v.getId() == R.id.check_c) {
                selectidStr = "C";
            } else if (v.getId() == R.id.check_d) {
                selectidStr = "D";
            } else if (v.getId() == R.id.check_e) {
                selectidStr = "E";
            }

            // Same grading as ZuotiOnClicked: 2 when the chosen and reference letters are equal, 4
            // otherwise. The wrong box is marked only when results are shown.
            final int isok;
            if (selectidStr.contains(questionLib.getObAnswer())
                    && questionLib.getObAnswer().contains(selectidStr)) {
                isok = 2;
            } else {
                isok = 4;
                if (QuestionTheTestActivitySkin.isAnswer == 1) {
                    v.setSelected(true);
                }
            }

            if (QuestionTheTestActivitySkin.isAnswer == 1) {
                TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
                zt_choose.setText("选择答案：" + selectidStr, TextView.BufferType.SPANNABLE);
                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + selectidStr, R.color.edu_prj_txt, 18);
                // Called before the option layout is disabled below, so updateAnswerState still
                // sees it enabled, locks the options and checks the correct one.
                updateAnswerState(true, false, true);

                // The analysis button reads is_Str when pressed, not when it is installed, so
                // setting it after updateAnswerState still takes effect.
                String quetxt = questionLib.getObAnswer();
                is_Str = "参考答案：，" + quetxt + "，选择答案：， " + selectidStr + "，参考解析：， ";
            }

            // isAnswer 0 moves on without showing anything. A value other than 0 or 1 neither
            // shows results nor moves on, but the attempt is still saved below.
            if (QuestionTheTestActivitySkin.isAnswer == 0) {
                /** 自动滑动到下一页 */
                new Handler().post(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Each of the three host pagers is advanced only if its static field is
                        // non-null.
                        if (QuestionTheTestActivitySkin.viewPager != null) {
                            QuestionTheTestActivitySkin.viewPager.setCurrentItem(QuestionTheTestActivitySkin.viewPager
                                    .getCurrentItem() + 1);
                        }
                        if (ZproblemActivitySkin.viewPager != null) {
                            ZproblemActivitySkin.viewPager.setCurrentItem(ZproblemActivitySkin.viewPager
                                    .getCurrentItem() + 1);
                        }

                        if (QuestionChallordayZproblemAct.groupsViewPager != null) {
                            QuestionChallordayZproblemAct.groupsViewPager.setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager
                                    .getCurrentItem() + 1);
                        }

                    }
                });
            }

            //保存答过的题
            SaveProblem temproblem = new SaveProblem(questionLib.getChapterId(),
                    questionLib.getId(), selectidStr, isok, questionLib.getScore());
            // Saved for every value of isAnswer; disabling the layout afterwards marks the
            // question as answered.
            LocalityDataUtil.getInstance().setProblem(temproblem);
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
        }
    }


    /**
     * Time of the last accepted answer click in milliseconds, shared by both answer handlers for
     * the one-second debounce.
     */
    long lastClick = 0;
    /**
     * 点击答案的按钮
     */
    View selcheck;

    /**
     * Handles the teacher-help, comment and stem read-aloud views registered in onCreateView; any
     * other id falls through.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.zuoti_teacher_help://老师帮助
                if (popGg != null) {
                    popGg.showPopup(
                            arg0, getString(R.string.main_get_teacher_wechat));

                }
                break;
            case R.id.zuoti_review_comments://评论
                startActivity(new Intent(getActivity(),
                        QuestionAskQuestionsAct.class).putExtra("QuestionId", questionLib));
                break;
            case R.id.Reading_aloud://朗读
                // Stem reading shares isTTS with the non-test analysis button, so either button
                // stops speech the other started. It reads the stem and options only, built the
                // same way as in updateAnswerState.
                if (!isTTS) {
                    isTTS = true;
                    Reading_aloud.setText("暂停");
                    String additemStr = "";
                    if (questionLib.getA() != null) {
                        additemStr = addStrA + check_a.getText().toString();
                    }
                    if (questionLib.getB() != null) {
                        additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString();
                    }
                    if (questionLib.getC() != null) {
                        additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString();
                    }
                    if (questionLib.getD() != null) {
                        additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString() + addStrD + check_d.getText().toString();
                    }
                    if (questionLib.getE() != null) {
                        additemStr = addStrA + check_a.getText().toString() + addStrB + check_b.getText().toString() + addStrC + check_c.getText().toString() + addStrD + check_d.getText().toString() + addStrE + check_e.getText().toString();
                    }
                    String quetxt = questxt.getText().toString().substring(0, questxt.getText().toString().length() - 6);
                    submit(quetxt + additemStr);
                } else {
                    mTextToSpeech.stop();
                    isTTS = false;
                    Reading_aloud.setText("朗读");
                }

                break;
        }
    }


    /**
     * 题干与解析的富文本回调
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        // Tapping an image in the stem or the analysis opens the image loader's disk-cache file
        // for that URL in an ImageDialog anchored at the root view.
        @Override
        public void onImageClick(List<String> urlList, int position) {
            List<String> list = new ArrayList<>();
            list.add(imageLoader.getDiskCache().get(urlList.get(position)).getPath());
            new ImageDialog(getActivity(), list).showAsDropDown(view);
        }

        // Images in the stem and analysis are centred, while checkCallback aligns option images to
        // the left.
        @Override
        public void onFix(XRichText.ImageHolder holder) {
            //图片居中显示
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

    };

    CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {
        @Override
        public void onImageClick(List<String> urlList, int position) {
        }

        @Override
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

    };
    /**
     * Letter chosen in practice mode; empty until a click is accepted.
     */
    String is_select = "";
    /**
     * Toggle for the test-mode analysis reading, reset by Event.
     */
    boolean is_loud = false;
    boolean isvise = false;
}
