/*
 * Lists the sub-courses of one order as tappable titles built from the sub-course name and its
 * material property name. A tap opens HomeMyCourseVideosAct for a result with request code 10. It
 * passes the order, a Course built from the sub-course id and name, and the material property
 * parsed as an int. Taps that come within one second of the last accepted tap are dropped.
 */
package com.ixtavel.eduol.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.ui.activity.home.HomeMyCourseVideosAct;

import java.util.List;

public class CourseVideoAdapter extends BaseAdapter {
    List<CourseSetList> courseSets;
    private LayoutInflater inflater;
    private Activity activity;
    long lastClickTime = 0;
    /**
     * The same order is passed to every row's launch intent.
     */
    private OrderDetial order;

    public CourseVideoAdapter(Activity a, List<CourseSetList> crlist,
                              OrderDetial orDetial) {
        activity = a;
        inflater = LayoutInflater.from(a);
        courseSets = crlist;
        this.order = orDetial;
    }

    @Override
    public int getCount() {
        return courseSets.size();
    }

    @Override
    public Object getItem(int position) {
        return courseSets.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoHolder holder;
        if (convertView == null) {
            holder = new VideoHolder();
            convertView = inflater.inflate(R.layout.course_mychildent, parent,
                    false);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.course_mychilend_txt);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        holder.titleView.setText("《"
                + courseSets.get(position).getSubcourseName() + "》 "
                + courseSets.get(position).getMateriaProperName() + "视频");

        // The listener is rebuilt on each bind from the current position's values, so recycled
        // rows never launch a stale sub-course.
        holder.titleView.setOnClickListener(new VideoClickListener(courseSets
                .get(position).getSubcourseId(), courseSets.get(position)
                .getSubcourseName(),
                courseSets.get(position).getMateriaProper()));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class VideoClickListener implements View.OnClickListener {
        int subjectId;
        String subjectName;
        int type;

        public VideoClickListener(int subid, String sbname, String type) {

            this.subjectId = subid;
            this.subjectName = sbname;
            // The material property must be a numeric string. A non-numeric or null value throws
            // NumberFormatException here, during binding.
            this.type = Integer.valueOf(type);
        }

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // lastClickTime belongs to the adapter, so the debounce spans all rows and moves only
            // on accepted taps. For example, a tap at 5000 ms is accepted, one at 5800 ms on
            // another row is dropped, and one at 6100 ms is accepted.
            if ((curClickTime - lastClickTime) <= 1000) {
                return;
            }
            lastClickTime = curClickTime;
            activity.startActivityForResult(new Intent(activity,
                    HomeMyCourseVideosAct.class).putExtra("orDetial", order)
                    .putExtra("vCourse", new Course(subjectId, subjectName))
                    .putExtra("Type", type), 10);
        }
    }

    public class VideoHolder {
        TextView titleView;
    }

}
