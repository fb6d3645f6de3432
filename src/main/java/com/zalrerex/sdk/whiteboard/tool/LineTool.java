/*
 * Draws a straight segment from the press point to the finger. Each move past touchSlop rebuilds
 * the LineShape path from the fixed anchor. Release stores the press and release points as the
 * point list with draw type 1, which EraserTool reads for its line hit test.
 */
package com.zalrerex.sdk.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;
import com.zalrerex.sdk.whiteboard.shape.LineShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 直线工具
 *
 */
public final class LineTool implements TouchTool {

    /** 手势监测距离 */
    private static float touchSlop = 10;

    /** 按下时x坐标 */
    private float pressX;
    /** 按下时y坐标 */
    private float pressY;
    /** 抬起时x坐标 */
    private float releaseX;
    /** 抬起时y坐标 */
    private float releaseY;

    /** 路径起点坐标 */
    private float anchorX;
    private float anchorY;

    /**
     * Press point first and release point second, both truncated to int.
     */
    private ArrayList<Point> points;

    /** 真正的绘制路径 */
    private LineShape shape;

    private Paint paint;

    public LineTool(Paint paint) {
        this.paint = paint;
    }

    /**
     * Returns false when the release is within touchSlop of the press on both axes, such as a
     * 6-pixel drag, and nothing is added to completedShapes.
     */
    @Override
    public final boolean onTouch(List<BaseShape> shapes, List<BaseShape> completedShapes, List<List<BaseShape>> eraseCovers, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shape = new LineShape();
                shape.setPaint(new Paint(paint));

                pressX = event.getX();
                pressY = event.getY();
                anchorX = event.getX();
                anchorY = event.getY();
                shape.moveTo(anchorX, anchorY);
                points = new ArrayList<>();
                Point p = new Point((int) anchorX, (int) anchorY);
                points.add(p);
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断位移距离
                if ((Math.abs(pressX - event.getX()) > touchSlop) || (Math.abs(pressY - event.getY()) > touchSlop)) {
                    if (!shapes.contains(shape)) {
                        shapes.add(shape);
                    }
                    // The path is cleared before each move, so only one segment from the anchor is
                    // shown instead of a trail of segments.
                    shape.resetPath();
                    shape.moveTo(anchorX, anchorY);
                    shape.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseX = event.getX();
                releaseY = event.getY();
                // 判断位移距离
                if ((Math.abs(pressX - releaseX) <= touchSlop) && (Math.abs(pressY - releaseY) <= touchSlop))
                    return false;

                // The release position is stored as is, without clamping to the board.
                Point np = new Point((int) releaseX, (int) releaseY);
                points.add(np);
                // 1 为直线类型
                shape.setDrawType(1);
                shape.setId(String.valueOf(BoardConfig.shapeIdCounter++));
                shape.setPointList(points);
                completedShapes.add(shape);
                break;
            default:
                break;
        }
        return true;
    }

}
