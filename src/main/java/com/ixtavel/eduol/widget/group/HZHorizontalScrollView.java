package com.ixtavel.eduol.widget.group;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The horizontal strip of column tabs. The shade images at its two ends show whether more tabs
 * lie beyond the left or the right edge; they are updated whenever the strip scrolls or is laid
 * out again.
 */
public class HZHorizontalScrollView extends HorizontalScrollView {

    private Activity activity;
    private int screenWidth;
    private View content;
    private ImageView leftShade;
    private ImageView rightShade;

    public HZHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param activity    the screen holding the strip
     * @param screenWidth the width the strip may use when it is not laid out yet (0 when unknown)
     * @param content     the row holding the tabs
     * @param leftShade   shown while tabs are hidden beyond the left edge
     * @param rightShade  shown while tabs are hidden beyond the right edge
     * @param moreView    always null (kept for the call's shape)
     * @param column      the layout around the strip and its shades (kept for the call's shape)
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade,
                         ImageView rightShade, View moreView, View column) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        // Shades are set at once. Before the first layout the strip has no width yet, so
        // screenWidth stands in for it.
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades();
    }

    private void updateShades() {
        // Before setParam there is no content to measure. A finishing screen is left alone.
        if (content == null || (activity != null && activity.isFinishing())) {
            return;
        }
        // Padding is not part of the visible width. With content 800 px wide, 360 px visible and
        // scrollX 0, only the right shade shows. At scrollX 440 only the left one shows, because
        // 440 + 360 is not less than 800.
        int visibleWidth = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : screenWidth;
        int contentWidth = content.getWidth();
        int scrollX = getScrollX();
        boolean hiddenLeft = contentWidth > visibleWidth && scrollX > 0;
        boolean hiddenRight = contentWidth > visibleWidth && scrollX + visibleWidth < contentWidth;
        setShade(leftShade, hiddenLeft);
        setShade(rightShade, hiddenRight);
    }

    private static void setShade(ImageView shade, boolean show) {
        if (shade != null) {
            int visibility = show ? VISIBLE : GONE;
            // This runs on every scroll step, so the call is skipped when nothing changes.
            if (shade.getVisibility() != visibility) {
                shade.setVisibility(visibility);
            }
        }
    }
}
