/*
 * Feeds a grid with one cell per Course from the list given at construction, each showing the
 * course name and an image fetched through the shared ImageLoader. The list is held by reference,
 * so edits to it appear once the adapter is told its data changed.
 */
package com.ixtavel.eduol.ui.adapter.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridBigAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Course> prList;
	long lastClick = 0;

	public GridBigAdapter(Activity context, List<Course> prList) {
		this.inflater = LayoutInflater.from(context);
		this.prList = prList;
	}

	@Override
	public int getCount() {
		return prList.size();
	}

	@Override
	public Object getItem(int position) {
		return prList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
		// Inflates and looks up child views only when no recycled view is offered; afterwards the
		// holder stored in the tag avoids repeated findViewById calls.
		if (convertView == null) {
		     holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.link);
			holder.link_txt = (TextView) convertView
					.findViewById(R.id.link_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The URL is URL_Img + short name + ".png", so a short name "x" gives URL_Img + "x.png";
		// it is set on every bind so a recycled cell never keeps an old course's image.
		ImageLoader.getInstance().displayImage(BcdStatic.URL_Img + prList.get(position).getShortName() + ".png", holder.image,ImageOptions.getCourseOptions());
		holder.link_txt.setText(prList.get(position).getName());

		return convertView;
	}

	public class ViewHolder {
		ImageView image;
		TextView link_txt;
	}
}
