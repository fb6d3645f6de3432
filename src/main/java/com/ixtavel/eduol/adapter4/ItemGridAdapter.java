/*
 * Shows one grid cell per purchasable Item, with cover image, name, discount text, discounted
 * price and a struck-through original price. Cells reuse a cached ItemViewHolder, and the cover
 * size is set from the window width once, when a cell is first inflated. Tapping a cell opens
 * PersonalOrderDetails with the item in the "CItem" extra. A single lastClickTime shared by all
 * cells lets at most one open go through per second.
 */
package com.ixtavel.eduol.adapter4;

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

public class ItemGridAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Item> itemList;

    /**
     * The inflater is created without a null check, so a non-null activity is required.
     */
    public ItemGridAdapter(Activity context, List<Item> itemList) {
        super();
        this.activity = context;
        this.itemList = itemList;
        this.inflater = LayoutInflater.from(context);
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
        // The id is the row index, so it changes if the list is reordered.
        return position;
    }

    /**
     * Caches a cell's subviews and is stored as the cell's tag for reuse.
     */
    private class ItemViewHolder {
        ImageView coverView;// 微课封面
        TextView nameView;     // 微课名称
        TextView descView;     // 优惠信息
        TextView priceView;     // 微课价格
        TextView originalPriceView;     // 微课原价格

    }

    // 上次点击的时间
    private long lastClickTime = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Item item = (Item) getItem(position);
        final ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.prjv_gridview, parent, false);
            holder.coverView = (ImageView) convertView.findViewById(R.id.home_couse_more_item_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.home_couse_more_item_cname);
            holder.descView = (TextView) convertView.findViewById(R.id.home_couse_more_item_des);
            holder.priceView = (TextView) convertView.findViewById(R.id.home_couse_more_item_price);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.home_couse_more_item_yprice);

            // Sizing runs only on first inflation, so reused cells keep it; with a 1080-pixel
            // window the cover becomes 510 wide (1080/2 - 30) and 285 high (1080/4 + 15).
            int width = EduolGetUtil.getWindowsWidth(activity);
            holder.coverView.getLayoutParams().height = width / 4 + 15;
            holder.coverView.getLayoutParams().width = (width / 2) - 30;
            holder.coverView.requestLayout();

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Appending "" turns any value into text, so a null name or discount shows as "null".
        holder.nameView.setText(item.getKcname() + "");
        holder.priceView.setText("¥ " + item.getDisPrice());
        holder.descView.setText(item.getDisInfo() + "");
        StaticUtils.setImageViewimgForUrlImgs(holder.coverView, item.getPicUrl());
        holder.originalPriceView.setText("原价 ¥ " + item.getPrice());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, which draws
        // the line through the original price.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        // A new listener is attached on each bind so the tap always refers to the item currently
        // shown in this cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps must be more than 1000 ms apart across all cells; a tap at 0 ms then one at
                // 800 ms opens once, and one at 1001 ms opens again. Passing the item as an extra
                // requires Item to be Serializable or Parcelable.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    activity.startActivity(new Intent(activity, PersonalOrderDetails.class).putExtra("CItem", item));
                }
            }
        });

        return convertView;
    }


}
