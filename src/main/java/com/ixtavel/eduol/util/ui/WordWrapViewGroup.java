/*
 * Flow layout: children are placed left to right and wrap to a new row when the running right edge
 * would pass the available width. onMeasure and onLayout each repeat the same wrapping walk over
 * the children with no shared state beyond the two margin constants. onMeasure sizes each child at
 * its preferred size, and onLayout places them using those measured sizes. Each row's height comes
 * from the child being placed, not from the tallest child in the row.
 */
package com.ixtavel.eduol.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapViewGroup extends ViewGroup {

    private static final int SIDE_MARGIN = 10;//左右边距
    private static final int TEXT_MARGIN = 10;//上下边距

    public WordWrapViewGroup(Context context) {
        super(context);
    }

    public WordWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;

        int sideMargin = 0;
        final int count = getChildCount();

        int yPos = 0;
        int row = 1;
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            final int childw = view.getMeasuredWidth();
            final int childh = view.getMeasuredHeight();
            // sideMargin is the right edge of the current child plus a 10px gap. With width 300
            // and children 90 wide, the edges run 100, 200, 300; the fourth child would reach 400,
            // so it wraps.
            sideMargin += childw + SIDE_MARGIN;

            if (sideMargin > width) {
                row++;
                // After wrapping, the new row starts with just this child, so its left edge is
                // childw + 10 - childw = 10.
                sideMargin = childw + SIDE_MARGIN;
            }
            // The bottom edge is row * (childh + 10). For row 2 with childh 40, the child spans y
            // 60 to 100.
            yPos = row * (childh + TEXT_MARGIN);
            if (i == 0) {

                view.layout(sideMargin - childw, yPos - childh, sideMargin, yPos);
            } else {
                view.layout(sideMargin - childw, yPos - childh, sideMargin, yPos);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The reported width is the spec size minus 20, while onLayout wraps against the full r -
        // l.
        width = width - SIDE_MARGIN * 2;
        int row = 1;
        int sideMargin = 0;
        final int count = getChildCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // A spec of 0 is UNSPECIFIED, so each child measures at its preferred size. Height
            // comes from the last child times the row count; with no children it is 0.
            view.measure(0, 0);
            int childw = view.getMeasuredWidth();
            sideMargin += childw + SIDE_MARGIN;
            if (sideMargin > width) {
                row++;
                sideMargin = childw + SIDE_MARGIN;
            }
            int childh = view.getMeasuredHeight();
            height = (childh + TEXT_MARGIN) * row;
        }
        // The height counts every row but uses only the last child's height, so rows of taller
        // children can be cut off.
        setMeasuredDimension(width, height);
    }
}
