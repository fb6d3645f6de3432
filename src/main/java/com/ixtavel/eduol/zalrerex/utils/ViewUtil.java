/*
 * Moves a view by copying its layout params into margin params with the given left and top
 * margins, then applying them as FrameLayout params.
 */
package com.ixtavel.eduol.zalrerex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewUtil {
    public static void setViewXY(View view, int x, int y) {
        // The view must already have layout params; copying them keeps its width and height.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                view.getLayoutParams());
        margin.leftMargin = x;
        margin.topMargin = y;
        FrameLayout.LayoutParams layoutParams = new FrameLayout
                .LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }
}
