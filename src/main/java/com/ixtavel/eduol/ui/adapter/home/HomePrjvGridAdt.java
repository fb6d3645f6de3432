/*
 * Shows up to four course items in a grid, each with a picture loaded from its URL, a name and a
 * description. Image cells are sized from the window width when a row is first inflated. Tapping a
 * cell opens the order details screen with the whole item, and a shared timestamp stops repeated
 * taps from opening it more than once a second.
 */
package com.ixtavel.eduol.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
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

public class HomePrjvGridAdt extends BaseAdapter {
    private Activity mcontext;
    private LayoutInflater inflater;
    private List<Item> itemList;
    /**
     * Time of the last accepted tap in milliseconds. There is one value for the whole adapter, so
     * a tap on any cell blocks taps on every cell for the next second.
     */
    long lastClick = 0;

    public HomePrjvGridAdt(Activity context, List<Item> itemList) {
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // Caps the grid at four cells, so a list of six items shows the first four.
        return itemList.size() <= 4 ? itemList.size() : 4;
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
        ViewHolder viewHolder;
        final Item item = (Item) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            int screenWidth = EduolGetUtil.getWindowsWidth(mcontext);
            convertView = inflater.inflate(R.layout.act_prjv_gridview, parent,
                    false);
            viewHolder.prjv_gridview_img = (ImageView) convertView
                    .findViewById(R.id.prjv_grid_img);
            viewHolder.prjv_grid_name = (TextView) convertView
                    .findViewById(R.id.prjv_grid_name);
            viewHolder.prjv_grid_context = (TextView) convertView
                    .findViewById(R.id.prjv_grid_context);
            // For a 1080-pixel window the image is 285 high (1080 / 4 + 15) and 510 wide (540 -
            // 30).
            viewHolder.prjv_gridview_img.getLayoutParams().height = screenWidth / 4 + 15;
            viewHolder.prjv_gridview_img.getLayoutParams().width = (screenWidth / 2) - 30;
            viewHolder.prjv_gridview_img.requestLayout();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StaticUtils.setImageViewimgForUrlImgs(viewHolder.prjv_gridview_img, item.getPicUrl());// 获取图片
        viewHolder.prjv_grid_name.setText(item.getKcname());
        viewHolder.prjv_grid_context.setText(item.getItemContent());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap counts only when more than 1000 ms have passed since the last accepted
                // one, so a tap at exactly 1000 ms is ignored.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    mcontext.startActivity(new Intent(mcontext, PersonalOrderDetails.class)
                            .putExtra("CItem", item));
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView prjv_gridview_img;
        TextView prjv_grid_name;
        TextView prjv_grid_context;
    }

}
