/*
 * Builds a page whose ViewPager holds three child fragments, with a tab strip that follows the
 * pager and a text view that opens a teacher-contact popup. Titles and fragments are parallel
 * lists, so entry i of titles labels fragment i. The lists are created in initViews and filled in
 * initTabs, so that order is needed.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.ui.adapter.FragmentTabAdapter;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three live-video tabs in one ViewPager. The views are bound after the layout inflates, and
 * initData then runs initViews before initTabs.
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.video_live_tablayout)
    TabLayout video_live_tablayout;
    @BindView(R.id.video_live_viewPager)
    ViewPager video_live_viewPager;
    @BindView(R.id.live_zx)
    TextView live_zx;
    @BindView(R.id.video_live_act_line)
    LinearLayout video_live_act_line;

    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;
    private boolean firstLoad = true;
    private TeacherWechatDialog tipPopup;

    private void initTabs() {
        // The popup only exists from this point on, and showWechatTip ignores clicks while it is
        // still null.
        tipPopup = new TeacherWechatDialog(activity, 0);
        //多标签
        titles.add("\u8fd1\u671f\u76f4\u64ad");
        // Titles are added in the same order as the fragments below, because the adapter pairs
        // them by index. Both lists must keep the same length and order.
        titles.add("\u76f4\u64ad\u56de\u987e");
        titles.add("\u76f4\u64ad\u8bfe\u8868");

        fragments.add(new VideoLiveListFgmt());
        fragments.add(new VideoLiveBackUpListFgmt());
        fragments.add(new VideoLiveCurriculumFgmt());

        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), titles, fragments);
        video_live_viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never recreates one.
        video_live_viewPager.setOffscreenPageLimit(2);
        video_live_tablayout.setNeedSwitchAnimation(true);
        video_live_tablayout.setIndicatorWidthWrapContent(true);
        video_live_tablayout.setupWithViewPager(video_live_viewPager);

    }

    private void initViews() {
        // Both lists start empty here and initTabs appends to them, so initTabs must run after
        // this method or it fails on null lists.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        live_zx.setOnClickListener(view -> showWechatTip(view));
    }

    private void showWechatTip(View v) {
        // A click before initTabs has created the popup does nothing.
        if (tipPopup != null) {
            tipPopup.showPopup(v, getString(R.string.main_get_xkb_wechat));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        initTabs();

    }

    @Override
    public void onDestroy() {
        // Only a popup that is still showing is dismissed, before the fragment itself is torn
        // down.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        super.onDestroy();
    }
}
