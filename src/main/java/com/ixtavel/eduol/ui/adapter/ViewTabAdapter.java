/*
 * Pages a fixed list of prebuilt views, each paired by index with a tab title. instantiateItem
 * attaches the view at a position to the container and returns that same view as the page key.
 * isViewFromObject then matches it by identity, and destroyItem detaches it again.
 */
package com.ixtavel.eduol.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewTabAdapter extends PagerAdapter {
    private List<View> views;
    private List<String> tabNames;

    public ViewTabAdapter(List<String> tabNames, List<View> views){
        this.tabNames = tabNames;
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object  ;
    }

    @io.reactivex.annotations.Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must detach it before the pager adds it
        // back for this position.
        container.addView(views.get(position));
        return views.get(position);
    }
}
