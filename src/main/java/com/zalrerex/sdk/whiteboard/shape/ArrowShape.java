/*
 * Draws an arrow as a straight shaft from a start point to an end point, with a closed triangular
 * head at the end, and writes it out as a pipe-delimited record starting with "a". decode first
 * gives the parts to the parent's decode, then reads start and end from indexes 2 to 5 through
 * setStart and setEnd. draw multiplies these stored coordinates by scaleRatio on every call, so
 * the fields themselves stay in unscaled units. The two wing points of the head come from
 * rotateVector applied to the shaft direction. encode reads its coordinates from the first two
 * entries of pointList.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Path;

import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.presenter.CShape;
import com.zalrerex.sdk.whiteboard.config.BoardConfig;

public final class ArrowShape
  extends CShape
{
  /**
   * Holds only the head triangle; draw replaces it with a new Path each time.
   */
  private Path arrowPath;
  /**
   * End and start coordinates are kept unscaled; draw applies scaleRatio to them.
   */
  private float endX;
  private float endY;
  private float startX;
  private float startY;
  
  public ArrowShape()
  {
    setDrawType(0);
  }
  
  // Rotates (dx, dy) by the given angle and scales the result to the given length.
  private static double[] rotateVector(int dx, int dy, double angle, boolean flag, double length)
  {
    double x = dx;
    double cos = Math.cos(angle);
    Double.isNaN(x);
    double y = dy;
    double sin = Math.sin(angle);
    Double.isNaN(y);
    // Standard 2D rotation: x' = x cos a - y sin a, y' = x sin a + y cos a.
    double rotatedX = cos * x - sin * y;
    double sin2 = Math.sin(angle);
    Double.isNaN(x);
    double cos2 = Math.cos(angle);
    Double.isNaN(y);
    double rotatedY = x * sin2 + y * cos2;
    // Dividing by the norm and multiplying by length gives a vector of exactly that length in the
    // rotated direction; for example (3, 4) at angle 0 with length 10 becomes (6, 8).
    double norm = Math.sqrt(rotatedX * rotatedX + rotatedY * rotatedY);
    // When start and end coincide the direction is zero, so both wings collapse onto the tip
    // instead of becoming NaN.
    if (norm == 0.0D) {
      return new double[] { 0.0D, 0.0D };
    }
    return new double[] { rotatedX / norm * length, rotatedY / norm * length };
  }
  
  @Override
  public final void decode(String[] parts)
    throws IllegalArgumentException
  {
    super.decode(parts);
    // Needs at least six parts; a missing index throws ArrayIndexOutOfBoundsException and a
    // non-integer value throws NumberFormatException.
    setStart(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    setEnd(Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    float startX = this.startX;
    float ratio = this.scaleRatio;
    int x1 = (int)(startX * ratio);
    int y1 = (int)(this.startY * ratio);
    int x2 = (int)(this.endX * ratio);
    int y2 = (int)(this.endY * ratio);
    double headHeight;
    // Head height follows the stroke width once that width reaches 7.2; below that it is fixed at
    // 5, so a stroke of 6 still gets a height-5 head.
    if (this.paint.getStrokeWidth() >= 7.2F) {
      headHeight = this.paint.getStrokeWidth();
    } else {
      headHeight = 5.0D;
    }
    double sqrt3 = Math.sqrt(3.0D);
    Double.isNaN(headHeight);
    // A base of sqrt(3) * h gives atan(1/sqrt 3), which is 30 degrees, and a wing length of
    // sqrt(h² + 3h²) = 2h; with h = 5 the wings are 10 long at ±30 degrees.
    double headBase = sqrt3 * headHeight;
    Double.isNaN(headHeight);
    double headAngle = Math.atan(headHeight / headBase);
    Double.isNaN(headHeight);
    Double.isNaN(headHeight);
    double headLength = Math.sqrt(headHeight * headHeight + headBase * headBase);
    int dx = x2 - x1;
    int dy = y2 - y1;
    // The shaft direction is rotated by +30 and -30 degrees and then subtracted from the tip
    // below, so the wings point back along the shaft.
    double[] leftWing = rotateVector(dx, dy, headAngle, true, headLength);
    double[] rightWing = rotateVector(dx, dy, -headAngle, true, headLength);
    double tipX = x2;
    Double.isNaN(tipX);
    double leftWingX = leftWing[0];
    double tipY = y2;
    Double.isNaN(tipY);
    double leftWingY = leftWing[1];
    Double.isNaN(tipX);
    double rightWingX = rightWing[0];
    Double.isNaN(tipY);
    double rightWingY = rightWing[1];
    // intValue truncates toward zero, so the wing points snap to whole pixels.
    int leftX = new Double(tipX - leftWingX).intValue();
    int leftY = new Double(tipY - leftWingY).intValue();
    int rightX = new Double(tipX - rightWingX).intValue();
    int rightY = new Double(tipY - rightWingY).intValue();
    this.arrowPath = new Path();
    this.arrowPath.moveTo(x2, y2);
    this.arrowPath.lineTo(leftX, leftY);
    this.arrowPath.lineTo(rightX, rightY);
    this.arrowPath.close();
    // The shaft is drawn before the head, so the head paints over the shaft's end.
    canvas.drawLine(x1, y1, x2, y2, this.paint);
    canvas.drawPath(this.arrowPath, this.paint);
  }
  
  @Override
  public final String encode()
  {
    int color = UrlUtils.stripAlpha(this.paint.getColor());
    String prefix = "a";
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
    // Each point is divided by cmdScaleRatio and shifted by the board offset, then truncated; x =
    // 250 with ratio 0.625 and offset 0 gives 400. The fields are id, show, x1, y1, x2, y2, width,
    // colour and alpha, and the id follows "a" with no separator.
    builder.append((int)(this.pointList.get(0).x / this.cmdScaleRatio + BoardConfig.offsetX));
    builder.append("|");
    builder.append((int)(this.pointList.get(0).y / this.cmdScaleRatio + BoardConfig.offsetY));
    builder.append("|");
    builder.append((int)(this.pointList.get(1).x / this.cmdScaleRatio + BoardConfig.offsetX));
    builder.append("|");
    builder.append((int)(this.pointList.get(1).y / this.cmdScaleRatio + BoardConfig.offsetY));
    builder.append("|");
    // The width is rounded, not truncated: 5 / 0.625 = 8.
    builder.append(Math.round(this.paint.getStrokeWidth() / this.cmdScaleRatio));
    builder.append("|");
    builder.append(color);
    builder.append("|");
    builder.append(this.paint.getAlpha());
    return builder.toString();
  }
  
  public final void setEnd(float x, float y)
  {
    this.endX = x;
    this.endY = y;
  }
  
  public final void setStart(float x, float y)
  {
    this.startX = x;
    this.startY = y;
  }
}
