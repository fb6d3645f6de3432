/*
 * Shows the locally cached course videos as a list, with a loading helper for the spinner, the
 * empty message and retry. onCreateView inflates the layout and initViews wires the widgets and
 * opens the database. Loading runs again on every resume and on each retry click. Each load binds
 * a new CourseCacheAdapter over the freshly queried rows instead of updating the old one.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter3.CourseCacheAdapter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.util.List;

public class CacheCourseFragment extends Fragment {

    private ListView listView;
    private LoadingHelper loadingHelper;
    private LinearLayout topLayout;
    private TextView courseNameView;

    private View rootView;
    private CourseCacheAdapter adapter;
    private List<VideoCacheT> courseItems;
    private DBManager dbManager;

    /**
     * A non-empty result hides the loader and binds a new adapter. A null or empty result shows
     * the empty message, but only while the fragment is attached, because getString needs a
     * context.
     */
    private void loadCourseItems() {
        loadingHelper.ShowLoading();
        dbManager.Open();
        courseItems = this.dbManager.SelectByClassId();
        if (courseItems != null && courseItems.size() > 0) {
            loadingHelper.HideLoading(View.GONE);
            adapter = new CourseCacheAdapter(getActivity(), courseItems);
            listView.setAdapter(adapter);
        } else if (isAdded()) {
            loadingHelper.ShowEmptyData(getString(R.string.cache_overa));
        }
    }
    /**
     * 初始化数据
     */
    private void initViews() {
        // Creates the manager and leaves it open; loadCourseItems and reloadCourseItems query
        // through it afterwards.
        this.dbManager = new DBManager(getActivity());
        dbManager.Close();
        dbManager.Open();
        // A retry click reruns the same query and binding, so an empty result can be checked again
        // from the load view.
        loadingHelper = new LoadingHelper(getActivity(), rootView.findViewById(R.id.load_view));
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {// 更新课程列表
                loadCourseItems();
            }
        });
        topLayout = (LinearLayout) rootView.findViewById(R.id.main_top);
        courseNameView = (TextView) rootView.findViewById(R.id.cache_course_name);
        listView = (ListView) rootView.findViewById(R.id.mycourseitem_listview);
        topLayout.setVisibility(View.GONE);
        listView.setDividerHeight(0);//item间距
        courseNameView.setText(getString(R.string.cache_item_courname));
        loadCourseItems();
    }
    /**
     *  更新课程列表
     */
    public void reloadCourseItems() {
        // Runs only after initViews has created a manager. It then swaps in a new open manager and
        // repeats the same query and binding as loadCourseItems.
        if (this.dbManager != null) {
            this.dbManager = new DBManager(getActivity());
            this.dbManager.Open();
            loadingHelper.ShowLoading();
            this.courseItems = this.dbManager.SelectByClassId();
            if (this.courseItems != null && this.courseItems.size() > 0) {
                loadingHelper.HideLoading(View.GONE);
                this.adapter = new CourseCacheAdapter(getActivity(), this.courseItems);
                listView.setAdapter(adapter);
            } else if (isAdded()) {
                loadingHelper.ShowEmptyData(getString(R.string.cache_overa));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.eduol_mycourseitem, container, false);
        initViews();
        loadCourseItems();
        return this.rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume queries again, so the list reflects the table each time the fragment comes
        // back.
        loadCourseItems();
    }
}
