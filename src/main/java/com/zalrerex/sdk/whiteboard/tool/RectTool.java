/*
 * Drags out an OvalShape by its bounding box. The shape joins the live list on press, its bounds
 * follow each move, and release stores the top-left and bottom-right corners and adds the shape to
 * completedShapes with the next BoardConfig id. There is no touchSlop test and no clamping to the
 * board.
 */
package com.zalrerex.sdk.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;
import com.zalrerex.sdk.whiteboard.shape.OvalShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 按包围框绘制图形的工具
 *
 */
public final class RectTool implements TouchTool {

    /** 按下时x, y坐标 */
    private float startX, startY;
    /** 包围框的left, top, right, bottom坐标 */
    private float minX, minY, maxX, maxY;

    /** 真正的绘制路径 */
    private OvalShape shape;

    private ArrayList<Point> points;

    private Paint paint;

    public RectTool(Paint paint) {
        this.paint = paint;
    }

    @Override
    public final boolean onTouch(List<BaseShape> shapes, List<BaseShape> completedShapes, List<List<BaseShape>> eraseCovers, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shape = new OvalShape();
                shape.setPaint(new Paint(paint));
                points = new ArrayList<>();
                startX = event.getX();
                startY = event.getY();
                minX = maxX = startX;
                // The box starts as a single point at the press position.
                minY = maxY = startY;
                shape.setBounds(minX, minY, maxX, maxY);
                // The shape is added on press rather than on the first move, so even a tap shows
                // it.
                shapes.add(shape);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                // Ordering keeps left and top smaller for any drag direction. A press at (200,50)
                // moved to (120,90) gives left 120, top 50, right 200, bottom 90.
                maxX = startX > x ? startX : x;
                minX = startX > x ? x : startX;
                maxY = startY > y ? startY : y;
                minY = startY > y ? y : startY;

                shape.setBounds(minX, minY, maxX, maxY);
                break;
            // Without a move, min/max hold the press point, so a plain tap
            // stores a zero-size box.
            case MotionEvent.ACTION_UP:
                // Corners are truncated to int, with the top-left point stored first.
                Point p1 = new Point((int) minX, (int) minY);
                Point p2 = new Point((int) maxX, (int) maxY);
                points.add(p1);
                points.add(p2);
                shape.setPointList(points);

                shape.setId(String.valueOf(BoardConfig.shapeIdCounter++));
                completedShapes.add(shape);

                break;
            default:
                break;
        }
        // Returns true for every event, so a gesture is never dropped here.
        return true;
    }

}
