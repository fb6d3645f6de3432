/*
 * Pages a ViewPager through a list of fragments, with tab titles from a second list read at the
 * same index. updateTabs replaces both lists and calls notifyDataSetChanged. The pager then asks
 * getItemPosition about each fragment it holds: fragments still in the new list are kept and the
 * rest are dropped.
 */
package com.ixtavel.eduol.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<String> tabNames;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<String> tabNames, List<Fragment> fragments) {
        super(fm);
        this.tabNames = tabNames;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @io.reactivex.annotations.Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // tabNames must be at least as long as fragments, or a valid pager position throws
        // IndexOutOfBoundsException here.
        return tabNames.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Membership is checked with equals over the current list, so a kept fragment reports
        // POSITION_UNCHANGED and is not recreated after updateTabs.
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    // 不销毁仍在列表中的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!fragments.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }

    public void updateTabs(List<String> tabNames, List<Fragment> homeFilesFgmts) {
        this.tabNames = tabNames;
        this.fragments = homeFilesFgmts;
        notifyDataSetChanged();
    }
}
