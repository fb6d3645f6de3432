/*
 * Shows a full-screen popup with one tappable text chip per distinct subcourse in the supplied
 * course sets, and preselects the first chip. The constructor inflates the layout, sizes the
 * content area, and wires the close and confirm buttons to the listener. It then builds the chips.
 * The current choice is kept in selectedCourse and selectedView, which both the chip listener and
 * the confirm button use. Only the inner popupWindow is ever shown or dismissed.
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

public class CourseCategoryPopup extends PopupWindow {
	private Activity activity;
	private WordWrapViewGroup wordWrapView;
	private TextView subjectText;
	private TextView confirmButton;
	private TextView closeButton;
	/**
	 * LinkedHashMap keeps first-seen order, so chips follow the input list. A repeated subcourse
	 * id keeps its first position but takes the last name seen.
	 */
	Map<Integer, String> courseNames = new LinkedHashMap<Integer, String>();
	Map<String, String> categoryNames = new LinkedHashMap<String, String>();
	private PopupWindow popupWindow;
	private CourseSelectListener listener;
	private Course selectedCourse;
	private View selectedView;
	private List<CourseSetList> courseSets;
	public CourseCategoryPopup(Activity mContext,String bstype,CourseSelectListener comfig,List<CourseSetList> crlist) {
		activity = mContext;
		listener = comfig;
		courseSets=crlist;
		View popupWindowView = View.inflate(mContext, R.layout.course_selfgmt_pop, null);
		// The integer division runs first: a window height of 1920 gives 1920 / 5 = 384, and 384 *
		// 3 = 1152 pixels. The requestLayout call below makes the changed height take effect.
		popupWindowView.findViewById(R.id.selfgmt_conview).getLayoutParams().height = EduolGetUtil.getWindowsHeigh(mContext) / 5 * 3;
		popupWindowView.findViewById(R.id.selfgmt_conview).requestLayout();
		wordWrapView = (WordWrapViewGroup) popupWindowView.findViewById(R.id.selfgmt_wordwrapkm);
		confirmButton = (TextView) popupWindowView.findViewById(R.id.selfgmt_comfig);
		closeButton= (TextView) popupWindowView.findViewById(R.id.selfgmt_close);
		popupWindow = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// A non-null background, even an empty one, lets a PopupWindow react to outside touches
		// and the back key on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.close();
				popupWindow.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when no course is selected. That can only occur when the course
				// sets produced no chips.
				if (selectedCourse != null) {
					listener.onCourseConfirmed(selectedCourse);
					popupWindow.dismiss();
				}
			}
		});

		subjectText = (TextView) popupWindowView.findViewById(R.id.selfgmt_km);
		subjectText.setText(BaseApplication.getInstance().getString(R.string.home_content_video_category));
		populateCourseViews();
	}

	private void populateCourseViews() {
		// The list must not be null. An empty list leaves the chip area empty and selectedCourse
		// null.
		for (CourseSetList courseSet : courseSets) {
			courseNames.put(courseSet.getSubcourseId(), courseSet.getSubcourseName());
			categoryNames.put(courseSet.getMateriaProper(),
					courseSet.getMateriaProperName());
		}
		int i = 0;
		for (Map.Entry<Integer, String> entry : courseNames.entrySet()) {
			TextView txtView = (TextView) activity.getLayoutInflater().inflate(
					R.layout.course_poptextview, null);
			txtView.setGravity(Gravity.CENTER);
			txtView.setText(entry.getValue());
			Course course = new Course(entry.getKey(), entry.getValue());
			txtView.setOnClickListener(new CourseItemClickListener(course));
			// Only the first chip is stored as the choice, so confirming without tapping anything
			// returns the first subcourse.
			if (i == 0) {
				
				txtView.setSelected(true);
				selectedCourse = course;
				selectedView=txtView;
			}
			wordWrapView.addView(txtView);
			i++;
		}
	}

	/**
	 * Despite its name, this places the window at the bottom of the parent's window. Flags set
	 * after showing reach the live window only through update().
	 */
	@Override
	public void showAsDropDown(View parent) {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();
	}

	public interface CourseSelectListener {
		void close();
		void onCourseConfirmed(Course course);
	}

	/**
	 * Each chip keeps its own Course, and tapping a chip makes it the current choice.
	 */
	public class CourseItemClickListener implements View.OnClickListener {
		Course course;

		public CourseItemClickListener(Course course) {
			this.course = course;
		}

		@Override
		public void onClick(View v) {
			v.setSelected(true);
			selectedCourse = course;
			// The previous highlight is cleared so only one chip looks selected. Tapping the same
			// chip again skips this step, so the chip stays selected.
			if (selectedView != null && selectedView != v) {
				selectedView.setSelected(false);
			}
			selectedView = v;
		}
	}
}
