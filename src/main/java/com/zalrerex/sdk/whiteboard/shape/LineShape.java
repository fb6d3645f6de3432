/*
 * Draws a straight segment between two points and is the parent of DashedShape. decode gives the
 * parts to the parent's decode, then keeps indexes 2 to 5 as the strings x1, y1, x2, y2 in
 * drawList. draw parses and scales these into a reused Path on every call. encode writes an "l"
 * record from the first two pointList entries, with coordinates truncated to ints.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Path;

import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.presenter.CShape;
import com.zalrerex.sdk.whiteboard.config.BoardConfig;

import java.util.ArrayList;
import java.util.List;

public class LineShape
  extends CShape
{
  private Path path = new Path();
  
  public LineShape()
  {
    setDrawType(1);
  }
  
  @Override
  public void decode(String[] parts)
    throws IllegalArgumentException
  {
    super.decode(parts);
    // The values stay unparsed, so a bad number fails in draw, not here; fewer than six parts
    // throws ArrayIndexOutOfBoundsException.
    List<String> points = new ArrayList<>();
    points.add(parts[2]);
    points.add(parts[3]);
    points.add(parts[4]);
    points.add(parts[5]);
    setDrawList(points);
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    // With fewer than four entries the path is not reset, so the last built path is drawn again.
    if ((this.drawList != null) && (this.drawList.size() >= 4))
    {
      this.path.reset();
      moveTo(Float.parseFloat(this.drawList.get(0)) * this.scaleRatio, Float.parseFloat(this.drawList.get(1)) * this.scaleRatio);
      // "10,20,30,40" at ratio 1.5 draws from (15,30) to (45,60).
      lineTo(Float.parseFloat(this.drawList.get(2)) * this.scaleRatio, Float.parseFloat(this.drawList.get(3)) * this.scaleRatio);
    }
    canvas.drawPath(this.path, this.paint);
  }
  
  @Override
  public String encode()
  {
    int color = UrlUtils.stripAlpha(this.paint.getColor());
    String prefix = "l";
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
    // x = 250 at ratio 0.625 with offset 0 gives 400; the cast truncates any fraction.
    builder.append((int)(this.pointList.get(0).x / this.cmdScaleRatio + BoardConfig.offsetX));
    builder.append("|");
    builder.append((int)(this.pointList.get(0).y / this.cmdScaleRatio + BoardConfig.offsetY));
    builder.append("|");
    builder.append((int)(this.pointList.get(1).x / this.cmdScaleRatio + BoardConfig.offsetX));
    builder.append("|");
    builder.append((int)(this.pointList.get(1).y / this.cmdScaleRatio + BoardConfig.offsetY));
    builder.append("|");
    // The width is rounded to an int, whereas the oval and rectangle records write it as a float.
    builder.append(Math.round(this.paint.getStrokeWidth() / this.cmdScaleRatio));
    builder.append("|");
    builder.append(color);
    builder.append("|");
    builder.append(this.paint.getAlpha());
    return builder.toString();
  }
  
  public final void lineTo(float x, float y)
  {
    this.path.lineTo(x, y);
  }
  
  public final void moveTo(float x, float y)
  {
    this.path.moveTo(x, y);
  }
  
  /**
   * Clears the path; the next draw with four entries rebuilds it.
   */
  public final void resetPath()
  {
    this.path.reset();
  }
}
