/*
 * Draws a line with a dashed stroke whose dash and gap lengths follow the current stroke width and
 * scale ratio.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public final class DashedShape
  extends LineShape
{
  public DashedShape()
  {
    setDrawType(6);
  }
  
  private void updateDashEffect()
  {
    // dash = (w + 8) * r and gap = (3w + 2) * r, with phase 1; w = 2 and r = 1 gives dash 10 and
    // gap 8.
    DashPathEffect dashEffect = new DashPathEffect(new float[] { (this.strokeWidth + 8.0F) * this.scaleRatio, (this.strokeWidth * 3.0F + 2.0F) * this.scaleRatio }, 1.0F);
    Paint paint = this.paint;
    if (paint != null) {
      paint.setPathEffect(dashEffect);
    }
  }
  
  @Override
  public final void setScaleRatio(float scaleRatio)
  {
    // The parent updates the width or ratio first, so the dash effect is built from the new
    // values.
    super.setScaleRatio(scaleRatio);
    updateDashEffect();
  }
  
  @Override
  public final void setStrokeWidth(float strokeWidth)
  {
    super.setStrokeWidth(strokeWidth);
    updateDashEffect();
  }
}
