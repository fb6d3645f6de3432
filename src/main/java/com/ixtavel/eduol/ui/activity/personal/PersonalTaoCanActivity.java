/*
 * Shows the course packages for the current course as a pinned-header expandable list and lets the
 * user pick one to buy. Loading takes two requests: loadItems fetches the item list, and its
 * callback calls loadGroups, whose callback builds the ExpandableItemAdapter from the new groups
 * and the stored items, so items is set before groupsCallback uses it. The selection lives in
 * selectedItem and in the adapter's static checkedStates map, and each change of selection
 * recomputes the shown price through showPrice. The pay button forwards the selected item to
 * PersonalConfirmActivity only when an account is stored.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter3.ExpandableItemAdapter;
import com.ixtavel.eduol.api.impl.BanXingApiImpl;
import com.ixtavel.eduol.api.BanXingApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.BanXing;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.home.MainActivity;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalTaoCanActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {
	
	PinnedHeaderExpandableListView listView;
	/**
	 * Bound by the view binding to the back, pay and advisory views, and dispatched here by view
	 * id.
	 */
	@OnClick({R.id.main_top_advisory, R.id.pay_bubtn, R.id.main_top_back})
	void Clicked(View view) {
		if (view.getId() == R.id.main_top_back) {

			finish();

		} else if (view.getId() == R.id.pay_bubtn) {
			// Paying needs both a stored account and a selected item; the item travels as the
			// serializable extra "selItem", and finishing removes this screen so back does not
			// return to it.
			if (LocalityDataUtil.getInstance().getAccount() != null) {
				if (selectedItem != null) {
					startActivity(new Intent(PersonalTaoCanActivity.this,
							PersonalConfirmActivity.class).putExtra("selItem",
							selectedItem));

					finish();
				} else {
					BUG.showToast(getString(R.string.main_please_choose_course));
				}
			} else {
				EduolGetUtil.Toastpop(PersonalTaoCanActivity.this,getString(R.string.person_vip));
			}
		} else if (view.getId()==R.id.main_top_advisory){
			// The dialog is created on the first advisory click and reused after that.
			if (consultDialog==null)
				consultDialog=new TeacherWechatDialog(this, 1);
			consultDialog.showPopup(view, getString(R.string.main_get_teacher_wechat));
		}
	}
	@BindView(R.id.main_top_title)
	TextView main_top_title;
	@BindView(R.id.main_top_advisory)
	TextView main_top_advisory;
	@BindView(R.id.pay_bubtn)
	TextView pay_bubtn;
	@BindView(R.id.pay_price)
	TextView pay_price;
	@BindView(R.id.pay_yhtxt)
	TextView pay_yhtxt;
	private TeacherWechatDialog consultDialog;
	LoadingHelper loadingHelper;
	ExpandableItemAdapter adapter;
	List<BanXing> groups;
	/**
	 * Shared by both request methods, each of which replaces it with a fresh map before filling in
	 * courseId.
	 */
	Map<String, String> params = null;
	BanXingApi courseRepository = new BanXingApiImpl();
	private BanXingApi itemRepository = new BanXingApiImpl();
	private List<Item> items;
	/**
	 * Set by the adapter's update listener, by a child click or by preselecting initialItem; while
	 * null, the pay button only shows a toast.
	 */
	Item selectedItem;
	Item initialItem;
	User account;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_popgglist;
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Optional item passed in by the caller as "CItem", preselected once the groups have
		// loaded.
		initialItem = (Item) getIntent().getSerializableExtra("CItem");
		main_top_title.setText(getString(R.string.personal_open_course));
		main_top_advisory.setVisibility(View.VISIBLE);
		account = LocalityDataUtil.getInstance().getAccount();
		listView = (PinnedHeaderExpandableListView) findViewById(R.id.list);

		loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
		loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				loadItems();
			}
		});
		// With an account, a request is made only when a default course is stored; without one,
		// loading needs MainActivity.currentCourse, and otherwise the not-logged-in empty state is
		// shown.
		if (LocalityDataUtil.getInstance().getAccount() != null){
			if (LocalityDataUtil.getInstance().getDeftCourse() != null){
				loadItems();
			}
		} else if (MainActivity.currentCourse != null) {
			loadItems();
		} else {
			loadingHelper.ShowEmptyData(getString(R.string.ttaocan_notlogin));
		}
		registerForContextMenu(listView);
	}

	/**
	 * Without an account the full discounted price is shown. With one, the coin deduction is the
	 * smaller of the coin balance and percent times discounted price: percent 0.2 and price 100
	 * cap it at 20, so 50 coins give ¥80.0 and 5 coins give ¥95.0. A null item leaves both labels
	 * unchanged.
	 */
	public void showPrice(Item selItem) {
		int pPrice = 0;
		if (account == null) {
			account = LocalityDataUtil.getInstance().getAccount();
		}
		if (selItem != null) {
			if (account != null) {

				// coins may cover at most the item's percentage of the discounted price
				double pd = selItem.getXkwMoneyPercent();
				double pd2 = selItem.getDisPrice();
				// The int cast truncates the cap: 0.15 × 99 = 14.85 becomes 14.
				int can = (int) (pd * pd2);
				if (account.getXkwMoney() > can) {
				} else {
					can = account.getXkwMoney();
				}
				pPrice = selItem.getDisPrice() - can;
				pay_yhtxt.setText("有" + account.getXkwMoney() + "学考币\n可以抵用¥-"
						+ can);
				pay_price.setText("¥" + (pPrice) + ".0");
			} else {
				pPrice = selItem.getDisPrice();
			}
			pay_price.setText("¥" + pPrice + ".0");
		}
	}

	/**
	 * Requests the item list for MainActivity.currentCourse; with no course or no network it shows
	 * the error state, whose retry button calls this method again.
	 */
	public void loadItems() {
		if (MainActivity.currentCourse != null) {
			params = new HashMap<String, String>();
			params.put("courseId", "" + MainActivity.currentCourse.getId());
			if (EduolGetUtil.isNetWorkConnected(PersonalTaoCanActivity.this)) {
				itemRepository.submitFormRequest(BcdStatic.EduCourseList,
						params, itemsCallback);
			} else {
				loadingHelper.ShowError("");
			}
		} else {
			loadingHelper.ShowError("");
		}
	}

	@Override
	public View getPinnedHeader() {
		// A new header view is inflated on each call; updatePinnedHeader fills in its title.
		View view = getLayoutInflater().inflate(R.layout.group, null);
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}

	OkHttpClientManager.ResultCallback<String> groupsCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			loadingHelper.ShowError("");
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				// A result code of 1 builds the list and 2000 shows the empty message.
				int ret = EduolGetUtil.ReJsonStr(response);
				if (ret == 1) {
					groups = courseRepository.parseBanXingList(response, true);
					adapter = new ExpandableItemAdapter(
							PersonalTaoCanActivity.this, groups, items);
					adapter.setUpdateListener(new ExpandableItemAdapter.OnOrderInfoUpdateListener() {
						@Override
						public void onOrderItemUpdated(Item selItem) {
							selectedItem = selItem;
							showPrice(selItem);
						}
					});
					listView.setAdapter(adapter);
					listView.setDividerHeight(0);
					listView.setOnHeaderUpdateListener(PersonalTaoCanActivity.this);
					listView.setOnChildClickListener(PersonalTaoCanActivity.this);
					listView.setOnGroupClickListener(PersonalTaoCanActivity.this);
					// With every group still collapsed, the flattened row count equals the number
					// of groups, so each group gets expanded.
					int groupCount = listView.getCount();
					for (int i = 0; i < groupCount; i++) {
						listView.expandGroup(i);
					}
					// preselect the item passed in by the caller
					if (initialItem != null) {
						// The preselected item is marked by its id string in the adapter's static
						// map so its row shows checked; nothing is preselected while that map is
						// null.
						if (ExpandableItemAdapter.checkedStates != null) {
							ExpandableItemAdapter.checkedStates.put(
									initialItem.getId() + "", true);
							showPrice(initialItem);
							selectedItem = initialItem;
						}

					}
					loadingHelper.HideLoading(View.GONE);
				} else if (ret == 2000) {
					loadingHelper.ShowEmptyData("暂无购买信息！");
				}
			} else {
				loadingHelper.ShowError("");
			}
		}
	};
	OkHttpClientManager.ResultCallback<String> itemsCallback = new OkHttpClientManager.ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
			loadingHelper.ShowError("");
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				int ret = EduolGetUtil.ReJsonStr(response);
				if (ret == 1) {
					// Only the "V" part of the response is parsed, and groups are requested only
					// when it holds at least one item.
					items = itemRepository.parseItemList(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
					if (items == null || items.size() == 0) {
					} else {
						loadGroups();
					}
				} else {
					loadingHelper.ShowError("");
				}
			} else {
				loadingHelper.ShowError("");
			}
		}
	};

	public void loadGroups() {
		// The course id comes from the application-wide helper rather than
		// MainActivity.currentCourse, and an id the helper rejects ends the load silently.
		Integer courseId = EduolGetUtil.getCourseIdForApplication();
		if (!EduolGetUtil.CourseIdIsOk(courseId))
			return;
		loadingHelper.ShowError("");
		params = new HashMap<String, String>();
		params.put("courseId", "" + courseId);
		// The request is sent and the loading state shown only while a network is connected.
		if (EduolGetUtil.isNetWorkConnected(PersonalTaoCanActivity.this)) {
			courseRepository.submitFormRequest(BcdStatic.Edbanxing, params,
					groupsCallback);
			loadingHelper.ShowLoading();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The clicked item is read from the group's nested list by both positions, so groups must
		// match the adapter's data.
		selectedItem = (Item) groups.get(groupPosition).getItems().get(childPosition);
		showPrice(selectedItem);
		// mark only the clicked child as checked
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			int _childCount = adapter.getChildrenCount(i);
			for (int j = 0; j < _childCount; j++) {
				boolean last = false;
				if (j == _childCount - 1) {
					last = true;
				} else {
					last = false;
				}
				View subView = adapter.getChildView(i, j, last, null, null);
				CheckBox cBox = (CheckBox) subView.findViewById(R.id.row_name);
				cBox.toggle();
				cBox.setChecked(true);
				// Because setChecked(true) runs just before, checked is always true here, so the
				// clicked item is stored as selected.
				boolean checked = cBox.isChecked();
				if (i == groupPosition && j == childPosition) {
					ExpandableItemAdapter.checkedStates.put(((Item) groups.get(i)
							.getItems().get(j)).getId()
							+ "", checked);
				} else {
					ExpandableItemAdapter.checkedStates.put(((Item) groups.get(i)
							.getItems().get(j)).getId()
							+ "", false);
				}
				adapter.notifyDataSetChanged();
			}
		}
		// Returning true consumes the click.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1,
			int groupPosition, long arg3) {
		listView.setSelectedGroup(groupPosition);
		// Returning false lets the list still expand or collapse the group as usual.
		return false;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// -1 means no group is visible, and the header keeps its previous title.
		if (firstVisibleGroupPos != -1) {
			BanXing firstVisibleGroup = (BanXing) adapter
					.getGroup(firstVisibleGroupPos);
			TextView textView = (TextView) headerView
					.findViewById(R.id.contitle);
			textView.setText(firstVisibleGroup.getTitle());
		}
	}

}
