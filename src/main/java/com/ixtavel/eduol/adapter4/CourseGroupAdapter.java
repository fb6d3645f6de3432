/*
 * Shows each BanXing group as an expandable header with its title and exactly one child row, which
 * holds all of the group's items as clickable tags in a wrapping layout. A tag click goes through
 * TagClickListener. It turns the clicked tag red and the previously selected tag gray, records
 * selectedView and selectedItem, and reports the item to the registered listener. The selectFirst
 * flag makes the first tag built after construction or resetFirstSelect() select itself. Later
 * rebuilds re-highlight the tag whose item is the same object as selectedItem. A listener has to
 * be set before any child row is built, because that automatic selection calls it.
 */
package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.BanXing;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.util.ui.WordWrapViewGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseGroupAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private List<BanXing> groups;
    private LayoutInflater inflater;
    /**
     * The tag currently drawn as selected; remembered so its style can be reset to gray when
     * another tag is clicked.
     */
    private TextView selectedView;
    /**
     * Compared by reference when child rows are rebuilt, so the same Item instance keeps its
     * highlight across redraws.
     */
    private Item selectedItem;
    private OnItemSelectListener selectListener;

    public interface OnItemSelectListener {
        void select_comfig(Item selItem);
    }

    /**
     * Maps each item's kcname to its index in the group's item list, kept as a string. Insertion
     * order is kept, so tags appear in list order. A repeated name keeps its first position but
     * takes the later index: names [A, B, A] give A->"2" and B->"1", so two tags are built and tag
     * A is bound to item 2.
     */
    private Map<String, String> indexMap = new LinkedHashMap<String, String>();
    /**
     * Stays true until a tag has been selected automatically; one automatic selection happens per
     * construction or per resetFirstSelect() call.
     */
    private boolean selectFirst = true;

    public CourseGroupAdapter(Activity context, List<BanXing> groupList) {
        this.activity = context;
        this.groups = groupList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置标签样式
     */
    private void setTagStyle(TextView view, int background, int fontcolor) {
        view.setBackground(activity.getResources().getDrawable(background));
        view.setTextColor(activity.getResources().getColor(fontcolor));
    }

    /**
     * Makes the next child row that is built select its first tag and notify the listener again.
     */
    public void resetFirstSelect() {
        selectFirst = true;
    }

    /**
     * 公布监听结果接口
     */
    public void setOnItemSelectListener(OnItemSelectListener itemComfig) {
        this.selectListener = itemComfig;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Only childPosition 0 is ever requested, because getChildrenCount returns 1, so this
        // returns the group's first item.
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        TagChildViewHolder holder;
        // The map is shared by all child rows, so it is emptied first and only the current group's
        // names produce tags.
        if (indexMap != null || indexMap.size() > 0) {
            indexMap.clear();
        }
        if (convertView == null) {
            holder = new TagChildViewHolder();
            convertView = inflater.inflate(R.layout.homerow_contact, parent, false);
            holder.tagsView = (WordWrapViewGroup) convertView
                    .findViewById(R.id.homeselfgmt_wordwrapkm);
            convertView.setTag(holder);
        } else {
            holder = (TagChildViewHolder) convertView.getTag();
        }
        List<Item> items = groups.get(groupPosition).getItems();
        // The holder may come from a recycled row of another group, so its old tags are removed
        // before the new ones are added.
        holder.tagsView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            indexMap.put(item.getKcname(), String.valueOf(i));
        }
        //设置标签
        for (Map.Entry<String, String> entry : indexMap.entrySet()) {
            TextView view = (TextView) activity
                    .getLayoutInflater()
                    .inflate(R.layout.home_course_poptextview, null);
            view.setGravity(Gravity.CENTER);
            view.setText(entry.getKey());
            // The index string stored in the map is parsed back to find the Item this tag stands
            // for.
            view.setOnClickListener(new TagClickListener(items.get(Integer.parseInt(entry
                    .getValue()))));
            // Every tag starts with the unselected style; only the auto-selected or currently
            // selected one is restyled below.
            setTagStyle(view, R.drawable.main_text_square_gray_little_round_bg, R.color.edu_prj_txt);
            // callOnClick runs TagClickListener, which records selectedItem and calls the
            // listener; the red style is then applied again to this view.
            if (selectFirst) {
                selectFirst = false;
                selectedView = view;
                view.callOnClick();
                setTagStyle(selectedView, R.drawable.main_text_square_red_little_round_all_bg, R.color.white);
            } else if (items.get(Integer.parseInt(entry.getValue())) == selectedItem) {
                selectedView = view;
                setTagStyle(view, R.drawable.main_text_square_red_little_round_all_bg, R.color.white);
            }
            holder.tagsView.addView(view);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each group has a single child row; all of its items are tags inside that row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        TagGroupViewHolder holder;
        if (convertView == null) {
            holder = new TagGroupViewHolder();
            convertView = inflater.inflate(R.layout.home_detail_buy_group_item,
                    parent, false);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.home_group_contitle);
            convertView.setTag(holder);
        } else {
            holder = (TagGroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the raw positions returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class TagGroupViewHolder {
        TextView titleView;
    }

    class TagChildViewHolder {
        WordWrapViewGroup tagsView;
    }

    /**
     * One listener per tag, bound to that tag's Item; it updates the adapter's shared selection
     * state.
     */
    public class TagClickListener implements View.OnClickListener {
        Item item;

        public TagClickListener(Item item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            TextView selTextV = (TextView) v;
            setTagStyle(selTextV, R.drawable.main_text_square_red_little_round_all_bg, R.color.white);
            // When the selected tag is clicked again it stays red; its gray reset is skipped.
            if (selectedView != null && selectedView != v) {
                setTagStyle(selectedView, R.drawable.main_text_square_gray_little_round_bg, R.color.edu_prj_txt);
            }
            selectedView = selTextV;
            selectedItem = item;
            // The listener is called on every click, including a repeat click on the tag that is
            // already selected.
            selectListener.select_comfig(item);
        }
    }

}
