/*
 * Runs a timed quiz screen. onCreate binds the views, reads the question ids and the subcourse,
 * day and chall ids from the intent extras, starts a Chronometer and posts a token-authenticated
 * request for those questions. The response callback sorts the parsed questions by question-type
 * id, and setupQuestionPages builds one fragment per question in a ViewPager, along with the
 * answer-card and settings popups. showSubmitDialog counts the answers stored under
 * LocalityDataUtil against the question total. submitPapers posts them with elapsedSeconds and
 * opens a result screen with request code 6. Coming back from that screen with result code 0 turns
 * on review mode, where restoreFragmentState shows the saved answers on each page as it is
 * selected.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.SkinBaseActivity;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.ContactPopMenu;
import com.ixtavel.eduol.util.ui.QuestionSetUp;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionChallordayZproblemAct extends SkinBaseActivity implements
		View.OnClickListener {

	public TextView theirTestView, pageNumView;
	public View topLayout;
	/**
	 * Static, so the value is shared by every instance of this activity; it stays null until
	 * setupQuestionPages runs.
	 */
	public static ContactPopMenu contactPopMenu; // 答题卡弹窗
	public QuestionSetUp setupPopMenu; // 设置弹窗
	public ArrayList<View> views = new ArrayList<View>();
	private ArrayList<Fragment> fragments;
	public ImageView timeImage;// 计时图标
	public static ViewPager groupsViewPager;
	public View bottomView, testView, backView, postView, setupView;// 提交,返回按钮
	public Chronometer timeChronometer;// 记录时间
	/**
	 * Set by the pause button; resumeTimer clears it, and onPageSelected calls resumeTimer, so
	 * moving to another page restarts a paused timer.
	 */
	public boolean timerPaused = false; // 计时器是否暂停

	public SpotsDialog loadingDialog;

	public Map<String, String> requestParams = null;// 请求参数

	/**
	 * Stays null until onActivityResult loads it after submission, so while answering,
	 * findSavedProblem returns null and pages are built with no saved answer.
	 */
	public List<SaveProblem> savedProblems; // 已做的题目记录
	public List<QuestionLib> loadedQuestions;// 获取题库集合
	/**
	 * Sorted by type id; its positions are used as pager positions by findSavedProblem,
	 * restoreFragmentState and the page counter.
	 */
	public List<QuestionLib> questionList;// 题库最小集合单位

	public QuestionPagerAdapter pagerAdapter; // 题目适配器

	public EduolApi questionApi= new ExamApiImpl();
	public String baseUrl; // 放置千变万化的请求链接
	/**
	 * Read from the "Questionstr" extra; sent as the "questionIds" request parameter and again
	 * with the submission.
	 */
	public String questionIds = "";// 请求的题目id集合
	// 其他
	public int subcourseId = 0; // 子课程id
	public int dayId = 0;
	public int challId = 0;
	/**
	 * Gets one type label plus a comma for each page built, in page order, e.g. a single-choice
	 * then a multiple-choice page gives "单选,多选,"; the whole string goes to ContactPopMenu.
	 */
	public StringBuffer typeLabels = new StringBuffer(); // 题型
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {

			EventBus.getDefault().post("index");
			
			// The counter is 1-based, e.g. position 0 of 12 questions shows "1/12".
			pageNumView.setText((index + 1) + "/" + questionList.size());
			// 判断计时器是否暂停
			if (timerPaused)
				resumeTimer();
			
			// 查看模式下为当前题目显示答案
			restoreFragmentState(index);
			//最后一题提示
			if (index + 1 == questionList.size())
				BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,最后一题了！", 0);
		}

	};

	// question 请求结果
	OkHttpClientManager.ResultCallback questionCallback = new OkHttpClientManager.ResultCallback<String>() {
		// A network failure dismisses the loading dialog and closes the screen.
		@Override
		public void onError(Request request, Exception e) {
			loadingDialog.dismiss();
			BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
			finish();
		}

		@Override
		public void onResponse(String response) {
			// A null or empty body counts as a failed load and closes the screen.
			if (response == null || response.equals("")) {
				BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
				finish();
			} else {
				int code = EduolGetUtil.ReJsonStr(response);
				// Only code 1 builds the pages. Code 1001 refreshes the login and requests again;
				// any other code, or a null parse result, closes the page.
				if (code == 1) {
					// A fresh list on each successful response, so a retry after a login refresh
					// does not keep questions from the earlier attempt.
					questionList=new ArrayList<>();
					loadedQuestions = questionApi.parseQuestionLibList(response, true);
					if (loadedQuestions != null) {
						questionList.addAll(loadedQuestions);
						// Orders pages by question-type id, ascending, so each type's questions
						// sit together, e.g. types 3,1,2,1 become 1,1,2,3; Collections.sort is
						// stable, so questions of the same type keep the order in which they were
						// parsed.
						Collections.sort(questionList,new Comparator<QuestionLib>() {
							@Override
							public int compare(QuestionLib f1, QuestionLib f2) {
								return f1.getQuestionType().getId().compareTo(f2.getQuestionType().getId());
							}
						});
						loadingDialog.dismiss();
						setupQuestionPages(); // 加载数据
					} else {
						loadingDialog.dismiss();
						BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
						finish();
					}
				} else if (code == 1001) {
					loadingDialog.dismiss();
					// After the login refresh, RefreshView calls requestQuestions again, which
					// shows the loading dialog again and reposts the same ids.
					EduolGetUtil.loginLoad(QuestionChallordayZproblemAct.this,
							new LoginRefreshListener() {

								@Override
								public void RefreshView() {
									requestQuestions();
								}
							});
				} else {
					loadingDialog.dismiss();
					BUG.ShowMessage(QuestionChallordayZproblemAct.this, "亲>_<,加载失败！", 0);
					finish();
				}
			}
		}
	};

	int elapsedSeconds = 0;// 记录经过的秒数
	boolean reviewMode = false;// 是否查看模式

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test_post: // 暂停/开始 计时
			// Stopping the Chronometer also stops its ticks, so elapsedSeconds holds the time
			// already spent while paused.
			if (!timerPaused) {// 判断是否是暂停计时
				timerPaused = true;
				timeChronometer.stop();
				StaticUtils.setImageDrawabl(timeImage, R.drawable.question_content_time_normal);
			} else {
				resumeTimer();
			}
			break;
		// Submit and back both open the same submit dialog.
		case R.id.their_test: // 提交试卷
			showSubmitDialog();
			break;
		case R.id.test_btnpagenum:
			// Both popups are null until the questions have loaded, so taps before that do
			// nothing.
			if (contactPopMenu != null)
				contactPopMenu.showAsDropDown(v);
			break;
		case R.id.test_setup: // 显示更多弹窗
			if (setupPopMenu != null)
				setupPopMenu.showAsDropDown(setupView);
			break;
		case R.id.zuoti_back: // 触发中断做题
			showSubmitDialog();
			break;
		}

	}

	/**
	 * 加载页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eduol_zuodome_groups);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Order matters: loadIntentExtras sets listeners on the views bound here and creates
		// loadingDialog, which requestQuestions then shows.
		bindViews(); // 绑定控件
		loadIntentExtras(); // 处理传递过来的数据
		requestQuestions(); // 开始请求数据
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		bottomView = findViewById(R.id.zuoti_bomtt);
		// Hides the bottom bar and shows the test bar, which holds the timer, submit, counter and
		// settings controls.
		bottomView.setVisibility(View.GONE);
		testView = findViewById(R.id.zuoti_ceshi);
		testView.setVisibility(View.VISIBLE);

		theirTestView = (TextView) findViewById(R.id.their_test);// 提交试卷
		timeImage = (ImageView) findViewById(R.id.test_timeimg);
		pageNumView = (TextView) findViewById(R.id.test_btnpagenum);// 答题卡
		setupView = (TextView) findViewById(R.id.test_setup);
		backView = findViewById(R.id.zuoti_back);// 返回
		groupsViewPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
		timeChronometer = (Chronometer) findViewById(R.id.test_time);
		postView = findViewById(R.id.test_post);// 计时器
		topLayout = (LinearLayout) findViewById(R.id.zuo_toplay);// 顶部布局
		
	}

	/**
	 * 处理传递过来的数据
	 */
	private void loadIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		// The numeric ids default to 0 when their extras are absent.
		questionIds = bundle.getString("Questionstr");
		subcourseId = bundle.getInt("SubcourseId", 0); // 子课程id
		dayId = bundle.getInt("DayId", 0);
		challId = bundle.getInt("ChallId", 0);
		loadingDialog = new SpotsDialog(QuestionChallordayZproblemAct.this,
				BaseApplication.getContext().getString(R.string.mian_out_of_question));

		// 绑定事件
		backView.setOnClickListener(this);
		theirTestView.setOnClickListener(this);
		pageNumView.setOnClickListener(this);
		postView.setOnClickListener(this);
		setupView.setOnClickListener(this);

		/** 设置记录实际做题时间控件时间,启动计时器 **/
		timeChronometer.setBase(SystemClock.elapsedRealtime());
		timeChronometer.setFormat("%S");
		timeChronometer.start();
		// elapsedSeconds, not the Chronometer display, is the time that submitPapers sends; it
		// counts only while the Chronometer runs.
		timeChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				/** 每秒+1 **/
				elapsedSeconds++;
			}

		});
	}

	/**
	 * Moves the base back by the counted seconds plus one second, so the display carries on from
	 * the paused time, e.g. 42 counted seconds gives base = now − 43000 ms; the icon switches back
	 * to the running image.
	 */
	private void resumeTimer() {
		timerPaused = false;
		timeChronometer.start();
		timeChronometer.setBase(SystemClock.elapsedRealtime() - (elapsedSeconds * 1000+1000));
		StaticUtils.setImageDrawabl(timeImage, R.drawable.question_content_time_selected);
		timeImage.setClickable(true);
	}

	/**
	 * 为题目编号增加题型 初始化viewpager
	 */
	private void setupQuestionPages() {
		
		// Clears the locally stored "SaveProblem" entries before any page exists; the store is
		// cleared again below, after the first page has been selected.
		LocalityDataUtil.getInstance().Clearn("SaveProblem");
		fragments = new ArrayList<Fragment>();

		for (int i = 0; i < questionList.size(); i++) {

			// Type ids map to pages: 1 single choice, 2 and 4 the multiple-choice fragment, 3
			// judge, 5 written answer; any other id gets no page and no label.
			if (questionList.get(i).getQuestionType().getId().equals(1)) {
				fragments.add(new QuestionZtiSingleFragment().newInstance(
						questionList.get(i), findSavedProblem(i), true));
				typeLabels.append("单选" + ",");
			} else if (questionList.get(i).getQuestionType().getId().equals(2)) {
				typeLabels.append("多选" + ",");
				fragments.add(new QuestionZtiMultipleFragment().newInstance(
						questionList.get(i), findSavedProblem(i), true));
			} else if (questionList.get(i).getQuestionType().getId().equals(3)) {
				fragments.add(new QuestionZtiJudgeFragment()
						.newInstance(questionList.get(i),findSavedProblem(i), true));
				typeLabels.append("判断" + ",");
			} else if (questionList.get(i).getQuestionType().getId().equals(4)) {
				fragments.add(new QuestionZtiMultipleFragment().newInstance(questionList.get(i),findSavedProblem(i), true));
				typeLabels.append("不定项" + ",");
			} else if (questionList.get(i).getQuestionType().getId().equals(5)) {
				typeLabels.append("简答" + ",");
				fragments.add(new QuestionZtiAnswerFragment().newInstance(questionList.get(i),findSavedProblem(i), true));
				
			}

			
		}
		pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(),groupsViewPager, fragments);
		groupsViewPager.setOnPageChangeListener(pageChangeListener);
		// Setting the listener does not report the current page, so page 0 is announced by hand:
		// this posts the event, sets the counter and shows the last-question notice when there is
		// only one question.
		pageChangeListener.onPageSelected(0);

		pageNumView.setText("1/" + questionList.size());
		LocalityDataUtil.getInstance().Clearn("SaveProblem");
		contactPopMenu = new ContactPopMenu(QuestionChallordayZproblemAct.this,
				questionList, typeLabels.toString());// 加载答题卡
		setupPopMenu = new QuestionSetUp(QuestionChallordayZproblemAct.this);
	}

	/**
	 * 退出应用程序询问提示框 提交/再做一次
	 */
	private void showExitDialog() {
		// Skipped while the activity is finishing. The first listener closes the screen; the
		// second retries submitPapers.
		if (!isFinishing()) {
			new XPopup.Builder(this).
			 asCustom(EduolGetUtil.EduAlertDialog(QuestionChallordayZproblemAct.this, getString(R.string.main_finish_job_again), 
					 getString(R.string.main_give_up),  getString(R.string.main_finish_job),
					new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							finish();
						}
					},new SweetAlertDialogNew.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialogNew sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							submitPapers();
						}
					})
					)
					.show();
		}
	}

	/**
	 * 从保存的答案中根据当前答案的id来寻找已保存的答题信息
	 */
	public SaveProblem findSavedProblem(int position) {
		// Null means no saved answers have been loaded, which holds until review mode begins.
		if (savedProblems == null) {
			return null;
		}

		for (SaveProblem sp : savedProblems) {
			// Linear search that returns the first saved record whose answered-question id equals
			// the id of the question at this position.
			if (sp.getDidQuestionId().equals(questionList.get(position).getId())) {
				return sp;
			}
		}
		return null;
	}

	/**
	 * 交卷结果页返回后进入查看模式，其他情况关闭页面
	 */
	@Override
	protected void onActivityResult(int RequestCode, int resultCode, Intent data) {
		// Only a return from the result screen (request code 6) with result code 0
		// (RESULT_CANCELED) enters review mode; any other return closes this screen.
		if (RequestCode == 6 && resultCode == 0) {
			savedProblems = LocalityDataUtil.getInstance().getsetProblem();
			// With the submit button hidden, onKeyDown no longer catches back, and the back view
			// now just closes the screen.
			theirTestView.setVisibility(View.INVISIBLE);// 隐藏提交按钮
			timeChronometer.setVisibility(View.INVISIBLE);
			timeImage.setVisibility(View.INVISIBLE);
			backView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			reviewMode = true;
			// Refreshes the visible page at once; other pages are refreshed through onPageSelected
			// as they are shown.
			restoreFragmentState(groupsViewPager.getCurrentItem());
		} else {
			finish();
		}
		super.onActivityResult(RequestCode, resultCode, data);
	}

	/**
	 * 收到返回键事件, 提交试卷提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is caught only while the submit button is visible, that is, before review mode, and
		// only on ACTION_DOWN.
		if (theirTestView.getVisibility() == View.VISIBLE) {
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				showSubmitDialog();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 获取题库
	 */
	public void requestQuestions() {

		// 使用指定的request url
		baseUrl = BcdStatic.URL_PAth;
		// A new map on each call holding only "questionIds".
		requestParams = new HashMap<>();
		requestParams.put("questionIds", questionIds);
		
		
		// With no network nothing happens: no dialog, no request and no message.
		if (EduolGetUtil.isNetWorkConnected(this)) {
			loadingDialog.show();
			questionApi.postWithToken(BcdStatic.EduGetQuestionMeth, requestParams, questionCallback);
		}
	}
	
	/**
	 * 为题目添加答案
	 */
	public void restoreFragmentState(int index) {
		
			// 如果是查看状态，显示正确答案
			if (reviewMode==true && fragments!=null && fragments.size() > (index) && fragments.get(index) != null) {
				// Does nothing outside review mode or for a position that has no fragment. Each
				// fragment class uses its own field and method names, so the branches cannot be
				// merged; a saved answer is applied only when one is found, but the answer state
				// is always refreshed.
				if(fragments.get(index).getClass().getSimpleName().equals("QuestionZtiSingleFragment")){
				 QuestionZtiSingleFragment fragment = (QuestionZtiSingleFragment) fragments.get(index);
					if (findSavedProblem(index) != null) {
						fragment.savedProblem = findSavedProblem(index);
						fragment.showSavedAnswer();
					}
					 fragment.updateAnswerState(reviewMode,false,false);
				}else if (fragments.get(index).getClass().getSimpleName().equals("QuestionZtiMultipleFragment")) {
					QuestionZtiMultipleFragment fragment2 = (QuestionZtiMultipleFragment) fragments
							.get(index);
					if (findSavedProblem(index) != null) {
						fragment2.saveProblem = findSavedProblem(index);
						fragment2.showAnswer();
					}
					fragment2.setupOptions(reviewMode,false,false);
				
			
			}else if (fragments.get(index).getClass().getSimpleName().equals("QuestionZtiAnswerFragment")) {
				QuestionZtiAnswerFragment fragment3 = (QuestionZtiAnswerFragment) fragments
						.get(index);
				if (findSavedProblem(index) != null) {
					fragment3.saveProblem = findSavedProblem(index);
					fragment3.fillSubmittedAnswer();
				}
				fragment3.updateAnswerState(reviewMode,false,false);
			
		} else if (fragments.get(index).getClass().getSimpleName()
				.equals("QuestionZtiJudgeFragment")) {
			QuestionZtiJudgeFragment fragment4 = (QuestionZtiJudgeFragment) fragments.get(index);
			if (findSavedProblem(index) != null) {
				fragment4.savedProblem = findSavedProblem(index);
				fragment4.restoreAnswerState();
			}
			fragment4.applyAnswerState(reviewMode,false,false);
		}
			
			}
		
	}

	/**
	 * Filled by showSubmitDialog and passed on by submitPapers, so a submission sends the answers
	 * read by the latest dialog.
	 */
	List<SaveProblem> submittedProblems; // 记录已提交的题目

	/**
	 * 显示交卷对话框
	 */
	public void showSubmitDialog() {
		String tempText = "";
		String messageText = "";
		String leftbtnText = "继续做题";
		int submitapers = 0;
		int questionNum = 0;
		SweetAlertDialogNew.OnSweetClickListener rightListener = null;
		SweetAlertDialogNew.OnSweetClickListener leftListerne = null;
		if (questionList != null) {
			questionNum = questionList.size();
		}
		/* 进行判断是否交卷 */
		submittedProblems = LocalityDataUtil.getInstance().getsetProblem(); // 获取已做的答案
		if (submittedProblems != null) {
			submitapers = submittedProblems.size();
		}
		/* 弹出对话框 */
		if (submitapers == 0) {
			// No answers yet: the right button closes with RESULT_OK without submitting, and the
			// left button only dismisses.
			messageText = "您一道题都没有做哦！相信自己！";
			tempText = "下次再说";
			leftbtnText = "继续做题";
			leftListerne = new SweetAlertDialogNew.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialogNew sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			};
			rightListener = new SweetAlertDialogNew.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialogNew sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					QuestionChallordayZproblemAct.this.setResult(RESULT_OK);
					QuestionChallordayZproblemAct.this.finish();
				}
			};
		} else {
			// Partly done: the count of unanswered questions is shown in an HTML font tag, e.g. 20
			// questions with 15 answers shows 5; the right button submits.
			if (questionNum - submitapers > 0) { // 未做完
				tempText = getString(R.string.mian_finish_job);
				messageText = "您还有"
						+ "<font color=\"#f2a501\">"
						+ (questionNum - submitapers)
						+ "</font>" + "题没做，是否交卷?";
				rightListener = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						submitPapers();
					}
				};
				leftListerne = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				};
				
			} else if (questionNum - submitapers == 0) {

				 // All answered: the roles swap, so the left button submits and the right one only
				 // dismisses.
				 messageText = getString(R.string.mian_commit_Papers);
				 leftbtnText = getString(R.string.mian_finish_job);
				rightListener = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				};
				leftListerne = new SweetAlertDialogNew.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogNew sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						submitPapers();
					}
				};
			} else {
				// More answers than questions: only the left text is cleared, and the message and
				// both listeners stay empty.
				leftbtnText = "";
			}
				
		}
		
		// A single dialog serves all cases, taking the message, right text, left text, right
		// listener and left listener in that order.
		new XPopup.Builder(this)
				.asCustom(EduolGetUtil.EduAlertDialog(
						QuestionChallordayZproblemAct.this, messageText, tempText, leftbtnText,
					rightListener, leftListerne))
				.show();
		
		
	}

	public void submitPapers() {
		// Without a network connection nothing is sent and no message is shown.
		if (EduolGetUtil.isNetWorkConnected(this)) { // 网络判断
			// Replaces the loading dialog field, so the callbacks below dismiss this submission
			// dialog.
			loadingDialog = new SpotsDialog(QuestionChallordayZproblemAct.this,
					getString(R.string.main_finish_job_loading));
			loadingDialog.show();
			// Freezes the time sent; elapsedSeconds goes as a decimal string.
			timeChronometer.stop();
			// 提交保存试题
			EduolGetUtil.SavaDaysChall(this, subcourseId, dayId, challId,
					questionIds, elapsedSeconds + "", true,submittedProblems,
					 new OkHttpClientManager.ResultCallback<String>(){

						@Override
						public void onError(Request request, Exception e) {
							// A failed submission shows the dialog that offers a retry or leaving.
							loadingDialog.dismiss();
							showExitDialog();
						}

						@Override
						public void onResponse(String response) {
							loadingDialog.dismiss();
							// An empty body only dismisses the loading dialog; the timer stays
							// stopped.
							if (response == null || response.equals("")) {
							} else {
								int code = EduolGetUtil.ReJsonStr(response);
							
								// On success the raw response and subcourse id go to the result
								// screen; request code 6 is the value onActivityResult checks.
								if (code == 1) {
									Intent intent = new Intent(
											QuestionChallordayZproblemAct.this,
											PersonalIntelligenteActivity.class);
									intent.putExtra("SubId", subcourseId);
									intent.putExtra("Message", response);
									startActivityForResult(intent, 6);
								} else if (code == 1001) {
									EduolGetUtil.loginLoad(
											QuestionChallordayZproblemAct.this,
											new LoginRefreshListener() {

												@Override
												public void RefreshView() {
													// After the login refresh, the submission runs again
													// with a new loading dialog.
													submitPapers();
												}
											});
								} else {
									showExitDialog();
								}
							}
						}
					});
			
		}
	}
}
