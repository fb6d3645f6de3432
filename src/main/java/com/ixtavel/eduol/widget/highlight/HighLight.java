package com.ixtavel.eduol.widget.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.highlight.interfaces.HighLightInterface;

/**
 * A guide overlay: a dark mask over the anchor layout with a hole over the highlighted view and,
 * next to it, a tip layout placed by its OnPosCallback. The overlay takes the taps and passes each
 * to the click callback; next() removes it.
 */
public class HighLight {

    /** Places a tip: fills marginInfo from the highlighted rectangle. */
    public interface OnPosCallback {
        /**
         * @param rightMargin  distance from the rectangle's right edge to the overlay's right edge
         * @param rectF        the highlighted rectangle, in overlay coordinates
         * @param marginInfo   where the tip goes: its right edge's distance from the overlay's
         *                     right edge and its top edge's distance from the overlay's top
         */
        void getPos(float rightMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Cuts the light out of the mask: draws the lit area over rectF with paint. */
    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rectF);
    }

    /** The tip's margins within the overlay. */
    public static class MarginInfo {
        public float topMargin;
        public float rightMargin;
    }

    private final Context context;
    private View anchor;
    private int viewId;
    private int decorLayoutId;
    private OnPosCallback posCallback;
    private LightShape lightShape;
    private HighLightInterface.OnClickCallback clickCallback;
    private GuideView guideView;

    public HighLight(Context context) {
        this.context = context;
    }

    /** The overlay always takes the taps. */
    public HighLight intercept(boolean intercept) {
        return this;
    }

    /** The layout the overlay covers; the highlighted views are looked up in it. */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Sets the highlight: the view viewId in the anchor, lit with lightShape, with the layout
     * decorLayoutId as its tip, placed by posCallback.
     */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback posCallback, LightShape lightShape) {
        this.viewId = viewId;
        this.decorLayoutId = decorLayoutId;
        this.posCallback = posCallback;
        this.lightShape = lightShape;
        return this;
    }

    /** A tap never removes the overlay; the click callback calls next(). */
    public HighLight autoRemove(boolean autoRemove) {
        return this;
    }

    /** There is one highlight, so next() removes the overlay. */
    public HighLight enableNext() {
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight show() {
        // A second show() while the overlay is up does nothing. Without an anchor there is nothing
        // to cover.
        if (guideView != null || anchor == null) {
            return this;
        }
        ViewGroup container = container();
        if (container == null) {
            // The anchor is not in a ViewGroup, so nothing is shown and isShowing() stays false.
            return this;
        }
        guideView = new GuideView(context);
        container.addView(guideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Removes the overlay. */
    public HighLight next() {
        if (guideView != null) {
            ViewGroup parent = (ViewGroup) guideView.getParent();
            if (parent != null) {
                parent.removeView(guideView);
            }
            // Once this is cleared, show() may add a new overlay. A wrapper frame made by
            // container() stays in place.
            guideView = null;
        }
        return this;
    }

    public boolean isShowing() {
        return guideView != null;
    }

    /**
     * The FrameLayout the overlay goes into: the anchor itself, the FrameLayout holding it, or a
     * FrameLayout put in the anchor's place around it.
     */
    private ViewGroup container() {
        if (anchor instanceof FrameLayout) {
            return (ViewGroup) anchor;
        }
        if (!(anchor.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        if (parent instanceof FrameLayout) {
            return parent;
        }
        // The wrapper takes the anchor's index and layout params, so the parent puts it where the
        // anchor was. The anchor must leave its parent before it can join the frame.
        int index = parent.indexOfChild(anchor);
        ViewGroup.LayoutParams params = anchor.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(anchor, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        return frame;
    }

    /**
     * The overlay: draws the mask with the lit shape cut out and lays the tip out next to its
     * view.
     */
    private final class GuideView extends FrameLayout {

        private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int maskColor;
        private final RectF rect = new RectF();

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            // CLEAR turns whatever the light shape draws transparent, which cuts the hole into the
            // mask.
            lightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskColor = ContextCompat.getColor(context, R.color.highlight_mask);
            // clickCallback must be set before the overlay is tapped; every tap, the hole
            // included, comes here.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallback.onClick();
                }
            });
            // The tip is inflated with this as root only for its layout params. It is child 0,
            // which onLayout relies on.
            addView(LayoutInflater.from(context).inflate(decorLayoutId, this, false));
        }

        /**
         * FrameLayout's own layout is not run: the tip, the only child, is placed from
         * posCallback.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int[] own = new int[2];
            getLocationInWindow(own);
            // If viewId is not found, the rect stays empty: no hole is cut, and posCallback gets
            // an empty rectangle.
            rect.setEmpty();
            View target = anchor.findViewById(viewId);
            if (target != null) {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                // Both positions are in window coordinates, so subtracting gives overlay
                // coordinates. A target at y 300 in an overlay at y 80 gets a top of 220.
                float x = location[0] - own[0];
                float y = location[1] - own[1];
                rect.set(x, y, x + target.getWidth(), y + target.getHeight());
            }
            MarginInfo margin = new MarginInfo();
            posCallback.getPos(width - rect.right, rect, margin);
            View tip = getChildAt(0);
            int tipWidth = tip.getMeasuredWidth();
            // The tip's right edge is rightMargin in from the right. With width 1080 and
            // rect.right 1000 the margin is 80, so a 300 px tip spans 700 to 1000.
            int tipLeft = (int) (width - margin.rightMargin) - tipWidth;
            int tipTop = (int) margin.topMargin;
            tip.layout(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tip.getMeasuredHeight());
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The mask goes into its own layer, so CLEAR erases only the mask and leaves the
            // anchor below. The tip is drawn after the restore, unmasked.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(maskColor);
            if (!rect.isEmpty()) {
                lightShape.shape(canvas, lightPaint, rect);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }
    }
}
