/*
 * Shows a grid of purchasable course items, each with a picture, name, description, discounted
 * price and a struck-through original price. Tapping a cell opens PersonalOrderDetails with the
 * tapped item under the extra key CItem. Views are recycled through a ViewHolder tag, and a single
 * lastClick timestamp shared by all cells ignores taps that come within one second of the last
 * accepted one.
 */
package com.ixtavel.eduol.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.activity.personal.PersonalOrderDetails;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.img.StaticUtils;

import java.util.List;

public class HomeCourseMoreItemAdt extends BaseAdapter {
    private Activity mcontext;
    private List<Item> itemList;
    /**
     * Time in ms of the last tap that opened the details screen; it is shared by every cell.
     */
    private long lastClick = 0;
    private LayoutInflater inflater;

    public HomeCourseMoreItemAdt(Activity mcontext, List<Item> itemList) {
        super();
        this.mcontext = mcontext;
        this.itemList = itemList;
        inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Item item = (Item) getItem(position);
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.prjv_gridview, parent, false);
            holder.prjv_gridview_img = (ImageView) view.findViewById(R.id.home_couse_more_item_img);
            holder.prjv_gridview_cname = (TextView) view.findViewById(R.id.home_couse_more_item_cname);
            holder.prjv_gridview_des = (TextView) view.findViewById(R.id.home_couse_more_item_des);
            holder.prjv_gridview_price = (TextView) view.findViewById(R.id.home_couse_more_item_price);
            holder.prjv_gridview_yprice = (TextView) view.findViewById(R.id.home_couse_more_item_yprice);
            // Image size follows screen width, e.g. 1080 px gives height 1080/4+15 = 285 and width
            // 1080/2-30 = 510; it is set only when a cell is inflated, and recycled cells keep it.
            int screenWidth = EduolGetUtil.getWindowsWidth(mcontext);
            holder.prjv_gridview_img.getLayoutParams().height = screenWidth / 4 + 15;
            holder.prjv_gridview_img.getLayoutParams().width = screenWidth / 2 - 30;
            holder.prjv_gridview_img.requestLayout();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Appending an empty string prints null for a missing name or description instead of
        // passing null to setText.
        holder.prjv_gridview_cname.setText(item.getKcname() + "");
        holder.prjv_gridview_price.setText("¥ " + item.getDisPrice());
        holder.prjv_gridview_des.setText(item.getDisInfo() + "");
        StaticUtils.setImageViewimgForUrlImgs(holder.prjv_gridview_img, item.getPicUrl());
        holder.prjv_gridview_yprice.setText("原价 ¥ " + item.getPrice());
        // setFlags replaces the paint's flags with exactly strike-through and anti-alias.
        holder.prjv_gridview_yprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A new listener is attached on every bind so that a recycled cell opens its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: taps at 0 ms and 600 ms open one screen, and a tap at 1200 ms opens
                // another since 1200 - 0 > 1000.
                if (currentTime - lastClick > 1000) {
                    lastClick = currentTime;
                    mcontext
                            .startActivity(new Intent(
                                    mcontext,
                                    PersonalOrderDetails.class)
                                    .putExtra("CItem", item));
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView prjv_gridview_img;
        TextView prjv_gridview_cname;
        TextView prjv_gridview_des;
        TextView prjv_gridview_price;
        TextView prjv_gridview_yprice;
    }
}
