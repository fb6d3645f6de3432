package com.ixtavel.eduol.util.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside rounded ends: the corner radius is half the shorter side, so a square
 * view (the avatars) shows its image as a circle.
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0 and there is nothing to clip, so nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }
        // For example, a 100×60 view gets radius 30, so the short ends become semicircles. Only
        // the image is clipped: View draws the background before onDraw, and its corners stay
        // square.
        float radius = Math.min(width, height) / 2f;
        bounds.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching anything drawn after the
        // image.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
