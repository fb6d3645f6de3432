/*
 * Pages through a list of fragments, with page titles taken by the same position from a parallel
 * list of strings. updateData swaps both lists and tells the pager to refresh. A null fragment
 * list gives zero pages, and a null title list gives null titles.
 */
package com.ixtavel.eduol.adapter4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MaterialPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> pageTitleNames;
    private List<Fragment> fragments;

    public MaterialPagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> pageTitleNames, List<Fragment> homeFilesFgmts) {
        super(fm);
        this.pageTitleNames = pageTitleNames;
        this.fragments = homeFilesFgmts;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        } else {
            return fragments.get(position);
        }

    }

    /**
     * Both lists are replaced together, so title i still belongs to fragment i;
     * notifyDataSetChanged makes the pager re-read the count.
     */
    public void updateData(List<String> pageTitleNames, List<Fragment> fragments) {
        this.pageTitleNames = pageTitleNames;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null fragment list gives 0 pages, which also keeps getItem from being called with it.
        return fragments == null ? 0 : fragments.size();
    }

    @io.reactivex.annotations.Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null title list needs at least as many entries as there are fragments.
        return pageTitleNames == null ? null : pageTitleNames.get(position);
    }
}
