/*
 * Shows discussion topics as TextViews built in code rather than inflated. Each row is
 * HTML-rendered: the author's nickname in blue, a colon, the content, and a small grey timestamp.
 * The whole text is rebuilt from the topic on every getView call, so recycled rows never keep
 * stale text.
 */
package com.ixtavel.eduol.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.util.EduolGetUtil;

import java.util.List;

public class TopicAdapter  extends BaseAdapter{

	private LayoutInflater inflater;
	private Activity context;
	List<Topic> topics;
	
	
	public TopicAdapter(Activity context, List<Topic> topics) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.topics=topics;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder ;
	        if (convertView == null) {
	        	holder = new TopicViewHolder();
	            TextView textView = new TextView(context);  
	            textView.setTextSize(14);
	            textView.setPadding(0, 2, 0, 0);
	            textView.setTextColor(context.getResources().getColor(R.color.alltop_ctxt));
	            
	            // The holder only rides along as the tag so recycled views can return it; the row
	            // itself is the TextView.
	            textView.setTag(holder);
	            convertView=textView;
	        }else{
	        	holder = (TopicViewHolder) convertView.getTag();
	        }
	        TextView tv=(TextView)convertView;
	        // Two nested small tags shrink the timestamp twice relative to the 14sp base text, and
	        // two spaces separate it from the content.
	        tv.setText(Html.fromHtml("<font color=\"#2b89e9\">"+topics.get(position).getUser().getNickName()+"</font>:"+topics.get(position).getContent()+"  <small color=\"#8d8c94\"><small>"+EduolGetUtil.TimeFormat(topics.get(position).getRecordTime())+"</small></small>"));
		return convertView;
	}
	
	public class TopicViewHolder{
		// 讨论项内容
		TextView content;
	}

}
