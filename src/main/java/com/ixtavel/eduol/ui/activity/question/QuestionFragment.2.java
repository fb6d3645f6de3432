/*
 * Shows one two-option (对/错) question, lets the user answer it, reveals the reference answer and
 * analysis, and reads the content aloud with Android TextToSpeech. newInstance packs the
 * arguments, onCreate unpacks them, and onCreateView builds the question, statistics and option
 * boxes, registers with EventBus, restores any saved answer and starts the speech engine. A click
 * on an option goes to ChoiceClickListener or PracticeChoiceListener depending on isPager. Both
 * listeners share a one-second repeat guard, save the result through LocalityDataUtil and may move
 * static view pagers forward. A finished utterance posts a String on EventBus, which Event
 * receives to stop speech and reset the labels.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {

    View rootView;
    /**
     * Set from the "SaveProblem" argument. When it is not null, restoreAnswerState shows the
     * earlier answer and read-aloud speaks its getDidAnswer() as the chosen answer.
     */
    public SaveProblem savedProblem;
    private TeacherWechatDialog teacherWechatPopup;
    QuestionLib question;
    /**
     * Chooses the option listener in onCreateView: ChoiceClickListener when true,
     * PracticeChoiceListener when false. restoreAnswerState also shows the wrong-answer layout
     * when it is true.
     */
    boolean isPager = false;
    int windowWidth;
    /**
     * The option box that passed the repeat guard last. On the first click lastClickTime is still
     * 0, so the guard cannot fire before this is set.
     */
    View lastClickedView;
    // 朗读
    Button readAloudButton;
    /**
     * Toggles between speaking and stopped for both readAloudButton and the non-analysis branch of
     * readAloudText's listener.
     */
    boolean isReading = false;
    CheckXRichText optionA;
    CheckXRichText optionB;
    XRichText questionText;

    /**
     * Maps the key "对" to optionA and "错" to optionB, and only for options whose text is not null.
     * Keys are compared with contains() against the reference and saved answers.
     */
    Map<String, CheckBox> optionBoxes;
    /**
     * Prefix spoken before the analysis in analysis-only mode. ChoiceClickListener fills it after
     * an answer in test mode.
     */
    String answerSpeechText = "";
    TextView readAloudText;
    // 语音播报
    private TextToSpeech tts;

    /**
     * Spoken before the option texts so the engine pauses and names each option. optionAPrefix is
     * used in front of option A in every built string.
     */
    String optionAPrefix = "，A ，";
    String optionBPrefix = "，B ，";
    c.i.a.c.d_2 fileCache = c.i.a.c.d_2.x();
    /**
     * Shared by the question text and the analysis view. Images are centred, link clicks are not
     * handled (false is returned), and an image click opens a one-image dialog.
     */
    XRichText.Callback richTextCallback = new XRichText.Callback() {
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        public boolean onLinkClick(String url) {
            return false;
        }

        public void onImageClick(List<String> urlList, int position) {
            List<String> urlist = new ArrayList<>();
            // Only the clicked image is shown. Its URL goes through fileCache and the getPath() of
            // the result is passed to the dialog, which is anchored on rootView.
            urlist.add(fileCache.w().b(urlList.get(position)).getPath());
            new ImageDialog(Q(), urlist).showAsDropDown(rootView);
        }
    };

    /**
     * Used for the option texts. Images are left-aligned and image clicks do nothing.
     */
    CheckXRichText.CheckCallback optionCallback = new CheckXRichText.CheckCallback() {
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }

        public boolean onLinkClick(String url) {
            return false;
        }

        public void onImageClick(List<String> urlList, int position) {
        }
    };


    /**
     * Answer chosen through PracticeChoiceListener. The read-aloud listener speaks it when no
     * saved answer exists, and speaks "无" when it is still empty.
     */
    String selectedOption = "";
    /**
     * Shared by both option listeners and both option boxes, so any two accepted clicks within
     * 1000 ms are treated as a repeat.
     */
    long lastClickTime = 0;

    /**
     * Any existing engine is stopped and shut down before a new one is made, so the repeated calls
     * from onCreateView, applyAnswerState and w1 keep only one engine alive. The language and the
     * progress listener are set later in onInit.
     */
    private void initTextToSpeech() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        tts = new TextToSpeech(Q(), this);
        tts.setPitch(1.0f);
        tts.setSpeechRate(0.9f);
    }


    /**
     * The three bundle keys must match the keys read back in onCreate.
     */
    public static QuestionFragment newInstance(QuestionLib qlb, SaveProblem saveplm, boolean ispager) {
        QuestionFragment f = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("QuestionLib", qlb);
        args.putSerializable("SaveProblem", saveplm);
        args.putBoolean("IsPager", ispager);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        C2(true);
        super.onCreate(savedInstanceState);
        Bundle argument = V();
        // The casts assume the Serializable values were stored by newInstance. A missing key
        // yields null.
        question = (QuestionLib) argument.getSerializable("QuestionLib");
        savedProblem = (SaveProblem) argument.getSerializable("SaveProblem");
        isPager = argument.getBoolean("IsPager");

        // Created once per fragment and shown from onClick when the teacher-help view is tapped.
        teacherWechatPopup = new TeacherWechatDialog(Q(), 0);
    }

    /**
     * 播放指定的文本
     *
     * @param text 要播放的文本
     */
    private void speakText(String text) {
        // A request made while the engine is already speaking is dropped, not queued. QUEUE_FLUSH
        // and the fixed utterance id apply to each utterance that is started.
        if (tts != null && !tts.isSpeaking()) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
        }
    }

    /**
     * 收到事件后停止朗读
     *
     * @param content 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String content) {
        // Any non-empty String posted on the default EventBus ends speech here, including the
        // "index" post from SpeechProgressListener.onDone. Because of ThreadMode.MAIN the label
        // updates run on the main thread, even though onDone is called from the engine's thread.
        if (!TextUtils.isEmpty(content)) {
            tts.stop();
            readAloudButton.setText("朗读");
            readAloudText.setText("朗读");
        }
    }

    /**
     * 恢复已保存答案的状态
     */
    public void restoreAnswerState() {
        // Does nothing until onCreateView has built optionBoxes, and does nothing when there is no
        // saved answer.
        if (savedProblem != null && optionBoxes != null) {
            Iterator<Map.Entry<String, CheckBox>> iterator = optionBoxes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CheckBox> next = iterator.next();
                next.getValue().setClickable(false);
                // The box whose key contains the reference answer is always checked, whatever the
                // user chose.
                if (next.getKey().contains(question.getObAnswer())) {
                    next.getValue().setChecked(true);
                }
                // Example: reference "对", saved "错". Box "对" is checked by the step above. Box "错"
                // fails the first test but its key contains "错", so it is marked selected and the
                // wrong-answer layout is shown. With saved "对", box "对" is checked and not
                // selected.
                if (next.getKey().contains(question.getObAnswer()) && question.getObAnswer().contains(savedProblem.getDidAnswer())) {
                    next.getValue().setSelected(false);
                    next.getValue().setChecked(true);
                } else if (next.getKey().contains(savedProblem.getDidAnswer())) {
                    next.getValue().setSelected(true);
                    rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                }
            }

            TextView zt_choose = rootView.findViewById(R.id.zt_choose);
            // The number 5 passed to SetSpann equals the length of the prefix "选择答案：", so it marks
            // where the answer part starts.
            zt_choose.setText("选择答案：" + savedProblem.getDidAnswer(), TextView.BufferType.SPANNABLE);
            EduolGetUtil.SetSpann(Q(), zt_choose, 5, "选择答案：" + savedProblem.getDidAnswer(), R.color.edu_prj_txt, 18);

            if (isPager) {
                rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            }

            // Disabling this layout is how the other methods see that the question has been
            // answered. applyAnswerState reads it back as tjbtn.
            rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
        }
    }


    /**
     * @param isAnwer  是否已作答
     * @param isVis    未作答时是否显示朗读按钮
     * @param a        为 true 时朗读按钮只朗读解析
     */
    public void applyAnswerState(boolean isAnwer, boolean isVis, boolean a) {
        // Calls made before onCreateView has inflated the layout are ignored.
        if (rootView == null) {
            return;
        }
        // Restarts the speech engine, which also ends any speech that was still playing.
        initTextToSpeech();
        XRichText zkzt_resolution = rootView.findViewById(R.id.zt_resolution);
        zkzt_resolution.callback(richTextCallback).text("" + question.getAnalyzeWord());
        // True only while no answer has disabled the options layout. restoreAnswerState and both
        // option listeners call setEnabled(false) on it.
        boolean tjbtn = rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();

        // The listener reads a, selectedOption, savedProblem and answerSpeechText when it is
        // clicked. So ChoiceClickListener can assign answerSpeechText after calling this method
        // and the new text is still spoken.
        readAloudText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!a) {

                    // 开始读
                    if (!isReading) {
                        isReading = true;
                        readAloudText.setText("暂停");
                        // 播放文本
                        String optionALL = "";

                        if (question.getA() != null) {
                            optionALL = optionAPrefix + optionA.getText().toString();
                        }
                        // When option B exists the string is rebuilt with both options, replacing
                        // the A-only string built just above.
                        if (question.getB() != null) {
                            optionALL = optionAPrefix + optionA.getText().toString() + optionBPrefix + optionB.getText().toString();
                        }

                        // The last six characters of the rendered question text are cut off before
                        // speaking.
                        String questionTextString = questionText.getText().toString().substring(0, questionText.getText().toString().length() - 6);

                        // The chosen answer spoken comes from the saved answer when one exists,
                        // then from selectedOption, and otherwise the word "无" is spoken.
                        if(savedProblem != null){
                            speakText(questionTextString + optionALL + "，" + "参考答案：，"+question.getObAnswer()+"，选择答案：， "+ savedProblem.getDidAnswer()+"，参考解析，" + zkzt_resolution.getText().toString());
                        }else {
                            if (!TextUtils.isEmpty(selectedOption)) {
                                speakText(questionTextString + optionALL + "，" + "参考答案：，"+question.getObAnswer()+"，选择答案：，"+ selectedOption +"，参考解析，" + zkzt_resolution.getText().toString());
                            } else {
                                speakText(questionTextString + optionALL + "，" + "参考答案：，"+question.getObAnswer()+"，选择答案：，" + " 无，，参考解析，" + zkzt_resolution.getText().toString());
                            }
                        }
                    } else { // 暂停读
                        tts.stop();
                        isReading = false;
                        readAloudText.setText("朗读");
                    }
                } else {
                    // 解析朗读
                    if (!TextUtils.isEmpty(answerSpeechText)) {
                        // Analysis mode keeps its own toggle, isPlayingExplanation, separate from
                        // isReading. Nothing happens until answerSpeechText has been filled.
                        if (!isPlayingExplanation) {
                            readAloudText.setText("暂停");
                            isPlayingExplanation = true;
                            // 播放解析文本
                            speakText(answerSpeechText + zkzt_resolution.getText().toString());
                        } else {
                            readAloudText.setText("播放");
                            isPlayingExplanation = false;
                            tts.stop();
                        }
                    }
                }
            }
        });

        // 按作答状态设置选项
        if (tjbtn) {
            // Before an answer is made, this either locks all boxes and checks the correct one
            // (isAnwer true) or unlocks them and unchecks it. After an answer it leaves the boxes
            // as they are.
            Iterator<Map.Entry<String, CheckBox>> iterator = optionBoxes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CheckBox> next = iterator.next();
                next.getValue().setClickable(!isAnwer);
                next.getValue().setEnabled(!isAnwer);
                if (next.getKey().contains(question.getObAnswer())) {
                    next.getValue().setChecked(isAnwer ? true : false);
                }
            }
        }

        // Once answered, the analysis area is shown and both the submit view and the read-aloud
        // button are hidden.
        if (isAnwer) {
            rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
            readAloudButton.setVisibility(View.GONE);
        } else {


            // The later tjbtn check overrides this step: the button ends up visible only when the
            // options are still enabled.
            if (!isVis) {
                readAloudButton.setVisibility(View.GONE);
            } else {
                readAloudButton.setVisibility(View.VISIBLE);
            }

            if (tjbtn) {
                rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
                readAloudButton.setVisibility(View.VISIBLE);

            } else {
                readAloudButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister call in g1.
        EventBus.getDefault().register(this);
        windowWidth = EduolGetUtil.getWindowsWidth(Q());
        rootView = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
        TextView zuoti_teacher_help = rootView.findViewById(R.id.zuoti_teacher_help);// 找老師
        TextView zuoti_review_comments = rootView.findViewById(R.id.zuoti_review_comments);// 留言
        readAloudText = rootView.findViewById(R.id.zt_jx_readingaloud);


        zuoti_teacher_help.setOnClickListener(this);
        zuoti_review_comments.setOnClickListener(this);

        readAloudButton = rootView.findViewById(R.id.Reading_aloud);
        readAloudButton.setOnClickListener(this);

        LinearLayout options = rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        // The option row comes from a separate layout inflated without a parent. It is attached to
        // the options layout further down with addView.
        View optionsContainer = inflater.inflate(R.layout.check_item, null);
        questionText = rootView.findViewById(R.id.prepare_test_question);
        // The rendered question text ends with the score in small text, and the read-aloud code
        // trims the end of this text.
        questionText.callback(richTextCallback).text(
                "<font color=\"#18bc9a\">  [ " + question.getQuestionType().getName() + " ]  " + "</font > " +
                        "<font color=\"#666666\">" + question.getQuestionTitle() + "</font>" +
                        "<font color=\"#8d8c94\"><small>(" + question.getScore() + "分)</small></font>");

        ((RatingBar) rootView.findViewById(R.id.zt_appraise)).setRating(question.getDifficulty().intValue());
        TextView zt_peoplehave = rootView.findViewById(R.id.zt_peoplehave);
        TextView zt_correct = rootView.findViewById(R.id.zt_correct);
        TextView zt_reference = rootView.findViewById(R.id.zt_reference);


        // Adds 4800 to the question's answered count. For example, a count of 200 is shown as
        // "有5000人做过，". The number 1 passed to SetSpann below matches the length of the prefix "有".
        int t_peopleHav = 4800 + question.getAnsweredCount().intValue();
        zt_reference.setText("参考答案：" + question.getObAnswer(), TextView.BufferType.SPANNABLE);
        zt_peoplehave.setText("有" + t_peopleHav + "人做过，", TextView.BufferType.SPANNABLE);
        zt_correct.setText("平均正确率为" + question.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);

        EduolGetUtil.SetSpann(Q(), zt_reference, 5, "参考答案：" + question.getObAnswer(), R.color.personal_report_analysis, 18);
        EduolGetUtil.SetSpann(Q(), zt_peoplehave, 1, "有" + t_peopleHav, R.color.personal_report_analysis, 16);
        EduolGetUtil.SetSpann(Q(), zt_correct, 6, "平均正确率为" + question.getCorrectRate(), R.color.personal_report_analysis, 16);


        optionBoxes = new HashMap<String, CheckBox>();
        optionA = optionsContainer.findViewById(R.id.check_a);
        optionB = optionsContainer.findViewById(R.id.check_b);

        // An option whose text is null is left out of optionBoxes, so the answer-state loops never
        // touch it.
        if (question.getA() != null) {
            optionA.callback(optionCallback).text("" + question.getA());
            optionBoxes.put("对", optionA);
            optionA.setPadding(15, 0, 15, 0);
        }
        if (question.getB() != null) {
            optionB.callback(optionCallback).text("" + question.getB());
            optionBoxes.put("错", optionB);
            // Option B is made visible here only when it has text, which suggests the layout hides
            // it by default.
            optionB.setVisibility(View.VISIBLE);
            optionB.setPadding(15, 0, 15, 0);
        }
        // In pager mode the chosen-answer view is enabled. Clicks record an answer and may move to
        // the next page. Otherwise PracticeChoiceListener marks the answer right or wrong
        // immediately.
        if (isPager) {

            rootView.findViewById(R.id.zt_choose).setEnabled(true);

            optionA.setOnClickListener(new ChoiceClickListener(rootView, question));
            optionB.setOnClickListener(new ChoiceClickListener(rootView, question));
        } else {
            rootView.findViewById(R.id.zt_choose).setEnabled(false);
            optionA.setOnClickListener(new PracticeChoiceListener(rootView, question));
            optionB.setOnClickListener(new PracticeChoiceListener(rootView, question));
        }

        options.addView(optionsContainer);

        TextView zkzt_mroe = rootView.findViewById(R.id.activity_prepare_test_mroe);

        // The "more" link appears only when situation content exists. The error view always gets a
        // listener.
        if (question.getSituationData() != null && question.getSituationData().getContent() != null) {
            zkzt_mroe.setVisibility(View.VISIBLE);
            zkzt_mroe.setOnClickListener(new MoreClickListener());
        } else {
            zkzt_mroe.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.error).setOnClickListener(new MoreClickListener());
        // Must follow the building of optionBoxes, because restoreAnswerState returns early when
        // that map is null.
        restoreAnswerState();
        initTextToSpeech();
        return rootView;
    }

    @Override
    public void g1() {
        // Shuts down and clears the engine, then unregisters from EventBus, before calling
        // super.g1().
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        EventBus.getDefault().unregister(this);
        super.g1();
    }

    /**
     * Toggle state for analysis-only reading in applyAnswerState, separate from isReading.
     */
    boolean isPlayingExplanation = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reads only the question and its options, with no answer or analysis. This differs
            // from the readAloudText listener in applyAnswerState.
            case R.id.Reading_aloud:

                // 开始读
                if (!isReading) {
                    isReading = true;
                    readAloudButton.setText("暂停");
                    // 播放文本
                    String optionA = "";
                    String optionB = "";
                    String optionALL = "";

                    if (question.getA() != null) {
                        optionA = optionAPrefix + this.optionA.getText().toString();
                        optionALL = optionA;
                    }
                    if (question.getB() != null) {

                        // When option B exists this string holds both options, so optionALL ends
                        // up with A and B together.
                        optionB = optionAPrefix + this.optionA.getText().toString() + optionBPrefix + this.optionB.getText().toString();
                        optionALL = optionB;
                    }

                    String questionTextString = questionText.getText().toString().substring(0, questionText.getText().toString().length() - 6);
                    speakText(questionTextString + optionALL);
                } else { // 暂停读
                    tts.stop();
                    isReading = false;
                    readAloudButton.setText("朗读");
                }
                break;
            case R.id.zuoti_teacher_help:
                if (teacherWechatPopup != null) {
                    teacherWechatPopup.showPopup(view, t0(R.string.main_get_teacher_wechat));
                }
                break;
            case R.id.zuoti_review_comments:
                // The whole QuestionLib object is passed under the extra key "QuestionId".
                startActivity(new Intent(Q(), QuestionAskQuestionsAct.class).putExtra("QuestionId", question));
                break;
        }

    }

    @Override
    public void onInit(int status) {
        // The Chinese locale and the progress listener are set only when the engine starts
        // successfully. If it fails, speakText still calls speak on this engine but no completion
        // event is posted.
        if (status == TextToSpeech.SUCCESS) {
            // 设置语言
            tts.setLanguage(Locale.CHINA);
            tts.setOnUtteranceProgressListener(new SpeechProgressListener());
        }

    }

    @Override
    public void r1() {
        // Speech stops and the button label goes back to "朗读" after super.r1(). isReading keeps
        // its value.
        super.r1();
        // 状态切换后停止朗读
        if (tts != null) {
            tts.stop();
            readAloudButton.setText("朗读");
        }
    }

    @Override
    public void w1() {
        // A new engine is made each time. initTextToSpeech shuts down the old one first.
        super.w1();
        // 状态切换后重新初始化朗读
        initTextToSpeech();
    }

    @Override
    public void z1() {
        super.z1();
        // 停止并释放朗读引擎
        tts.stop();
        tts.shutdown();
    }

    private class SpeechProgressListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            // 朗读开始时的操作
        }

        /**
         * Every finished utterance posts "index". Each registered fragment, including this one,
         * receives it in Event and stops speaking.
         */
        @Override
        public void onDone(String utteranceId) {
            // 朗读结束时的操作
            EventBus.getDefault().post("index");
        }

        @Override
        public void onError(String utteranceId) {
            // 朗读出错时的操作
        }
    }

    /**
     * Pager-mode answer handler. It locks all options, saves the answer with status 2 when it
     * matches the reference and 4 otherwise, and then depends on
     * QuestionTheTestActivitySkin.isAnswer. When that flag is 1 the analysis is revealed. When it
     * is 0 every non-null static pager is moved forward.
     */
    public class ChoiceClickListener implements View.OnClickListener {

        QuestionLib questionData;
        String selectedAnswer = "";

        View containerView;

        public ChoiceClickListener(View selectid, QuestionLib questionLib) {
            containerView = selectid;
            questionData = questionLib;
        }

        @Override
        public void onClick(View view) {
            // All boxes are locked before the repeat guard runs, so a click caught by the guard
            // still leaves the options disabled.
            Iterator<Map.Entry<String, CheckBox>> iterator = optionBoxes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CheckBox> next = iterator.next();
                next.getValue().setClickable(false);
                next.getValue().setEnabled(false);
            }
            view.setEnabled(false);

            // Example: an accepted click at t=1000 ms and another at t=1800 ms differ by 800 ≤
            // 1000. The earlier box is checked again, the new one is unchecked if it is a
            // different box, and nothing is saved.
            if (System.currentTimeMillis() - lastClickTime <= 1000) {
                ((CheckBox) lastClickedView).setChecked(true);
                if (lastClickedView.getId() != view.getId()) {
                    ((CheckBox) view).setChecked(false);
                }
                return;
            }
            lastClickedView = view;
            lastClickTime = System.currentTimeMillis();


            if (view.getId() == R.id.check_a) {
                selectedAnswer = "对";
            } else if (view.getId() == R.id.check_b) {
                selectedAnswer = "错";
            }

            int status = 4;

            // Only the chosen text is tested for containing the reference answer. With "对" chosen
            // and reference "对", status becomes 2.
            if (selectedAnswer.contains(questionData.getObAnswer())) {
                ((CheckBox) view).setChecked(true);
                status = 2;
            } else {
                if (QuestionTheTestActivitySkin.isAnswer == 1) {
                    view.setSelected(true);
                }
            }

            if (QuestionTheTestActivitySkin.isAnswer == 1) {

                TextView zt_choose = rootView.findViewById(R.id.zt_choose);
                zt_choose.setText("选择答案：" + selectedAnswer, TextView.BufferType.SPANNABLE);
                EduolGetUtil.SetSpann(Q(), zt_choose, 5, "选择答案：" + selectedAnswer, R.color.edu_prj_txt, 18);

                // Marks the question answered, hides the read-aloud button and switches
                // readAloudText to analysis-only mode. answerSpeechText is set on the next line.
                applyAnswerState(true, false, true);
                answerSpeechText = "参考答案：，"+questionData.getObAnswer()+"，选择答案： ，"+selectedAnswer+"，参考解析： ，";
            }

            if (QuestionTheTestActivitySkin.isAnswer == 0) {
                // The runnable waits 500 ms inside run on the Handler's thread, then moves each
                // non-null static pager to its next item.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (QuestionTheTestActivitySkin.viewPager != null)
                            QuestionTheTestActivitySkin.viewPager.setCurrentItem(QuestionTheTestActivitySkin.viewPager.getCurrentItem() + 1);
                        if (ZproblemActivitySkin.viewPager != null)
                            ZproblemActivitySkin.viewPager.setCurrentItem(ZproblemActivitySkin.viewPager.getCurrentItem() + 1);
                        if (QuestionChallordayZproblemAct.groupsViewPager != null)
                            QuestionChallordayZproblemAct.groupsViewPager.setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager.getCurrentItem() + 1);
                    }
                });
            }

            containerView.findViewById(R.id.activity_prepare_test_radioBtnLayout)
                    .setEnabled(false);

            // Saves chapter id, question id, chosen answer, status and score. The repeat guard
            // returns before this point, so a caught click saves nothing.
            LocalityDataUtil.getInstance().setProblem(
                    new SaveProblem(questionData.getChapterId(),
                            questionData.getId(),
                            selectedAnswer,
                            status, questionData.getScore()));

        }
    }


    // 选项点击后立即显示对错
    public class PracticeChoiceListener implements View.OnClickListener {
        /**
         * Practice-mode handler. Speech is stopped, every option is locked and the correct one is
         * checked. A right answer moves the group and collection pagers forward and shows
         * read-aloud. A wrong answer marks the choice and shows the analysis.
         */
        View containerView;
        QuestionLib questionData;
        String selectedAnswer = "";

        public PracticeChoiceListener(View selectid, QuestionLib questionLib) {
            containerView = selectid;
            questionData = questionLib;
        }

        @Override
        public void onClick(View view) {
            view.setEnabled(false);
            if (tts != null) {
                tts.stop();
            }
            // The correct option is checked even for a click the repeat guard is about to drop.
            Iterator<Map.Entry<String, CheckBox>> iterator = optionBoxes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CheckBox> next = iterator.next();
                next.getValue().setClickable(false);
                next.getValue().setEnabled(false);
                if (next.getKey().contains(questionData.getObAnswer())) {
                    next.getValue().setChecked(true);
                }
            }

            if (System.currentTimeMillis() - lastClickTime <= 1000) {
                ((CheckBox) lastClickedView).setChecked(true);
                if (lastClickedView.getId() != view.getId()) {
                    ((CheckBox) view).setChecked(false);
                }
                return;
            }
            lastClickTime = System.currentTimeMillis();
            lastClickedView = view;
            if (view.getId() == R.id.check_a) {
                selectedAnswer = "对";
            } else if (view.getId() == R.id.check_b) {
                selectedAnswer = "错";
            }


            int status = 4;
            TextView zt_choose = containerView.findViewById(R.id.zt_choose);
            // Stored in the fragment so the read-aloud listener in applyAnswerState can speak the
            // chosen answer later.
            selectedOption = selectedAnswer;
            zt_choose.setText("选择答案： " + selectedAnswer, TextView.BufferType.SPANNABLE);

            // Each string must contain the other, so for these one-word answers this works as an
            // equality test. For example, "错" against the reference "对" fails and goes to the
            // wrong branch.
            if (selectedAnswer.contains(questionData.getObAnswer()) && questionData.getObAnswer().contains(selectedAnswer)) {
                ((CheckBox) view).setChecked(true);

                // Only the pagers that are not null are moved forward by one, and only after a
                // correct answer.
                if (ZgroupsActivitySkin.viewPager != null) {
                    ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager.getCurrentItem() + 1);
                }

                if(QuestionZcollectionOrDelAct.viewPager !=null ){
                    QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager.getCurrentItem() + 1);
                }


                EduolGetUtil.SetSpann(Q(), zt_choose, 5, "选择答案：" + selectedAnswer, R.color.edu_prj_txt, 18);
                status = 2;

                readAloudButton.setVisibility(View.VISIBLE);
            } else {
                EduolGetUtil.SetSpann(Q(), zt_choose, 5, "选择答案：" + selectedAnswer, R.color.edu_prj_txt, 18);
                // Marks the wrong choice as selected, as restoreAnswerState does for a saved wrong
                // answer.
                view.setSelected(true);
                containerView.findViewById(R.id.activity_prepare_test_wrongLayout)
                        .setVisibility(View.VISIBLE);
                readAloudButton.setVisibility(View.GONE);


            }
            containerView.findViewById(R.id.activity_prepare_test_radioBtnLayout)
                    .setEnabled(false);

            // Saves the same five fields as ChoiceClickListener, with status 2 for a correct
            // answer and 4 otherwise.
            LocalityDataUtil.getInstance()
                    .setProblem(
                            new SaveProblem(questionData.getChapterId(), questionData.getId(),
                                    selectedAnswer, status, questionData.getScore()));
        }
    }


    /**
     * One listener serves both the "more" view and the error view, and it picks its action by view
     * id.
     */
    public class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.activity_prepare_test_mroe) {
                // Speech is stopped before the situation-data screen opens, which receives the
                // whole question under "QuestionLib".
                if (tts != null) {
                    tts.stop();
                }
                startActivity(new Intent(Q(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib", question));
            } else if (view.getId() == R.id.error) {
                startActivity(new Intent(X(), FeedBackAct.class));
            }
        }
    }
}
