/*
 * Keeps a freehand stroke as a flat list of string tokens, decodes it from a pipe-delimited
 * record, replays the tokens into an Android Path on every draw, and encodes strokes as a record
 * starting with "l". decode sets colour, alpha, visibility, id and width, and keeps the
 * comma-split point field as drawList. draw walks that list, treating "M", "L" and "C" as commands
 * followed by their numbers. encode instead reads each drawList entry as its own comma-separated
 * group of coordinates.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Path;

import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.whiteboard.config.BoardConfig;

import java.util.Arrays;

public final class FreehandShape
  extends BaseShape
{
  /**
   * Reused across draws; it is reset only when drawList has entries.
   */
  private Path path = new Path();
  
  public FreehandShape()
  {
    setDrawType(0);
  }
  
  @Override
  public final void decode(String data)
    throws IllegalArgumentException
  {
    // Field layout: 0 id, 1 colour, 2 width, 3 show, 4 points, and the last field is alpha. Fewer
    // than five fields throws IllegalArgumentException, and bad numbers throw
    // NumberFormatException.
    String[] parts = data.split("\\|");
    if ((parts != null) && (parts.length >= 5))
    {
      float width = Float.parseFloat(parts[2]);
      int colorValue = Integer.parseInt(parts[1]);
      String id = parts[0];
      int show = Integer.parseInt(parts[3]);
      // With exactly five fields the last one is the point list, which does not parse as a float,
      // so alpha falls back to 255.
      int alpha = convertAlpha(parts[(parts.length - 1)]);
      String[] points = parts[4].split(",");
      int color = UrlUtils.toColor(colorValue);
      setColor(color);
      setAlpha(alpha);
      boolean isShow;
      // Any show value other than 1 hides the stroke.
      if (show == 1) {
        isShow = true;
      } else {
        isShow = false;
      }
      setIsShow(isShow);
      setId(id);
      // The paint width is scaled by whatever scaleRatio is current at decode time.
      setStrokeWidth(width);
      if ((points != null) && (points.length > 0)) {
        // Arrays.asList returns a fixed-size list backed by the split array; an empty point field
        // still yields one empty token.
        setDrawList(Arrays.asList(points));
      }
      return;
    }
    throw new IllegalArgumentException();
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    // A null or empty list leaves the path untouched, so the previous path, or an empty one at
    // first, is drawn.
    if ((this.drawList != null) && (this.drawList.size() > 0))
    {
      this.path.reset();
      int size = this.drawList.size();
      int index = 0;
      while (index < size) {
        // Tokens "M,10,20,L,30,40" at ratio 2 become moveTo(20,40) then lineTo(60,80). The size
        // checks make sure every number a command needs exists; a truncated command or an unknown
        // token is skipped one token at a time.
        if ((this.drawList.get(index).equals("M")) && (index <= size - 3))
        {
          moveTo(Float.parseFloat(this.drawList.get(index + 1)) * this.scaleRatio, Float.parseFloat(this.drawList.get(index + 2)) * this.scaleRatio);
          index += 3;
        }
        else if ((this.drawList.get(index).equals("L")) && (index <= size - 3))
        {
          lineTo(Float.parseFloat(this.drawList.get(index + 1)) * this.scaleRatio, Float.parseFloat(this.drawList.get(index + 2)) * this.scaleRatio);
          index += 3;
        }
        else if ((this.drawList.get(index).equals("C")) && (index <= size - 5))
        {
          // "C" reads four numbers and draws a quadratic curve with the first pair as the control
          // point.
          quadTo(Float.parseFloat(this.drawList.get(index + 1)) * this.scaleRatio, Float.parseFloat(this.drawList.get(index + 2)) * this.scaleRatio, Float.parseFloat(this.drawList.get(index + 3)) * this.scaleRatio, Float.parseFloat(this.drawList.get(index + 4)) * this.scaleRatio);
          index += 5;
        }
        else
        {
          index += 1;
        }
      }
    }
    canvas.drawPath(this.path, this.paint);
  }
  
  @Override
  public final String encode()
  {
    int color = UrlUtils.stripAlpha(this.paint.getColor());
    StringBuilder header = new StringBuilder();
    String prefix = "l";
    header.append(prefix);
    header.append(this.id);
    header.append("|");
    header.append(color);
    header.append("|");
    header.append(Math.round(this.paint.getStrokeWidth() / this.cmdScaleRatio));
    header.append("|");
    int show;
    if (this.isShow) {
      show = 1;
    } else {
      show = 0;
    }
    header.append(show);
    header.append("|");
    String separator = ",";
    String encoded = header.toString();
    // drawList must be non-null here. Entry 0 writes "M,x,y,M,x,y", the start point twice. Entry 1
    // and the last entry write ",L,x,y". Every other entry writes ",C" with four values.
    for (int index = 0; index < this.drawList.size(); index++)
    {
      String[] coords = this.drawList.get(index).split(",");
      StringBuilder segment = new StringBuilder();
      segment.append(encoded);
      if (index == 0)
      {
        segment.append("M");
        segment.append(separator);
        // Coordinates are divided by cmdScaleRatio and offset but kept as floats: "100,50" at
        // ratio 0.625 and offset 0 gives 160.0 and 80.0.
        segment.append(Float.parseFloat(coords[0]) / this.cmdScaleRatio + BoardConfig.offsetX);
        segment.append(separator);
        segment.append(Float.parseFloat(coords[1]) / this.cmdScaleRatio + BoardConfig.offsetY);
        segment.append(separator);
        segment.append("M");
        segment.append(separator);
        segment.append(Float.parseFloat(coords[0]) / this.cmdScaleRatio + BoardConfig.offsetX);
        segment.append(separator);
        segment.append(Float.parseFloat(coords[1]) / this.cmdScaleRatio + BoardConfig.offsetY);
      }
      else if ((index != this.drawList.size() - 1) && (index != 1))
      {
        segment.append(separator);
        segment.append("C");
        segment.append(separator);
        segment.append(Float.parseFloat(coords[0]) / this.cmdScaleRatio + BoardConfig.offsetX);
        segment.append(separator);
        segment.append(Float.parseFloat(coords[1]) / this.cmdScaleRatio + BoardConfig.offsetY);
        segment.append(separator);
        segment.append(Float.parseFloat(coords[2]) / this.cmdScaleRatio + BoardConfig.offsetX);
        segment.append(separator);
        segment.append(Float.parseFloat(coords[3]) / this.cmdScaleRatio + BoardConfig.offsetY);
      }
      else
      {
        segment.append(separator);
        segment.append("L");
        segment.append(separator);
        segment.append(Float.parseFloat(coords[0]) / this.cmdScaleRatio + BoardConfig.offsetX);
        segment.append(separator);
        segment.append(Float.parseFloat(coords[1]) / this.cmdScaleRatio + BoardConfig.offsetY);
      }
      encoded = segment.toString();
    }
    StringBuilder result = new StringBuilder();
    result.append(encoded);
    result.append("|");
    // Alpha goes last, which matches decode reading alpha from the final field.
    result.append(this.paint.getAlpha());
    return result.toString();
  }
  
  /**
   * These wrappers apply no scaling; callers pass coordinates that are already scaled.
   */
  public final void lineTo(float x, float y)
  {
    this.path.lineTo(x, y);
  }
  
  public final void quadTo(float controlX, float controlY, float x, float y)
  {
    this.path.quadTo(controlX, controlY, x, y);
  }
  
  public final void moveTo(float x, float y)
  {
    this.path.moveTo(x, y);
  }
}
