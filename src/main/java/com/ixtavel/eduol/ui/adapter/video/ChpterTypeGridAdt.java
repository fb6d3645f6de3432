/*
 * Fills a grid of category choices from ScreeningState names, highlighting at most one entry
 * chosen through setSelectIndex.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.ScreeningState;

import java.util.List;

/**
 * 课程类型适配器
 * 
 * 
 */
public class ChpterTypeGridAdt extends BaseAdapter {
	private LayoutInflater inflater;
	List<ScreeningState> iniImgs;
	private Context mcontext;
	/**
	 * Index of the highlighted item. -1 means none, and then getView leaves the selected state and
	 * text color of each row untouched.
	 */
	int setlectIndex = -1;

	public ChpterTypeGridAdt(Context mcontext, List<ScreeningState> iniImgs) {
		super();
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.iniImgs = iniImgs;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chapter_selecttype_item, parent, false);
			holder.typoe_txt = (TextView) convertView.findViewById(R.id.typoe_txt);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// String concatenation turns a null name into the text "null" instead of failing.
		holder.typoe_txt.setText("" + iniImgs.get(position).getTname());

		// With index 2, item 2 is marked selected with white text, and every other item is
		// unselected with the edu_prj_txt color. This also resets the state a recycled view
		// carried over.
		if (setlectIndex != -1) {
			if (position != setlectIndex) {
				holder.typoe_txt.setSelected(false);
				holder.typoe_txt.setTextColor(mcontext.getResources().getColor(R.color.edu_prj_txt));
			} else {
				holder.typoe_txt.setSelected(true);
				holder.typoe_txt.setTextColor(mcontext.getResources().getColor(R.color.white));
			}
		}

		return convertView;
	}

	/**
	 * Only stores the index; rows change once the list redraws them.
	 */
	public void setSelectIndex(int i) {
		setlectIndex = i;
	}

	public class ViewHolder {
		TextView typoe_txt;
	}

}
