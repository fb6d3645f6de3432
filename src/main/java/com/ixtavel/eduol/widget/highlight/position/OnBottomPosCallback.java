package com.ixtavel.eduol.widget.highlight.position;

import android.graphics.RectF;

import com.ixtavel.eduol.widget.highlight.HighLight;

/**
 * Places the tip below the highlighted view, its right edge in line with the view's right edge.
 */
public class OnBottomPosCallback implements HighLight.OnPosCallback {

    @Override
    public void getPos(float rightMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        // Passing the margin through lines up the right edges; the tip's top meets the view's
        // bottom.
        marginInfo.rightMargin = rightMargin;
        marginInfo.topMargin = rectF.bottom;
    }
}
