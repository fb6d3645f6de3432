/*
 * Lists daily practice sets and opens the one tapped. getView shows each entry's subcourse name, a
 * status label and colour that change when the state is 1, and a message built from the number of
 * users and the question count. Entries that are null or have no practice set are hidden. Tapping
 * a row starts QuestionChallordayZproblemAct for result with request code 9 and then finishes the
 * hosting activity.
 */
package com.ixtavel.eduol.ui.adapter.challenge;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.AppDailyPractice;
import com.ixtavel.eduol.entity.AppDailyPracticeSet;
import com.ixtavel.eduol.ui.activity.question.QuestionChallordayZproblemAct;
import com.ixtavel.eduol.util.anim.TouchDark;

import java.util.List;

public class EverydayListAdt extends BaseAdapter {

    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * Entries may be null, because getView checks each one, but the list itself must be non-null.
     */
    List<AppDailyPractice> dPractslist;

    public EverydayListAdt(Activity mcontext, List<AppDailyPractice> dPractslist) {
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
        this.dPractslist = dPractslist;
    }

    @Override
    public int getCount() {
        return dPractslist.size();
    }

    @Override
    public Object getItem(int position) {
        return dPractslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.everyday_item, parent,
                    false);
            holder.every_item_isstate = (TextView) convertView
                    .findViewById(R.id.every_item_isstate);
            holder.every_item_cname = (TextView) convertView
                    .findViewById(R.id.every_item_cname);
            holder.every_item_img = (TextView) convertView
                    .findViewById(R.id.every_item_img);
            holder.every_item_messamgtxt = (TextView) convertView
                    .findViewById(R.id.every_item_messamgtxt);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Reset on each bind, since a recycled row carries over its earlier settings.
        holder.every_item_img.setVisibility(View.VISIBLE);
        AppDailyPracticeSet appDailyPracticeSet = null;
        // A null entry leaves the set null, so the row is hidden below.
        if (dPractslist.get(position) != null) {
            appDailyPracticeSet = dPractslist.get(position)
                    .getAppDailyPracticeSet();
        }

        if (appDailyPracticeSet != null) {
            // Made visible again, because a recycled row may have been hidden for an entry without
            // a set.
            convertView.setVisibility(View.VISIBLE);
            // The default label and colour are set first and replaced only for state 1, so a
            // recycled finished row does not keep the finished look; getState() must not be null.
            holder.every_item_isstate.setText(BaseApplication.getInstance()
                    .getString(R.string.question_study_everyday_again));
            holder.every_item_isstate.setTextColor(ContextCompat.getColor(
                    BaseApplication.getInstance(),
                    R.color.personal_report_analysis));
            if (dPractslist.get(position).getState().equals(1)) {
                holder.every_item_isstate.setText(BaseApplication.getInstance()
                        .getString(R.string.question_study_everyday_over));
                holder.every_item_isstate.setTextColor(ContextCompat.getColor(
                        BaseApplication.getInstance(),
                        R.color.progress_bg_color));
            }
            holder.every_item_cname.setText(appDailyPracticeSet
                    .getSubcourseName());
            // The message reads the user count, a resource text, the question count, then a
            // closing text, for example 35, first text, 10, last text.
            holder.every_item_messamgtxt.setText(appDailyPracticeSet
                    .getDidUserNum()
                    + BaseApplication.getInstance().getString(
                    R.string.question_everyday_item_first)
                    + appDailyPracticeSet.getQuestionNum()
                    + BaseApplication.getInstance().getString(
                    R.string.question_everyday_item_last));
        } else {
            // Rows without a practice set are hidden, but the row keeps its layout space; a
            // reused row is made visible again above when it has a practice set.
            convertView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new EveryOnclick(dPractslist
                .get(position)));
        // TouchDark handles the pressed tint with the given colour.
        convertView.setOnTouchListener(new TouchDark(R.color.edu_prj_txt));
        return convertView;
    }

    public class ViewHolder {
        TextView every_item_cname;
        TextView every_item_isstate;
        TextView every_item_messamgtxt;
        TextView every_item_img;
        ImageView image;
    }

    public class EveryOnclick implements View.OnClickListener {
        AppDailyPractice appDailyPractice;

        public EveryOnclick(AppDailyPractice appDailyPractice) {
            this.appDailyPractice = appDailyPractice;
        }

        @Override
        public void onClick(View v) {
            // Passes the set's question id set and subcourse id, with the set's own id as DayId,
            // under request code 9.
            mcontext.startActivityForResult(
                    new Intent(mcontext, QuestionChallordayZproblemAct.class)
                            .putExtra("Questionstr",
                                    appDailyPractice.getAppDailyPracticeSet()
                                            .getQuestionIdSet())
                            .putExtra(
                                    "SubcourseId",
                                    appDailyPractice.getAppDailyPracticeSet()
                                            .getSubcourseId())
                            .putExtra(
                                    "DayId",
                                    appDailyPractice.getAppDailyPracticeSet()
                                            .getId()), 9);
            // The hosting activity finishes right after it starts the practice screen.
            mcontext.finish();
        }
    }

}
