/*
 * Shows one exam question whose options are lettered A to E and records the single letter the user
 * taps as a SaveProblem through LocalityDataUtil. It can also read the question or its analysis
 * aloud with Android TextToSpeech. The host creates it with newInstance. onCreate unpacks the
 * question, the saved answer and the pager flag. onCreateView builds the views, wires
 * AnswerOptionListener in pager mode or PracticeOptionListener otherwise, and replays any saved
 * answer. Speech state is shared through isReadingQuestion, isReadingAnalysis and the two button
 * labels; when an utterance ends, SpeechProgressListener posts a String on EventBus and Event
 * resets that state.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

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
 * Implements OnClickListener for the teacher-help, comments and read-aloud views, and
 * OnInitListener so that each TextToSpeech created in initSpeech reports back to onInit.
 */
public class QuestionSingleChoiceFragment extends Fragment implements OnClickListener, OnInitListener {
	private static final String TAG = "QuestionZtiSingleFragme";
	View rootView;
	/**
	 * Maps option letters "A" to "E" to their boxes. A letter is added only when its option text
	 * is non-null, so loops over this map skip absent options. It is null until onCreateView
	 * builds it.
	 */
	Map<String, CheckBox> optionBoxes;
	com.ixtavel.eduol.entity.QuestionLib questionLib;
	XRichText questionView;
	/**
	 * Answer saved earlier for this question, or null when the question is unanswered. When
	 * present, showSavedAnswer replays it and the full read-aloud speaks its chosen letter.
	 */
	public SaveProblem savedProblem;
	int windowWidth;
	/**
	 * True wires the exam-style AnswerOptionListener to the options; false wires
	 * PracticeOptionListener.
	 */
	boolean isPagerMode = false;
	Button readAloudButton;
	ImageLoader imageCache = ImageLoader.getInstance();
	/**
	 * Toggle state for reading the question. The read buttons set it, and the stop branches and
	 * Event clear it.
	 */
	boolean isReadingQuestion = false;
	private TeacherWechatDialog teacherPopup;
	/**
	 * 语音播报实例
	 */
	private TextToSpeech speech;
	/** 答案解析 */
	String analysisPrefix = "";
	/** 最后选择的时间 */
	long lastSelectTime = 0;
	/** 选择A */
	CheckXRichText optionA;
	/** 选择B */
	CheckXRichText optionB;
	/** 选择C */
	CheckXRichText optionC;
	/** 选择D */
	CheckXRichText optionD;
	/** 选择E */
	CheckXRichText optionE;
	/**
	 * Toggle state for reading the analysis through readAloudText, used when updateAnswerState was
	 * called with its third argument true.
	 */
	boolean isReadingAnalysis = false;
	TextView readAloudText;
	/** 最后单击的对象 */
	View lastClickedView;
	/* 语音分隔符 */
	String separatorA = "，A ，";
	/**
	 * Each separator wraps an option letter in full-width commas and is placed before that
	 * option's text when the options are read aloud.
	 */
	String separatorB = "，B ，";
	String separatorC = "，C ，";
	String separatorD = "，D ，";
	String separatorE = "，E ，";

	/**
	 * Shuts down any existing engine and then creates a new one; the language and progress
	 * listener are set later in onInit, once the new engine reports success. Called from
	 * onCreateView, onResume and updateAnswerState.
	 */
	private void initSpeech() {
		if (speech != null) {
			speech.shutdown();
		}
		speech = new TextToSpeech(getActivity(), this); // 参数Context,TextToSpeech.OnInitListener
		speech.setPitch(1.0f);// 方法用来控制音调
		speech.getDefaultEngine();
		speech.setSpeechRate(0.9f);
	}

