/*
 * Lists course packages as groups, each with exactly one child row that lays out every item of the
 * group as a tappable tag in a WordWrapViewGroup. Tapping a tag highlights it, greys the
 * previously highlighted tag held in oldView, remembers its item and reports it through
 * ItemComfig. The first child bound after construction or after ChangeShowState selects its first
 * tag by code, which calls ItemComfig, so setItemComfig must run before the list is shown.
 * selectedItem lets a rebuilt child redraw the chosen tag.
 */
package com.ixtavel.eduol.ui.adapter.home;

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

public class HomeDetailexpandableListAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<BanXing> groupList;
    /**
     * Maps tag name to item index and is rebuilt for each child; LinkedHashMap keeps the tags in
     * first-seen order.
     */
    private Map<String, String> meirmap = new LinkedHashMap<String, String>();
    /**
     * True until the first tag is auto-selected; ChangeShowState sets it back.
     */
    private boolean firstShow = true;
    /**
     * Tag currently drawn as selected; it is greyed when another tag is tapped.
     */
    private TextView oldView;
    /**
     * Item of the selected tag, so the tag can be highlighted again when the child is rebound.
     */
    private Item selectedItem;
    private ItemComfig itemComfig;

    public HomeDetailexpandableListAdapter(Activity context,
                                           List<BanXing> groupList) {
        super();
        this.context = context;
        this.groupList = groupList;
        inflater = LayoutInflater.from(context);
    }

    public void setItemComfig(ItemComfig itemComfig) {
        this.itemComfig = itemComfig;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        View view = null;
        if (meirmap != null
                || meirmap.size() > 0) {
            // The map is shared across calls, so it is emptied before this group's items are
            // added.
            meirmap.clear();
        }
        if (convertView == null) {
            holder = new ChildHolder();
            view = inflater.inflate(R.layout.homerow_contact, parent, false);
            holder.homeselfgmt_wordwrapkm = (WordWrapViewGroup) view.findViewById(R.id.homeselfgmt_wordwrapkm);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
            view = convertView;
        }
        List<Item> ilist = groupList.get(groupPosition).getItems();

        // Tags are rebuilt from scratch on each bind, since a recycled child may hold another
        // group's tags.
        holder.homeselfgmt_wordwrapkm.removeAllViews();
        for (int j = 0; j < ilist.size(); j++) {
            Item item = ilist.get(j);
            // Keyed by name, so items with the same name share one tag: for names A, B, A the map
            // holds A→2 and B→1 in that order, giving two tags, with A selecting the item at index
            // 2.
            meirmap.put(item.getKcname(), j + "");

        }
        for (Map.Entry<String, String> entry : meirmap.entrySet()) {
            final TextView tview = (TextView) context.getLayoutInflater()
                    .inflate(R.layout.home_course_poptextview, null);
            tview.setGravity(Gravity.CENTER);
            tview.setText(entry.getKey());
            Item tagItem = ilist.get(Integer
                    .parseInt(entry.getValue()));
            tview.setOnClickListener(new SelCourseItem(tagItem));
            setTextViewBg(tview,
                    R.drawable.main_text_square_gray_little_round_bg,
                    R.color.edu_prj_txt);
            // oldView is set before callOnClick so the click handler sees the same view and does
            // not grey it; the click also notifies itemComfig.
            if (firstShow) {
                firstShow = false;
                oldView = tview;
                tview.callOnClick();
                setTextViewBg(tview,
                        R.drawable.main_text_square_red_little_round_all_bg,
                        R.color.white);
            } else if (tagItem == selectedItem) {
                oldView = tview;
                setTextViewBg(tview,
                        R.drawable.main_text_square_red_little_round_all_bg,
                        R.color.white);
            }
            holder.homeselfgmt_wordwrapkm.addView(tview);
        }
        return view;
    }

    private void setTextViewBg(TextView view, int drawalres, int textcoloer) {
        view.setBackground(context.getResources().getDrawable(drawalres));
        view.setTextColor(context.getResources().getColor(textcoloer));
    }

    public void ChangeShowState() {
        // Makes the next child bind auto-select its first tag again.
        firstShow = true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: all of the group's items are drawn inside that single row.
        return 1;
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new GroupHolder();
            view = inflater.inflate(R.layout.home_detail_buy_group_item,
                    parent, false);
            holder.textView = (TextView) view
                    .findViewById(R.id.home_group_contitle);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
            view = convertView;
        }
        holder.textView.setText(groupList.get(groupPosition)
                .getTitle());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView textView;
    }

    class ChildHolder {
        WordWrapViewGroup homeselfgmt_wordwrapkm;
    }

    /**
     * Click handler for one tag, bound to the item that the tag stands for.
     */
    public class SelCourseItem implements View.OnClickListener {

        Item item;

        public SelCourseItem(Item item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Highlights the tapped tag and greys the previous one unless it is the same view,
            // then records and reports the selection.
            setTextViewBg((TextView) v,
                    R.drawable.main_text_square_red_little_round_all_bg,
                    R.color.white);
            if (oldView != null) {
                if (oldView != v) {
                    setTextViewBg(oldView,
                            R.drawable.main_text_square_gray_little_round_bg,
                            R.color.edu_prj_txt);
                }
            }
            oldView = (TextView) v;
            selectedItem = item;
            itemComfig.select_comfig(item);
        }
    }

    /**
     * Receives the item of the selected tag, both for taps and for the automatic first selection.
     */
    public interface ItemComfig {
        void select_comfig(Item item);
    }

}
