/*
 * Renders each Topic reply as a single TextView built in code rather than inflated. Html.fromHtml
 * styles the nickname in blue, appends the content and a shrunken grey timestamp.
 */
package com.ixtavel.eduol.ui.adapter.video;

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

public class ReplyMoreListAdt extends BaseAdapter {
	
	private Activity mcontext;
	private LayoutInflater inflater;
	List<Topic> iniImgs;

	public ReplyMoreListAdt(Activity mcontext,List<Topic> iniImgs){

		this.mcontext=mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.iniImgs=iniImgs;
	
	}
	@Override
	public int getCount() {
		// iniImgs must be non-null, since it is used here without a check.
		return iniImgs.size();
	}

	@Override
	public Object getItem(int position) {
		return iniImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView , ViewGroup  arg2) {
		TextView holder = null;
		// A TextView is created only for a new row. Recycled rows are cast straight back to
		// TextView, so they must have been produced by this adapter.
		if (convertView == null) {
			ViewHolder holder1 = new ViewHolder();
			holder = new TextView(mcontext);
			holder.setTextSize(14);
			holder.setPadding(0, 2, 0, 0);
			holder.setTextColor(mcontext.getResources().getColor(R.color.alltop_ctxt));
			holder.setTag(holder1);
			convertView = (View)holder;
		}else {
			
			holder=(TextView)convertView;
			ViewHolder holder1=(ViewHolder)holder.getTag();
			}
		
		// The two nested small tags shrink the time two steps below the 14sp text size.
		holder.setText(Html.fromHtml("<font color=\"#2b89e9\">"+iniImgs.get(position).getUser().getNickName()+"</font>:"+iniImgs.get(position).getContent()+"  <small color=\"#8d8c94\"><small>"+EduolGetUtil.TimeFormat(iniImgs.get(position).getRecordTime())+"</small></small>"));
		return convertView;
	}
	
	public class ViewHolder{
		TextView text1;
	}
	
	
}
