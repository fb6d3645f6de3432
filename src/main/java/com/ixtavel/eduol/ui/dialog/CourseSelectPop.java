/*
 * Bottom popup that lets the user pick one subcourse from a list of course sets, then confirm or
 * close. initView groups the list by subcourse id, adds one selectable text item per distinct id
 * to a wrapping layout, and preselects the first. SelCourseItem moves the highlight and records
 * the chosen Course in courseid. Confirm passes courseid to the ICourseComfig callback and
 * dismisses; close calls close() and dismisses. An inner PopupWindow does the showing.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.ui.WordWrapViewGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseSelectPop extends PopupWindow {

	private PopupWindow popupWindow;
	private Activity context;
	private ICourseComfig icomfig;
	private TextView selfgmt_close;
	private TextView selfgmt_comfig;
	private WordWrapViewGroup selfgmt_wordwrapkm;
	private TextView selfgmt_km;
	private Course courseid;
	private View oldView;
	Map<Integer, String> submap = new LinkedHashMap<Integer, String>();
	Map<String, String> meirmap = new LinkedHashMap<String, String>();
	private List<CourseSetList> crlist;

	public CourseSelectPop(Activity context, String couserTittle,
			ICourseComfig icomfig, List<CourseSetList> crlist) {
		this.context = context;
		this.icomfig = icomfig;
		this.crlist = crlist;
		View view = View.inflate(context, R.layout.course_selfgmt_pop, null);
		// The content area becomes three fifths of the window height, with the division done
		// first: a height of 1920 gives 3 * 384 = 1152 px.
		view.findViewById(R.id.selfgmt_conview).getLayoutParams().height = (3 * (EduolGetUtil
				.getWindowsHeigh(context) / 5));
		view.findViewById(R.id.selfgmt_conview).requestLayout();
		selfgmt_wordwrapkm = (WordWrapViewGroup) view
				.findViewById(R.id.selfgmt_wordwrapkm);
		selfgmt_comfig = (TextView) view.findViewById(R.id.selfgmt_comfig);
		selfgmt_close = (TextView) view.findViewById(R.id.selfgmt_close);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		selfgmt_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CourseSelectPop.this.icomfig.close();
				popupWindow.dismiss();
			}
		});
		selfgmt_comfig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// courseid stays null only when crlist is empty, because initView otherwise
				// preselects the first item. In that case confirm does nothing and the popup stays
				// open.
				if (courseid != null) {
					CourseSelectPop.this.icomfig.select_comfig(courseid);
					popupWindow.dismiss();
				}

			}
		});
		selfgmt_km = (TextView) view.findViewById(R.id.selfgmt_km);
		selfgmt_km.setText(BaseApplication.getInstance().getString(R.string.home_content_video_category));
		initView();
	}

	private void initView() {
		// Linked maps keep first-seen order and collapse duplicate keys. Subcourse ids 5, 7, 5
		// give two items in the order 5, 7, and the name from the later 5 replaces the earlier
		// one.
		for (CourseSetList course : crlist) {
			submap.put(course.getSubcourseId(), course.getSubcourseName());
			meirmap.put(course.getMateriaProper(),
					course.getMateriaProperName());
		}

		int i = 0;
		for (Map.Entry<Integer, String> cs : submap.entrySet()) {
			TextView poptextview = (TextView) context.getLayoutInflater()
					.inflate(R.layout.course_poptextview, null);
			poptextview.setGravity(Gravity.CENTER);

			poptextview.setText(cs.getValue());
			Course course = new Course(cs.getKey(), cs.getValue());
			poptextview.setOnClickListener(new SelCourseItem(course));
			// The first item starts selected and becomes both the pending choice and oldView, so
			// tapping another item clears its highlight.
			if (i == 0) {
				poptextview.setSelected(true);
				this.courseid = course;
				this.oldView = poptextview;
			}
			selfgmt_wordwrapkm.addView(poptextview);
			i++;
		}
	}

	public interface ICourseComfig {
		public void select_comfig(Course course);

		public void close();
	}

	public class SelCourseItem implements View.OnClickListener {

		Course course;

		public SelCourseItem(Course course) {
			this.course = course;
		}

		@Override
		public void onClick(View view) {

			view.setSelected(true);

			courseid = course;

			// Tapping the already selected view keeps it selected; only a different, earlier view
			// is cleared.
			if (oldView != null && oldView != view) {
				oldView.setSelected(false);
			}
			oldView = view;
		}

	}

	/**
	 * 显示popupWindow
	 */
	@Override
	public void showAsDropDown(View parent) {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Anchored to the bottom of the parent's window, not below parent itself.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 使其聚集
		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);

		popupWindow.update();
	}

}
