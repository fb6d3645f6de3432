/*
 * Drop-down popup that shows the course list in a grid and, when an item is tapped, stores that
 * course as the default before reporting it to a listener. The constructor reads the list from
 * LocalityDataUtil. If it is empty, it asks EduolGetUtil to fetch it and reads it once more, then
 * builds the inner PopupWindow that does the showing. Tapping the background or an item closes the
 * popup through the overridden dismiss, which acts only while the inner window is showing.
 */
package com.ixtavel.eduol.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.adapter.video.GridBigAdapter;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.widget.group.HZGridView;

import java.util.List;

@SuppressLint("InflateParams")
public class IndexPopMenu extends PopupWindow {

    LinearLayout layout;
    HZGridView index_gridimg;
    private PopupWindow popupWindow;
    Activity context;

    SelectCouseListener seListener;
    List<Course> liscoutchid;
    GridBigAdapter grid;

    @SuppressWarnings("deprecation")
    public IndexPopMenu(Activity context,
                        SelectCouseListener seListener) {
        this.context = context;
        this.seListener = seListener;

        View view = LayoutInflater.from(context).inflate(R.layout.eduol_indexpop, null);
        // A tap on the root view outside the grid closes the popup; the checks make such a tap do
        // nothing while it is hidden.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        layout = (LinearLayout) view.findViewById(R.id.pop_course_id);
        index_gridimg = (HZGridView) view.findViewById(R.id.index_pop_gridview);
        index_gridimg.setOnItemClickListener(new SelectCouse());
        // The pop_course_id section is hidden, so only the grid is visible.
        layout.setVisibility(View.GONE);

        // 加载数据
        liscoutchid = LocalityDataUtil.getInstance().getCouseList();
        if (liscoutchid != null && liscoutchid.size() != 0) {
            grid = new GridBigAdapter(context, liscoutchid);
            index_gridimg.setAdapter(grid);
        } else {
            EduolGetUtil eduolget = new EduolGetUtil();
            // The second read finds data only if GetCouseList has filled LocalityDataUtil by the
            // time it returns. If the list is still empty, the grid is left without an adapter.
            eduolget.GetCouseList(context);
            liscoutchid = LocalityDataUtil.getInstance().getCouseList();
            if (liscoutchid != null && liscoutchid.size() != 0) {
                grid = new GridBigAdapter(context, liscoutchid);
                index_gridimg.setAdapter(grid);
            }
        }

        // 设置PopupWindow的View
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Popdownmuen);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 显示popupWindow
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Placed directly below the anchor with no offset. The flags set afterwards take effect on
        // the showing popup through update().
        popupWindow.showAsDropDown(anchor, 0, 0);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 使其聚集
        popupWindow.setFocusable(true);

        popupWindow.setTouchable(true);

        popupWindow.update();
    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    public interface SelectCouseListener {
        void RefreshSelect(Course cours);
    }

    class SelectCouse implements AdapterView.OnItemClickListener {
        int selectid = 0;
        int oldselectid = 0;

        public SelectCouse() {

        }

        public SelectCouse(int selectid) {
            this.selectid = selectid;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Skips an empty list or a null entry at the tapped position. Otherwise the course is
            // saved as the default first and then passed to the listener. The popup closes either
            // way.
            if (liscoutchid != null && liscoutchid.size() != 0
                    && liscoutchid.get(position) != null) {
                LocalityDataUtil.getInstance().setDeftCourse(
                        liscoutchid.get(position));
                seListener.RefreshSelect(liscoutchid.get(position));
            }
            dismiss();
        }
    }

}
