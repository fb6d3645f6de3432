/*
 * Shows the user's purchased course orders as rows with a cover image, course name and an end
 * date. Tapping either the whole row or its study-progress text opens HomeMyItemCourseAct for a
 * result with request code 10, passing that order. A shared lastClickTime drops taps that come
 * within one second of the last accepted one, across all rows.
 */
package com.ixtavel.eduol.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.ui.activity.home.HomeMyItemCourseAct;
import com.ixtavel.eduol.util.EduolGetUtil;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter {
    List<OrderDetial> orders;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    private Activity activity;
    long lastClickTime = 0;

    public MyCourseAdapter(Activity a, List<OrderDetial> order) {
        activity = a;
        inflater = LayoutInflater.from(a);
        orders = order;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list yields zero rows.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyCourseHolder holder;
        if (convertView == null) {
            holder = new MyCourseHolder();
            convertView = inflater.inflate(R.layout.mycourse_item, parent,
                    false);
            holder.courseImage = (ImageView) convertView
                    .findViewById(R.id.mycourse_item_img);
            holder.courseName = (TextView) convertView
                    .findViewById(R.id.mycourse_item_cname);
            holder.validDate = (TextView) convertView
                    .findViewById(R.id.mycourse_item_ydate);
            holder.studyProgress = (TextView) convertView
                    .findViewById(R.id.mycourse_item_startstdyl);

            // 宽高
            int windowsWidth = EduolGetUtil.getWindowsWidth(activity);
            // 高
            holder.courseImage.getLayoutParams().height = windowsWidth / 5 + 10;
            // 宽
            holder.courseImage.getLayoutParams().width = windowsWidth / 3;
            holder.courseImage.requestLayout();

            convertView.setTag(holder);
        } else {
            holder = (MyCourseHolder) convertView.getTag();
        }
        // The order's end time is formatted with a year-month-day pattern after a fixed label.
        holder.validDate.setText("有效期："
                + EduolGetUtil.stringformat(orders.get(position).getEtime(),
                "yyyy-MM-dd"));
        holder.courseName.setText("" + orders.get(position).getKcname());
        // The cover URL is the image base path plus the order's picUrl, loaded with the shared
        // course display options.
        imageLoader.displayImage(BcdStatic.URL_UrlitemImgs
                        + orders.get(position).getPicUrl(),
                holder.courseImage,
                ImageOptions.getCourseOptions());
        // Both the row and its progress text get their own listener for the same order. Because
        // the listeners share lastClickTime, a quick tap on both starts only one activity.
        convertView.setOnClickListener(new CourseClickListener(
                orders.get(position)));
        holder.studyProgress.setOnClickListener(new CourseClickListener(
                orders.get(position)));

        return convertView;
    }

    class CourseClickListener implements View.OnClickListener {
        OrderDetial order;

        public CourseClickListener(OrderDetial orderDetial) {
            this.order = orderDetial;
        }

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // Drops a tap within 1000 ms of the last accepted one; lastClickTime moves only when a
            // tap passes.
            if ((curClickTime - lastClickTime) <= 1000) {
                return;
            }
            lastClickTime = curClickTime;

            // The order goes in under the "OrderDetial" key with request code 10, so the hosting
            // activity receives the result.
            activity.startActivityForResult(new Intent(activity,
                    HomeMyItemCourseAct.class).putExtra("OrderDetial",
                    order), 10);
        }
    }

    public class MyCourseHolder {
        TextView courseName;
        TextView validDate;
        ImageView courseImage;
        TextView studyProgress;
    }
}
