/*
 * Cuts a plain rectangle out of the guide mask.
 */
package com.ixtavel.eduol.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixtavel.eduol.widget.highlight.HighLight;

/**
 * Lights up the highlighted view's whole rectangle.
 */
public class RectLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        // With HighLight's CLEAR-mode paint this erases the mask over the whole rectangle, corners
        // included.
        canvas.drawRect(rectF, paint);
    }
}
