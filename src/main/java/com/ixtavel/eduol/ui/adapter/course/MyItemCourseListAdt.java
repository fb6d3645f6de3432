/*
 * Lists the subcourse video sets of one order, one text row per CourseSetList entry. Each bind
 * attaches a listener holding that entry's subcourse id, name and material type. Tapping it starts
 * HomeMyCourseVideosAct for result code 10, passing the order, a Course built from the id and
 * name, and the type. Taps across all rows share one lastClick and are ignored within a second of
 * the last accepted tap.
 */
package com.ixtavel.eduol.ui.adapter.course;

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

public class MyItemCourseListAdt extends BaseAdapter {

    List<CourseSetList> prList;
    private LayoutInflater inflater;
    private Activity mcontext;
    /**
     * Passed unchanged to every video screen this adapter launches.
     */
    private OrderDetial orDetial;

    public MyItemCourseListAdt(Activity context, List<CourseSetList> pr, OrderDetial orDetial) {
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
        this.prList = pr;
        this.orDetial = orDetial;
    }

    @Override
    public int getCount() {
        return prList.size();
    }

    @Override
    public Object getItem(int position) {
        return prList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.course_mychildent, parent, false);
            holder.course_mychilend_txt = (TextView) convertView.findViewById(R.id.course_mychilend_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row text wraps the subcourse name in book-title brackets, followed by the material
        // name. A subcourse "A" with material "B" becomes "《A》 B视频".
        holder.course_mychilend_txt.setText("《" + prList.get(position).getSubcourseName() + "》 "
                + prList.get(position).getMateriaProperName() + "视频");
        // The listener is rebuilt on every bind, so a recycled row launches its current entry.
        holder.course_mychilend_txt.setOnClickListener(new MyItemcourseOnclick(prList.get(position).getSubcourseId(), prList.get(position).getSubcourseName()
                , prList.get(position).getMateriaProper()));
        return convertView;
    }

    public class ViewHolder {
        TextView course_mychilend_txt;
    }

    long lastClick = 0;

    class MyItemcourseOnclick implements View.OnClickListener {
        int subid;
        String sbname;
        int type;  // 点击带入类型类型

        public MyItemcourseOnclick(int subid, String sbname, String type) {
            this.subid = subid;
            this.sbname = sbname;
            // Parsed here, during getView, so a null or non-numeric getMateriaProper value throws
            // NumberFormatException while the row is drawn, not on tap.
            this.type = Integer.valueOf(type);
        }

        @Override
        public void onClick(View v) {
            // Same one-second debounce as the other course list: the gap must exceed 1000 ms for a
            // tap to launch.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return;
            }
            lastClick = System.currentTimeMillis();
            mcontext.startActivityForResult(new Intent(mcontext, HomeMyCourseVideosAct.class).
                    putExtra("orDetial", orDetial).putExtra("vCourse", new Course(subid, sbname))
                    .putExtra("Type", type), 10);
        }

    }

}
