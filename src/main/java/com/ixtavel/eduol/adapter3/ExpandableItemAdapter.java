/*
 * Shows order course options in an expandable list: each BanXing group lists its own Items, and
 * each Item row shows a checkbox, the current price and a struck-through original price. Tapping a
 * row's left part selects that item, and tapping the course part selects it and opens
 * PersonalOrderDetails. Selection is single: the public static checkedStates map, keyed by item id
 * as a string, is cleared and given only the tapped id, the OnOrderInfoUpdateListener is told
 * first, and the list is redrawn. The listener must be set with setUpdateListener before any tap.
 */
package com.ixtavel.eduol.adapter3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.BanXing;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.activity.personal.PersonalOrderDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableItemAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BanXing> groupList;
    /**
     * Flat list used only to find the Item passed to the details screen; entries are matched to
     * the tapped item by id.
     */
    private List<Item> courseItems;
    List<CheckBox> checkBoxes = new ArrayList<>();
    private OnOrderInfoUpdateListener updateListener;

    /**
     * Static and replaced with an empty map by every constructor, so creating a new adapter drops
     * the selection of any earlier one.
     */
    public static HashMap<String, Boolean> checkedStates;

    public ExpandableItemAdapter(Context context, List<BanXing> groupList, List<Item> courseItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupList = groupList;
        this.courseItems = courseItems;
        checkedStates = new HashMap<>();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    private void bindChildClicks(OrderChildHolder childHolder, final Item itemCourse) {
        childHolder.leftLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectItem(itemCourse);
                    }
                });
        childHolder.courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(itemCourse);
                Item selectedItem = null;
                // When several entries share the id, the first one wins; when none matches, the
                // item from the group list is sent instead.
                for (Item i : courseItems) {
                    if (itemCourse.getId().equals(i.getId())) {
                        selectedItem = i;
                        break;
                    }
                }
                if (selectedItem == null) {
                    selectedItem = itemCourse;
                }
                context.startActivity(new Intent(context, PersonalOrderDetails.class).putExtra("CItem",
                        selectedItem));
            }
        });
    }
    /**
     * The listener is called before the map changes. The clear then keeps at most one id checked,
     * and notifyDataSetChanged rebinds the visible rows so the previous choice is unticked.
     */
    private void selectItem(Item item) {
        updateListener.onOrderItemUpdated(item);
        checkedStates.clear();
        checkedStates.put(String.valueOf(item.getId()), true);
        notifyDataSetChanged();
    }
    public void setUpdateListener(OnOrderInfoUpdateListener upDataOrderInfo) {
        this.updateListener = upDataOrderInfo;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrderChildHolder childHolder;

        if (convertView == null) {
            childHolder = new OrderChildHolder();
            convertView = inflater.inflate(R.layout.row_contact, parent, false);
            childHolder.nameCheck = (CheckBox) convertView.findViewById(R.id.row_name);
            childHolder.priceText = (TextView) convertView.findViewById(R.id.pay_item_jg);
            childHolder.originalPriceText = (TextView) convertView.findViewById(R.id.pay_item_yjg);
            childHolder.courseLayout = (LinearLayout) convertView.findViewById(R.id.row_course_re);
            childHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.row_left);
            checkBoxes.add(childHolder.nameCheck);
            convertView.setTag(childHolder);
        } else {
            childHolder = (OrderChildHolder) convertView.getTag();
        }

        Item item = (Item) getChild(groupPosition, childPosition);
        childHolder.nameCheck.setText("" + item.getKcname());
        // With disPrice 99 and kcValid 365, the row reads "¥ 99 / 365天".
        childHolder.priceText.setText("¥ " + item.getDisPrice() + " / " + item.getKcValid() + "天");
        childHolder.originalPriceText.setText("原价  ¥ " + item.getPrice() + " / " + item.getKcValid() + "天");
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing rather than
        // adding to the flags already set.
        childHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // While nothing has been selected, the checkbox is left untouched, so a recycled row keeps
        // whatever state it last showed. After a selection, every other id shows unchecked.
        if (checkedStates.size() != 0) {
            Boolean bool = checkedStates.get(String.valueOf(item.getId()));
            if (bool != null) {
                childHolder.nameCheck.setChecked(bool);
            } else {
                childHolder.nameCheck.setChecked(false);
            }
        }

        // Listeners are rebound on each bind so that a recycled row acts on its current item.
        bindChildClicks(childHolder,item);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OrderGroupHolder groupHolder;

        if (convertView == null) {
            groupHolder = new OrderGroupHolder();
            convertView = inflater.inflate(R.layout.group, parent, false);
            groupHolder.titleText = (TextView) convertView.findViewById(R.id.contitle);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (OrderGroupHolder) convertView.getTag();
        }

        groupHolder.titleText.setText(groupList.get(groupPosition).getTitle());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class OrderChildHolder {
        CheckBox nameCheck;
        TextView priceText;
        TextView originalPriceText;
        LinearLayout courseLayout;
        LinearLayout leftLayout;
    }

    class OrderGroupHolder {
        TextView titleText;
    }

    public interface OnOrderInfoUpdateListener {
        void onOrderItemUpdated(Item item);
    }

}
