/*
 * Builds a dropdown of plain text choices: each string becomes a row, and tapping a row highlights
 * it, reports the string through RefreshSelectType, refreshes the image state and closes the menu.
 * Unlike the course menu, no listener call is made during construction. With a null or empty list
 * the constructor returns before the inner window is created, so showAsDropDown needs a non-empty
 * list, while dismiss() tolerates the missing window.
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

import java.util.List;

public class CourseItemMenuType extends PopupWindow {

    /**
     * Null when the list was null or empty; otherwise created only after all rows exist.
     */
    private PopupWindow popupWindow;
    LinearLayout sub_item;
    SelectTypeListener sesubListener;
    private List<String> itemList;

    public CourseItemMenuType(final Activity context, List<String> list, SelectTypeListener sesubListener) {
        super();
        initData(context, list, sesubListener);
    }


    private void initData(final Activity mContext, List<String> list, final SelectTypeListener sesubListener) {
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
                // The label's view id is set to the row position.
                txt.setId(i);
                txt.setText(list.get(i));
                // The handler captures the string and its position, so later changes to the list
                // do not affect rows already built.
                sub_item_linear.setOnClickListener(new ShaiXuan(list.get(i), i));
                color.setClickable(true);
                color.setVisibility(View.GONE);
                sub_item.addView(sub_item_linear);

            }
            // Marks child 1 as selected at build time, the same child a tap on the first row
            // highlights; no listener call is made here.
            if (sub_item.getChildAt(1) != null) {
                sub_item.getChildAt(1).setBackgroundResource(R.color.eduol_select_c);
            }
        } else {
            // Leaves popupWindow null; both the backdrop handler and dismiss() check for that.
            return;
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
            // Each close through this method also refreshes the listener's image state.
            sesubListener.RefreshimgState();
            popupWindow.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View parent) {
        // Calling update() after the flag setters applies them to the window already showing.
        popupWindow.showAsDropDown(parent, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();

    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    }

    class ShaiXuan implements View.OnClickListener {
        String item;
        /**
         * The highlighted child index is this plus one, e.g. position 0 lights child 1.
         */
        int selectid = 0;

        public ShaiXuan(String itemList, int selectid) {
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
            // Reports the string before closing, so the listener sees the choice even when the
            // window is not showing.
            sesubListener.RefreshSelectType(item);
            sesubListener.RefreshimgState();
            dismiss();
        }
    }

    /**
     * RefreshSelectType receives the chosen string; RefreshimgState runs on every tap and every
     * close.
     */
    public interface SelectTypeListener {
        void RefreshSelectType(String type);

        void RefreshimgState();
    }
}
