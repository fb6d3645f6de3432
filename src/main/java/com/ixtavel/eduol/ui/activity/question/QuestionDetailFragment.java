/*
 * Shows one short-answer question: it renders the question header, analysis, difficulty and answer
 * statistics as rich text, takes a typed answer of 5 to 200 characters and saves it through
 * LocalityDataUtil. After a submit, either updateAnswerState swaps the analysis for the reference
 * answer in place, when QuestionTheTestActivitySkin.isAnswer is 1, or each non-null static
 * ViewPager of the hosting activities moves one page forward. A TextToSpeech engine reads the
 * question or the answer aloud; it is rebuilt in onCreateView, onResume and updateAnswerState, and
 * stopped on pause, stop and view destruction. When an utterance finishes, the progress listener
 * posts the string "index" on EventBus, and the Event subscriber turns the labels back to "朗读" and
 * clears both speaking flags.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.ixtavel.eduol.util.rictextview.XRichText;
import com.ixtavel.eduol.util.ui.ImageDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    View rootView;
    XRichText questionContent;
    Button readAloudButton;
    TextView readAloudLabel;
    /**
     * True while the question is being read in question mode, whether it was started from the read
     * button or from the label; Event, onPause and the stop branches set it back to false.
     */
    boolean isReadingAloud = false;
    /**
     * Spoken before the resolution text in analysis mode; it stays empty until a submit with
     * isAnswer equal to 1, and while it is empty a label tap in analysis mode does nothing.
     */
    String answerSpeechText = "";
    QuestionLib questionLib;
    /**
     * The answer saved earlier for this question; null means it has not been answered, and
     * fillSubmittedAnswer then leaves the input open.
     */
    public SaveProblem saveProblem;
    /**
     * In fillSubmittedAnswer this decides whether the wrong-answer layout is shown for a question
     * that was already answered.
     */
    boolean isPager = false;
    int windowWidth;
    private TeacherWechatDialog teacherHelpDialog; // 老师帮助对话框

    /**
     * Shared Universal Image Loader singleton; its disk cache supplies the local file path that
     * the image dialog shows.
     */
    ImageLoader imageCacheManager = ImageLoader.getInstance();

    private TextToSpeech tts;

    /**
     * Shutting down the old engine first releases it before a new one replaces the field; pitch 1
     * is normal pitch and rate 0.9 reads a little slower than normal.
     */
    private void initTts() {
        if (tts != null) {
            tts.shutdown();
        }
        // Initialization is asynchronous; the language and the progress listener are set later in
        // onInit, and only if it succeeds.
        tts = new TextToSpeech(getContext(), this);
        tts.setPitch(1);
        tts.setSpeechRate((float) 0.9);
    }

    private class TtsProgressListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {

        }

        @Override
        public void onDone(String utteranceId) {
            // onDone runs off the main thread, and the posted non-empty string reaches the Event
            // method of every registered subscriber on the main thread. Speech ending in one
            // fragment therefore resets every instance that is registered, including this one.
            EventBus.getDefault().post("index"); // 通知更新 index
        }

        @Override
        public void onError(String utteranceId) {

        }
    }

    /**
     * Reacts to any non-empty String event, not just "index". It runs on the main thread, so it
     * may touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String messageEvent) {
        if (!TextUtils.isEmpty(messageEvent)) {
            tts.stop();
            isReadingAloud = false;
            isSpeakingAnalysis = false;
            readAloudButton.setText("朗读");
            readAloudLabel.setText("朗读");
        }
    }

    /**
     * The values go into the arguments Bundle, so they are still there when the fragment is
     * recreated; onCreate reads them back under the same keys.
     */
    public static QuestionDetailFragment newInstance(QuestionLib p, SaveProblem s, boolean ispager) {
        QuestionDetailFragment f = new QuestionDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("QuestionLib", p);
        b.putSerializable("SaveProblem", s);
        b.putBoolean("IsPager", ispager);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before onCreateView, which uses questionLib.
        Bundle b = getArguments();
        questionLib = (QuestionLib) b.getSerializable("QuestionLib");
        saveProblem = (SaveProblem) b.getSerializable("SaveProblem");

        isPager = b.getBoolean("IsPager");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Called before super so the menu-visibility flag is already set when the base class
        // finishes its own setup.
        setMenuVisibility(true);
        super.onActivityCreated(savedInstanceState);

        // 初始化老师帮助对话框
        teacherHelpDialog = new TeacherWechatDialog(getContext(), 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so both calls must stay in matching lifecycle callbacks.
        EventBus.getDefault().register(this);

        windowWidth = EduolGetUtil.getWindowsWidth(getContext());
        rootView = inflater.inflate(R.layout.eduol_zuodome_item,
                container, false);

        TextView teacherHelp = rootView.findViewById(R.id.zuoti_teacher_help);
        TextView questionsComment = rootView.findViewById(R.id.zuoti_review_comments);
        readAloudLabel = rootView.findViewById(R.id.zt_jx_readingaloud);
        readAloudButton = rootView.findViewById(R.id.Reading_aloud);
        readAloudButton.setOnClickListener(this);
        teacherHelp.setOnClickListener(this);
        questionsComment.setOnClickListener(this);

        /* 1.选择题，多选题，判断题布局设置 */
        LinearLayout radioBtnLayout = rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        // The choice-question layout is hidden and the short-answer block is shown, so this
        // fragment only ever takes a free-text answer.
        radioBtnLayout.setVisibility(View.GONE);
        /* 2.简答题布局设置*/
        rootView.findViewById(R.id.zuoti_short_answer_questions).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.zt_choose).setVisibility(View.GONE);
        EditText answerEditText = rootView.findViewById(R.id.zuoti_content);
        // Together with the minimum checked on submit, an accepted answer is 5 to 200 characters
        // long after trimming.
        answerEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        TextView submitButton = rootView.findViewById(R.id.zuoti_quessubmit);

        questionContent = rootView.findViewById(R.id.prepare_test_question);
        // The header reads like "[ type ] title (10分)": the type in green brackets, the title in
        // grey and the score in a small font; the read-aloud code later cuts six characters off
        // the end of this rendered text.
        questionContent.callback(richTextCallback).text("<font color=\"#18bc9a\"> [ " + questionLib.getQuestionType().getName() + " ] " +
                " </font > <font color=\"#666666\">" + questionLib.getQuestionTitle()
                + "</font><font color=\"#8d8c94\">" + "<small>" + "(" + questionLib.getScore() + "分)" + "</small>" + "</font>");

        XRichText resolution = rootView.findViewById(R.id.zt_resolution);
        // Starts as the analysis text; updateAnswerState later replaces it with the reference
        // answer.
        resolution.callback(richTextCallback).text("<font>" + questionLib.getAnalyzeWord() + "</font>");

        RatingBar appraise = rootView.findViewById(R.id.zt_appraise);
        appraise.setRating(questionLib.getDifficulty());

        TextView peopleHave = rootView.findViewById(R.id.zt_peoplehave);
        TextView correct = rootView.findViewById(R.id.zt_correct);

        XRichText reference = rootView.findViewById(R.id.zt_reference);

        reference.setEnabled(true);
        reference.setClickable(true);
        // Worked number: an answered count of 200 is shown as "有5000人做过，".
        int answerAccount = questionLib.getAnsweredCount() + 4800;
        peopleHave.setText("有" + answerAccount + "人做过，", TextView.BufferType.SPANNABLE);
        correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);
        EduolGetUtil.SetSpann(getContext(), peopleHave, 1, "有" + answerAccount, R.color.personal_report_analysis, 16);
        EduolGetUtil.SetSpann(getContext(), correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.personal_report_analysis, 16);
        submitButton.setOnClickListener(this);
        if (isPager) {
            rootView.findViewById(R.id.zt_choose).setEnabled(false);
        } else {
            rootView.findViewById(R.id.zt_choose).setEnabled(false);
        }
        // 更多
        TextView moreTextView = rootView.findViewById(R.id.activity_prepare_test_mroe);

        // "More" is shown only when the situation data and its content are both non-null.
        if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
            moreTextView.setVisibility(View.VISIBLE);
            moreTextView.setOnClickListener(new ActionClickListener());
        } else {
            moreTextView.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.error).setOnClickListener(new ActionClickListener());

        // onResume also calls initTts, so the engine made here is replaced right away when the
        // fragment resumes.
        initTts();

        // Must run after every view above is bound, because it reads the input and the submit
        // views from rootView.
        fillSubmittedAnswer(); // 已经回答过的题目会填充答案

        return rootView;
    }

    /**
     * Locks the input and hides submit when a saved answer exists; it needs rootView to be
     * inflated already.
     */
    public void fillSubmittedAnswer() {
        if (this.saveProblem != null) {
            ((EditText) rootView.findViewById(R.id.zuoti_content))
                    .setText(this.saveProblem.getDidAnswer());
            rootView.findViewById(R.id.zuoti_content).setEnabled(false);
            rootView.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
            rootView.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);

            if (isPager) {
                rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateAnswerState(boolean hasAnswer, boolean isSeeAnalysis, boolean speakAnalysis) {

        // Returns without doing anything if it is called before onCreateView has built the view.
        if (rootView == null) {
            return;
        }

        // This creates a new engine on each call. initTts shuts down the engine that tts pointed
        // to before.
        initTts();

        XRichText resolution = rootView.findViewById(R.id.zt_resolution);
        // The resolution view now shows the reference answer with a "参考答案：" prefix instead of the
        // analysis.
        resolution.callback(richTextCallback).text("<font>参考答案：<br/>" + questionLib.getSubAnswer() + "</font>");
        // Each call replaces the label's listener. It captures speakAnalysis and resolution but
        // reads answerSpeechText when tapped, so a value assigned after this call is still used.
        readAloudLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!speakAnalysis) { // 朗读题目
                    if (!isReadingAloud) {
                        isReadingAloud = true;
                        readAloudLabel.setText("暂停");
                        // Drops the last six characters of the rendered question; text shorter
                        // than six characters would make substring throw
                        // StringIndexOutOfBoundsException.
                        String questionString = questionContent.getText().toString().substring(0,
                                questionContent.getText().toString().length() - 6);
                        speak(questionString + "，" + "参考解析，" + resolution.getText().toString());
                    } else {
                        tts.stop();
                        isReadingAloud = false;
                        readAloudLabel.setText("朗读");
                    }
                } else { // 朗读解析
                    if (!TextUtils.isEmpty(answerSpeechText)) {
                        if (!isSpeakingAnalysis) {
                            readAloudLabel.setText("暂停");
                            isSpeakingAnalysis = true;
                            speak(answerSpeechText + resolution.getText().toString());
                        } else {
                            // In analysis mode a stopped label reads "播放" rather than "朗读".
                            readAloudLabel.setText("播放");
                            isSpeakingAnalysis = false;
                            tts.stop();
                        }
                    }
                }
            }
        });
        if (rootView != null) {
            // An answered question shows the wrong-answer layout and locks both the input and the
            // read button.
            if (hasAnswer) {
                rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
                rootView.findViewById(R.id.zuoti_content).setEnabled(false);
                readAloudButton.setVisibility(View.GONE);
            } else {
                if (isSeeAnalysis) {
                    readAloudButton.setVisibility(View.VISIBLE);
                } else {
                    readAloudButton.setVisibility(View.GONE);
                }
                // Submit stays enabled only while no answer has been saved, since
                // fillSubmittedAnswer and a submit both disable it; in that case the input is
                // reopened and the wrong-answer layout is hidden.
                if (rootView.findViewById(R.id.zuoti_quessubmit).isEnabled()) {
                    rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.zuoti_quessubmit).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.zuoti_content).setEnabled(true);
                    readAloudButton.setVisibility(View.VISIBLE);
                } else {
                    readAloudButton.setVisibility(View.GONE);
                }
            }
        }
    }

    long lastClickTime = 0; // 上次点击时间
    /**
     * Kept apart from isReadingAloud so analysis playback toggles on its own; Event and onPause
     * clear both flags together.
     */
    boolean isSpeakingAnalysis = false; // 当前是否正在播放解析

    @Override
    public void onClick(View v) {

        // Each of these three cases then falls through to the time check below, which only affects
        // the submit branch.
        switch (v.getId()) {
            case R.id.Reading_aloud:
                if (!isReadingAloud) {
                    isReadingAloud = true;
                    readAloudButton.setText("暂停");
                    speak(questionContent.getText().toString().substring(0,
                            questionContent.getText().toString().length() - 6));
                } else {
                    tts.stop();
                    isReadingAloud = false;
                    readAloudButton.setText("朗读");
                }
                break;
            case R.id.zuoti_teacher_help:
                if (teacherHelpDialog != null) {
                    teacherHelpDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                }
                break;
            case R.id.zuoti_review_comments:
                // The whole QuestionLib is sent under the key "QuestionId".
                startActivity(new Intent(getContext(), QuestionAskQuestionsAct.class)
                            .putExtra("QuestionId", questionLib));
                break;
        }

        // Runs after the switch, so it can only cut short the submit handling below.
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        if (v.getId() == R.id.zuoti_quessubmit) {
            // Speech is stopped before the answer is checked, so even a rejected submit silences
            // playback.
            if (tts != null) {
                tts.stop();
            }
            readAloudButton.setVisibility(View.GONE);

            String didAnwer = ((EditText) rootView
                    .findViewById(R.id.zuoti_content)).getText().toString().trim();

            // The text is trimmed first: "   " gives the empty-answer toast, and "abcd" (4
            // characters) gives the minimum-length toast.
            if (didAnwer.equals("")) {
                BUG.showToast("回答不能为空！");
                return;
            } else if (didAnwer.length() < 5) {
                BUG.showToast("不少于5个字！");
                return;
            }

            // Submit and the input are disabled before saving, so a second tap cannot save the
            // answer twice.
            rootView.findViewById(R.id.zuoti_quessubmit).setVisibility(
                    View.GONE);
            rootView.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
            rootView.findViewById(R.id.zuoti_content).setEnabled(false);

            // The record holds the chapter id, the question id, the answer text, the value 1 and
            // the question's score.
            LocalityDataUtil.getInstance().setProblem(
                    new SaveProblem(questionLib.getChapterId(), questionLib.getId(),
                            didAnwer, 1, questionLib.getScore()));

            // In answer mode the reference answer is shown in place with the label in analysis
            // mode; answerSpeechText is assigned after the call, and the label's listener still
            // picks it up because it reads the field when tapped.
            if (QuestionTheTestActivitySkin.isAnswer == 1) {
                updateAnswerState(true, false, true);
                answerSpeechText = "参考答案:, " +
                        questionLib.getAnalyzeWord() + "参考解析:, ";
            } else {
                // Each non-null static pager is moved forward one page, so several can move if
                // more than one of them is set.
                if (QuestionTheTestActivitySkin.viewPager != null) {
                    QuestionTheTestActivitySkin.viewPager.setCurrentItem(QuestionTheTestActivitySkin.viewPager.getCurrentItem() + 1);
                }

                if (ZgroupsActivitySkin.viewPager != null) {
                    ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager.getCurrentItem() + 1);
                }

                if (ZproblemActivitySkin.viewPager != null) {
                    ZproblemActivitySkin.viewPager.setCurrentItem(ZproblemActivitySkin.viewPager.getCurrentItem() + 1);
                }

                if (QuestionZcollectionOrDelAct.viewPager != null) {
                    QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager.getCurrentItem() + 1);
                }

                if (QuestionChallordayZproblemAct.groupsViewPager != null) {
                    QuestionChallordayZproblemAct.groupsViewPager.setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager.getCurrentItem() + 1);
                }
            }
        }
    }

    /**
     * Shared by the header and the resolution views, so image taps and layout behave the same in
     * both.
     */
    XRichText.Callback richTextCallback = new XRichText.Callback() {
        @Override
        public void onImageClick(List<String> urlList, int position) {
            List<String> list = new ArrayList<>();
            // Expects the tapped image to be in the disk cache already, since the dialog is given
            // the path of the file the cache returns.
            list.add(imageCacheManager.getDiskCache().get(urlList.get(position)).getPath());
            new ImageDialog(getActivity(), list).showAsDropDown(rootView);
        }

        @Override
        public void onFix(XRichText.ImageHolder holder) {
            // Every embedded image is laid out centered.
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        // Setting tts to null here makes speak and onInit skip the released engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 点击查看更多和反馈按钮的监听事件
     */
    public class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Speech is stopped before the data screen opens, which gets the whole QuestionLib.
            if (view.getId() == R.id.activity_prepare_test_mroe) {
                if (tts != null) {
                    tts.stop();
                }
                startActivity(new Intent(getContext(), QuestionZuotiDataViewAc.class)
                        .putExtra("QuestionLib", questionLib));
            } else if (view.getId() == R.id.error) {
                startActivity(new Intent(getContext(), FeedBackAct.class));
            }
        }
    }

    private void speak(String editable) {
        // A request made while the engine is already speaking is dropped; QUEUE_FLUSH discards
        // anything queued, and every utterance uses the same id, so onDone cannot tell them apart.
        if (tts != null && !tts.isSpeaking()) {
            // 执行朗读逻辑
            tts.speak(editable, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops speech and resets both labels and the isReadingAloud and isSpeakingAnalysis
        // flags.
        if (tts != null) {
            tts.stop();
            isReadingAloud = false;
            isSpeakingAnalysis = false;
            readAloudButton.setText("朗读");
            readAloudLabel.setText("朗读");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTts();
    }

    @Override
    public void onInit(int status) {
        // Runs once for each engine that is created; if initialization fails, no progress listener
        // is attached, and finished speech then never resets the labels.
        if (status == TextToSpeech.SUCCESS && tts != null) {
            // 设置语言
            tts.setLanguage(Locale.CHINA); // 设置中文
            tts.setOnUtteranceProgressListener(new TtsProgressListener());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The engine is shut down but tts is not cleared; onResume builds a new one before the
        // fragment is used again.
        tts.stop();
        tts.shutdown();
    }
}
