/*
 * Draws an ArrowShape from the press point to the finger. Each move past touchSlop clamps the
 * finger to the board and sets it as the arrow's end. Release stores the start and the last
 * clamped end as a two-point list, gives the shape an id from BoardConfig.shapeIdCounter, and adds
 * it to completedShapes.
 */
package com.zalrerex.sdk.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.shape.ArrowShape;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 起点到终点的箭头绘制工具
 *
 */
public final class PolylineTool implements TouchTool {
    /** 手势监测距离 */
    private static float touchSlop = 10;

    /** 按下时x, y坐标 */
    private float startX;
    private float startY;
    /** 移动时限制在画板范围内的x, y坐标 */
    private float lastX;
    private float lastY;

    /** 真正的绘制路径 */
    private ArrowShape shape;

    /**
     * Press point, then end point, both truncated to int.
     */
    private ArrayList<Point> points;

    private Paint paint;

    public PolylineTool(Paint paint) {
        this.paint = paint;
    }

    @Override
    public final boolean onTouch(List<BaseShape> shapes, List<BaseShape> completedShapes, List<List<BaseShape>> eraseCovers, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shape = new ArrowShape();
                shape.setPaint(new Paint(paint));
                startX = event.getX();
                startY = event.getY();
                lastX = startX;
                lastY = startY;
                // The arrow starts at the unclamped press point.
                shape.setStart(startX, startY);

                points = new ArrayList<>();
                Point point = new Point((int) startX, (int) startY);
                points.add(point);

                break;
            case MotionEvent.ACTION_MOVE:
                // 判断位移距离
                if ((Math.abs(startX - event.getX()) > touchSlop) || (Math.abs(startY - event.getY()) > touchSlop)) {
                    if (!shapes.contains(shape)) {
                        shapes.add(shape);
                    }

                    // Clamping keeps the end on the board, so a move to (-15, height + 40) gives
                    // (0, height).
                    lastX = event.getX() < 0 ? 0 : event.getX();
                    lastX = lastX > BoardConfig.width ? BoardConfig.width : lastX;

                    lastY = event.getY() < 0 ? 0 : event.getY();
                    lastY = lastY > BoardConfig.height ? BoardConfig.height : lastY;

                    shape.setEnd(lastX, lastY);
                }

                break;
            // The tap test uses the last clamped move position, not the up position, and
            // lastX/lastY stay at the press position if no qualifying move happened.
            case MotionEvent.ACTION_UP:
                //判断位移距离
                if ((Math.abs(startX - lastX) <= touchSlop) && (Math.abs(startY - lastY) <= touchSlop))
                    return false;

                // The stored end comes from the last clamped move, not from the release event.
                Point p = new Point((int) lastX, (int) lastY);
                points.add(p);

                shape.setId(String.valueOf(BoardConfig.shapeIdCounter++));
                shape.setPointList(points);
                completedShapes.add(shape);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel adds nothing to completedShapes.
                return false;
            default:
                break;
        }
        return true;
    }
}
