/*
 * Builds a list of question groups, where each row shows a group title above a grid of that
 * group's questions, and a tap on a grid cell jumps an open question pager to that question. Rows
 * are built once per position and kept in a map, so getView returns the stored row for any
 * position already built instead of reusing the recycled view. Each row's grid gets its own
 * QuestionGridAdapter with the group's questions and the shared saved-problem list. The click
 * handler reads the tapped cell's number and moves every non-null static pager on the listed
 * question screens to that page, closing that screen's popup.
 */
package com.ixtavel.eduol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.Report;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.ui.activity.problem.LookAnswerActivitySkin;
import com.ixtavel.eduol.ui.activity.problem.ZgroupsActivitySkin;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;
import com.ixtavel.eduol.ui.activity.question.QuestionChallordayZproblemAct;
import com.ixtavel.eduol.ui.activity.question.QuestionTheTestActivitySkin;
import com.ixtavel.eduol.ui.activity.question.QuestionZcollectionOrDelAct;
import com.ixtavel.eduol.util.ui.CustomGridView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    public List<String> groupNames;
    /**
     * childItems runs parallel to groupNames: index i holds the questions for the title at index
     * i, so it must be at least as long as groupNames or getView fails on the missing index.
     */
    List<List<QuestionLib>> childItems;
    List<SaveProblem> savedProblems;
    Activity activity;
    LayoutInflater layoutInflater;
    /**
     * Maps a position to the row built for it; entries are only ever added here, so a position's
     * title and grid adapter stay fixed after its first build.
     */
    HashMap<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    private LayoutInflater inflater;

    public ChannelAdapter(Activity context, List<String> list, List<List<QuestionLib>> childArray, List<SaveProblem> savedProblems) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        this.groupNames = list;
        this.childItems = childArray;
        this.savedProblems = savedProblems;
    }

    @Override
    public int getCount() {
        // The row count follows the group titles only; childItems is read by the same index when a
        // row is built.
        return groupNames.size();
    }

    @Override
    public Object getItem(int position) {
        return groupNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        // The incoming convertView is not consulted; a position gets a newly inflated row only
        // when the map has none for it yet.
        if (null == viewCache.get(position)) {
            holder = new ChannelViewHolder();
            convertView = layoutInflater.inflate(R.layout.channel_expandablelistview,
                    parent, false);
            holder.groupName = (TextView) convertView.findViewById(R.id.channel_group_name); // 大标题
            holder.gridView = (CustomGridView) convertView.findViewById(R.id.channel_item_child_gridView);// 标题列表
            // A separate grid adapter per group, while the same savedProblems list is handed to
            // every group's adapter.
            QuestionGridAdapter adapter = new QuestionGridAdapter(activity, childItems.get(position), savedProblems);
            holder.gridView.setAdapter(adapter);
            holder.groupName.setText(getItem(position).toString());
            convertView.setTag(holder);
            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // The listener is replaced on every call, so a row taken from the cache also gets a newly
        // bound one here.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position2, long id) {
                // Only TextView cells are handled; the cell text is a 1-based question number, so
                // text 5 gives number 4, the fifth pager page; text that is not a whole number
                // makes Integer.valueOf throw NumberFormatException.
                if (view instanceof TextView) {
                    final Integer number = Integer
                            .valueOf(((TextView) view).getText().toString().trim()) - 1;
                    // The six checks below are independent: every screen whose static pager is
                    // non-null is moved, not just the first one found, and its menu is dismissed
                    // only when that pager exists.
                    if (null != ZgroupsActivitySkin.viewPager) {
                        ZgroupsActivitySkin.viewPager.setCurrentItem(number);
                        if (null != ZgroupsActivitySkin.popMenu) {
                            ZgroupsActivitySkin.popMenu.dismiss();
                        }
                    }
                    if (null != QuestionTheTestActivitySkin.viewPager) {
                        QuestionTheTestActivitySkin.viewPager.setCurrentItem(number);
                        if (null != QuestionTheTestActivitySkin.pageMenu) {
                            QuestionTheTestActivitySkin.pageMenu.dismiss();
                        }
                    }
                    if (null != LookAnswerActivitySkin.groupsViewPager) {
                        LookAnswerActivitySkin.groupsViewPager.setCurrentItem(number);
                        if (null != LookAnswerActivitySkin.pageNumMenu) {
                            LookAnswerActivitySkin.pageNumMenu.dismiss();
                        }
                    }
                    if (null != QuestionZcollectionOrDelAct.viewPager) {
                        QuestionZcollectionOrDelAct.viewPager.setCurrentItem(number);
                        if (null != QuestionZcollectionOrDelAct.contactPopMenu) {
                            QuestionZcollectionOrDelAct.contactPopMenu.dismiss();
                        }
                    }
                    if (null != ZproblemActivitySkin.viewPager) {
                        ZproblemActivitySkin.viewPager.setCurrentItem(number);
                        if (null != ZproblemActivitySkin.contactPopMenu) {
                            ZproblemActivitySkin.contactPopMenu.dismiss();
                        }
                    }
                    if (null != QuestionChallordayZproblemAct.groupsViewPager) {
                        QuestionChallordayZproblemAct.groupsViewPager.setCurrentItem(number);
                        if (null != QuestionChallordayZproblemAct.contactPopMenu) {
                            QuestionChallordayZproblemAct.contactPopMenu.dismiss();
                        }
                    }
                }
            }
        });
        // 防止GridView item点击时背景变色
        holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return convertView;
    }

    class ReportClickListener implements View.OnClickListener {

        Report report;

        public ReportClickListener(Report report) {
            this.report = report;
        }

        @Override
        public void onClick(View v) {
        }
    }

    public class ChannelViewHolder {
        TextView groupName;
        TextView countLabel;
        CustomGridView gridView;
        ImageView image;
        View view;
    }

}
