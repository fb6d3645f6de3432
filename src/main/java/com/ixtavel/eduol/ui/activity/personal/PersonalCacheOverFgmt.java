/*
 * Shows the finished cached courses that DBManager.SelectByClassId returns, in a list backed by
 * CacheItemCourseAdt. initView binds the views and the loading helper and must run before any
 * load. Data is reloaded on create, on each onResume, on a retry tap and when the host calls
 * UpdataForDB, and each load builds a new adapter. If the query returns nothing, an empty message
 * is shown, but only while the fragment is attached.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.ui.adapter.personal.CacheItemCourseAdt;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.util.List;

public class PersonalCacheOverFgmt extends Fragment {

	private View view;
	private TextView cacheCourseName;
	private ListView mycourseitemListview;
	
	private DBManager dbManager;
	private LoadingHelper lohelper;

	private CacheItemCourseAdt cacheItemCourseAdt;
	private List<VideoCacheT> videoCacheTs;
	private LinearLayout  main_top;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.eduol_mycourseitem, container, false);
		initView();
		initData();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		dbManager = new DBManager(getActivity());
		dbManager.Close();
		dbManager.Open();
		lohelper = new LoadingHelper(getActivity(),
				view.findViewById(R.id.load_view));
		// A retry tap on the loading view runs the same query again through initData.
		lohelper.SetListener(new LoadingHelper.LoadingListener() {
			@Override
			public void OnRetryClick() {
				initData();
			}
		});
		main_top =(LinearLayout) view.findViewById(R.id.main_top);
		cacheCourseName = (TextView) view.findViewById(R.id.cache_course_name);
		mycourseitemListview = (ListView) view
				.findViewById(R.id.mycourseitem_listview);
		// The course header bar is hidden, and only its name text is set.
		main_top.setVisibility(View.GONE);
		mycourseitemListview.setDividerHeight(0);
		cacheCourseName.setText(getString(R.string.cache_item_courname));
		// Runs a load as soon as the views exist, so onCreateView loads once here and once more
		// after initView returns.
		initData();
	}

	private void initData() {
		lohelper.ShowLoading();
		dbManager.Open();
		videoCacheTs = dbManager.SelectByClassId();
		// A null or empty result shows the empty message instead of the list, and the previous
		// adapter, if any, stays attached.
		if (videoCacheTs != null && videoCacheTs.size() > 0 ) {
			lohelper.HideLoading(View.GONE);
			cacheItemCourseAdt = new CacheItemCourseAdt(getActivity(),
					videoCacheTs);
			mycourseitemListview.setAdapter(cacheItemCourseAdt);
		} else {
			if (isAdded()) {
				lohelper.ShowEmptyData(getString(R.string.cache_overa));
			}
		}
	}
	
	/**
	 * Runs only after initView has created a manager. It opens a new DBManager and then repeats
	 * the initData query and the choice between list and empty state.
	 */
	public void UpdataForDB() {
		if (dbManager != null) {
			dbManager = new DBManager(getActivity());
			dbManager.Open();
			lohelper.ShowLoading();
			videoCacheTs = dbManager.SelectByClassId();
			if (videoCacheTs != null && videoCacheTs.size() > 0) {
				lohelper.HideLoading(View.GONE);
				cacheItemCourseAdt = new CacheItemCourseAdt(getActivity(),
						videoCacheTs);
				mycourseitemListview.setAdapter(cacheItemCourseAdt);
			} else {
				if (isAdded()) {
					lohelper.ShowEmptyData(getString(R.string.cache_overa));
				}
			}
		}
	}
}
