/*
 * Shows a bitmap on the board through an affine matrix. load parses a pipe-delimited record,
 * builds the shape and a six-value transform, and starts an asynchronous load through ImageLoader;
 * ImageLoadListener then completes the shape and passes it to the LoadListener. A hidden image is
 * completed at once, with no bitmap or transform. draw rebuilds the matrix from the transform
 * scaled by scaleRatio; decode does nothing and encode returns null.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.presenter.watch.ImageLoader;

public final class ImageShape
  extends BaseShape
{
  private Bitmap bitmap;
  private int height;
  private Matrix matrix;
  private float[] transform;
  private int width;
  
  public ImageShape()
  {
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setColor(-65536);
    setDrawType(7);
  }
  
  public static void load(Context context, String data, LoadListener listener)
  {
    String[] parts = data.split("\\|");
    // Needs at least five fields, or it returns without calling the listener. Layout: 0 id, 1 url,
    // 3 show, 4 six comma-separated numbers; field 2 is not read.
    if ((parts != null) && (parts.length >= 5))
    {
      ImageShape shape = new ImageShape();
      String id = parts[0];
      String url = parts[1];
      int show = Integer.parseInt(parts[3]);
      shape.setId(id);
      boolean isShow;
      if (show == 1) {
        isShow = true;
      } else {
        isShow = false;
      }
      shape.setIsShow(isShow);
      // Only a show of 0 skips loading; any other value besides 1 marks the image hidden but still
      // loads it.
      if (show == 0)
      {
        listener.complete(shape);
        return;
      }
      String[] values = parts[4].split(",");
      // Input order is scaleX, skewY, skewX, scaleY, transX, transY, and it is reordered into
      // row-major matrix order. "1,0,0,1,10,20" becomes {1,0,10,0,1,20}. The translations are
      // truncated to whole numbers.
      float scaleX = Float.parseFloat(values[0]);
      float scaleY = Float.parseFloat(values[3]);
      float skewY = Float.parseFloat(values[1]);
      float skewX = Float.parseFloat(values[2]);
      float translateX = (int)Float.parseFloat(values[4]);
      float translateY = (int)Float.parseFloat(values[5]);
      float[] transform = { scaleX, skewX, translateX, skewY, scaleY, translateY };
      // The translations double as offsets, so -1,-1 makes the listener center the image.
      ImageLoader.loadImage(context, url, BoardConfig.imageLoadOption, new ImageLoadListener(translateX, translateY, transform, shape, listener));
    }
  }
  
  // Offsets that center an image of the given size in an 800x600 area, never negative.
  static float[] centerOffset(int width, int height)
  {
    // A 400x300 image gives (200, 150); a 1000x500 image gives x = -100, clamped to 0, and y = 50.
    float x = (800.0F - width) / 2.0F;
    float y = (600.0F - height) / 2.0F;
    return new float[] { x < 0.0F ? 0.0F : x, y < 0.0F ? 0.0F : y };
  }
  
  @Override
  public final void decode(String data)
    throws IllegalArgumentException
  {}
  
  @Override
  public final void draw(Canvas canvas)
  {
    // The Matrix is created once and reused on later draws.
    if (this.matrix == null) {
      this.matrix = new Matrix();
    }
    Matrix matrix = this.matrix;
    float[] values = new float[9];
    // Every entry, translations included, is scaled by scaleRatio; the bottom row 0,0,1 keeps the
    // mapping affine. Needs a transform and bitmap to be set first.
    values[0] = (this.transform[0] * this.scaleRatio);
    values[1] = (this.transform[1] * this.scaleRatio);
    values[2] = (this.transform[2] * this.scaleRatio);
    values[3] = (this.transform[3] * this.scaleRatio);
    values[4] = (this.transform[4] * this.scaleRatio);
    values[5] = (this.transform[5] * this.scaleRatio);
    values[6] = 0.0F;
    values[7] = 0.0F;
    values[8] = 1.0F;
    matrix.setValues(values);
    // A new copy of the bitmap at width by height is created on each draw; the matrix then places
    // and scales it.
    canvas.drawBitmap(Bitmap.createScaledBitmap(this.bitmap, this.width, this.height, true), this.matrix, this.paint);
  }
  
  @Override
  public final String encode()
  {
    return null;
  }
  
  public final void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }
  
  public final void setHeight(int height)
  {
    this.height = height;
  }
  
  public final void setTransform(float[] transform)
  {
    this.transform = transform;
  }
  
  public final void setWidth(int width)
  {
    this.width = width;
  }
  
  public static abstract interface LoadListener
  {
    public abstract void complete(ImageShape shape);
    
    public abstract void failure(String code, String message);
  }
}
