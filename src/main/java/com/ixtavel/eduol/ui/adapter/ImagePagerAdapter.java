/*
 * Shows a fixed list of prebuilt views as ViewPager pages: instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, and destroyItem detaches
 * it again.
 */
package com.ixtavel.eduol.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
	
	private ArrayList<View> images = null;
	
	public ImagePagerAdapter(ArrayList<View> images){
		this.images = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(images.get(position));
		
		return images.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so an identity comparison
		// is enough.
		return view == object;
	}
	
	

}
