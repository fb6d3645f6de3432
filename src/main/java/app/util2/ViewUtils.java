/*
 * Measures views before layout and moves a view by replacing its layout params with RelativeLayout
 * params whose margins place it. Each setter builds the new params from the view's current width
 * and height, so the view must already have layout params.
 */
package app.util2;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.RelativeLayout;

public class ViewUtils {
    /**
     * 如果View未layout，则调用该函数即可。
     * 如果View已经进行了layout，则请调用getHeight
     */
    public static int getViewHeight(final View view) {
        // UNSPECIFIED in both directions lets the view report the size it wants with no parent
        // limit; the call replaces any earlier measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static void setViewPosition(View view, int l, int t) {
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(
                view.getLayoutParams());
        // Example: l 10, t 20 and a 100 by 50 view give margins 10, 20, 110, 70. With MATCH_PARENT
        // or WRAP_CONTENT the width is a negative constant and is added as is.
        marginLayoutParams.setMargins(l, t, l + marginLayoutParams.width, t
                + marginLayoutParams.height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                marginLayoutParams);
        // No RelativeLayout rules from the old params are carried into the new ones.
        view.setLayoutParams(layoutParams);
    }

    public static void setViewLeft(View view, int l) {
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(
                view.getLayoutParams());
        marginLayoutParams.setMargins(l, marginLayoutParams.topMargin, l
                + marginLayoutParams.width, marginLayoutParams.bottomMargin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                marginLayoutParams);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Vertical counterpart of setViewLeft: the bottom margin is t plus the height.
     */
    public static void setViewTop(View view, int t) {
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(
                view.getLayoutParams());
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, t,
                marginLayoutParams.rightMargin, t + marginLayoutParams.height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                marginLayoutParams);
        view.setLayoutParams(layoutParams);
    }
}
