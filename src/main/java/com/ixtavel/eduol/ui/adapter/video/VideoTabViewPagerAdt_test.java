/*
 * Turns a fixed list of already built views into ViewPager pages, each titled from a parallel list
 * by the same index. instantiateItem adds the view at a position to the container and returns that
 * same view as the page key. That is why isViewFromObject can compare by identity, and destroyItem
 * can cast the key back to a View and remove it.
 */
package com.ixtavel.eduol.ui.adapter.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VideoTabViewPagerAdt_test extends PagerAdapter {

    private List<View> views;
    private List<String> tabNames;

    public VideoTabViewPagerAdt_test(List<String> tabNames,List<View> views) {
        super();
        this.tabNames = tabNames;
        this.views = views;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the page must have been removed by destroyItem
        // before the pager asks for the same position again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The base PagerAdapter implementation throws here, so the page view is removed from the
        // container directly.
        container.removeView((View) object);
    }
}
