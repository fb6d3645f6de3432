package com.ixtavel.eduol.util.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtavel.eduol.R;

/**
 * A ring that fills clockwise from the top to a percentage, with the number and its unit in the
 * middle (e.g. "78分"). animatToPercent counts the ring and the number up from the value shown.
 */
public class PercentLemon extends View {

    private static final long ANIMATION_MILLIS = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private ValueAnimator animator;
    private int shownPercent;
    private String unit = "";

    public PercentLemon(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.percent_lemon_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.percent_lemon_progress));
        textPaint.setColor(ContextCompat.getColor(context, R.color.percent_lemon_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Animates to percent (kept within 0..100) and shows unit after the number.
     */
    public void animatToPercent(int percent, String unit) {
        this.unit = unit == null ? "" : unit;
        int target = Math.max(0, Math.min(100, percent));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(shownPercent, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownPercent = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float inset = trackPaint.getStrokeWidth() / 2;
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        ringBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
        canvas.drawArc(ringBounds, -90, 360f * shownPercent / 100, false, progressPaint);
        textPaint.setTextSize(size / 5);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(shownPercent + unit, getWidth() / 2f, baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
