/*
 * Supplies tab fragments and their titles to a ViewPager from two parallel lists, where the title
 * at each index names the fragment at the same index.
 */
package com.ixtavel.eduol.ui.adapter.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeTabViewPagerAdt extends FragmentStatePagerAdapter {
    private List<Fragment> homeFilesFgmts;
    private List<String> tabNames;

    /**
     * A null fragment list gives 0 pages, and a null title list gives null titles. Otherwise the
     * title list must be at least as long as the fragment list.
     */
    public HomeTabViewPagerAdt(FragmentManager fm, List<String> tabNames, List<Fragment> homeFilesFgmts) {
        super(fm);
        this.tabNames = tabNames;
        this.homeFilesFgmts = homeFilesFgmts;
    }

    /**
     * Replaces both lists and asks the pager to refresh its pages and titles.
     */
    public void SetDate(List<String> tabNames, List<Fragment> homeFilesFgmts) {
        this.tabNames = tabNames;
        this.homeFilesFgmts = homeFilesFgmts;
        notifyDataSetChanged();
    }

    /**
     * 得到每个page
     *
     * @param position page的位置
     * @return 指定索引的fragment
     */
    @Override
    public Fragment getItem(int position) {
        return homeFilesFgmts == null ? null : homeFilesFgmts.get(position);
    }

    /**
     * 设置有多少个界面
     *
     * @return 界面的具体数量
     */
    @Override
    public int getCount() {
        return homeFilesFgmts == null ? 0 : homeFilesFgmts.size();
    }

    /**
     * 设置每个page的标题
     *
     * @param position 指定的page的索引
     * @return tab的标题
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames == null ? null : tabNames.get(position);
    }
}
