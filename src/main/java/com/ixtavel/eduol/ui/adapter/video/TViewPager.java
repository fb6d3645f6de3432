/*
 * Pages through a fixed list of prebuilt views, holding the caller's list by reference.
 * instantiateItem adds the view at a position to the container and returns that same view as the
 * page key, isViewFromObject matches by identity, and destroyItem removes the view at that
 * position.
 */
package com.ixtavel.eduol.ui.adapter.video;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TViewPager extends PagerAdapter {
	private ArrayList<View> pageViews = null;

	public TViewPager(ArrayList<View> views) {

		pageViews = views;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.pageViews.get(position));
		return this.pageViews.get(position);
	}

}
