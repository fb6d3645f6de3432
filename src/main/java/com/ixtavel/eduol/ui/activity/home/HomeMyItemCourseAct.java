/*
 * Shows the courses a user bought in one order, taken from the order detail passed in the intent.
 * `initData` reads the order and sets the title from it. It then posts the order's course id with
 * the token, and `loadCallback` parses the returned course sets. For each set, it checks the local
 * buy configuration for that subcourse and the order's config. Sets whose materia property and a
 * config key contain one another go into the list adapter.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter2.CourseVideoAdapter;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HomeMyItemCourseAct extends BaseActivity {

    @BindView(R.id.mycourseitem_listview)
    ListView mycourseitem_listview;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.load_view)
    LinearLayout load_view;

    CourseVideoAdapter courseAdapter;
    /**
     * Request parameters for the course list, rebuilt on each `loadCourseSets` call.
     */
    Map<String, String> requestParams = null;
    OrderDetial orderDetail;
    User user;
    /**
     * Course sets that passed the buy-config match; this list, not `courseSets`, backs the
     * adapter.
     */
    List<CourseSetList> matchedCourses;
    List<CourseSetList> courseSets;
    /**
     * Buy configuration of the course set currently being checked; it is overwritten on each loop
     * pass.
     */
    Map<String, Integer> buyConfig;
    CourseService courseSetRepository = new CourseApiImpl();

    @OnClick({R.id.main_top_back})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_mycourseitem;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The order comes in under the extra key "OrderDetial". Without it, no request is sent and
        // the title keeps its layout text.
        orderDetail = (OrderDetial) getIntent().getSerializableExtra("OrderDetial");
        user = LocalityDataUtil.getInstance().getAccount();
        // The loading view is hidden at once and never shown again on this screen, so a slow or
        // failed request just leaves the list empty.
        load_view.setVisibility(View.GONE);
        mycourseitem_listview.setDividerHeight(0);
        if (orderDetail != null) {
            loadCourseSets();
            main_top_title.setText(orderDetail.getKcname());
        }
    }

    /**
     * 加载科目数据
     */
    private void loadCourseSets() {
        // A TreeMap with this comparator keeps parameter keys in ascending string order.
        requestParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        requestParams.put("courseId", orderDetail.getCourseId() + "");
        //加载服务器课程
        if (EduolGetUtil.isNetWorkConnected(this)) {
            // When there is no network, no request is made and the list stays empty.
            courseSetRepository.postWithToken(BcdStatic.EduCourseListorBx, requestParams, loadCallback);
        }
    }

    OkHttpClientManager.ResultCallback loadCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // Only code 1 is handled. The course sets are read from the "V" part of the
                // response.
                if (code == 1) {
                    courseSets = courseSetRepository.parseCourseSetList(EduolGetUtil.ReJsonVstr(response, "V"), false);
                    if (courseSets == null) return;
                    matchedCourses = new ArrayList<>();
                    for (CourseSetList courseSet : courseSets) {
                        // The lookup combines the course set's subcourse id with the order's
                        // config string. A null result skips the set.
                        buyConfig = LocalityDataUtil.getInstance().getConfigBuy(courseSet.getSubcourseId(), orderDetail.getConfig());
                        if (buyConfig != null) {
                            Iterator iter = buyConfig.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                // Either string may contain the other. For example, materia "AB"
                                // matches key "A" because "AB".indexOf("A") is 0, and key "ABC"
                                // matches materia "AB" by the second test.
                                if (courseSet.getMateriaProper().indexOf((String) entry.getKey()) > -1 || ((String) entry.getKey()).indexOf(courseSet.getMateriaProper()) > -1) {
                                    matchedCourses.add(courseSet);
                                }
                            }
                        }
                    }
                    // The adapter is built even when nothing matched, which shows an empty list.
                    courseAdapter = new CourseVideoAdapter(HomeMyItemCourseAct.this, matchedCourses, orderDetail);
                    mycourseitem_listview.setAdapter(courseAdapter);
                }
            }
        }
    };
}
