/*
 * Shows one short-answer question with its type, title, score, difficulty and answer statistics,
 * plus a text box for the user's answer, and can read the question or its analysis aloud through
 * TextToSpeech. onCreate reads the arguments packed by newInstance. onCreateView builds the view,
 * wires the click handlers, creates the speech engine and restores any saved answer. Submitting
 * stores a SaveProblem through LocalityDataUtil, then either reveals the reference answer in place
 * or advances the static pagers of several host activities. Speech toggles share isTTS and
 * is_loud, which Event resets when a non-empty string arrives on EventBus; the engine is recreated
 * in onResume and shut down in onStop and onDestroy.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.ixtavel.eduol.util.rictextview.XRichText;
import com.ixtavel.eduol.util.ui.ImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the read-aloud, teacher, comments and submit buttons, and
 * OnInitListener so onInit can configure each engine that initTextToSpeech creates.
 */
public class QuestionZtiAnswerFragment extends Fragment implements
		View.OnClickListener, TextToSpeech.OnInitListener {

	/**
	 * The question being shown, taken from the arguments; onCreateView dereferences it, so it must
	 * be present.
	 */
	QuestionLib questionLib;
	private TextToSpeech mTextToSpeech;
	/**
	 * A previously saved answer for this question; when non-null, fillSubmittedAnswer shows it and
	 * locks the input.
	 */
	public SaveProblem saveProblem;
	Button Reading_aloud;
	/**
	 * True while the question read-aloud is speaking; it drives the toggle on Reading_aloud and on
	 * the non-isZTJX analysis button.
	 */
	boolean isTTS = false;
	int dyswidth;
	/**
	 * Spoken prefix for the analysis button in isZTJX mode; while it is empty that button does
	 * nothing.
	 */
	String is_Str = "";
	View view;
	/**
	 * When true, a restored answer also opens the wrong/analysis layout.
	 */
	boolean ispager = false;
	private TeacherWechatDialog popGg;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all three rich-text views. A tapped image is looked up by its URL in ImageLoader's
	 * disk cache, and the cached file's path is shown in an ImageDialog anchored to the root view.
	 */
	XRichText.Callback textCallback = new XRichText.Callback() {

		public void onImageClick(List<String> urlList, int position) {
			List<String> lists = new ArrayList<>();
			File file = imageLoader.getDiskCache().get(urlList.get(position));
			lists.add(file.getPath());
			new ImageDialog(getActivity(), lists).showAsDropDown(view);
		}

		@Override
		public void onFix(XRichText.ImageHolder holder) {
			// Centres every image the rich text lays out.
			holder.setStyle(XRichText.Style.CENTER);
		}

		@Override
		public boolean onLinkClick(String urlStr) {
			return false;
		}
	};
	TextView zt_jx_readingaloud;
	XRichText questxt;

	/**
	 * Packs the question, the optional saved answer and the pager flag under the keys that
	 * onCreate reads back, so both objects must be Serializable; pass null for pm when nothing has
	 * been answered yet.
	 */
	public static QuestionZtiAnswerFragment newInstance(QuestionLib lib,
			SaveProblem pm, boolean ispager) {
		QuestionZtiAnswerFragment fragment = new QuestionZtiAnswerFragment();
		Bundle b = new Bundle();
		b.putSerializable("QuestionLib", lib);
		b.putSerializable("SaveProblem", pm);
		b.putBoolean("IsPager", ispager);
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * Retaining the instance keeps questionLib and saveProblem across configuration changes; the
	 * arguments must contain both serialized objects.
	 */
	public void onCreate(Bundle savedInstanceState) {
		// 确保重建的时候一样的数据
		this.setRetainInstance(true);
		super.onCreate(savedInstanceState);
		Bundle b = getArguments(); // 获取传递的参数
		questionLib = (QuestionLib) b.getSerializable("QuestionLib");
		saveProblem = (SaveProblem) b.getSerializable("SaveProblem");
		ispager = b.getBoolean("IsPager");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The retained instance can run onCreateView again without onDestroy, and EventBus rejects
		// a second register of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		popGg = new TeacherWechatDialog(getActivity(), 0);
		dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
		view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
		TextView zuoti_teacher_help = (TextView) view
				.findViewById(R.id.zuoti_teacher_help);
		TextView zuoti_review_comments = (TextView) view
				.findViewById(R.id.zuoti_review_comments);
		zt_jx_readingaloud = (TextView) view
				.findViewById(R.id.zt_jx_readingaloud);
		Reading_aloud = (Button) view.findViewById(R.id.Reading_aloud);
		Reading_aloud.setOnClickListener(this);
		zuoti_teacher_help.setOnClickListener(this);
		zuoti_review_comments.setOnClickListener(this);
		LinearLayout activity_prepare_test_radioBtnLayout = (LinearLayout) view
				.findViewById(R.id.activity_prepare_test_radioBtnLayout);
		// Hides the choice-question widgets and shows the short-answer area, since this fragment
		// only handles typed answers.
		activity_prepare_test_radioBtnLayout.setVisibility(View.GONE);
		view.findViewById(R.id.zuoti_short_answer_questions).setVisibility(
				View.VISIBLE);
		view.findViewById(R.id.zt_choose).setVisibility(View.GONE);
		EditText zuoti_content = (EditText) view
				.findViewById(R.id.zuoti_content);
		// Caps the typed answer at 200 characters.
		zuoti_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
		/** 提交 */
		TextView zuoti_quessubmit = (TextView) view
				.findViewById(R.id.zuoti_quessubmit);
		questxt = (XRichText) view
				.findViewById(R.id.prepare_test_question);
		// Renders the type name in green, the title in grey and the score in a small suffix ending
		// in "分".
		questxt.callback(textCallback)
				.text("<font color=\"#18bc9a\"> [ "
						+ questionLib.getQuestionType().getName()
						+ " ]  </font > <font color=\"#666666\">"
						+ questionLib.getQuestionTitle()
						+ "</font><font color=\"#8d8c94\"><small>("
						+ questionLib.getScore() + "分)</small></font>");
		XRichText zt_resolution = (XRichText) view
				.findViewById(R.id.zt_resolution);
		zt_resolution.callback(textCallback)
				.text("<font>" + questionLib.getAnalyzeWord() + "</font>");
		RatingBar zt_appraise = (RatingBar) view.findViewById(R.id.zt_appraise);
		zt_appraise.setRating(questionLib.getDifficulty());
		TextView zt_peoplehave = (TextView) view
				.findViewById(R.id.zt_peoplehave);
		TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
		XRichText zt_references = (XRichText) view
				.findViewById(R.id.zt_reference);
		zt_references.setEnabled(true);
		zt_references.setClickable(true);
		// The displayed count is the real answered count plus 4800; for example, 200 answers gives
		// "有5000人做过，".
		int test = 4800;
		int num = questionLib.getAnsweredCount() + test;

		zt_peoplehave.setText("有" + num + "人做过，", TextView.BufferType.SPANNABLE);
		zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%",
				TextView.BufferType.SPANNABLE);
		// The prefix strings passed to SetSpann end at the number. "有" is one character, so the
		// first call starts at 1, and "平均正确率为" is six characters, so the second starts at 6.
		EduolGetUtil.SetSpann(getActivity(), zt_peoplehave, 1, ("有" + num),
				R.color.personal_report_analysis, 16);
		EduolGetUtil.SetSpann(getActivity(), zt_correct, 6,
				("平均正确率为" + questionLib.getCorrectRate()),
				R.color.personal_report_analysis, 16);
		zuoti_quessubmit.setOnClickListener(this);
		if (ispager) {
			view.findViewById(R.id.zt_choose).setEnabled(false);
		} else {
			view.findViewById(R.id.zt_choose).setEnabled(false);
		}
		TextView zt_mroe = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
		// The "more" link appears only when the question has situation data with non-null content.
		if(questionLib.getSituationData()!=null&&questionLib.getSituationData().getContent()!=null){
			zt_mroe.setVisibility(View.VISIBLE);
			zt_mroe.setOnClickListener(new Situatclick());
		}else{
			zt_mroe.setVisibility(View.GONE);
		}
		view.findViewById(R.id.error).setOnClickListener(new Situatclick());
		// Order matters: fillSubmittedAnswer looks up widgets in view, which must already be
		// inflated.
		initTextToSpeech();
		fillSubmittedAnswer();
		return view;
	}
	@Override
	public void onClick(View v) {

		// The switch handles the three non-submit buttons; the submit button is handled after it,
		// behind the time check.
		switch (v.getId()) {
		case R.id.zuoti_teacher_help: // 找老师
			if (popGg != null) {
				popGg.showPopup(v, getString(R.string.main_get_teacher_wechat));
			}
			break;
		case R.id.zuoti_review_comments: // 查看点评
			startActivity(new Intent(getActivity(),
					QuestionAskQuestionsAct.class).putExtra("QuestionId",
					questionLib));
			break;
		case R.id.Reading_aloud:

				if (!isTTS) {
					isTTS = true;
					Reading_aloud.setText("暂停");
					// Drops the last six characters of the rendered question text before speaking,
					// so the rendered text must be at least six characters long.
					String content = questxt
							.getText()
							.toString()
							.substring(
									0,
									(questxt.getText().toString().length() - 6));
					submit(content);
				} else {
					mTextToSpeech.stop();
					isTTS = false;
					Reading_aloud.setText("朗读");
				}
			break;
		}
		// Submission is acted on only when more than 1000 ms have passed since lastClick.
		if (System.currentTimeMillis() - lastClick > 1000) {
			if (v.getId() == R.id.zuoti_quessubmit) {
				// 停止朗读
				if (mTextToSpeech != null) {
					mTextToSpeech.stop();
				}
				Reading_aloud.setVisibility(View.GONE);
				EditText zuoti_content = (EditText) view
						.findViewById(R.id.zuoti_content);
				String strAns = zuoti_content.getText().toString().trim();
				// Validation works on the trimmed text, so whitespace alone counts as empty;
				// length counts UTF-16 units, so "abcd" is rejected and "abcde" is accepted.
				if (strAns.equals("")) {
					BUG.showToast("回答不能为空！");
				} else if (strAns.length() < 5) {
					BUG.showToast("不少于5个字！");
				} else {
					// Hiding and disabling the button and the text box before saving prevents a
					// second submission of the same question.
					view.findViewById(R.id.zuoti_quessubmit).setVisibility(
							View.GONE);
					view.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
					view.findViewById(R.id.zuoti_content).setEnabled(false);

					LocalityDataUtil.getInstance().setProblem(
							new SaveProblem(questionLib.getChapterId(),
									questionLib.getId(), strAns, 1, questionLib
											.getScore()));
					// When isAnswer is 1 the answer and analysis are shown in place; otherwise
					// every pager that is currently non-null is advanced by one page, so more than
					// one may move.
					if (QuestionTheTestActivitySkin.isAnswer == 1) {
						updateAnswerState(true, false, true);
						// is_Str must be non-empty before the analysis read-aloud button in
						// updateAnswerState's isZTJX mode will speak anything.
						is_Str = "参考答案:, " + questionLib.getAnalyzeWord()
								+ "参考解析:, ";
					} else {
						if (QuestionTheTestActivitySkin.viewPager != null) {
							QuestionTheTestActivitySkin.viewPager
									.setCurrentItem(QuestionTheTestActivitySkin.viewPager
											.getCurrentItem() + 1);
						}
						if (ZgroupsActivitySkin.viewPager != null) {
							ZgroupsActivitySkin.viewPager
									.setCurrentItem(ZgroupsActivitySkin.viewPager
											.getCurrentItem() + 1);
						}
						if (ZproblemActivitySkin.viewPager != null) {
							ZproblemActivitySkin.viewPager
									.setCurrentItem(ZproblemActivitySkin.viewPager
											.getCurrentItem() + 1);
						}
						if (QuestionZcollectionOrDelAct.viewPager != null) {
							QuestionZcollectionOrDelAct.viewPager
									.setCurrentItem(QuestionZcollectionOrDelAct.viewPager
											.getCurrentItem() + 1);
						}
						if (QuestionChallordayZproblemAct.groupsViewPager != null) {
							QuestionChallordayZproblemAct.groupsViewPager
									.setCurrentItem(QuestionChallordayZproblemAct.groupsViewPager
											.getCurrentItem() + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * 刷新组件 updateAnswerState isWrong 是否回答错误（显示参考选项页面）true表示错误
	 */
	boolean is_loud = false;
	/**
	 * With isWrong, the wrong/analysis layout is shown and input is locked. Otherwise the question
	 * read-aloud button ends visible only while the submit button is still enabled, and in that
	 * case input is unlocked again. Returns early if the view has not been created.
	 */
	public void updateAnswerState(final boolean isWrong, boolean autoReadQ,
			final boolean isZTJX) {
		if (view == null)
			return;
		// 初始化TextToSpeech对象
		initTextToSpeech();
		final XRichText zt_resolution = (XRichText) view
				.findViewById(R.id.zt_resolution);
		// Replaces the analysis text set in onCreateView with the reference answer, which is what
		// the analysis read-aloud then speaks.
		zt_resolution.callback(textCallback).text("<font>参考答案：<br/>" + questionLib.getSubAnswer() + "</font>");
		// The listener captures isZTJX, so each updateAnswerState call replaces the behaviour of the
		// analysis read-aloud button.
		zt_jx_readingaloud.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In non-isZTJX mode the button speaks the trimmed question followed by the
				// resolution text and toggles on isTTS. In isZTJX mode it speaks is_Str followed
				// by the resolution text and toggles on is_loud.
				if(!isZTJX){
					if (!isTTS) {
						isTTS = true;
						zt_jx_readingaloud.setText("暂停");
						String content = questxt
								.getText()
								.toString()
								.substring(
										0,
										(questxt.getText().toString().length() - 6));
						submit(content + "，参考解析，"
								+ zt_resolution.getText().toString());
					} else {
						mTextToSpeech.stop();
						isTTS = false;
						zt_jx_readingaloud.setText("朗读");
					}
				}else{
					if (is_Str == null || "".equals(is_Str)) {
						return;
					} else {
						if (!is_loud) {
							zt_jx_readingaloud.setText("暂停");
							is_loud = true;
							submit(is_Str
									+ zt_resolution.getText().toString());
						} else {
							zt_jx_readingaloud.setText("播放");
							is_loud = false;
							mTextToSpeech.stop();
						}
					}
				}
				
			}
		});

		if (view != null) {
			if (isWrong) {
				view.findViewById(R.id.activity_prepare_test_wrongLayout)
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.zuoti_quessubmit).setVisibility(
						View.GONE);
				view.findViewById(R.id.zuoti_content).setEnabled(false);
				Reading_aloud.setVisibility(View.GONE);
			} else {
				if (autoReadQ)
					Reading_aloud.setVisibility(View.VISIBLE);
				else
					Reading_aloud.setVisibility(View.GONE);

				if (view.findViewById(R.id.zuoti_quessubmit).isEnabled()) {
					view.findViewById(R.id.activity_prepare_test_wrongLayout)
							.setVisibility(View.GONE);
					view.findViewById(R.id.zuoti_quessubmit).setVisibility(
							View.VISIBLE);
					view.findViewById(R.id.zuoti_content).setEnabled(true);

					Reading_aloud.setVisibility(View.VISIBLE);
				} else {
					Reading_aloud.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Needs view to be inflated; a null saveProblem leaves the widgets untouched.
	 */
	public void fillSubmittedAnswer() {
		if (saveProblem != null) {
			EditText zuoti_content = (EditText) view
					.findViewById(R.id.zuoti_content);
			zuoti_content.setText(saveProblem.getDidAnswer());
			view.findViewById(R.id.zuoti_content).setEnabled(false);
			view.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
			view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
			if (ispager)
				view.findViewById(R.id.activity_prepare_test_wrongLayout)
						.setVisibility(View.VISIBLE);
		}
	}

	long lastClick = 0;

	/**
	 * The language and the progress listener are set only on SUCCESS; after a failed init no
	 * listener is attached, so onDone never posts the reset event.
	 */
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// 设置发音语言
			mTextToSpeech.setLanguage(Locale.CHINA);
			mTextToSpeech
					.setOnUtteranceProgressListener(new ttsUtteranceListener());
		}
	}

	/**
	 * Shutting down the old engine first keeps only one engine alive per fragment; a fixed pitch
	 * of 1.0 and rate of 0.9 are applied to each new one.
	 */
	private void initTextToSpeech() {
		if (mTextToSpeech != null) {
			mTextToSpeech.shutdown();
		}
		mTextToSpeech = new TextToSpeech(getActivity(), this);
		mTextToSpeech.setPitch(1.0f);// 设置音调，值越大声音越尖（女生），值越小则变成男声,1.0是常规
		mTextToSpeech.setSpeechRate(0.9f);// 设置语速
	}

	/**
	 * Progress callbacks can arrive off the main thread, so onDone only posts to EventBus and
	 * leaves the label reset to Event, which runs on the main thread.
	 */
	private class ttsUtteranceListener extends UtteranceProgressListener {

		@Override
		public void onStart(String utteranceId) {
			// Records one "ClickByVoice" analytics event tagged with this fragment each time an
			// utterance starts.
			CountEvent countEvent = new CountEvent("ClickByVoice");
			countEvent.addKeyValue("ClickByVoice", "QuestionZtiAnswerFragment");
			JAnalyticsInterface.onEvent(getActivity(), countEvent);
		}

		@Override
		public void onDone(String utteranceId) {
			// Any non-empty string would do; "index" is simply what Event needs to reset the
			// toggles.
			EventBus.getDefault().post("index");
		}

		@Override
		public void onError(String utteranceId) {
		}

	}

	/**
	 * Ignored while the engine is already speaking; otherwise QUEUE_FLUSH drops anything still
	 * queued, and each utterance uses the same fixed id.
	 */
	private void submit(String str) {
		if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {

			mTextToSpeech.speak(str, // 要转化成语音的文本
					TextToSpeech.QUEUE_FLUSH, // 清空之前的朗读任务，直接朗读
					null, // 参数，一般为null
					"UniqueID");
		}
	}

	@Override
	public void onStop() {

		super.onStop();
		// No null check here: onCreateView always creates an engine before onStop can run.
		// onResume creates a fresh engine after this shutdown.
		mTextToSpeech.stop();
		mTextToSpeech.shutdown();
	}

	/**
	 * Unregistering here pairs with register in onCreateView; as the instance is retained,
	 * onCreateView can run again, so it only registers when not already registered.
	 */
	@Override
	public void onDestroy() {
		// 关闭语音引擎
		if (mTextToSpeech != null) {
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
			mTextToSpeech = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Receives every non-empty String posted on the default bus, including posts from other
	 * fragments' speech, and stops this fragment's speech.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(String event) {
		if (!TextUtils.isEmpty(event)) {
			mTextToSpeech.stop();
			// Both toggle flags are cleared so the next tap on either read-aloud button starts
			// speaking again.
			isTTS = false;
			is_loud = false;
			Reading_aloud.setText("朗读");
			zt_jx_readingaloud.setText("朗读");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Speech stops and both labels are reset when the fragment leaves the foreground.
		if (mTextToSpeech != null) {
			mTextToSpeech.stop();
			Reading_aloud.setText("朗读");
			zt_jx_readingaloud.setText("朗读");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Needed because onStop shut the engine down; onInit runs again asynchronously for the new
		// engine.
		initTextToSpeech();

	}
	/**
	 * A single listener is shared by the "more" link and the error button and dispatches on the
	 * view id; the "more" branch stops speech before opening the situation page.
	 */
	public class Situatclick implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.activity_prepare_test_mroe){
				if(mTextToSpeech!=null)
				{
					mTextToSpeech.stop();
				}
				startActivity(new Intent(getActivity(),
						QuestionZuotiDataViewAc.class).putExtra("QuestionLib",
						questionLib));
			}else if(view.getId() == R.id.error){
				startActivity(new Intent(getActivity(),FeedBackAct.class));
			}
		}
	}
}
