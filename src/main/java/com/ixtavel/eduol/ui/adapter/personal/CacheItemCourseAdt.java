/*
 * Lists cached course videos from VideoCacheT records, one row per record, and opens
 * PersonalCacheSectionAct for the tapped course. getView reuses item_cacheitem_course rows through
 * a ViewHolder, hides all four section blocks, then shows the one that matches the record's
 * section type, with a title built from the course name. The click listener carries the course id,
 * the raw section type and that title to the next screen.
 */
package com.ixtavel.eduol.ui.adapter.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.ui.activity.personal.PersonalCacheSectionAct;

import java.util.List;

public class CacheItemCourseAdt extends BaseAdapter {
    private Activity mcontext;
    /**
     * The constructor stores the caller's list itself, and getCount, getItem and getView read it
     * directly.
     */
    List<VideoCacheT> videoCacheTs ;
    private LayoutInflater inflater;

    public CacheItemCourseAdt(Activity context, List<VideoCacheT> videoCacheTs){
        this.mcontext = context;
        this.videoCacheTs =videoCacheTs;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return videoCacheTs.size();
    }
    @Override
    public Object getItem(int position) {
        return videoCacheTs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    /**
     * Holds four title TextViews and their four container views, one pair for each section type
     * from 1 to 4.
     */
    public class  ViewHolder{
        TextView course_mychilend_txt,course_mychilend_cctxt,course_mychilend_yttxt,course_mychilend_zbtxt;
        View  item_course_mychilend_view,course_mychilend_ccview,course_mychilend_ytview,course_mychilend_zbview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // The record is read before the view check because both the bind and the click listener
        // below use it.
        VideoCacheT cacheT=videoCacheTs.get(position);
        if (convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_cacheitem_course, parent, false);
            holder.course_mychilend_txt=(TextView) convertView.findViewById(R.id.item_course_mychilend_txt);
            holder.course_mychilend_cctxt=(TextView) convertView.findViewById(R.id.item_course_mychilend_cctxt);
            holder.course_mychilend_yttxt=(TextView) convertView.findViewById(R.id.item_course_mychilend_yttxt);
            holder.course_mychilend_zbtxt=(TextView) convertView.findViewById(R.id.item_course_mychilend_zbtxt);
            holder.item_course_mychilend_view=(View) convertView.findViewById(R.id.item_course_mychilend_view);
            holder.course_mychilend_ccview=(View) convertView.findViewById(R.id.item_course_mychilend_ccview);
            holder.course_mychilend_ytview=(View) convertView.findViewById(R.id.item_course_mychilend_ytview);
            holder.course_mychilend_zbview=(View) convertView.findViewById(R.id.item_course_mychilend_zbview);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // All four blocks are hidden on every bind; only the block of the section type is shown.
        holder.item_course_mychilend_view.setVisibility(View.GONE);
        holder.course_mychilend_ccview.setVisibility(View.GONE);
        holder.course_mychilend_ytview.setVisibility(View.GONE);
        holder.course_mychilend_zbview.setVisibility(View.GONE);

        // A null section type leaves every block hidden and sets no click listener in this bind.
        if (cacheT.getSection_type()!=null){
            String titlename = "";
            // The section type is stored as a string and parsed here. For type "3" and course name
            // X, the yt block shows "《X》押题视频". A type outside 1–4 shows no block but still gets a
            // listener with an empty title.
            switch (Integer.parseInt(cacheT.getSection_type())) {
                case 1:
                    titlename = "《" + cacheT.getCourse_name() + "》精讲视频";
                    holder.item_course_mychilend_view.setVisibility(View.VISIBLE);
                    holder.course_mychilend_txt.setText(titlename);
                    break;
                case 2:
                    titlename = "《" + cacheT.getCourse_name() + "》冲刺视频";
                    holder.course_mychilend_ccview.setVisibility(View.VISIBLE);
                    holder.course_mychilend_cctxt.setText(titlename);

                    break;
                case 3:
                    titlename = "《"+ cacheT.getCourse_name() + "》押题视频";
                    holder.course_mychilend_ytview.setVisibility(View.VISIBLE);
                    holder.course_mychilend_yttxt.setText(titlename);
                    break;
                case 4:
                    titlename = "《" + cacheT.getCourse_name() + "》直播回顾" ;
                    holder.course_mychilend_zbview.setVisibility(View.VISIBLE);
                    holder.course_mychilend_zbtxt.setText(titlename);
                    break;

                default:
                    break;
            }

            // The listener is replaced on each bind so a recycled row opens the record it
            // currently shows.
            convertView.setOnClickListener(new MyItemcourseOnclick(cacheT,titlename));
        }


        return convertView;
    }


    //课程详情
    class MyItemcourseOnclick implements View.OnClickListener {
        /**
         * Record and title captured when the row is bound.
         */
        VideoCacheT videoCacheT;
        String titlename;
        public  MyItemcourseOnclick(VideoCacheT videoCacheT,String titlename){
            this.videoCacheT=videoCacheT;
            this.titlename=titlename;
        }
        @Override
        public void onClick(View v) {
            // course_id is sent as a string, section_type as the stored string, and title_name as
            // the title built in getView.
            mcontext.startActivity(new Intent(mcontext,
                    PersonalCacheSectionAct.class)
                    .putExtra("course_id", String.valueOf(videoCacheT.getCourse_id()))
                    .putExtra("section_type",videoCacheT.getSection_type())
                    .putExtra("title_name",titlename));
        }
    }
}
