/*
 * Supplies a pager with fragments by position. The one-argument constructor builds four pages in
 * fixed order: home, live, question, mine. The two-argument constructor uses the caller's list as
 * given.
 */
package com.ixtavel.eduol.adapter4;

import androidx.fragment.app.Fragment;

import com.ixtavel.eduol.ui.activity.home.HomeFragment;
import com.ixtavel.eduol.ui.activity.personal.MineFragment;
import com.ixtavel.eduol.ui.activity.question.QuestionFragment;
import com.ixtavel.eduol.ui.activity.video.LiveFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public HomePagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        // The order of these additions fixes the page indices 0 to 3 that the pager uses.
        fragments.add(new HomeFragment());
        fragments.add(new LiveFragment());
        fragments.add(new QuestionFragment());
        fragments.add(new MineFragment());
    }

    public HomePagerAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Replaces the default list, so page count and order follow the caller's list.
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
}
