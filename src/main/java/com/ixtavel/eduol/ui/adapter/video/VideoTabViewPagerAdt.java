/*
 * Serves a list of fragments to a ViewPager, with a parallel list of tab titles read by the same
 * position index. The page count comes from the fragment list alone, so the title list must be at
 * least as long. SetDate swaps both lists and then calls notifyDataSetChanged so the pager reads
 * them again.
 */
package com.ixtavel.eduol.ui.adapter.video;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class VideoTabViewPagerAdt extends FragmentStatePagerAdapter{

	private List<Fragment> fragments;
	private List<String> TABS;

	public VideoTabViewPagerAdt(FragmentManager fragmentManager, List<String> tabArrays, List<Fragment> fragmentsParam) {
		super(fragmentManager);
		TABS = tabArrays;
		fragments = fragmentsParam;
	}
	public void SetDate(List<String> tabArrays, List<Fragment> fragmentsParam){
		TABS = tabArrays;
		fragments = fragmentsParam;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return TABS.get(position);
	}

	/**
	 * The body is empty, so the base step that removes a leaving page's fragment and saves its
	 * state never runs for this adapter.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	
	
}
