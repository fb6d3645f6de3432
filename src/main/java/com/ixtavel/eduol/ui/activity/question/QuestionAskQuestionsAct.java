/*
 * An Android screen that lists the discussion topics for one question a page at a time and lets
 * the user post a new one. initData reads the question from the intent, sets up the
 * pull-to-refresh list and the loading view, then calls loadTopics. That request reports back to
 * resultCallback, which adds each page to topicList, the list the CommentAdapter shows.
 * PostReleaseRelpy posts a topic and puts the reply's topics at the front of the same list, so
 * both paths share topicList and adapter. params is created in initData, so loadTopics must not
 * run before that.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.HttpApi;
import com.ixtavel.eduol.api.impl.TopicApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.ui.adapter.CommentAdapter;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提出问题界面接口
 *
 */
public class QuestionAskQuestionsAct extends BaseActivity {

	/**
	 * Used both to send the list request and to parse reply JSON into Topic objects.
	 */
	HttpApi topicService = new TopicApiImpl();
	
	PullToRefreshLayout refreshLayout;
	MyListView listView;
	CommentAdapter adapter;
	LoadingHelper loadingHelper;
	/**
	 * Request fields reused by every page request; loadTopics overwrites the same four keys each
	 * time.
	 */
	Map<String, String> params = null;