	/**
	 * Stores the three arguments that onCreate reads back without a null check, so the fragment
	 * has to be created through this method.
	 */
	public static QuestionSingleChoiceFragment newInstance(QuestionLib questionLib, SaveProblem savedProblem, boolean isPager) {
		QuestionSingleChoiceFragment fragment = new QuestionSingleChoiceFragment();
		Bundle args = new Bundle();
		args.putSerializable("QuestionLib", questionLib);
		args.putSerializable("SaveProblem", savedProblem);
		args.putBoolean("IsPager", isPager);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("NewApi")
	private void speakText(String msg) {
		if (speech != null) {
			if (!speech.isSpeaking()) {
				speech.speak(msg, TextToSpeech.QUEUE_FLUSH, null, "UniqueID"); // 如果朗读太快，可调节setSpeechRate()
			}
		}
	}

	/**
	 * Receives every non-empty String posted on the default EventBus, on the main thread. That
	 * includes the "index" posted by SpeechProgressListener.onDone when an utterance ends. It
	 * stops speech and resets both read flags and both labels to 朗读.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(String returnText) {
		if (!TextUtils.isEmpty(returnText)) {
			speech.stop();
			isReadingQuestion = false;
			isReadingAnalysis = false;
			readAloudButton.setText("朗读");
			readAloudText.setText("朗读");
		}
	}

	/**
	 * Replays savedProblem on the option boxes and returns early if they are not built yet. Every
	 * box becomes unclickable and the reference answer's box is checked. With reference "B" and
	 * saved "C", box B is checked, and box C is marked selected with the wrong-answer layout
	 * shown.
	 */
	public void showSavedAnswer() {
		if (savedProblem != null) {
			if (null == optionBoxes) {
				return;
			}
			for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
				entry.getValue().setClickable(false);
				if (entry.getKey().contains(questionLib.getObAnswer())) {
					// 正确答案选中
					entry.getValue().setChecked(true);
				}
				// This branch matches only when the saved letter lies inside the reference answer.
				// A box whose letter equals a wrong saved answer falls through to the selected
				// branch instead.
				if (entry.getKey().contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(savedProblem.getDidAnswer())) {
					entry.getValue().setChecked(true);
				} else if (entry.getKey().contains(savedProblem.getDidAnswer())) {
					entry.getValue().setSelected(true);
					rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
				} 
			}
			TextView zt_choose = (TextView) rootView.findViewById(R.id.zt_choose);
			zt_choose.setText("选择答案：" + savedProblem.getDidAnswer(), BufferType.SPANNABLE);
			EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + savedProblem.getDidAnswer(), R.color.edu_prj_txt, 18);
			if (isPagerMode) {
				rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			}
			// updateAnswerState reads this disabled layout as a question already answered.
			rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
		}
	}

	/**
	 * 
	 * @param isAnswered           是否答过
	 * @param isWrongQuestion      未答时是否显示朗读按钮
	 * @param isScrollToNextOnRight 是否朗读答案解析，否则朗读题目
	 */
	public void updateAnswerState(final boolean isAnswered, final boolean isWrongQuestion, final boolean isScrollToNextOnRight) {
		// Nothing can be updated before onCreateView has built the views.
		if (null == rootView) {
			return;
		}
		// Recreating the engine shuts down the previous one, so any speech in progress ends here.
		initSpeech();
		// 答案解析
		final XRichText jiexi = (XRichText) rootView.findViewById(R.id.zt_resolution);
		// Appending "" makes a null analysis render as the text "null" instead of throwing.
		jiexi.callback(richCallback).text(questionLib.getAnalyzeWord() + "");

		// A still-enabled option layout means no answer has been shown yet. showSavedAnswer and
		// both option listeners disable it.
		final boolean isAnsweringQuestion = rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();

		readAloudText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Analysis mode speaks analysisPrefix followed by the analysis text. It does
				// nothing while analysisPrefix is empty, which lasts until AnswerOptionListener
				// sets it.
				if (isScrollToNextOnRight) {
					if (!TextUtils.isEmpty(analysisPrefix) && !isReadingAnalysis) {
						readAloudText.setText("暂停");
						isReadingAnalysis = true;
						speakText(analysisPrefix + jiexi.getText().toString());
					} else if (!TextUtils.isEmpty(analysisPrefix) && isReadingAnalysis) {
						readAloudText.setText("朗读");
						isReadingAnalysis = false;
						speech.stop();
					}
				} else {
					// Question mode builds the option text. Each present letter overwrites str
					// with all options up to that letter, so with A to C present, str becomes
					// separatorA + A text + separatorB + B text + separatorC + C text.
					if (!isReadingQuestion) {
						isReadingQuestion = true;
						readAloudText.setText("暂停");
						String str = "";
						if (questionLib.getA() != null) {
							str = separatorA + optionA.getText().toString();
						}
						if (questionLib.getB() != null) {
							str = separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString();
						}
						if (questionLib.getC() != null) {
							str = separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString() + separatorC + optionC.getText().toString();
						}
						if (questionLib.getD() != null) {
							str = separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString() + separatorC + optionC.getText().toString() + separatorD + optionD.getText().toString();
						}
						if (questionLib.getE() != null) {
							str = separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString() + separatorC + optionC.getText().toString() + separatorD + optionD.getText().toString() + separatorE + optionE.getText().toString();
						}
						// Drops the last six characters of the rendered question, whose text ends
						// with the score suffix built in onCreateView.
						String questionstr = questionView.getText().toString().substring(0, questionView.getText().toString().length() - 6);
						// The spoken chosen answer comes from savedProblem first, then from
						// pickedAnswer set by a practice tap; otherwise 无 is spoken.
						if (savedProblem != null) {
							speakText(questionstr + str + "，参考答案：，" + questionLib.getObAnswer() + "，选择答案：， " + savedProblem.getDidAnswer() + "，" + "参考解析，" + jiexi.getText().toString());
						} else if (!TextUtils.isEmpty(pickedAnswer)) {
							speakText(questionstr + str + "，参考答案：，" + questionLib.getObAnswer() + "，选择答案：， " + pickedAnswer + "，" + "参考解析，" + jiexi.getText().toString());
						} else {
							speakText(questionstr + str + "，参考答案：，" + questionLib.getObAnswer() + "，选择答案：， 无，" + "参考解析，" + jiexi.getText().toString());
						}
					} else {
						speech.stop();
						isReadingQuestion = false;
						readAloudText.setText("朗读");
					}
				}
			}
		});
		// While the question is still open, isAnswered false unlocks the boxes, and true locks
		// them and checks the reference box.
		if (isAnsweringQuestion) {
			for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
				entry.getValue().setClickable(!isAnswered);
				entry.getValue().setEnabled(!isAnswered);
				if (entry.getKey().contains(questionLib.getObAnswer())) {
					// 正确答案选中
					entry.getValue().setChecked(isAnswered);
				}
			}
		}
		// An answered state shows the result layout and hides both the submit view and the read
		// button.
		if (isAnswered) {
			rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
			readAloudButton.setVisibility(View.GONE);
		} else {
			if (isWrongQuestion) {
				readAloudButton.setVisibility(View.VISIBLE);
			} else {
				readAloudButton.setVisibility(View.GONE);
			}
			// For an unanswered question, the option layout's enabled state sets the button's
			// final visibility.
			if (isAnsweringQuestion) {
				rootView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
				readAloudButton.setVisibility(View.VISIBLE);
			} else {
				readAloudButton.setVisibility(View.GONE);
			}
		}
	}
  /**已答标记*/
  boolean answeredFlag = false;
  /**选择的答案*/
  String pickedAnswer = "";
	/**
	 * Reads back the arguments stored by newInstance; getArguments is dereferenced directly, so
	 * they must be present.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		questionLib = (com.ixtavel.eduol.entity.QuestionLib) arg.getSerializable("QuestionLib");
		savedProblem = (SaveProblem) arg.getSerializable("SaveProblem");
		isPagerMode = arg.getBoolean("IsPager");
		teacherPopup = new TeacherWechatDialog(getActivity(), 0);
	}

	/**
	 * Registers on EventBus here and unregisters in onDestroy. Builds the question header,
	 * statistics and option boxes, then replays any saved answer and starts a speech engine.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		windowWidth = EduolGetUtil.getWindowsWidth(getActivity());
		rootView = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
		TextView teacherHelpView = (TextView) rootView.findViewById(R.id.zuoti_teacher_help);
		TextView reviewView = (TextView) rootView.findViewById(R.id.zuoti_review_comments);
		readAloudText = (TextView) rootView.findViewById(R.id.zt_jx_readingaloud);
		readAloudButton = (Button) rootView.findViewById(R.id.Reading_aloud);
		teacherHelpView.setOnClickListener(this);
		reviewView.setOnClickListener(this);
		readAloudButton.setOnClickListener(this);
		LinearLayout optionsContainer = (LinearLayout) rootView.findViewById(R.id.activity_prepare_test_radioBtnLayout);
		View optionsView = inflater.inflate(R.layout.check_item, null);
		questionView = (XRichText) rootView.findViewById(R.id.prepare_test_question);
		// The rendered question is the type name, the title, and the score in parentheses followed
		// by 分. Both read-aloud paths trim the end of this text.
		questionView.callback(richCallback).text("<font color=\"#18bc9a\">  [ " + questionLib.getQuestionType().getName() + " ]  </font > " + "<font color=\"#666666\">" + questionLib.getQuestionTitle() + "</font>" + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>");
		RatingBar zt_appraise = (RatingBar) rootView.findViewById(R.id.zt_appraise);
		zt_appraise.setRating(questionLib.getDifficulty().intValue());
		TextView zt_peoplehave = (TextView) rootView.findViewById(R.id.zt_peoplehave);
		TextView zt_correct = (TextView) rootView.findViewById(R.id.zt_correct);
		// The shown count is answeredCount plus a fixed 4800; an answeredCount of 200 displays
		// 有5000人做过，.
		int count = 4800 + questionLib.getAnsweredCount();
		TextView zt_reference = (TextView) rootView.findViewById(R.id.zt_reference);

		zt_reference.setText("参考答案：" + questionLib.getObAnswer(), BufferType.SPANNABLE);
		zt_peoplehave.setText("有" + count + "人做过，", BufferType.SPANNABLE);
		zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", BufferType.SPANNABLE);
		// Each number passed to SetSpann equals the length of its Chinese label (5 for 参考答案：, 1
		// for 有, 6 for 平均正确率为), which marks where the appended value starts.
		EduolGetUtil.SetSpann(getActivity(), zt_reference, 5, "参考答案：" + questionLib.getObAnswer(), R.color.personal_report_analysis, 18);
		EduolGetUtil.SetSpann(getActivity(), zt_peoplehave, 1, "有" + count, R.color.personal_report_analysis, 16);
		EduolGetUtil.SetSpann(getActivity(), zt_correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.personal_report_analysis, 16);
		// Rebuilt on each view creation and holds only the options that are present.
		optionBoxes = new HashMap<String, CheckBox>();

		optionA = (CheckXRichText) optionsView.findViewById(R.id.check_a);
		optionB = (CheckXRichText) optionsView.findViewById(R.id.check_b);
		optionC = (CheckXRichText) optionsView.findViewById(R.id.check_c);
		optionD = (CheckXRichText) optionsView.findViewById(R.id.check_d);
		optionE = (CheckXRichText) optionsView.findViewById(R.id.check_e);
		// Option A gets no visibility change, while B to E are made visible only when their text
		// is non-null.
		if (questionLib.getA() != null) {
			optionBoxes.put("A", optionA);
			optionA.callback(checkCallback).text(questionLib.getA() + "");
			optionA.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getB() != null) {
			optionBoxes.put("B", optionB);
			optionB.setVisibility(View.VISIBLE);
			optionB.callback(checkCallback).text(questionLib.getB() + "");
			optionB.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getC() != null) {
			optionC.setVisibility(View.VISIBLE);
			optionBoxes.put("C", optionC);
			optionC.callback(checkCallback).text(questionLib.getC() + "");
			optionC.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getD() != null) {
			optionD.setVisibility(View.VISIBLE);
			optionBoxes.put("D", optionD);
			optionD.callback(checkCallback).text(questionLib.getD() + "");
			optionD.setPadding(15, 0, 15, 0);
		}
		if (questionLib.getE() != null) {
			optionE.setVisibility(View.VISIBLE);
			optionBoxes.put("E", optionE);
			optionE.callback(checkCallback).text(questionLib.getE() + "");
			optionE.setPadding(15, 0, 15, 0);
		}
		// All five boxes get a listener whether or not the option is present; the listener type
		// decides exam or practice behaviour.
		if (isPagerMode) {
			rootView.findViewById(R.id.zt_choose).setEnabled(true);
			optionA.setOnClickListener(new AnswerOptionListener(rootView, questionLib));
			optionB.setOnClickListener(new AnswerOptionListener(rootView, questionLib));
			optionC.setOnClickListener(new AnswerOptionListener(rootView, questionLib));
			optionD.setOnClickListener(new AnswerOptionListener(rootView, questionLib));
			optionE.setOnClickListener(new AnswerOptionListener(rootView, questionLib));
		} else {
			rootView.findViewById(R.id.zt_choose).setEnabled(false);
			optionA.setOnClickListener(new PracticeOptionListener(rootView, questionLib));
			optionB.setOnClickListener(new PracticeOptionListener(rootView, questionLib));
			optionC.setOnClickListener(new PracticeOptionListener(rootView, questionLib));
			optionD.setOnClickListener(new PracticeOptionListener(rootView, questionLib));
			optionE.setOnClickListener(new PracticeOptionListener(rootView, questionLib));
		}
		optionsContainer.addView(optionsView);
		TextView materialView = (TextView) rootView.findViewById(R.id.activity_prepare_test_mroe);
		// The material link appears only when situation data with non-null content exists.
		if (questionLib.getSituationData() != null && (questionLib.getSituationData().getContent() != null)) {
			materialView.setVisibility(View.VISIBLE);
			materialView.setOnClickListener(new ActionClickListener());
		} else {
			materialView.setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.error).setOnClickListener(new ActionClickListener());
		// Must run after optionBoxes is filled, or showSavedAnswer returns without marking
		// anything.
		showSavedAnswer();
		initSpeech();
		return rootView;
	}
	/**
	 * Stops and releases the engine and nulls it so the later null checks skip it, then
	 * unregisters from EventBus.
	 */
	@Override
	public void onDestroy() {
		// Close the Text to Speech Library
		if (speech != null) {
			speech.stop();
			speech.shutdown();
			speech = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zuoti_teacher_help:// 老师辅导
			if (teacherPopup != null)
				teacherPopup.showPopup(v, getString(R.string.main_get_teacher_wechat));
			break;
		case R.id.zuoti_review_comments:// 点查看评论时
			startActivity(new Intent(getActivity(), QuestionAskQuestionsAct.class).putExtra("QuestionId", questionLib));
			break;
		case R.id.Reading_aloud:
			// Reads only the question and its options, without any answer or analysis. A second
			// tap stops speech and restores the 朗读 label.
			if (!isReadingQuestion) {
				isReadingQuestion = true;
				readAloudButton.setText("暂停");
				String str = "";
				if (questionLib.getA() != null) {
					str =   separatorA + optionA.getText().toString();
				}
				if (questionLib.getB() != null) {
					str =   separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString();
				}
				if (questionLib.getC() != null) {
					str =   separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString() + separatorC +  optionC.getText().toString();
				}
				if (questionLib.getD() != null) {
					str =   separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString() + separatorC + optionC.getText().toString() + separatorD + optionD.getText().toString();
				}
				if (questionLib.getE() != null) {
					str =   separatorA + optionA.getText().toString() + separatorB + optionB.getText().toString() + separatorC + optionC.getText().toString() + separatorD + optionD.getText().toString() + separatorE + optionE.getText().toString();
				}
				// Same trim of the trailing score text as in updateAnswerState.
				String questionstr = questionView.getText().toString().substring(0, questionView.getText().toString().length() - 6);
				speakText(questionstr + str);
			} else {
				speech.stop();
				isReadingQuestion = false;
				readAloudButton.setText("朗读");
			}
			break;
		}
	}
	/**
	 * Taps on images in the question and analysis open the ImageLoader disk-cache file for the
	 * tapped URL in an ImageDialog. Images are centred and link taps are not consumed.
	 */
	XRichText.Callback richCallback = new XRichText.Callback() {
		@Override
		public void onImageClick(List<String> urlList, int position) {
			List<String> list = new ArrayList<String>();
			list.add(imageCache.getDiskCache().get(urlList.get(position)).getPath());
			new ImageDialog(getActivity(), list).showAsDropDown(rootView);
		}

		@Override
		public boolean onLinkClick(String url) {
			// 链接点击回调
			return false;
		}

		@Override
		public void onFix(XRichText.ImageHolder holder) {
			holder.setStyle(XRichText.Style.CENTER);
		}
	};

	/**
	 * Images inside option text are left-aligned, and image and link taps are ignored.
	 */
	CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {

		@Override
		public void onImageClick(List<String> urlList, int position) {
		}

		@Override
		public boolean onLinkClick(String url) {
			return false;
		}

		@Override
		public void onFix(CheckXRichText.ImageHolder holder) {
			holder.setStyle(CheckXRichText.Style.LEFT);// 图片居左
		}
	};

	/**
	 * The material view opens QuestionZuotiDataViewAc with the question after stopping any speech;
	 * the error view opens the feedback screen.
	 */
	public class ActionClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_prepare_test_mroe:
				if (speech != null) {
					speech.stop();
				}
				startActivity(new Intent(getActivity(), QuestionZuotiDataViewAc.class).putExtra("QuestionLib", questionLib));
				break;
			case R.id.error:// 纠错、
				startActivity(new Intent(getActivity(), FeedBackAct.class));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Exam-mode handler. It locks all boxes and records the tapped letter. When
	 * QuestionTheTestActivitySkin.isAnswer is 1 it shows the result at once; when it is 0 it
	 * advances the host pagers. It then saves the answer.
	 */
	public class AnswerOptionListener implements OnClickListener {
		View optionView;
		QuestionLib question;
		String selectedOption = "";

		public AnswerOptionListener(View optionView, QuestionLib question) {
			this.optionView = optionView;
			this.question = question;
		}

		@Override
		public void onClick(final View v) {
			v.setEnabled(false);// 防重复提交
			speech.stop();
			// Every box is locked before the timing check, so even an ignored tap leaves the
			// options locked.
			for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
				entry.getValue().setClickable(false);
				entry.getValue().setEnabled(false);
			}

			// A tap within 1000 ms of the last accepted one is undone: the earlier box is
			// rechecked, this box is unchecked if different, and nothing is saved. lastSelectTime
			// starts at 0, so the first tap always passes.
			long thisTime = System.currentTimeMillis();
			if (thisTime - lastSelectTime <= 1000) {
				((CheckBox) lastClickedView).setChecked(true);
				if (lastClickedView.getId() != v.getId())
					((CheckBox) v).setChecked(false);
				return;
			} else {
				// Only an accepted tap moves the timing anchor, so rapid taps keep comparing
				// against the first one.
				lastClickedView = v;
				lastSelectTime = System.currentTimeMillis();
			}
			if (v.getId() == R.id.check_a) {
				selectedOption = "A";
			} else if (v.getId() == R.id.check_b) {
				selectedOption = "B";
			} else if (v.getId() == R.id.check_c) {
				selectedOption = "C";
			} else if (v.getId() == R.id.check_d) {
				selectedOption = "D";
			} else if (v.getId() == R.id.check_e) {
				selectedOption = "E";
			}
			// Status stays 4 unless the letter equals the reference answer, which sets it to 2.
			// The two contains checks together hold only for equal strings, so with reference "B",
			// tapping B gives 2 and tapping C gives 4.
			int answeredStatus = 4;
			if (selectedOption.contains(question.getObAnswer()) && question.getObAnswer().contains(selectedOption)) {
				answeredStatus = 2;
			} else {
				if (QuestionTheTestActivitySkin.isAnswer == 1) {
					v.setSelected(true);
				}
			}
			if (QuestionTheTestActivitySkin.isAnswer == 1) {
				TextView zt_choose = (TextView) optionView.findViewById(R.id.zt_choose);
				zt_choose.setText("选择答案：" + selectedOption, BufferType.SPANNABLE);
				EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + selectedOption, R.color.edu_prj_txt, 18);
				// Locks the boxes, shows the result and wires readAloudText to read the analysis.
				// analysisPrefix is filled right after, before any tap on that view can run.
				updateAnswerState(true, false, true);
				analysisPrefix = "参考答案：，" + question.getObAnswer() + "，选择答案：， " + selectedOption + "，参考解析：， ";
			}
			//选择答案后自动向下滑动
			if (QuestionTheTestActivitySkin.isAnswer == 0) {
				// The posted runnable sleeps 500 ms on the Handler's thread, then moves each
				// non-null static pager forward by one page.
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
			// Disabling the layout marks the question as answered for updateAnswerState. The
			// answer is then saved with its chapter id, question id, letter, status and score.
			optionView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
			SaveProblem problem = new SaveProblem(question.getChapterId(), question.getId(), selectedOption, answeredStatus, question.getScore());
			LocalityDataUtil.getInstance().setProblem(problem);
		}
	}

	/**
	 * Practice-mode handler. On a correct tap it sets pickedAnswer, shows the read button and
	 * advances the group and collection pagers. On a wrong tap it marks the box selected and shows
	 * the wrong-answer layout. Either way it saves the answer.
	 */
	public class PracticeOptionListener implements OnClickListener {
		View optionView;
		QuestionLib question;
		String selectedOption = "";

		public PracticeOptionListener(View optionView, QuestionLib question) {
			this.optionView = optionView;
			this.question = question;
		}

		@Override
		public void onClick(View v) {
			if (speech != null) {
				speech.stop();
			}
			// The reference box is checked before the timing check, so it ends up checked even
			// when the tap is then ignored as too quick.
			for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
				entry.getValue().setClickable(false);
				entry.getValue().setEnabled(false);
				if (entry.getKey().contains(question.getObAnswer())) {
					entry.getValue().setChecked(true);
				}
			}

			long thisTime = System.currentTimeMillis();
			if (thisTime - lastSelectTime <= 1000) {
				((CheckBox) lastClickedView).setChecked(true);
				if (lastClickedView.getId() != v.getId())
					((CheckBox) v).setChecked(false);
				return;
			}
			
			// 标记已答
			answeredFlag = true;
			// As in AnswerOptionListener, only an accepted tap updates the anchor used by the 1000
			// ms check.
			lastClickedView = v;
			lastSelectTime = System.currentTimeMillis();

			// 获取当前checkbox选项
			if (v.getId() == R.id.check_a) {
				selectedOption = "A";
			} else if (v.getId() == R.id.check_b) {
				selectedOption = "B";
			} else if (v.getId() == R.id.check_c) {
				selectedOption = "C";
			} else if (v.getId() == R.id.check_d) {
				selectedOption = "D";
			} else if (v.getId() == R.id.check_e) {
				selectedOption = "E";
			}
			int answeredStatus = 4;
			TextView zt_choose = (TextView) optionView.findViewById(R.id.zt_choose);
			zt_choose.setText("选择答案：" + selectedOption, BufferType.SPANNABLE);
			// Lets the full read-aloud in updateAnswerState speak this choice when savedProblem is
			// null.
			pickedAnswer = selectedOption;
			// Equality of letter and reference answer marks the tap correct, giving status 2 and
			// an advance of the pagers after 500 ms.
			if (selectedOption.contains(question.getObAnswer()) && question.getObAnswer().contains(selectedOption)) {
				((CheckBox) v).setChecked(true);
				answeredStatus = 2;
				EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + selectedOption, R.color.edu_prj_txt, 18);
				//正确答案滚动到下一题
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (ZgroupsActivitySkin.viewPager != null) {
							ZgroupsActivitySkin.viewPager.setCurrentItem(ZgroupsActivitySkin.viewPager.getCurrentItem() + 1);
						}
						if (QuestionZcollectionOrDelAct.viewPager != null) {
							QuestionZcollectionOrDelAct.viewPager.setCurrentItem(QuestionZcollectionOrDelAct.viewPager.getCurrentItem() + 1);
						}
					}
				});
				// The read button is shown after a correct answer and hidden after a wrong one.
				readAloudButton.setVisibility(View.VISIBLE);
			} else {
				EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案：" + selectedOption, R.color.edu_prj_txt, 18);
				v.setSelected(true);
				optionView.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
				readAloudButton.setVisibility(View.GONE);
			}
			optionView.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
			SaveProblem problem = new SaveProblem(question.getChapterId(), question.getId(), selectedOption, answeredStatus, question.getScore());
			LocalityDataUtil.getInstance().setProblem(problem);
		}
	}

	/**
	 * Runs for each engine that initSpeech creates. On success it sets the Chinese locale and
	 * attaches the listener whose onDone drives Event.
	 */
	@Override
	public void onInit(int status) {
		// 初始化
		if (status == TextToSpeech.SUCCESS) {
			speech.setLanguage(Locale.CHINA);
			UtteranceProgressListener mProgressListener = new SpeechProgressListener();
			speech.setOnUtteranceProgressListener(mProgressListener);
		}
	}

	/**
	 * Stops speech and resets both labels to 朗读.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (speech != null) {
			speech.stop();
			readAloudButton.setText("朗读");
			readAloudText.setText("朗读");
		}
	}

	/**
	 * Every resume creates a fresh engine and shuts down the current one.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initSpeech();
	}

	/**
	 * Stops and releases the engine but keeps the reference; initSpeech in onResume replaces it.
	 */
	@Override
	public void onStop() {
		super.onStop();
		speech.stop();
		speech.shutdown();
	}

	/**
	 * Only completion is handled. onDone posts "index", and Event, running on the main thread,
	 * resets the read state; errors and starts are ignored.
	 */
	private class SpeechProgressListener extends UtteranceProgressListener {
		@Override
		public void onDone(String utteranceId) {
			EventBus.getDefault().post("index");
		}

		@Override
		public void onError(String utteranceId) {

		}

		@Override
		public void onStart(String utteranceId) {

		}
	}

}
