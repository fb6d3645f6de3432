/*
 * Shows a full-screen popup with a grid of courses read from local storage. Tapping a course
 * stores it as the default course, passes it to the listener, and closes the popup. When the
 * stored list is empty, the constructor calls GetCouseList and then reads storage again. The grid
 * gets an adapter only if courses are available at that point. The inner popupWindow is the window
 * that is actually shown and dismissed.
 */
package com.ixtavel.eduol.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.adapter.video.GridBigAdapter;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.widget.group.HZGridView;

import java.util.List;

/**
 * 选择课程弹窗
 */
@SuppressLint("InflateParams")
public class CoursePopup extends PopupWindow {
    Activity activity;
    CourseSelectedListener listener;
    List<Course> courses;
    LinearLayout courseLayout;
    HZGridView gridView;
    GridBigAdapter adapter;
    private PopupWindow popupWindow;

    public CoursePopup(Activity context, CourseSelectedListener seListener) {
        this.activity = context;
        this.listener = seListener;
        View view = LayoutInflater.from(context).inflate(R.layout.eduol_indexpop,
                null);
        // Tapping the root view closes the popup, unless a child view handles the tap itself.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()) {

                    popupWindow.dismiss();

                }
            }
        });

        courseLayout = (LinearLayout) view.findViewById(R.id.pop_course_id);
        gridView = (HZGridView) view.findViewById(R.id.index_pop_gridview);
        gridView.setOnItemClickListener(new CoursePopupItemListener());

        courseLayout.setVisibility(View.GONE);
        List<Course> couseList = LocalityDataUtil.getInstance()
                .getCouseList();
        courses = couseList;
        // The second read runs right after GetCouseList returns. It finds courses only if that
        // call has already stored them; otherwise the grid is left without an adapter.
        if (courses == null || courses.size() == 0) {
            new EduolGetUtil().GetCouseList(context);
            couseList = LocalityDataUtil.getInstance().getCouseList();
            courses = couseList;
            if (courses != null && courses.size() != 0) {

                adapter = new GridBigAdapter(context, courses);
                gridView.setAdapter(adapter);
            }
        } else {
            adapter = new GridBigAdapter(context, courses);
            gridView.setAdapter(adapter);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Popdownmuen);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View parent) {

        // The window opens directly below the parent with no offset. Flags set afterwards are
        // applied by update().
        popupWindow.showAsDropDown(parent, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();

    }

    public interface CourseSelectedListener {
        void onCourseSelected(Course course);
    }

    class CoursePopupItemListener implements AdapterView.OnItemClickListener {
        int selectId = 0;
        int lastPosition = 0;

        public CoursePopupItemListener() {
        }

        public CoursePopupItemListener(int selectid) {
            this.selectId = selectid;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int i, long l) {

            // The position indexes the same courses list the adapter was built from. A null entry
            // is skipped, and the popup is dismissed in every case.
            if (courses != null && courses.size() != 0) {
                if (courses.get(i) != null) {
                    LocalityDataUtil.getInstance().setDeftCourse(courses.get(i));
                    listener.onCourseSelected(courses.get(i));
                }
            }
            dismiss();
        }

    }
}
