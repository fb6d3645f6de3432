/*
 * Lists locally cached course video sections, one row per VideoCacheT, and opens
 * PersonalCacheSectionAct for the tapped row. getView parses the row's section_type, shows at most
 * one of four label-and-marker groups and builds a title from the course name. The row's
 * SectionClickListener receives that title and the cache record, and its onClick sends the course
 * id, section type and title as intent extras. The activity passed to the constructor serves as
 * the inflater's context and also starts the next screen.
 */
package com.ixtavel.eduol.adapter3;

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

public class CourseCacheAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Kept by reference, not copied. getCount and getView read it directly, so the caller must
	 * call notifyDataSetChanged after changing the list.
	 */
	List<VideoCacheT> cacheList;

	public CourseCacheAdapter(Activity context, List<VideoCacheT> videoCacheTs) {
		this.activity = context;
		this.cacheList = videoCacheTs;
		this.inflater = LayoutInflater.from(context); 
	}

	@Override
	public int getCount() {
		return cacheList.size();
	}
 

	@Override
	public Object getItem(int position) {
		return cacheList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}
	/**
	 * Holds the four text and marker pairs found once per inflated row. It is stored as the row's
	 * tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView lectureText;
		TextView sprintText;
		TextView examText;
		TextView liveText;
		View lectureView;
		View sprintView;
		View examView;
		View liveView;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
		VideoCacheT videoCache=cacheList.get(position);
		if (convertView == null) { 
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cacheitem_course, parent, false); 
			holder.lectureText = (TextView) convertView
					.findViewById(R.id.item_course_mychilend_txt);
			holder.sprintText = (TextView) convertView
					.findViewById(R.id.item_course_mychilend_cctxt);
			holder.examText = (TextView) convertView
					.findViewById(R.id.item_course_mychilend_yttxt);
			holder.liveText = (TextView) convertView
					.findViewById(R.id.item_course_mychilend_zbtxt);  
			holder.lectureView = convertView
					.findViewById(R.id.item_course_mychilend_view);
			holder.sprintView = convertView
					.findViewById(R.id.item_course_mychilend_ccview);
			holder.examView = convertView
					.findViewById(R.id.item_course_mychilend_ytview);
			holder.liveView = convertView
					.findViewById(R.id.item_course_mychilend_zbview);
			convertView.setTag(holder);
		} else { 
			holder = (ViewHolder) convertView.getTag();
		} 
		// All four markers are hidden first because a recycled row may still show the previous
		// item's type.
		holder.lectureView.setVisibility(View.GONE);
		holder.sprintView.setVisibility(View.GONE);
		holder.examView.setVisibility(View.GONE);
		holder.liveView.setVisibility(View.GONE);
		if(videoCache.getSection_type()!=null){
			
			// section_type is a numeric string. A non-numeric value makes parseInt throw
			// NumberFormatException. Values outside 1 to 4 leave every marker hidden and typename
			// empty.
			int type=Integer.parseInt(videoCache.getSection_type());
			String typename="";
			switch (type) {
			case 1:
				typename="《"+videoCache.getCourse_name()+"》精讲视频";
				holder.lectureView.setVisibility(View.VISIBLE);
				holder.lectureText.setText(typename);
				break;
			case 2: 
				typename="《"+videoCache.getCourse_name()+"》冲刺视频";
				holder.sprintView.setVisibility(View.VISIBLE);
				holder.sprintText.setText(typename);
				break;
			case 3: 
				typename="《"+videoCache.getCourse_name()+"》押题视频";
				holder.examView.setVisibility(View.VISIBLE);
				holder.examText.setText(typename);
				break;
			case 4: 
				typename="《"+videoCache.getCourse_name()+"》直播回顾";
				holder.liveView.setVisibility(View.VISIBLE);
				holder.liveText.setText(typename);
				break; 
			default:
				break;
			}
			// The listener gets the same title the row shows. For example, type 2 of course "Math"
			// gives "《Math》" plus the sprint suffix. An unknown type passes an empty title.
			final String name=typename;
			convertView.setOnClickListener(new SectionClickListener(videoCache,name));
		} 
		return convertView;
	}

    class SectionClickListener implements View.OnClickListener {
        VideoCacheT cache;
        String sectionTitle;
        public SectionClickListener(VideoCacheT videoCacheT, String titlename) {
            this.cache=videoCacheT;
            this.sectionTitle=titlename;
        }


        @Override
        public void onClick(View v) {
            // The course id is sent as a string through String.valueOf, and section_type is passed
            // on as the raw string.
            activity.startActivity(new Intent(activity,PersonalCacheSectionAct.class)
                    .putExtra("course_id",String.valueOf(cache.getCourse_id()))
                    .putExtra("section_type",cache.getSection_type())
                    .putExtra("title_name",sectionTitle));
        }
    }
}
