package com.ixtavel.eduol.widget.highlight;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A guide overlay: a dark mask over the anchor layout with holes over the highlighted views and,
 * next to each, a tip layout placed by its OnPosCallback. With enableNext() the highlights are
 * shown one at a time and next() steps through them; otherwise all show at once. With
 * intercept(true) (the default) the overlay takes the taps: each calls the click callback and,
 * with autoRemove(true) (the default), removes the overlay.
 */
public class HighLight implements HighLightInterface {

    /** Places a tip: fills marginInfo from the highlighted rectangle. */
    public interface OnPosCallback {
        /**
         * @param rightMargin  distance from the rectangle's right edge to the overlay's right edge
         * @param bottomMargin distance from the rectangle's bottom edge to the overlay's bottom edge
         * @param rectF        the highlighted rectangle, in overlay coordinates
         * @param marginInfo   where the tip goes: a non-zero right (bottom) margin places it from
         *                     the right (bottom) edge, otherwise the left (top) margin is used
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Cuts the light out of the mask: draws the lit area over rectF with paint. */
    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rectF);
    }

    /** The tip's margins within the overlay. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    private static final class Item {
        final int viewId;
        final int decorLayoutId;
        final OnPosCallback posCallback;
        final LightShape lightShape;

        Item(int viewId, int decorLayoutId, OnPosCallback posCallback, LightShape lightShape) {
            this.viewId = viewId;
            this.decorLayoutId = decorLayoutId;
            this.posCallback = posCallback;
            this.lightShape = lightShape;
        }
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();
    private View anchor;
    private boolean intercept = true;
    private boolean autoRemove = true;
    private boolean oneByOne;
    private OnClickCallback clickCallback;
    private GuideView guideView;
    private int current;

    public HighLight(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            anchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    /** Whether the overlay takes the taps (true) or lets them through to the views beneath. */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** The layout the overlay covers; the highlighted views are looked up in it. */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Adds a highlight: the view viewId in the anchor, lit with lightShape, with the layout
     * decorLayoutId as its tip, placed by posCallback.
     */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback posCallback, LightShape lightShape) {
        items.add(new Item(viewId, decorLayoutId, posCallback, lightShape));
        return this;
    }

    /** Whether a tap on the overlay removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Shows the highlights one at a time; next() moves on. */
    public HighLight enableNext() {
        this.oneByOne = true;
        return this;
    }

    public HighLight setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    @Override
    public HighLight show() {
        if (guideView != null || anchor == null || items.isEmpty()) {
            return this;
        }
        ViewGroup container = container();
        if (container == null) {
            return this;
        }
        guideView = new GuideView(context);
        container.addView(guideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        guideView.showItems(oneByOne ? items.subList(0, 1) : items);
        return this;
    }

    @Override
    public HighLight next() {
        if (guideView == null) {
            return this;
        }
        current++;
        if (!oneByOne || current >= items.size()) {
            remove();
        } else {
            guideView.showItems(items.subList(current, current + 1));
        }
        return this;
    }

    @Override
    public HighLight remove() {
        if (guideView != null) {
            ViewGroup parent = (ViewGroup) guideView.getParent();
            if (parent != null) {
                parent.removeView(guideView);
            }
            guideView = null;
        }
        return this;
    }

    @Override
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
     * The overlay: draws the mask with the lit shapes cut out and lays the tips out next to their
     * views.
     */
    private final class GuideView extends FrameLayout {

        private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int maskColor;
        private final List<Item> shown = new ArrayList<>();
        private final List<RectF> rects = new ArrayList<>();

        GuideView(Context context) {
            super(context);
            setWillNotDraw(false);
            lightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskColor = ContextCompat.getColor(context, R.color.highlight_mask);
            if (intercept) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallback != null) {
                            clickCallback.onClick();
                        }
                        if (autoRemove) {
                            remove();
                        }
                    }
                });
            }
        }

        void showItems(List<Item> toShow) {
            shown.clear();
            shown.addAll(toShow);
            removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Item item : shown) {
                View tip = inflater.inflate(item.decorLayoutId, this, false);
                addView(tip);
            }
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            rects.clear();
            int width = right - left;
            int height = bottom - top;
            int[] own = new int[2];
            getLocationInWindow(own);
            for (int i = 0; i < shown.size(); i++) {
                Item item = shown.get(i);
                RectF rect = new RectF();
                View target = anchor.findViewById(item.viewId);
                if (target != null) {
                    int[] location = new int[2];
                    target.getLocationInWindow(location);
                    float x = location[0] - own[0];
                    float y = location[1] - own[1];
                    rect.set(x, y, x + target.getWidth(), y + target.getHeight());
                }
                rects.add(rect);
                View tip = i < getChildCount() ? getChildAt(i) : null;
                if (tip == null) {
                    continue;
                }
                MarginInfo margin = new MarginInfo();
                if (item.posCallback != null) {
                    item.posCallback.getPos(width - rect.right, height - rect.bottom, rect, margin);
                }
                int tipWidth = tip.getMeasuredWidth();
                int tipHeight = tip.getMeasuredHeight();
                int tipLeft = margin.rightMargin != 0
                        ? (int) (width - margin.rightMargin) - tipWidth : (int) margin.leftMargin;
                int tipTop = margin.bottomMargin != 0
                        ? (int) (height - margin.bottomMargin) - tipHeight : (int) margin.topMargin;
                tip.layout(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tipHeight);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(maskColor);
            for (int i = 0; i < shown.size() && i < rects.size(); i++) {
                LightShape shape = shown.get(i).lightShape;
                if (shape != null && !rects.get(i).isEmpty()) {
                    shape.shape(canvas, lightPaint, rects.get(i));
                }
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }
    }
}
