/*
 * Lets the user pick a course from a grid and opens the home screen with it. initData finds the
 * grid, sets up a LoadingHelper whose retry reloads the list, and calls loadCourseList.
 * loadCourseList shows the cached list from LocalityDataUtil or, when none is cached, asks
 * EduolGetUtil to fetch it. Tapping a cell sends that course to MainActivity as the
 * oneSelectCouseid extra, saves it as the default course and closes this screen.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.ui.adapter.video.GridBigAdapter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.util.List;

@SuppressLint("HandlerLeak")
public class SelectCouseAct extends BaseActivity {

    GridView gridView;
    /**
     * Filled from the LocalityDataUtil cache. The adapter is built over this list, and the click
     * handler indexes into it by grid position.
     */
    List<Course> courseList;
    GridBigAdapter courseAdapter;
    LoadingHelper loadingHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.eduol_indexpop;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        gridView = (GridView) findViewById(R.id.index_pop_gridview);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Retry calls loadCourseList again, which reads the cache again before deciding whether to
        // send a request.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {

            @Override
            public void OnRetryClick() {
                loadCourseList();
            }
        });
        loadCourseList();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View itemView,
                                    int position, long arg3) {
                // Clicks that arrive before any list has loaded are ignored.
                if (courseList != null) {
                    Log.d("dbc", "onItemClick: chid = " + courseList.get(position));
                    // The course goes out under the key MainActivity reads. It is also saved as
                    // the default course, which MainActivity falls back to when that extra is
                    // absent.
                    startActivity(new Intent(SelectCouseAct.this, MainActivity.class).putExtra("oneSelectCouseid", courseList.get(position)));
                    LocalityDataUtil.getInstance().setDeftCourse(courseList.get(position));
                    // Closing this screen means that going back from MainActivity does not return
                    // here.
                    finish();
                }
            }
        });
    }

    /**
     * Uses the cached course list if one is present; otherwise it requests one and reads the cache
     * again when the request ends.
     */
    public void loadCourseList() {
        courseList = LocalityDataUtil.getInstance().getCouseList();
        // The loading view is shown even on the cached path, where the code below hides it again
        // straight away.
        loadingHelper.ShowLoading();
        // A null list and a list of size 0 are both treated as not loaded, and both take the
        // request branch.
        if (courseList == null || (courseList != null && courseList.size() == 0)) {//未更新 (请求列表)
            // The cache is read again once the request has ended; with no list stored the error
            // view with retry appears.
            new EduolGetUtil().GetCouseList(SelectCouseAct.this, new LoginRefreshListener() {
                @Override
                public void RefreshView() {
                    courseList = LocalityDataUtil.getInstance().getCouseList();
                    if (courseList != null && courseList.size() != 0) {//重新在请求数据验证
                        courseAdapter = new GridBigAdapter(SelectCouseAct.this, courseList);
                        gridView.setAdapter(courseAdapter);
                        loadingHelper.HideLoading(View.GONE);
                    } else {
                        loadingHelper.ShowError("");
                    }
                }
            });
        } else {//已经更新了
            // On the cached path the adapter is built at once and no request is made.
            courseAdapter = new GridBigAdapter(SelectCouseAct.this, courseList);
            gridView.setAdapter(courseAdapter);
            loadingHelper.HideLoading(View.GONE);

        }
    }


}
