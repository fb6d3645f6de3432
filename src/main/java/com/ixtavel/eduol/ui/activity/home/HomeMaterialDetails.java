/*
 * Shows a tabbed page of material files. initData first creates the empty title and fragment
 * lists. setupTabs then reads a serialized HomeFilesList list from the launching Intent under
 * "MateriaDetails" and builds one HomeFilesFgmt per usable entry. Titles and fragments go into a
 * FragmentTabAdapter on the ViewPager, and the custom TabLayout is bound to that pager. A
 * TeacherWechatDialog created in setupTabs serves the consult button and is dismissed in
 * onDestroy. initLists must run before setupTabs, because setupTabs adds to the lists it creates.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.home.HomeFilesList;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.ui.adapter.FragmentTabAdapter;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeMaterialDetails extends BaseActivity {
    @BindView(R.id.material_details_tabLayout)
    TabLayout video_live_tablayout;
    @BindView(R.id.video_live_viewPager)
    ViewPager video_live_viewPager;
    /**
     * Titles and fragments are filled together in setupTabs, so index i of each list belongs to
     * the same entry when both are handed to FragmentTabAdapter.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private List<HomeFilesList> filesList;
    private TeacherWechatDialog wechatDialog;

    private FragmentTabAdapter pagerAdapter;

    private void closePage() {
        this.finish();
    }

    /**
     * The consult branch does nothing until setupTabs has created wechatDialog.
     */
    @OnClick({R.id.prjv_material_back, R.id.live_zx})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.prjv_material_back:// 返回
                closePage();
                break;
            case R.id.live_zx:// 咨询
                if (wechatDialog != null) {
                    wechatDialog.showPopup(v, this.getString(R.string.main_get_xkb_wechat));
                }
                break;
        }
    }

    private void setupTabs() {
        // The extra is cast to ArrayList, so the sender must put a serializable ArrayList. A
        // missing extra replaces the list from initLists with null, and no tabs are built.
        filesList = (ArrayList<HomeFilesList>) getIntent().getSerializableExtra("MateriaDetails");
        wechatDialog = new TeacherWechatDialog(this, 0);
        if (filesList != null && filesList.size() > 0) {
            // 为Tablayout准备数据
            for (HomeFilesList bean : filesList) {
                // Entries without a file list get neither a title nor a fragment, which keeps the
                // two lists aligned. For example, three entries where the second lacks files give
                // two tabs.
                if (bean.getHomeFiles() == null) {
                    continue;
                }
                tabTitles.add(bean.getName());
                HomeFilesFgmt fgmt = new HomeFilesFgmt();
                // The fragment receives the entry, its files and their count; the final false flag
                // is passed as is.
                fgmt.setData(bean, bean.getHomeFiles(), bean.getHomeFiles().size(), false);
                fragments.add(fgmt);
            }
            video_live_viewPager.setOffscreenPageLimit(filesList.size());
        }
        // With more than three entries the tab mode is set to 0. With three or fewer, the layout's
        // own mode is kept.
        if (filesList != null && filesList.size() > 3) {
            video_live_tablayout.setTabMode(0);
        }
        // 为Viewpager准备数据
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
                tabTitles, fragments);
        video_live_viewPager.setAdapter(pagerAdapter);

        // This call comes after the per-list limit above, so the pager ends with a limit of two
        // pages on each side of the current one.
        video_live_viewPager.setOffscreenPageLimit(2);//左右预加载页面的个数
        // 为其绑定ViewPager
        video_live_tablayout.setNeedSwitchAnimation(true);
        video_live_tablayout.setIndicatorWidthWrapContent(true);
        video_live_tablayout.setupWithViewPager(video_live_viewPager);
    }

    private void initLists() {
        tabTitles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();
        filesList = new ArrayList<HomeFilesList>();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prjv_material_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLists();
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only while it is showing and the activity is not finishing. When
        // finishing, this step is skipped and only super.onDestroy runs.
        if (wechatDialog != null) {
            if (!isFinishing()) {
                if (wechatDialog.isShowing()) {
                    wechatDialog.dismiss();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * 监听点击返回时退出该界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.KEYCODE_BACK:
                closePage();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
