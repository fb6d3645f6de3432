/*
 * Holds the state that the whiteboard shapes in this package share: a Paint, an id, a visibility
 * flag, a point list, a string draw list and two ratios. It declares decode, draw and encode for
 * subclasses to implement. The unscaled stroke width is kept in strokeWidth, while the paint
 * carries strokeWidth * scaleRatio, so both setStrokeWidth and setScaleRatio rewrite the paint's
 * width. setColor likewise copies the colour into the paint.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;

import java.util.List;

public abstract class BaseShape
{
  private int color;
  /**
   * Defaults to 0.625 like cmdScaleRatio; in this class it is only read and written through its
   * getter and setter.
   */
  public float cmdPPTRatio = 0.625F;
  /**
   * The encode methods divide by this value, so 0.625 turns 500 board units into 800.
   */
  public float cmdScaleRatio = 0.625F;
  private int drawType;
  public List<String> drawList;
  public String id = "";
  public boolean isShow = true;
  public Paint paint;
  public List<Point> pointList;
  public float scaleRatio = 1.0F;
  public float strokeWidth;
  
  public BaseShape()
  {
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    // ARGB 0xFFFF0000, opaque red.
    this.paint.setColor(-65536);
  }
  
  /**
   * Stores the given paint without applying the defaults above; the setters guard against it being
   * null.
   */
  public BaseShape(Paint paint)
  {
    this.paint = paint;
  }
  
  public static int convertAlpha(Float alpha)
  {
    // Maps 0–1 to 0–255 by truncation, so 0.5 gives 127; values outside that range are not
    // clamped, and a null argument throws on unboxing.
    return (int)(alpha.floatValue() * 255.0F);
  }
  
  public static int convertAlpha(String alpha)
  {
    // A null or empty string, and any text that fails to parse, falls back to 1.0, which gives
    // 255.
    boolean empty = TextUtils.isEmpty(alpha);
    float value = 1.0F;
    if (!empty) {
      try
      {
        value = Float.parseFloat(alpha);
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
    }
    return convertAlpha(Float.valueOf(value));
  }
  
  public abstract void decode(String data)
    throws IllegalArgumentException;
  
  public abstract void draw(Canvas canvas);
  
  public abstract String encode();
  
  public int getAlpha()
  {
    return 0;
  }
  
  public float getCmdPPTRatio()
  {
    return this.cmdPPTRatio;
  }
  
  public float getCmdScaleRatio()
  {
    return this.cmdScaleRatio;
  }
  
  public int getColor()
  {
    return this.color;
  }
  
  public List<String> getDrawList()
  {
    return this.drawList;
  }
  
  public int getDrawType()
  {
    return this.drawType;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public boolean getIsShow()
  {
    return this.isShow;
  }
  
  public Paint getPaint()
  {
    return this.paint;
  }
  
  public List<Point> getPointList()
  {
    return this.pointList;
  }
  
  public float getScaleRatio()
  {
    return this.scaleRatio;
  }
  
  public float getStrokeWidth()
  {
    return this.strokeWidth;
  }
  
  public void setAlpha(int alpha)
  {
    if (this.paint != null) {
      this.paint.setAlpha(alpha);
    }
  }
  
  public void setCmdPPTRatio(float cmdPPTRatio)
  {
    this.cmdPPTRatio = cmdPPTRatio;
  }
  
  public void setCmdScaleRatio(float cmdScaleRatio)
  {
    this.cmdScaleRatio = cmdScaleRatio;
  }
  
  public void setColor(int color)
  {
    this.color = color;
    if (this.paint != null) {
      this.paint.setColor(color);
    }
  }
  
  public void setDrawList(List<String> drawList)
  {
    this.drawList = drawList;
  }
  
  public void setDrawType(int drawType)
  {
    this.drawType = drawType;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setIsShow(boolean isShow)
  {
    this.isShow = isShow;
  }
  
  public void setPaint(Paint paint)
  {
    this.paint = paint;
  }
  
  public void setPointList(List<Point> pointList)
  {
    this.pointList = pointList;
  }
  
  public void setScaleRatio(float scaleRatio)
  {
    // Does nothing when the ratio is unchanged. When paint is null, it returns without storing the
    // ratio. Otherwise it rederives the paint width from the unscaled width: a width of 4 at ratio
    // 1.5 gives 6.
    if (this.scaleRatio != scaleRatio)
    {
      if (this.paint == null) {
        return;
      }
      this.scaleRatio = scaleRatio;
      this.paint.setStrokeWidth(this.strokeWidth * this.scaleRatio);
    }
  }
  
  public void setStrokeWidth(float strokeWidth)
  {
    // The field keeps the unscaled width; only the paint gets the scaled value.
    this.strokeWidth = strokeWidth;
    if (this.paint != null) {
      this.paint.setStrokeWidth(strokeWidth * this.scaleRatio);
    }
  }
}
