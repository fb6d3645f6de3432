/*
 * Shows one multi-select question, with up to five rich-text check-box options, and grades what
 * the user submits. It saves the result through LocalityDataUtil and can read the question, its
 * options and its analysis aloud through TextToSpeech. newInstance packs the question, an optional
 * saved answer and an isPager flag into the arguments, and onCreate reads them back. onCreateView
 * then builds the views, attaches either PagerSubmitListener or SubmitListener according to
 * isPager, and replays any saved answer through showAnswer. The checkBoxes map, referenceAnswer,
 * the speaking and analysisPlaying flags and the speech engine are shared by the listeners,
 * setupOptions and the lifecycle methods. When an utterance finishes, TtsProgressListener posts an
 * EventBus String, and Event then stops speech and resets both read-aloud labels.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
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
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.rictextview.CheckXRichText;
import com.ixtavel.eduol.util.rictextview.XRichText;
import com.ixtavel.eduol.util.ui.ImageDialog;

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
 * Handles its own clicks for the teacher help, comments and read-aloud views, and receives the
 * speech engine's init result through onInit.
 */
public class QuestionDetailFragment2 extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * A previously stored answer for this question, or null. When set, showAnswer replays it and
     * the analysis read-aloud speaks its chosen letters.
     */
    public SaveProblem saveProblem;
    QuestionLib question;
    View rootView;
    private TeacherWechatDialog teacherWechatDialog;
    int windowWidth;
    /**
     * Overwritten from getObAnswer by each submit listener and by showAnswer. setupOptions stores
     * it with a trailing comma instead.
     */
    String referenceAnswer;
    /**
     * Keyed by option letter, and holds only the options whose text is non-null. The TreeMap keeps
     * keys sorted, so answers built by iterating it are alphabetical: checking C and then A yields
     * "A,C".
     */
    Map<String, CheckBox> checkBoxes;

    /**
     * Replaced on every initTextToSpeech call and set to null only in onDestroy.
     */
    private TextToSpeech textToSpeech;

    /**
     * Reads the stem and options from the question area. readAloudText is the separate control in
     * the analysis area that setupOptions wires up.
     */
    Button readAloudButton;
    TextView readAloudText;

    /**
     * A new engine is created on each call, including from setupOptions and onResume. Language and the
     * progress listener are set only later, in onInit, and only if initialisation succeeded.
     */
    private void initTextToSpeech() {
        // The old engine is shut down before its reference is replaced, so its resources are
        // released rather than left with an engine that nothing can reach.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // Initialisation is asynchronous. Language and listener setup wait for onInit, so speech
        // requested before then runs without them.
        textToSpeech = new TextToSpeech(getActivity(), this);
        textToSpeech.setPitch(1.0f); // 音调
        textToSpeech.setSpeechRate(0.9f); // 速度
    }


    /**
     * Only onDone does anything. onStart and onError are empty.
     */
    private class TtsProgressListener extends UtteranceProgressListener {

        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            // EventBus delivers this String to every registered String subscriber, including this
            // fragment's Event method. That resets the speaking flags and button labels once an
            // utterance finishes.
            EventBus.getDefault().post("index");
        }
    }

    /**
     * The arguments survive fragment recreation, and the three keys must match those read in
     * onCreate.
     */
    public static QuestionDetailFragment2 newInstance(QuestionLib QuestionLib, SaveProblem saveProblem, boolean ispager) {
        QuestionDetailFragment2 questionFragment = new QuestionDetailFragment2();
        Bundle args = new Bundle();
        args.putSerializable("QuestionLib", QuestionLib);
        args.putSerializable("SaveProblem", saveProblem);
        args.putBoolean("IsPager", ispager);
        questionFragment.setArguments(args);
        return questionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments. A fragment built without newInstance has none, and the
        // getSerializable call fails.
        question = (QuestionLib) bundle.getSerializable("QuestionLib");
        saveProblem = (SaveProblem) bundle.getSerializable("SaveProblem");
        isPager = bundle.getBoolean("IsPager");
        // Built with the host activity and reused for each tap on the teacher help view.
        teacherWechatDialog = new TeacherWechatDialog(getActivity(), 0);
    }

    /**
     * Toggle state shared by the read-aloud button and by the non-analysis mode of the analysis
     * read control. It is cleared by Event and by the stop branches.
     */
    boolean speaking = false;

    /**
     * Filled only by PagerSubmitListener when QuestionTheTestActivitySkin.isAnswer is 1. While it
     * is empty, the analysis-mode read control does nothing.
     */
    String pagerAnalysisPrefix = "";
    /**
     * Ignores the request while the engine is already speaking. QUEUE_FLUSH discards anything
     * queued, and every utterance shares the same fixed id.
     */
    private void speakText(String title) {
        if (textToSpeech != null && !textToSpeech.isSpeaking()) {
            textToSpeech.speak(title, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
        }
    }

    /**
     * Full-width commas around each letter keep the spoken letter apart from the option text next
     * to it.
     */
    String labelA = "，A ，";
    String labelB = "，B ，";
    String labelC = "，C ，";
    String labelD = "，D ，";
    String labelE = "，E ，";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This registration is undone in onDestroy. Without that, the fragment would keep getting "index"
        // events after its view is gone.
        EventBus.getDefault().register(this);

        // Screen width from EduolGetUtil, stored on the fragment.
        windowWidth = EduolGetUtil.getWindowsWidth(getActivity());
        rootView = inflater.inflate(R.layout.eduol_zuodome_item, container, false);

        TextView teacher_help = (TextView) rootView.findViewById(R.id.zuoti_teacher_help);
        TextView review_comments = rootView.findViewById(R.id.zuoti_review_comments);
        readAloudButton = rootView.findViewById(R.id.Reading_aloud);

        readAloudText = rootView.findViewById(R.id.zt_jx_readingaloud);
        teacher_help.setOnClickListener(this);
        review_comments.setOnClickListener(this);
        readAloudButton.setOnClickListener(this);

        LinearLayout selectBtnLayout = (LinearLayout) rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout);

        // getIsSituation must be non-null here. The listener set on this view is replaced further
        // down, where btnMore gets MoreClickListener.
        if (question.getIsSituation().contains("1")) {
            rootView.findViewById(R.id.activity_prepare_test_mroe).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.activity_prepare_test_mroe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib", question));
                }
            });
        }
        View checkItem;
        // Inflated with no parent, so it is not attached until addView further down. The check
        // boxes are therefore looked up in checkItem, not rootView.
        checkItem = inflater.inflate(R.layout.check_item, null);

        questionText = rootView.findViewById(R.id.prepare_test_question);
        // Builds HTML from the type name, the title and the score in small text. imageCallback
        // centres embedded images and opens taps in ImageDialog.
        questionText.callback(imageCallback).text("<font color=\"#18bc9a\">  [ " + question.getQuestionType().getName() + " ]  </font ><font color=\"#666666\">" + question.getQuestionTitle() + "</font><font color=\"#8d8c94\"><small>(" + question.getScore() + "分)</small></font>");

        RatingBar ratingBar = rootView.findViewById(R.id.zt_appraise);
        // intValue drops any fraction of the difficulty, so 3.7 shows three stars. getDifficulty
        // must be non-null.
        ratingBar.setRating(question.getDifficulty().intValue());

        TextView peoplehave = rootView.findViewById(R.id.zt_peoplehave);
        TextView correct = rootView.findViewById(R.id.zt_correct);
        TextView reference = rootView.findViewById(R.id.zt_reference);

        // The shown count is offset by 4800: a question answered 120 times shows 4920.
        int num = 4800 + question.getAnsweredCount();

        reference.setText("参考答案：" + question.getObAnswer(), TextView.BufferType.SPANNABLE);
        peoplehave.setText("有" + num + "人做过，", TextView.BufferType.SPANNABLE);
        correct.setText("平均正确率为" + question.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);

        // Each number passed to SetSpann equals the length of the fixed prefix in its text: 5, 1
        // and 6 characters.
        EduolGetUtil.SetSpann(getActivity(), reference, 5, "参考答案：" + question.getObAnswer(), R.color.personal_report_analysis, 18);
        EduolGetUtil.SetSpann(getActivity(), peoplehave, 1, "有" + num, R.color.personal_report_analysis, 16);
        EduolGetUtil.SetSpann(getActivity(), correct, 6, "平均正确率为" + question.getCorrectRate(), R.color.personal_report_analysis, 16);


        checkA = checkItem.findViewById(R.id.check_a);
        checkB = checkItem.findViewById(R.id.check_b);
        checkC = checkItem.findViewById(R.id.check_c);
        checkD = checkItem.findViewById(R.id.check_d);
        checkE = checkItem.findViewById(R.id.check_e);

        // The comparator is plain String ordering, so iteration runs A, B, C, D, E. Every grading
        // loop relies on this order.
        checkBoxes = new TreeMap<String, CheckBox>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });

        // Only non-null options are registered and shown. A is not made visible here, so its
        // visibility comes from the check_item layout.
        if (question.getA() != null) {
            checkBoxes.put("A", checkA);
            checkA.callback(checkCallback).text(question.getA() + "");
            checkA.setPadding(15, 0, 15, 0);

        }

        if (question.getB() != null) {
            checkBoxes.put("B", checkB);
            checkB.setVisibility(View.VISIBLE);
            checkB.callback(checkCallback).text(question.getB() + "");
            checkB.setPadding(15, 0, 15, 0);

        }
        if (question.getC() != null) {
            checkC.setVisibility(View.VISIBLE);
            checkBoxes.put("C", checkC);
            checkC.callback(checkCallback).text(question.getC() + "");
            checkC.setPadding(15, 0, 15, 0);

        }

        if (question.getD() != null) {
            checkD.setVisibility(View.VISIBLE);
            checkBoxes.put("D", checkD);
            checkD.callback(checkCallback).text(question.getD() + "");
            checkD.setPadding(15, 0, 15, 0);

        }
        if (question.getE() != null) {
            checkE.setVisibility(View.VISIBLE);
            checkBoxes.put("E", checkE);
            checkE.callback(checkCallback).text(question.getE() + "");
            checkE.setPadding(15, 0, 15, 0);

        }
        // Shown for every question at first. showAnswer hides it again when a saved answer exists.
        rootView.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);

        // Paged exams get PagerSubmitListener and an enabled chosen-answer view. Other modes get
        // SubmitListener.
        if (isPager) {
            rootView.findViewById(R.id.zt_choose).setEnabled(true);
            rootView.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(new PagerSubmitListener(rootView, checkItem, question));
        } else {
            rootView.findViewById(R.id.zt_choose).setEnabled(false);

            rootView.findViewById(R.id.zuoti_dxsubmit).setOnClickListener(new SubmitListener(rootView, checkItem, question));
        }

        selectBtnLayout.addView(checkItem);

        // This is the same view as the one handled near the top. This later block decides its
        // final state: it is visible only when situation data has content, and its earlier
        // listener is replaced.
        TextView btnMore = (TextView) rootView.findViewById(R.id.activity_prepare_test_mroe);
        if (this.question.getSituationData() != null && this.question.getSituationData().getContent() != null) {
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(new MoreClickListener());
        } else {
            btnMore.setVisibility(View.GONE);
        }
        // Shares MoreClickListener, which tells the two views apart by id.
        rootView.findViewById(R.id.error).setOnClickListener(new MoreClickListener());
        // showAnswer must run after the check boxes and checkBoxes are set up above, because it
        // walks that map and marks entries.
        initTextToSpeech();
        showAnswer();


        return rootView;
    }

    /**
     * Dispatches by view id across the three views registered in onCreateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zuoti_teacher_help:
                if (teacherWechatDialog != null)
                    teacherWechatDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.zuoti_review_comments:
                // The extra named QuestionId carries the whole question object, not just an id.
                startActivity(new Intent(getActivity(), QuestionAskQuestionsAct.class).putExtra("QuestionId", question));
                break;
            case R.id.Reading_aloud:
                // The first tap starts reading and relabels the button. A tap while speaking stops
                // the engine and restores the label.
                if (!speaking) {
                    speaking = true;
                    readAloudButton.setText("暂停");

                    String option = "";


                    // Each later block overwrites option with a longer string, so the last
                    // non-null option decides the result. With A to D set and E null, four
                    // labelled options are read.
                    if (question.getA() != null) {
                        option = labelA + checkA.getText().toString();
                    }
                    if (question.getB() != null) {
                        option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString();
                    }
                    if (question.getC() != null) {
                        option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString() + labelC + checkC.getText().toString();
                    }
                    if (question.getD() != null) {
                        option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString() + labelC + checkC.getText().toString() + labelD + checkD.getText().toString();
                    }
                    if (question.getE() != null) {
                        option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString() + labelC + checkC.getText().toString() + labelD + checkD.getText().toString() + labelE + checkE.getText().toString();
                    }
                    // 去掉题干末尾的分值
                    String stem = questionText.getText().toString().substring(0, questionText.getText().toString().length() - 6);
                    // The speaking flag is set to true before this call.
                    speakText(stem + option);
                } else {
                    // Only textToSpeech.stop is called, so no onDone-driven reset is needed for
                    // the label.
                    textToSpeech.stop();
                    speaking = false;
                    readAloudButton.setText("朗读");
                }
                break;
        }
    }

    /**
     * Opens the situation data view or the feedback screen, depending on which view was tapped.
     */
    public class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_prepare_test_mroe) {
                startActivity(new Intent(QuestionDetailFragment2.this.getActivity(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib", question));
            } else if (v.getId() == R.id.error) {
                startActivity(new Intent(getActivity(), FeedBackAct.class));
            }
        }
    }

    /**
     * Runs on the main thread for any non-empty String posted to EventBus, such as "index" from
     * TtsProgressListener. It needs textToSpeech to be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String messageEvent) {
        if (!TextUtils.isEmpty(messageEvent)) {
            textToSpeech.stop();
            speaking = false;
            // Both read modes are reset, so either control can start again on its next tap.
            analysisPlaying = false;
            readAloudButton.setText("朗读");
            readAloudText.setText("朗读");
        }
    }

    /**
     * Read from the arguments in onCreate. It chooses the submit listener and makes showAnswer
     * always reveal the analysis layout.
     */
    boolean isPager = false;

    @Override
    public void onInit(int status) {
        // On failure, no language or progress listener is set. No "index" event is then posted, so
        // labels are reset only by taps, onPause or other events.
        if (status == TextToSpeech.SUCCESS) {
            // Chinese is the requested language, matching the text spoken.
            textToSpeech.setLanguage(Locale.CHINA);
            textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener());
        }
    }

    /**
     * 匹配图片
     */
    com.nostra13.universalimageloader.core.ImageLoader dataManager = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Centres embedded images, leaves links unhandled by returning false, and opens a tapped image
     * in ImageDialog.
     */
    XRichText.Callback imageCallback = new XRichText.Callback() {

        @Override
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

        @Override
        public void onImageClick(List<String> imageUrls, int position) {
            List<String> showImages = new ArrayList<>();
            String img = imageUrls.get(position);
            // Looks up the file for the tapped URL in the image loader's disk cache, so the image
            // must already be cached there.
            String path = dataManager.getDiskCache().get(img).getPath();

            // The dialog gets only the tapped image, not the whole list.
            showImages.add(path);

            ImageDialog photoDialog = new ImageDialog(getActivity(), showImages);
            // The dialog is anchored below the fragment's root view.
            photoDialog.showAsDropDown(rootView);

        }
    };

    /**
     * Used for the option texts. Images are left-aligned, and link and image taps are not acted
     * on.
     */
    CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {

        @Override
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

        @Override
        public void onImageClick(List<String> imageUrls, int position) {

        }

    };


    /**
     * Grades a submission in paged exam mode. Depending on QuestionTheTestActivitySkin.isAnswer,
     * it either reveals the answer and analysis or moves the host pagers on, and in every accepted
     * case it stores the result.
     */
    public class PagerSubmitListener implements View.OnClickListener {
        View selectView;
        View checkView;
        QuestionLib question;

        /**
         * The first argument is the fragment root, and the answer layouts are found through it.
         */
        public PagerSubmitListener(View selectid, View checkView, QuestionLib question) {
            this.selectView = selectid;
            this.checkView = checkView;
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            // Any reading in progress is stopped before grading.
            textToSpeech.stop();
            long currentTimeMillis = System.currentTimeMillis();
            // The click is dropped when it comes within 1000 ms of lastSubmitTime.
            if (currentTimeMillis - lastSubmitTime <= 1000) {
                return;
            }
            referenceAnswer = question.getObAnswer();

            String didAnswer = "";
            /*
             * 多选题
             */

            for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {

                // Collects the checked letters in key order with a trailing comma, such as "A,C,".
                if (entry.getValue().isChecked()) {
                    didAnswer += entry.getKey() + ",";
                }
            }

            // Sets the minimum number of picks: one for question type id 4, two for every other
            // type. For example, "A," splits into one part and is refused for a non-4 type.
            int questionType = 2;
            if (question.getQuestionType().getId() == 4) {

                questionType = 1;
            }
            if (!didAnswer.equals("") && didAnswer.split(",").length >= questionType) {
                // Removes the trailing comma, so "A,C," becomes "A,C".
                didAnswer = didAnswer.substring(0, didAnswer.lastIndexOf(','));


                // Options are locked before marking, so the reveal below cannot be changed by
                // further taps.
                for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                    entry.getValue().setClickable(false);
                    entry.getValue().setEnabled(false);

                }

                int state = 4;//答案错误
                // The answer counts as correct when each string contains the other. "A,C" against
                // "A,C" passes, while "A" against "A,C" fails because "A" does not contain "A,C".
                if (didAnswer.contains(referenceAnswer) && referenceAnswer.contains(didAnswer)) {
                    state = 2;//正确
                } else {
                    // Reveal loop. Each option is compared with every reference letter in turn: on
                    // a match it is checked and unselected, and a checked non-match is selected.
                    // With reference "B" and pick "A", A ends selected and B ends checked.
                    if (QuestionTheTestActivitySkin.isAnswer == 1) {
                        for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                            for (int i = 0; i < referenceAnswer.split(",").length; i++) {
                                if (entry.getKey().equals(referenceAnswer.split(",")[i])) {

                                    entry.getValue().setChecked(true);
                                    if (entry.getValue().isChecked()) {
                                        entry.getValue().setSelected(false);
                                        entry.getValue().setChecked(true);
                                    }
                                    break;
                                } else {
                                    if (entry.getValue().isChecked()) {
                                        entry.getValue().setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }


                // In reveal mode, the choice is shown and setupOptions locks the options and shows
                // the analysis. The prefix set below is read when the analysis control is tapped,
                // so setting it after setupOptions still works.
                if (QuestionTheTestActivitySkin.isAnswer == 1) {
                    final TextView text3 = (TextView) rootView.findViewById(R.id.zt_choose);
                    text3.setText("选择答案：" + didAnswer, TextView.BufferType.SPANNABLE);
                    EduolGetUtil.SetSpann(getActivity(), text3, 5, "选择答案：" + didAnswer, R.color.edu_prj_txt, 18);
                    setupOptions(true, false, true);

                    pagerAnalysisPrefix = "参考答案：，" + question.getObAnswer() + "，选择答案：，" + didAnswer + "，参考解析： ";

                }

                selectView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
                // The runnable runs on the thread that made the Handler, here the main thread. It
                // sleeps 500 ms there, then advances each non-null static pager by one page.
                if (QuestionTheTestActivitySkin.isAnswer == 0) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (QuestionTheTestActivitySkin.viewPager != null) {
                                QuestionTheTestActivitySkin.viewPager.setCurrentItem(QuestionTheTestActivitySkin.viewPager.getCurrentItem() + 1);

                            }
                            if (ZproblemActivitySkin.viewPager != null) {
                                ZproblemActivitySkin.viewPager.setCurrentItem(ZproblemActivitySkin.viewPager.getCurrentItem() + 1);


                            }
                            if (QuestionChallordayZproblemAct.groupsViewPager != null) {
                                QuestionChallordayZproblemAct.groupsViewPager.setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager.getCurrentItem() + 1);

                            }
                        }
                    });
                }
                // Stored in both modes, with chapter id, question id, the answer string, the state
                // 2 or 4, and the score.
                SaveProblem saveProblem = new SaveProblem(question.getChapterId(), question.getId(), didAnswer, state, question.getScore());
                LocalityDataUtil.getInstance().setProblem(saveProblem);
                // Hiding the submit view stops a second submission of the same question.
                v.setVisibility(View.GONE);
            } else {
                // Shown when nothing is checked or fewer than the minimum picks are made.
                BUG.showToast(rootView.getContext(), "这个多选题,有多个答案");
            }
        }
    }

    /**
     * Grades a submission outside paged mode. A correct answer advances two possible host pagers,
     * and a wrong one reveals the reference letters and the analysis layout.
     */
    public class SubmitListener implements View.OnClickListener {
        View selectView;
        View checkView;
        QuestionLib question;

        public SubmitListener(View selectid, View checkView, QuestionLib question) {
            this.selectView = selectid;
            this.checkView = checkView;
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            // Unlike the paged listener, this one guards against a missing engine.
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the same 1000 ms window against lastSubmitTime as the paged listener.
            if (currentTimeMillis - lastSubmitTime <= 1000) {
                return;
            }
            referenceAnswer = question.getObAnswer();

            String didAnswer = "";
            /*
             * 多选题
             */

            if (checkBoxes == null) {
                return;
            }
            // Builds the same alphabetical, comma-terminated string as the paged listener.
            for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {

                if (entry.getValue().isChecked()) {
                    didAnswer += entry.getKey() + ",";
                }
            }
            // The chosen-answer text is looked up through the root view passed to the constructor.
            final TextView text3 = (TextView) selectView.findViewById(R.id.zt_choose);

            // Same minimum-pick rule: one pick for type id 4, two for all others.
            int questionType = 2;
            if (question.getQuestionType().getId() == 4) {

                questionType = 1;
            }


            if (!didAnswer.equals("") && didAnswer.split(",").length >= questionType) {
                didAnswer = didAnswer.substring(0, didAnswer.lastIndexOf(','));// 去掉最后的逗号
                // This text has a space after the five-character prefix. The size span applied
                // afterwards starts at index 5, so it also covers that space.
                text3.setText("选择答案： " + didAnswer, TextView.BufferType.SPANNABLE);
                // Starts as correct and is changed to 4 only in the wrong-answer branch.
                int state = 2;


                if (checkBoxes == null) {
                    return;
                }

                for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                    entry.getValue().setClickable(false);
                    entry.getValue().setEnabled(false);

                }

                selectView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
                // Kept so setupOptions can speak the chosen letters when there is no saved answer.
                selectedAnswer = didAnswer;
                // Same mutual-containment test as in paged mode.
                if (didAnswer.contains(referenceAnswer) && referenceAnswer.contains(didAnswer)) {// 正确
                    readAloudButton.setVisibility(View.VISIBLE);
                    ((Spannable) text3.getText()).setSpan(new AbsoluteSizeSpan(18, true), 5, text3.getText().toString().length(), 18);
                    if (ZgroupsActivitySkin.viewPager != null) {
                        ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager.getCurrentItem() + 1);
                    }

                    if (QuestionZcollectionOrDelAct.viewPager != null) {
                        QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager.getCurrentItem() + 1);
                    }

                } else {// 错误显示参考答案和解析
                    // A wrong answer hides the read-aloud button, marks the options and shows the
                    // wrong-answer layout.
                    readAloudButton.setVisibility(View.GONE);
                    ((Spannable) text3.getText()).setSpan(new AbsoluteSizeSpan(18, true), 5, text3.getText().toString().length(), 18);

                    /*
                     * 取出原来已选答案设置 反色
                     */
                    for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                        for (int i = 0; i < referenceAnswer.split(",").length; i++) {
                            if (entry.getKey().equals(referenceAnswer.split(",")[i])) {

                                entry.getValue().setChecked(true);
                                if (entry.getValue().isChecked()) {
                                    entry.getValue().setSelected(false);
                                    entry.getValue().setChecked(true);
                                }
                                break;
                            } else {
                                if (entry.getValue().isChecked()) {
                                    entry.getValue().setSelected(true);
                                }
                            }
                        }
                    }

                    // Shows the same layout that setupOptions and showAnswer use for the analysis.
                    selectView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);


                    state = 4;// 答案错误
                }


                // Saved whether the answer was right or wrong.
                SaveProblem saveProblem = new SaveProblem(question.getChapterId(), question.getId(), didAnswer, state, question.getScore());
                LocalityDataUtil.getInstance().setProblem(saveProblem);


                // Hides the submit view so this question cannot be graded twice.
                v.setVisibility(View.GONE);


            } else {
                // Same message as in paged mode, shown when the selection falls short.
                BUG.showToast(rootView.getContext(), "这个多选题,有多个答案");
            }
        }
    }

    /**
     * 重绘选项和解析
     */

    public void setupOptions(final boolean isAnwer, final boolean isVis, final boolean analysisMode) {
        // Does nothing before onCreateView has run. isAnwer reveals and locks, isVis feeds the
        // read button, and analysisMode chooses what the analysis control speaks.
        if (rootView == null) return;
        // Each call creates a fresh speech engine.
        initTextToSpeech();

        final XRichText analysis = (XRichText) rootView.findViewById(R.id.zt_resolution);

        analysis.callback(imageCallback).text("" + question.getAnalyzeWord());

        // The submit listeners disable this layout, so after a submit the option-marking block
        // below is skipped.
        boolean selectEnable = rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();


        // A new listener is set on every call and captures this call's analysisMode and analysis
        // view.
        readAloudText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String option = "";
                // Non-analysis mode reads the stem, options, reference answer, chosen answer and
                // analysis. The chosen answer comes from saveProblem if present, then from
                // selectedAnswer, and otherwise from a fixed placeholder.
                if (!analysisMode) {
                    if (!speaking) {
                        speaking = true;
                        readAloudText.setText("暂停");
                        if (question.getA() != null) {
                            option = labelA + checkA.getText().toString();
                        }
                        if (question.getB() != null) {
                            option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString();
                        }
                        if (question.getC() != null) {
                            option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString() + labelC + checkC.getText().toString();
                        }
                        if (question.getD() != null) {
                            option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString() + labelC + checkC.getText().toString() + labelD + checkD.getText().toString();
                        }
                        if (question.getE() != null) {
                            option = labelA + checkA.getText().toString() + labelB + checkB.getText().toString() + labelC + checkC.getText().toString() + labelD + checkD.getText().toString() + labelE + checkE.getText().toString();
                        }
                        // The stem is cut the same way as in onClick: the rendered text must be at
                        // least six characters long.
                        String stem = questionText.getText().toString().substring(0, questionText.getText().toString().length() - 6);

                        if (saveProblem != null) {
                            speakText(stem + option + "，参考答案：，" + question.getObAnswer() + "，选择答案：，" + saveProblem.getDidAnswer() + "，参考解析，" + analysis.getText().toString());
                        } else if (!TextUtils.isEmpty(selectedAnswer)) {
                            speakText(stem + option + "，参考答案：，" + question.getObAnswer() + "，选择答案：，" + selectedAnswer + "，参考解析，" + analysis.getText().toString());
                        } else {
                            speakText(stem + option + "，参考答案：，" + question.getObAnswer() + "，选择答案：，" + "无" + "，，参考解析，" + analysis.getText().toString());
                        }
                    } else {
                        textToSpeech.stop();
                        speaking = false;
                        readAloudText.setText("朗读");
                    }
                } else {
                    // Analysis mode speaks pagerAnalysisPrefix followed by the analysis text, and
                    // toggles on analysisPlaying instead of speaking.
                    if (!TextUtils.isEmpty(pagerAnalysisPrefix)) {
                        if (!analysisPlaying) {
                            readAloudText.setText("暂停");
                            analysisPlaying = true;
                            speakText(pagerAnalysisPrefix + analysis.getText().toString());
                        } else {
                            // On stop, this mode sets a different label from the one Event and
                            // onPause use.
                            readAloudText.setText("播放");
                            analysisPlaying = false;
                            textToSpeech.stop();
                        }

                    }
                }
            }
        });
        // The reference answer is taken from the question, not from what the user picked.
        String myselectanswer = question.getObAnswer();
        if (selectEnable) {
            // The trailing comma does not affect the split, because String.split drops trailing
            // empty strings: "A,C," gives A and C.
            referenceAnswer = myselectanswer + ",";

            for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {

                // Options become clickable and enabled only when answers are not being shown.
                entry.getValue().setClickable(!isAnwer);
                entry.getValue().setEnabled(!isAnwer);
                for (int i = 0; i < referenceAnswer.split(",").length; i++) {
                    // Keys are single letters, so contains acts as equality here. Reference
                    // letters are checked when isAnwer is true and unchecked when it is false.
                    if (entry.getKey().contains(referenceAnswer.split(",")[i])) {
                        entry.getValue().setChecked(isAnwer);
                    }
                }
            }

        }

        // Reveal mode shows the analysis layout and hides both the submit view and the read
        // button.
        if (isAnwer) {// 显示答案
            rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
            readAloudButton.setVisibility(View.GONE);

        } else {// 模拟考试显示答案按钮
            // In both cases below, the selectEnable branch sets the read button's visibility
            // again, and that setting is the one that remains.
            if (isVis) {
                readAloudButton.setVisibility(View.VISIBLE);
            } else {
                readAloudButton.setVisibility(View.GONE);
            }
            // Options still open means no answer has been given yet, so the submit view comes back
            // and the analysis layout is hidden.
            if (selectEnable) {
                rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.VISIBLE);
                readAloudButton.setVisibility(View.VISIBLE);

            } else {
                readAloudButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rich-text stem. The read-aloud paths speak its text with the last six characters removed.
     */
    XRichText questionText;

    /**
     * Always looked up, but added to checkBoxes only when their option text is non-null.
     */
    CheckXRichText checkA, checkB, checkC, checkD, checkE;

    /**
     * Replays a stored answer. It shows the chosen letters, marks the reference options if the
     * answer was wrong, and hides the submit view.
     */
    public void showAnswer() {
        if (saveProblem == null) return;
        referenceAnswer = question.getObAnswer();
        final TextView text3 = (TextView) rootView.findViewById(R.id.zt_choose);
        // getDidAnswer must be non-null here and in the test below.
        text3.setText("选择答案：" + saveProblem.getDidAnswer(), TextView.BufferType.SPANNABLE);
        EduolGetUtil.SetSpann(getActivity(), text3, 5, "选择答案：" + saveProblem.getDidAnswer(), R.color.edu_prj_txt, 18);


        // Same mutual-containment test as the submit listeners. A correct saved answer skips the
        // marking loop.
        if (!saveProblem.getDidAnswer().contains(referenceAnswer) || !referenceAnswer.contains(saveProblem.getDidAnswer())) {// 答案错误时标出参考答案

            // Marks options the same way the submit listeners do, but only makes them
            // non-clickable and leaves them enabled.
            for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                entry.getValue().setClickable(false);

                for (int i = 0; i < referenceAnswer.split(",").length; i++) {
                    if (entry.getKey().equals(referenceAnswer.split(",")[i])) {

                        entry.getValue().setChecked(true);
                        if (entry.getValue().isChecked()) {
                            entry.getValue().setSelected(false);
                            entry.getValue().setChecked(true);
                        }
                        break;
                    } else {

                        if (entry.getValue().isChecked()) {
                            entry.getValue().setSelected(true);
                        }
                    }
                }


                // These two calls sit inside the loop and repeat for each option. When checkBoxes
                // is empty they never run.
                rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
                rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            }
        }


        // Paged mode always shows the analysis layout, whether the saved answer was right or
        // wrong.
        if (isPager) {
            rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
        }

        // A stored answer means the question has already been submitted.
        rootView.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
    }

    /**
     * Stops any reading and restores both labels whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (textToSpeech != null) {
            textToSpeech.stop();
            readAloudButton.setText("朗读");
            readAloudText.setText("朗读");
        }
    }

    /**
     * A new engine is needed here because onStop shuts the previous one down.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTextToSpeech();
    }

    /**
     * The reference is cleared after shutdown, so initTextToSpeech starting from null does not
     * call shutdown again.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The engine is shut down but its reference is kept. onResume then calls initTextToSpeech,
     * which replaces it.
     */
    @Override
    public void onStop() {
        super.onStop();
        textToSpeech.stop();
        textToSpeech.shutdown();
    }

    /**
     * Toggle for analysis-mode reading, separate from speaking. Event clears both.
     */
    boolean analysisPlaying = false;

    /**
     * Filled by SubmitListener on a successful submit and read by the analysis read-aloud control.
     */
    String selectedAnswer = "";

    /**
     * Compared with the click time in both submit listeners to drop clicks inside a 1000 ms
     * window.
     */
    long lastSubmitTime = 0;

}
