/*
 * Builds a dropdown list of courses, one row per course, and reports the chosen course to a
 * SelectSubcourseListener. Tapping a row highlights it, passes its course to RefreshSelectSub,
 * calls RefreshimgState and closes the menu; tapping the backdrop only refreshes the image state
 * and closes. The first course is reported as selected while the menu is still being built, before
 * it is shown. The class extends PopupWindow, but all display goes through an inner full-screen
 * window.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;

import java.util.List;

public class CourseItemMenu extends PopupWindow {

    private PopupWindow popupWindow;
    LinearLayout sub_item;
    SelectSubcourseListener sesubListener;
    private List<Course> itemList;

    public CourseItemMenu(final Activity context, List<Course> list, SelectSubcourseListener sesubListener) {
        super();
        initData(context, list, sesubListener);
    }


    private void initData(final Activity mContext, List<Course> list, final SelectSubcourseListener sesubListener) {
        this.itemList = list;
        this.sesubListener = sesubListener;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.popmenu, null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    sesubListener.RefreshimgState();
                    popupWindow.dismiss();
                }
            }
        });
        sub_item = (LinearLayout) view.findViewById(R.id.cat_tomitem);
        if (itemList != null && itemList.size() != 0) {
            for (int i = 0; i < itemList.size(); i++) {
                LinearLayout sub_item_linear = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pomenu_item, null);
                TextView txt = (TextView) sub_item_linear.findViewById(R.id.cat_poptxt);
                ImageView color = (ImageView) sub_item_linear.findViewById(R.id.cat_poptxtnum);
                // Each row's label gets its list position as its view id.
                txt.setId(i);
                txt.setText(list.get(i).getName());
                sub_item_linear.setOnClickListener(new ShaiXuan(list.get(i), i));
                color.setClickable(true);
                color.setVisibility(View.GONE);

                // Runs a tap on the first row before that row is added: the highlight loop sees no
                // course rows yet and the inner window is still null, so dismiss() does nothing,
                // but the listener still receives the first course and an image-state refresh.
                if (i == 0) {
                    new ShaiXuan(list.get(0), 0).onClick(sub_item_linear);
                }

                sub_item.addView(sub_item_linear);

            }
            // Highlights child 1, the same child that a tap on the first row highlights (position
            // 0 plus one).
            if (sub_item.getChildAt(1) != null) {
                sub_item.getChildAt(1).setBackgroundResource(R.color.eduol_select_c);
            }
        }

        // 创建一个PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Popdownmuen);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Every dismissal through this method also tells the listener to refresh its image
            // state.
            sesubListener.RefreshimgState();
            popupWindow.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View parent) {
        // The flags are set after the window is shown, so update() is needed to apply them to the
        // window already on screen.
        popupWindow.showAsDropDown(parent, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();

    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    }

    class ShaiXuan implements View.OnClickListener {
        Course item;
        /**
         * Position of the row in the course list. The highlighted child index is this plus one:
         * the third course (position 2) lights child 3, and every other child turns white.
         */
        int selectid = 0;

        public ShaiXuan(Course itemList, int selectid) {
            this.item = itemList;
            this.selectid = selectid;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < sub_item.getChildCount(); i++) {
                if (selectid + 1 == i) {
                    sub_item.getChildAt(selectid + 1).setBackgroundResource(R.color.eduol_select_c);
                } else {
                    sub_item.getChildAt(i).setBackgroundResource(R.color.white);
                }
            }
            // Reports the choice before closing; the image state is refreshed here, and dismiss()
            // refreshes it again when the window is showing.
            sesubListener.RefreshSelectSub(item);
            sesubListener.RefreshimgState();
            dismiss();
        }
    }

    /**
     * Implemented by the menu's owner: RefreshSelectSub receives the chosen course, and
     * RefreshimgState is called on every row tap and every close path.
     */
    public interface SelectSubcourseListener {
        void RefreshSelectSub(Course item);

        void RefreshimgState();
    }
}
