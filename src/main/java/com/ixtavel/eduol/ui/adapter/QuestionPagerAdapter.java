package com.ixtavel.eduol.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pager over a list of fragments that sets itself on the given ViewPager. Each fragment is added
 * once to the fragment manager and only its view moves in and out of the pager, so a page keeps
 * its state (answers, listeners) while the user swipes; callers that drop a page remove its view
 * from the pager and the fragment from the list, then call notifyDataSetChanged.
 */
public class QuestionPagerAdapter extends PagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    /**
     * Setting the adapter here means that constructing the adapter is enough to attach it to the
     * pager.
     */
    public QuestionPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the fragment's view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // Added without a container and with a tag of class name plus position.
            // commitAllowingStateLoss keeps this from throwing after state is saved.
            // executePendingTransactions runs the add now, so getView below is not null.
            fragmentManager.beginTransaction().add(fragment, fragment.getClass().getSimpleName() + position).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // A view that still has a parent is not added again, since addView would throw.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view leaves the pager; the fragment stays added with its state.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged. Since the fragments stay added, this only
        // re-places their views, and pages after a removed one move to their new positions.
        return POSITION_NONE;
    }
}
