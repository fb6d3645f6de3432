/*
 * Shows an answer sheet with one row per group name, each holding a grid of question numbers.
 * SavaPolmGridBigAdapter fills each grid from that group's QuestionLib list and the shared
 * SaveProblem list. Tapping a number turns it into a zero-based page and moves the pager of any of
 * six question activities whose static zuo_vPager is set, then closes that activity's side menu.
 * group and childArray are read at the same position, so they must have the same length and order.
 */
package com.ixtavel.eduol.ui.adapter.video;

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

/**
 * 查看组卷
 *
 *
 */
public class ConwdateListAdt extends BaseAdapter {

    private LayoutInflater inflater;

    LayoutInflater mInflater;

    Activity context;

    public List<String> group;

    List<List<QuestionLib>> childArray;
    List<SaveProblem> savplm;
    /**
     * Views are cached per position and reused from here rather than from convertView, so each
     * group row, with its grid adapter, is built only once for the adapter's lifetime. Later
     * changes to childArray for an already-built position do not reach its grid.
     */
    HashMap<Integer, View> lmap = new LinkedHashMap<Integer, View>();

    /**
     * The lists are kept by reference, and savplm is passed unchanged to every row's grid adapter.
     */
    public ConwdateListAdt(Activity context, List<String> group, List<List<QuestionLib>> childArray, List<SaveProblem> savplm) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.group = group;
        this.childArray = childArray;
        this.savplm = savplm;
    }

    @Override
    public int getCount() {

        return group.size();
    }

    @Override
    public Object getItem(int position) {

        return group.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (lmap.get(position) == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.channel_expandablelistview, parent, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.channel_group_name);
            viewHolder.gridView = (CustomGridView) view.findViewById(R.id.channel_item_child_gridView);

            SavaPolmGridBigAdapter adapter = new SavaPolmGridBigAdapter(context, childArray.get(position), savplm);
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.textView.setText(getItem(position).toString());
            view.setTag(viewHolder);
            lmap.put(position, view);

        } else {
            view = lmap.get(position);
            viewHolder = (ViewHolder) view.getTag();
        }

        // The listener is set again on each call, cached rows included. Its inner position
        // parameter is the tapped cell inside the grid and shadows the row position.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cells that are TextViews are handled. Their text must be a whole number, or
                // Integer.valueOf throws NumberFormatException.
                if (view instanceof TextView) {
                    // 题号从 1 开始，页码从 0 开始
                    Integer tabName = Integer.valueOf(((TextView) view).getText().toString().trim()) - 1;
                    // Each activity is checked on its own, so if several have a live pager they
                    // all move; for example, a cell reading "5" sends each of them to page 4.
                    if (ZgroupsActivitySkin.zuo_vPager != null) {
                        ZgroupsActivitySkin.zuo_vPager.setCurrentItem(tabName);
                        if (ZgroupsActivitySkin.coMenu != null) {
                            ZgroupsActivitySkin.coMenu.dismiss();// 关闭侧边栏
                        }
                    }
                    if (QuestionTheTestActivitySkin.zuo_vPager != null) {
                        QuestionTheTestActivitySkin.zuo_vPager.setCurrentItem(tabName);
                        if (QuestionTheTestActivitySkin.coMenu != null) {
                            QuestionTheTestActivitySkin.coMenu.dismiss();// 关闭侧边栏
                        }
                    }

                    if (LookAnswerActivitySkin.zuo_vPager != null) {
                        LookAnswerActivitySkin.zuo_vPager.setCurrentItem(tabName);
                        if (LookAnswerActivitySkin.coMenu != null) {
                            LookAnswerActivitySkin.coMenu.dismiss();// 关闭侧边栏
                        }
                    }

                    if (QuestionZcollectionOrDelAct.zuo_vPager != null) {
                        QuestionZcollectionOrDelAct.zuo_vPager.setCurrentItem(tabName);
                        if (QuestionZcollectionOrDelAct.coMenu != null) {
                            QuestionZcollectionOrDelAct.coMenu.dismiss();// 关闭侧边栏
                        }
                    }

                    if (ZproblemActivitySkin.zuo_vPager != null) {
                        ZproblemActivitySkin.zuo_vPager.setCurrentItem(tabName);
                        if (ZproblemActivitySkin.coMenu != null) {
                            ZproblemActivitySkin.coMenu.dismiss();// 关闭侧边栏
                        }
                    }
                    if (QuestionChallordayZproblemAct.zuo_vPager != null) {
                        QuestionChallordayZproblemAct.zuo_vPager.setCurrentItem(tabName);
                        if (QuestionChallordayZproblemAct.coMenu != null) {
                            QuestionChallordayZproblemAct.coMenu.dismiss();// 关闭侧边栏
                        }
                    }
                }
            }
        });
        // A transparent selector removes the grid's default press highlight on the number cells.
        viewHolder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        return view;

    }

    /**
     * Stored as the row's tag, so a cached row's grid can be reached again on later calls.
     */
    public class ViewHolder {
        TextView textView;

        CustomGridView gridView;

        ImageView imageView;

        View recod_btmview;
        TextView recod_redo;

    }

    class Recod_redoClick implements View.OnClickListener {
        Report report;

        public Recod_redoClick(Report report) {
            super();
            this.report = report;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
