/*
 * Lists the class items for the default course, grouped into tabs. Each tab holds a fragment of
 * items that share one banxing type. `initData` first creates the loading helper and the title and
 * fragment lists. It then takes the default course from local storage and posts its id.
 * `loadCallback` parses the items and hands them to `setupTabs`, which groups them, builds the
 * pager adapter and links the tab layout to it. A button opens a teacher WeChat popup.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.BanXingApi;
import com.ixtavel.eduol.api.impl.BanXingApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.adapter.FragmentTabAdapter;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePrjectCourseMoreAct extends BaseActivity {
    @BindView(R.id.course_more_tablayout)
    TabLayout course_more_tablayout;
    @BindView(R.id.course_more_viewPager)
    ViewPager course_more_viewPager;
    private Course course;
    private BanXingApi itemRepository;
    private List<Item> items;
    private List<String> titles;
    private List<Fragment> fragments;
    private LoadingHelper loadingHelper;
    private TeacherWechatDialog wechatPopup;

    @OnClick({R.id.prjec_details_back_act, R.id.Course_more_add_wechat})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.prjec_details_back_act:
                finish();
                break;
            case R.id.Course_more_add_wechat:
                // The popup is created in `initCourse` during `initData`, so it is null only
                // before that runs.
                if (wechatPopup != null) {
                    wechatPopup.showPopup(v, getString(R.string.main_get_teacher_wechat));
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prjec_course_details_act;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This order matters: `initViews` must run first, because `loadItems` uses `loadingHelper`
        // and `setupTabs` appends to `titles` and `fragments`.
        initViews();
        initCourse();
    }

    /**
     * 初始化 科目
     */
    private void initCourse() {
        wechatPopup = new TeacherWechatDialog(this, 1);
        // The course comes from locally stored data, not from the intent.
        course = LocalityDataUtil.getInstance().getDeftCourse();
        loadItems();
    }

    private void initViews() {
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    /**
     * 加载项目数据
     */
    public void loadItems() {
        // Without a default course, the error view is shown and no request is sent.
        if (course != null) {
            loadingHelper.ShowLoading();
            Map<String, String> requestParams = new HashMap<>();
            // The repository is kept in a field because `loadCallback` uses it to parse the
            // response.
            itemRepository = new BanXingApiImpl();
            requestParams.put("courseId", String.valueOf(course.getId()));
            if (EduolGetUtil.isNetWorkConnected(this)) {
                itemRepository.submitFormRequest(BcdStatic.EduCourseList, requestParams, loadCallback);
            } else {
                loadingHelper.ShowError("");
            }
        } else {
            loadingHelper.ShowError("");
        }
    }

    OkHttpClientManager.ResultCallback loadCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    items = itemRepository.parseItemList(EduolGetUtil.ReJsonVstr(response, "V"), false);
                    // An empty item list builds no tabs, but the loading view is still hidden.
                    if (items != null && items.size() > 0) {
                        setupTabs();
                    }
                    loadingHelper.HideLoading(View.GONE);
                } else {
                    loadingHelper.ShowError("");
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    /**
     * 设置tabs
     */
    private void setupTabs() {
        // Maps each type name to its type id. For example, items named A/1, B/2, A/1 give two
        // entries, A→1 and B→2. A name seen twice keeps the type of its last item.
        Map<String, Integer> TabPosition = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            TabPosition.put(items.get(i).getBanxingTypeName() + "", items.get(i).getBanxingType());
        }
        // Tab order follows HashMap iteration, not the order of the items from the server.
        for (Map.Entry<String, Integer> entry : TabPosition.entrySet()) {
            List<Item> titem = new ArrayList<>(0);
            for (int i = 0; i < items.size(); i++) {
                // Each tab collects every item whose type equals the entry's type, so in the
                // example tab A gets two items.
                if (entry.getValue().equals(items.get(i).getBanxingType())) {
                    titem.add(items.get(i));
                }
            }
            titles.add(entry.getKey());
            fragments.add(new HomeCourseMoreFgmt().newInstance(titem));
        }
        // A single tab hides the tab strip and shows only the pager.
        if (titles.size() == 1) {
            course_more_tablayout.setVisibility(View.GONE);
        }
        if (titles.size() > 3) {
            // Four or more titles switch the tab layout to mode 0.
            course_more_tablayout.setTabMode(0);
        }
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), titles, fragments);
        course_more_viewPager.setAdapter(adapter);
        course_more_tablayout.setNeedSwitchAnimation(true);
        course_more_tablayout.setIndicatorWidthWrapContent(true);
        // Runs after the adapter is set so the tab layout can read the pager's titles.
        course_more_tablayout.setupWithViewPager(course_more_viewPager);
    }

}
