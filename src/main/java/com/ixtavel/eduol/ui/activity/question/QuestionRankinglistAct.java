/*
 * Shows two ranking lists as pages of a ViewPager: one sorted by getXkwMoney and one sorted by
 * questions done. initData reads the course extra, and a non-null course starts loadDayRanking.
 * dayRankingCallback parses the day list on code 1 and then calls loadXkbRanking.
 * xkbRankingCallback parses that list and calls setupPages, which builds the pages from whichever
 * lists are non-null. LoadingHelper shows the loading, error and empty states for both requests,
 * and retry always restarts from the day request. selectTab keeps the two tab labels and icons in
 * step with the current page, whether the change comes from a tap or a swipe.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppRankingList;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.adapter.RankingAdapter;
import com.ixtavel.eduol.ui.adapter.ImagePagerAdapter;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QuestionRankinglistAct extends BaseActivity{

	/**
	 * Read from the "chaCourse" extra; while it is null, no ranking request is ever sent, from
	 * start-up or from retry.
	 */
	Course course;
	LoadingHelper loadingHelper;
	ViewPager viewPager;
	/**
	 * Reset to null at the start of each day load and filled only when the response code is 1.
	 */
	List<AppRankingList> dayRankingList;
	List<User> xkbRankingList;
	@BindView(R.id.question_ranking_xkb)TextView question_ranking_xkb;
	@BindView(R.id.question_ranking_day) TextView question_ranking_day;
	@BindView(R.id.question_ranking_xkb_pic)TextView question_ranking_xkb_pic;
	@BindView(R.id.question_ranking_day_pic) TextView question_ranking_day_pic;
	@BindView(R.id.rank_back) View rank_back;
	@BindView(R.id.rank_switch_view) View rank_switch_view;
	Map<String, String> requestParams = null;
	String rankingType;

	ArrayList<View> pageViews;
	/**
	 * The last entry of the sorted day list whose getRanking is non-null; it is removed from the
	 * list the page shows.
	 */
	AppRankingList myDayRanking;
	User myXkbRanking;
	@Override
    protected int getLayoutId() {
        return R.layout.eduol_ranking;
    }
	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

    @OnClick({R.id.rank_back,R.id.rank_switch_view,R.id.question_ranking_xkb,R.id.question_ranking_day,R.id.question_ranking_xkb_pic,R.id.question_ranking_day_pic})
	void clicked(View view) {
		// Tab 1 is the day list and tab 0 the xkb list, which matches the page order setupPages
		// builds when both lists exist.
		switch (view.getId()) {
			case R.id.rank_back:
				finish();
				break;
			case R.id.question_ranking_day:
			case R.id.question_ranking_day_pic:
				selectTab(1);
				break;
			case R.id.question_ranking_xkb:
			case R.id.question_ranking_xkb_pic:
				selectTab(0);
				break;
		}
	}
	EduolApi rankingApi = new ExamApiImpl();
    @Override
    protected void initData(Bundle savedInstanceState) {
    	course = (Course) getIntent().getSerializableExtra("chaCourse");
    	rankingType = BcdStatic.EduRankingList;
		// White text marks the xkb tab as selected from the start, before any data arrives.
		setTabTextColors(ContextCompat.getColor(this,R.color.white), ContextCompat.getColor(this,R.color.eduol_select_c));

    	viewPager =findViewById(R.id.rank_viewPager);
    	loadingHelper = new LoadingHelper(this,findViewById(R.id.load_view));
    	// Retry goes back to the day request because the xkb request is sent only from the day
    	// callback.
    	loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
			
			@Override
			public void OnRetryClick() {
				if(course != null){
					loadDayRanking();
				}
			}
		});
		loadingDialog = new ShareDialog(this);
		if(course != null){
			loadDayRanking();
		}

    }

	/**
	 * Position 0 highlights the xkb tab, and every other position highlights the day tab. Nothing
	 * changes while viewPager is still null.
	 */
	public void selectTab(int postion) {
		if (viewPager != null) {
			if(postion ==0){
				setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.eduol_select_c));
				setTabIcons(getResources().getDrawable(R.drawable.question_ranking_xkb_select), getResources().getDrawable(R.drawable.question_ranking_xkb_normal));
			}else {
				setTabTextColors(getResources().getColor( R.color.eduol_select_c),getResources().getColor(R.color.white));
				setTabIcons(getResources().getDrawable(R.drawable.question_ranking_xkb_normal), getResources().getDrawable(R.drawable.question_ranking_xkb_select));

			}	viewPager.setCurrentItem(postion);

		}

	}

	/**
	 * Sends the first request of the chain; without a network it shows the error state, and the
	 * xkb request is never sent.
	 */
	public void loadDayRanking() {
		dayRankingList = null;
		loadingHelper.ShowLoading();
		if(EduolGetUtil.isNetWorkConnected(this)){
			rankingApi.postWithToken(BcdStatic.EduRankingList, requestParams,
					dayRankingCallback);
		}
		else{
			loadingHelper.ShowError("");
		}
	}
	/**
	 * Called only from dayRankingCallback, so the day list is already set, or null, when this
	 * response arrives.
	 */
	public void loadXkbRanking() {
		xkbRankingList = null;
		loadingHelper.ShowLoading();
		if(EduolGetUtil.isNetWorkConnected(this)){
			rankingApi.postWithToken(BcdStatic.EduXkwMoneyList, requestParams,
					xkbRankingCallback);
		}
		else{
			loadingHelper.ShowError("");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The stored "SaveProblem" entry is cleared on every activity result, whatever the request
		// code, before UMShareAPI handles share results.
		LocalityDataUtil.getInstance().Clearn("SaveProblem");

		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	ShareDialog loadingDialog;

	
	/**
	 * Keeps the tab highlight in step when the user swipes between pages; it is registered in
	 * setupPages.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

	@Override
	public void onPageSelected(int position) {
		selectTab(position);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}




	@Override
	public void onPageScrollStateChanged(int state) {

	}


};

	/**
	 * Pages are added xkb first, then day. For example, with both lists present the pager holds
	 * [xkb, day]; with only the day list it holds [day] at index 0.
	 */
	private void setupPages() {
		pageViews = new ArrayList<View>();//设置ViewPager要显示的View
		if (xkbRankingList != null) {
			View view0 = this.getLayoutInflater().inflate(
					R.layout.eduol_alllist, null);
			ListView listView0 = view0.findViewById(R.id.all_listview);
			listView0.setDividerHeight(0);

			// Compares arg1 to arg0 to sort in descending order: money values 30, 50, 10 become
			// 50, 30, 10.
			Collections.sort(xkbRankingList, new Comparator<User>() {
				public int compare(User arg0, User arg1) {
					return arg1.getXkwMoney().compareTo(arg0.getXkwMoney());
				}
			});
			// The loop keeps the last match, not the first. If no item has a ranking, myXkbRanking
			// keeps its earlier value, which is null on the first load.
			for (User item:xkbRankingList) {
				if(item.getRanking()!=null) {
					myXkbRanking = item;
				}
			}
			xkbRankingList.remove(myXkbRanking);
			// Highlights the xkb tab, since it becomes page 0.
			selectTab(0);
			// The adapter gets only the user list. The last argument is 1 here and 0 for the day
			// page.
			listView0.setAdapter(new RankingAdapter(QuestionRankinglistAct.this, xkbRankingList,null, 1));

			pageViews.add(view0);

		}
		if (dayRankingList != null) {
			View view1 = this.getLayoutInflater().inflate(
					R.layout.eduol_alllist, null);
			ListView listView1 = view1.findViewById(R.id.all_listview);
			listView1.setDividerHeight(0);

			// Sorts in descending order of getDidQuestionNum, using the same reversed comparison
			// as the xkb sort.
			Collections.sort(dayRankingList, new Comparator<AppRankingList>() {
				public int compare(AppRankingList arg0, AppRankingList arg1) {
					return arg1.getDidQuestionNum().compareTo(
							arg0.getDidQuestionNum());
				}
			});
			for (AppRankingList item:dayRankingList) {
				if(item.getRanking()!=null) {
					myDayRanking = item;
				}
			}
			dayRankingList.remove(myDayRanking);
			listView1.setAdapter(new RankingAdapter(QuestionRankinglistAct.this,null, dayRankingList, 0));
			pageViews.add(view1);
		}

		ImagePagerAdapter mPagerAdapter = new ImagePagerAdapter(pageViews);//每个页面的Controller



		viewPager.setAdapter(mPagerAdapter);//填充ViewPager的数据适配器
		// Always opens on page 0, which is the xkb page whenever the xkb list exists.
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}
	/**
	 * The first color goes to the xkb label and the second to the day label.
	 */
	private void setTabTextColors(int i, int eSele) {
		question_ranking_xkb.setTextColor(i);
		question_ranking_day.setTextColor(eSele);
	}

	/**
	 * The first drawable becomes the xkb icon background and the second the day icon background.
	 */
	private void setTabIcons(Drawable eSele, Drawable firstTab) {
		question_ranking_xkb_pic.setBackground(eSele);
		question_ranking_day_pic.setBackground(firstTab);

	}


	OkHttpClientManager.ResultCallback xkbRankingCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			loadingHelper.ShowError("");
		}

		@Override
		public void onResponse(String response) {
			// A null or empty body is treated as a network error, code 1 as success, and any other
			// code as an empty ranking.
			if (response != null && !response.equals("")) {
				int code = EduolGetUtil.ReJsonStr(response);
				if (code == 1) {
					xkbRankingList = rankingApi.parseUserList(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
					// The loading view is hidden even when parsing returns null, and in that case
					// no pages are built.
					if (xkbRankingList != null){
						setupPages();
					}
					loadingHelper.HideLoading(View.GONE);
				} else {
					loadingHelper.ShowEmptyData("暂无排行！\n 学员正在上榜中！");
				}
			} else {
				loadingHelper.ShowError("");
			}
		}

	};

	/**
	 * Unlike the xkb callback, this one never hides the loading view or builds pages, so loading
	 * stays visible until the xkb response arrives.
	 */
	OkHttpClientManager.ResultCallback dayRankingCallback = new OkHttpClientManager.ResultCallback<String>() {

		@Override
		public void onError(Request request, Exception e) {
			loadingHelper.ShowError("");
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				int code = EduolGetUtil.ReJsonStr(response);
				// A code other than 1 shows the empty-data message and never requests the xkb
				// list.
				if (code == 1) {
					// The parsed list may be null; the xkb request still follows, and setupPages
					// then leaves out the day page.
					dayRankingList = rankingApi.parseAppRankingList(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
					loadXkbRanking();
				} else {
					loadingHelper.ShowEmptyData("暂无排行！\n 学员正在上榜中！");
				}
			} else {
				loadingHelper.ShowError("");
			}
		}
	};

}
