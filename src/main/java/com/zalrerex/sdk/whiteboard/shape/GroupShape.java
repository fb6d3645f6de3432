/*
 * Draws each contained shape in list order, so later shapes paint over earlier ones. It has no
 * decode of its own, and encode returns null.
 */
package com.zalrerex.sdk.whiteboard.shape;

import android.graphics.Canvas;

import java.util.ArrayList;

public final class GroupShape
  extends BaseShape
{
  private ArrayList<BaseShape> shapes;
  
  public GroupShape(ArrayList<BaseShape> shapes)
  {
    // Keeps the caller's list itself, so later changes to it show on the next draw.
    this.shapes = shapes;
  }
  
  @Override
  public final void decode(String data)
    throws IllegalArgumentException
  {}
  
  @Override
  public final void draw(Canvas canvas)
  {
    for (int i = 0; i < this.shapes.size(); i++) {
      this.shapes.get(i).draw(canvas);
    }
  }
  
  @Override
  public final String encode()
  {
    return null;
  }
}
