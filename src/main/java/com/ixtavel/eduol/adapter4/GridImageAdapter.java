/*
 * Fills a grid with at most the first four items. Each cell shows an image loaded from the item's
 * URL, the course name and the item content. Tapping a cell opens PersonalOrderDetails with the
 * item under the extra "CItem". Taps that come within one second of the last accepted tap are
 * ignored.
 */
package com.ixtavel.eduol.adapter4;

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

public class GridImageAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Item> items;

    public GridImageAdapter(Activity activity, List<Item> items) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        // Caps the cell count at four: six items give 4 cells and three items give 3.
        return items.size() <= 4 ? items.size() : 4;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class OrderItemViewHolder {
        ImageView picView;
        TextView nameText;
        TextView contextText;
    }

    /**
     * Shared by every cell of this adapter, so the one-second guard covers taps across the whole
     * grid, not only repeat taps on one cell.
     */
    long lastClickTime = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderItemViewHolder holder;
        final Item item = (Item) getItem(position);
        if (convertView == null) {
            holder = new OrderItemViewHolder();
            final int witdh = EduolGetUtil.getWindowsWidth(activity);
            convertView = inflater.inflate(R.layout.act_prjv_gridview, parent,
                    false);
            holder.picView = (ImageView) convertView
                    .findViewById(R.id.prjv_grid_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.prjv_grid_name);
            holder.contextText = (TextView) convertView
                    .findViewById(R.id.prjv_grid_context);
            // The image size is set only when a cell is first inflated. For a 1080-pixel-wide
            // window it is 1080/4+15 = 285 high and 1080/2-30 = 510 wide.
            holder.picView.getLayoutParams().height = witdh / 4 + 15;
            holder.picView.getLayoutParams().width = witdh / 2 - 30;
            holder.picView.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }
        StaticUtils.setImageViewimgForUrlImgs(holder.picView,
                item.getPicUrl());
        holder.nameText.setText(item.getKcname());
        holder.contextText.setText(item.getItemContent());
        // A new listener is set on every bind, so a recycled cell opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // A tap is accepted only if more than 1000 ms have passed; exactly 1000 ms is
                // still ignored.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    activity.startActivity(new Intent(activity, PersonalOrderDetails.class).putExtra("CItem", item));
                }

            }
        });
        return convertView;
    }

}