	/**
	 * The adapter holds this list, so every change is followed by notifyDataSetChanged or by
	 * creating the adapter.
	 */
	List<Topic> topicList = new ArrayList<Topic>();
	List<Topic> topics;
	SpotsDialog progressDialog;
	/**
	 * One-based page number sent with each list request; onLoadMore raises it and a failed load
	 * lowers it again, but never below 1.
	 */
	int pageIndex = 1;
	int pageSize = 8;
	/**
	 * Static and set from the intent in initData; the list request and the post both read its id,
	 * and the post also reads its chapter id.
	 */
	public static QuestionLib questionLib;
	
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.question_back)
	View question_back;
	@BindView(R.id.question_ques)
	EditText question_ques;
	@BindView(R.id.question_qus)
	TextView question_qus;

	@Override
	protected int getLayoutId() {
		return R.layout.eduol_questions;
	}
	
	@Override
	protected BasePresenter createPresenter() {
		return null;
	}
	
	@OnClick({ R.id.main_top_back, R.id.question_qus })
	void clicked(View v) {
		switch (v.getId()) {
		case R.id.main_top_back:
			finish();
			break;
		case R.id.question_qus:
			PostReleaseRelpy(v);
			break;
		}
	}

	/**
	 * Whitespace-only input shows a message and sends nothing. Otherwise the submit view stays
	 * disabled until a callback turns it back on, so a second tap cannot send while one post is in
	 * flight.
	 */
	public void PostReleaseRelpy(final View view) {
		if (!question_ques.getText().toString().trim().equals("")) {
			view.setEnabled(false);
			Integer courseId = EduolGetUtil.getCourseIdForApplication();
			// When the course id fails this check, the view is turned back on and nothing is sent
			// or shown.
			if (EduolGetUtil.CourseIdIsOk(courseId)) {
				progressDialog = new SpotsDialog(this);
				progressDialog.show();
				// Posts under social type "faq" with the course, the chapter, the trimmed text,
				// the account id and the question id.
				EduolGetUtil.PostReleaseRelpy(this, "faq", courseId,
						questionLib.getChapterId(), question_ques.getText()
								.toString().trim(), LocalityDataUtil
								.getInstance().getAccount().getId(),
						questionLib.getId(),
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								progressDialog.dismiss();
								BUG.ShowMessage(QuestionAskQuestionsAct.this, "提问失败！", 1);
								view.setEnabled(true);
							}

							@Override
							public void onResponse(String response) {
								if (response != null && !response.equals("")) {
									// Only a status of 1 counts as success; any other status
									// leaves the list unchanged and shows no message, but still
									// turns the view back on and closes the dialog.
									if (EduolGetUtil.ReJsonStr(response) == 1) {
										question_ques.setText("");
										// The reply's "V" value is parsed into topics and inserted
										// at index 0, so the new post shows first.
										topicList.addAll(0, topicService
												.getTopics(EduolGetUtil
														.ReJsonVstr(response,
																"V")));
										// Only a size of exactly 8 is trimmed: 7 loaded topics
										// plus 1 new one gives 8, and the item at index 7 is
										// removed, leaving 7. Lists of any other size are kept
										// whole.
										if (topicList.size() == 8) {
											topicList
													.remove(topicList.get(7));
										}
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										} else {
											// No page has been shown yet, so the adapter is
											// created here over topicList.
											adapter = new CommentAdapter(
													QuestionAskQuestionsAct.this,
													topicList);
											listView.setAdapter(adapter);
										}
										loadingHelper.HideLoading(View.GONE);
									}
								} else {
									BUG.ShowMessage(QuestionAskQuestionsAct.this, "提问失败！", 1);
								}
								// Runs after an empty reply and after any status, so the view is
								// always turned back on.
								view.setEnabled(true);
								progressDialog.dismiss();
							}

						});
			} else {
				view.setEnabled(true);
			}
		} else {
			BUG.ShowMessage(this, "不能为空！", 1);
		}
	}

	/**
	 * Handles each page of the topic list. A failed page steps pageIndex back, and shows the error
	 * view when nothing is loaded yet.
	 */
	OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			if (pageIndex > 1) {
				pageIndex--;
			}
			if (topicList.size() == 0) {
				loadingHelper.ShowError("");
			}
		}

		@Override
		public void onResponse(String response) {
			// Rows that are null or "[]" mean this page is empty; the empty-data view is shown
			// only when nothing has loaded yet.
			if (response != null && !response.equals("")) {
					String rows = EduolGetUtil.ReJsonVstr(response, "rows");
					if (rows != null && !rows.equals("[]")) {
						topics = topicService.getTopics(rows);
						if (topics != null) {
							// The first page creates the adapter; later pages are appended and the
							// existing adapter is notified.
							if (topicList.size() == 0) {
								topicList.addAll(topics);

								adapter = new CommentAdapter(
										QuestionAskQuestionsAct.this, topicList);
								listView.setAdapter(adapter);
							} else {
								topicList.addAll(topics);
								adapter.notifyDataSetChanged();
							}
							loadingHelper.HideLoading(View.GONE);
						} else {
							// A parse result of null shows the empty-data view even when earlier
							// pages are loaded.
							loadingHelper.ShowEmptyData("还没有讨论哦！快来发表吧");
						}
					}else if(topicList.size()==0){
						loadingHelper.ShowEmptyData("还没有讨论哦！快来发表吧");
					}
			}else{
				// An empty or null reply shows the error view.
				loadingHelper.ShowError("");
			}
		}
	};

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The intent must carry the question under "QuestionId"; both loadTopics and the post read
		// it.
		questionLib = (QuestionLib) getIntent().getSerializableExtra("QuestionId");
		// Limits the question text to 50 characters.
		question_ques.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		main_top_title.setText("学员讨论");
		//初始化
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.waterdrop_refresh_view_o);
		listView = (MyListView) findViewById(R.id.waterdrop_mylistview_o);
		listView.setDivider(null);
		// Pulling down only closes the header after one second and loads nothing. Loading more
		// raises pageIndex, requests that page and closes the footer after a fixed second, whether
		// or not the reply has come.
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						refreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				pageIndex++;
				loadTopics();
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						refreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});

		loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
		// Retry requests the current pageIndex again.
		loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				loadTopics();
			}
		});

		// Must exist before the first loadTopics call, which fills it.
		params = new HashMap<String, String>();
		loadTopics();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On every touch while a view has focus, the soft keyboard is hidden; the event is then
		// handled as usual.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)
					getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Fills params from the current pageIndex and pageSize; for the third page it sends pageIndex
	 * "3" and pageSize "8". Without a network it shows the error view and sends nothing.
	 */
	public void loadTopics() {
		params.put("socialType", "faq");
		params.put("questionId", questionLib.getId() + "");
		params.put("pageIndex", "" + pageIndex);
		params.put("pageSize", "" + pageSize);
		if (EduolGetUtil.isNetWorkConnected(this)) {
			topicService.submitFormRequest(BcdStatic.EduGetUserSocialList, params, resultCallback);
		} else {
			// 如果没有连接网络..
			loadingHelper.ShowError("");
		}
	}

}
