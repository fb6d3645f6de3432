/*
 * Receives the result of an asynchronous image load for one ImageShape. On success it fills in the
 * shape's bitmap, size, transform and a new Paint, then reports to the caller's LoadListener; on
 * failure it forwards only the code and message. The transform array is the one ImageShape.load
 * built, and it is filled in place.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.zalrerex.sdk.whiteboard.presenter.watch.ImageLoader;

final class ImageLoadListener
  implements ImageLoader.OnImageLoaderListener
{
  private ImageShape.LoadListener listener;
  private float offsetX;
  private float offsetY;
  private ImageShape shape;
  private float[] transform;
  
  ImageLoadListener(float offsetX, float offsetY, float[] transform, ImageShape shape, ImageShape.LoadListener listener)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.transform = transform;
    this.shape = shape;
    this.listener = listener;
  }
  
  @Override
  public final void onLoad(Target target) {}
  
  @Override
  public final void onLoadFail(int errorCode, String code, String message, Drawable drawable)
  {
    if (this.listener != null) {
      this.listener.failure(code, message);
    }
  }
  
  @Override
  public final void onLoadSuccess(Bitmap bitmap)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // If this guard returns, the shape is left unset and the listener is not called.
    if ((width < 0) || (height < 0)) {
      return;
    }
    // Both offsets at -1 mean the image is centered.
    if ((this.offsetX == -1.0F) && (this.offsetY == -1.0F))
    {
      // Slots 2 and 5 are the translations in the layout [scaleX, skewX, transX, skewY, scaleY,
      // transY].
      float[] offset = ImageShape.centerOffset(width, height);
      this.transform[2] = offset[0];
      this.transform[5] = offset[1];
    }
    this.shape.setBitmap(bitmap);
    this.shape.setWidth(width);
    this.shape.setHeight(height);
    this.shape.setTransform(this.transform);
    // A default Paint replaces the stroke paint set up in the constructor for drawing the bitmap.
    this.shape.setPaint(new Paint());
    if (this.listener != null) {
      this.listener.complete(this.shape);
    }
  }
}
