/*
 * Lists the user's purchased course orders, each row showing a cover image, the course name and an
 * expiry date formatted as year-month-day. Tapping the row or its start text opens
 * HomeMyItemCourseAct for a result with request code 10, passing the row's OrderDetial under the
 * "OrderDetial" extra. All listeners share one lastClick timestamp, so a second tap anywhere in
 * the list within a second is dropped.
 */
package com.ixtavel.eduol.ui.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.ui.activity.home.HomeMyItemCourseAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCourseListAdt extends BaseAdapter {

    List<OrderDetial> prList;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Activity mcontext;

    public MyCourseListAdt(Activity context, List<OrderDetial> pr) {
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
        this.prList = pr;
        imageLoader = ImageLoader.getInstance();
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
            convertView = inflater
                    .inflate(R.layout.mycourse_item, parent, false);
            holder.mycourse_item_img = (ImageView) convertView
                    .findViewById(R.id.mycourse_item_img);
            holder.mycourse_item_cname = (TextView) convertView
                    .findViewById(R.id.mycourse_item_cname);
            holder.mycourse_item_ydate = (TextView) convertView
                    .findViewById(R.id.mycourse_item_ydate);
            holder.mycourse_item_startstdyl = (TextView) convertView
                    .findViewById(R.id.mycourse_item_startstdyl);
            // The cover is sized from the window width when the row is first inflated. A 1080 px
            // window gives 360 px wide by 226 px high (1080/5 + 10).
            int width = EduolGetUtil.getWindowsWidth(mcontext);
            holder.mycourse_item_img.getLayoutParams().height = width / 5 + 10;
            holder.mycourse_item_img.getLayoutParams().width = width / 3;
            holder.mycourse_item_img.requestLayout();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.mycourse_item_ydate.setText("有效期："+
                EduolGetUtil.stringformat(prList.get(position).getEtime(), "yyyy-MM-dd"));
        holder.mycourse_item_cname.setText(""
                + prList.get(position).getKcname());

        // The cover path is appended to the item image base URL and loaded with the shared course
        // display options.
        imageLoader.displayImage(
                BcdStatic.URL_UrlitemImgs + prList.get(position).getPicUrl(),
                holder.mycourse_item_img, ImageOptions.getCourseOptions());

        // New listeners are made on every bind, so a recycled row opens its current order, not the
        // one it was first built for.
        convertView.setOnClickListener(new MycourseOnclick(prList.get(position)));
        holder.mycourse_item_startstdyl.setOnClickListener(new MycourseOnclick(prList.get(position)));

        return convertView;
    }

    public class ViewHolder {
        ImageView mycourse_item_img;
        TextView mycourse_item_cname;
        TextView mycourse_item_ydate;
        TextView mycourse_item_startstdyl;
    }

    class MycourseOnclick implements View.OnClickListener {
        OrderDetial orderDetial;

        public MycourseOnclick(OrderDetial orderDetial) {
            this.orderDetial = orderDetial;
        }

        @Override
        public void onClick(View v) {
            // Debounce example: a tap at 5000 ms sets lastClick, a tap at 5800 ms (800 ≤ 1000) is
            // ignored, and a tap at 6001 ms goes through.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return;
            }
            lastClick = System.currentTimeMillis();
            mcontext.startActivityForResult(new Intent(mcontext, HomeMyItemCourseAct.class).putExtra("OrderDetial",orderDetial), 10);
        }

    }
    /**
     * Shared by every MycourseOnclick of this adapter; the starting zero lets the first tap always
     * pass.
     */
    long lastClick = 0;
}
