/*
 * Draws an ellipse inscribed in an axis-aligned box that is stored unscaled and kept ordered, so
 * left <= right and top <= bottom. decode gives the parts to the parent's decode, then reads the
 * box from indexes 2 to 5. draw scales the box by scaleRatio into a new RectF. encode writes a "c"
 * record from the stored box.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.presenter.CShape;
import com.zalrerex.sdk.whiteboard.config.BoardConfig;

public final class OvalShape
  extends CShape
{
  private RectF bounds;
  private float bottom;
  private float left;
  private float right;
  private float top;
  
  public OvalShape()
  {
    setDrawType(3);
  }
  
  @Override
  public final void decode(String[] parts)
    throws IllegalArgumentException
  {
    super.decode(parts);
    // The order is left, top, right, bottom, parsed as floats; missing indexes or bad numbers
    // throw.
    setBounds(Float.parseFloat(parts[2]), Float.parseFloat(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    float left = this.left;
    float ratio = this.scaleRatio;
    // The box is scaled at draw time only, so the stored values never drift.
    this.bounds = new RectF(left * ratio, this.top * ratio, this.right * ratio, this.bottom * ratio);
    canvas.drawOval(this.bounds, this.paint);
  }
  
  @Override
  public final String encode()
  {
    int color = UrlUtils.stripAlpha(this.paint.getColor());
    String prefix = "c";
    StringBuilder builder = new StringBuilder();
    builder.append(prefix);
    builder.append(this.id);
    builder.append("|");
    int show;
    if (this.isShow) {
      show = 1;
    } else {
      show = 0;
    }
    builder.append(show);
    builder.append("|");
    // left = 100 at ratio 0.625 with offset 0 gives 160, truncated to an int.
    builder.append((int)(this.left / this.cmdScaleRatio + BoardConfig.offsetX));
    builder.append("|");
    builder.append((int)(this.top / this.cmdScaleRatio + BoardConfig.offsetY));
    builder.append("|");
    builder.append((int)(this.right / this.cmdScaleRatio + BoardConfig.offsetX));
    builder.append("|");
    builder.append((int)(this.bottom / this.cmdScaleRatio + BoardConfig.offsetY));
    builder.append("|");
    // The width is written unrounded as a float: 5 / 0.625 gives "8.0".
    builder.append(this.paint.getStrokeWidth() / this.cmdScaleRatio);
    builder.append("|");
    builder.append(color);
    builder.append("|");
    builder.append(this.paint.getAlpha());
    return builder.toString();
  }
  
  public final void setBounds(float left, float top, float right, float bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    // The swaps read the parameters, not the fields, so setBounds(50, 80, 10, 20) stores left 10,
    // top 20, right 50, bottom 80.
    if (top > bottom)
    {
      this.top = bottom;
      this.bottom = top;
    }
    if (left > right)
    {
      this.left = right;
      this.right = left;
    }
  }
}
