/*
 * Handles one touch gesture that drags out a rectangle on the board. In drawing mode the rectangle
 * is kept as a finished shape; in erase mode it selects the shapes it covers and hides them.
 * ACTION_DOWN resets the gesture, and ACTION_MOVE clamps the drag end to BoardConfig width and
 * height and resizes a preview RectShape placed in shapes. ACTION_UP either stores the two corners
 * or tests every shape left in shapes by its draw type. Erased shapes are removed from shapes,
 * wrapped in a hidden GroupShape added to completedShapes, and their list is appended to
 * eraseCovers.
 */
package com.zalrerex.sdk.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;
import com.zalrerex.sdk.whiteboard.shape.FreehandShape;
import com.zalrerex.sdk.whiteboard.shape.GroupShape;
import com.zalrerex.sdk.whiteboard.shape.RectShape;
import com.zalrerex.sdk.whiteboard.geometry.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * 框选擦除工具，非擦除模式下绘制矩形
 *
 */
public final class EraserTool implements TouchTool {

    /** 手势监测距离 */
    private static float touchSlop = 10;

    /** 按下时x, y坐标 */
    private float startX, startY;
    /** 结束时x, y坐标 */
    private float endX, endY;
    /** 框选区域的left, top, right, bottom坐标 */
    private float minX, minY, maxX, maxY;
    /**
     * Preview rectangle for the current gesture. A new one is made on each press, so the shape
     * stored on release is not reused by the next gesture.
     */
    private RectShape shape;
    /** 左上角点坐标 */
    private Point corner1;
    /** 右下角点坐标 */
    private Point corner2;
    /**
     * Corner list for drawing mode. It is created only when erase is false and read only in that
     * mode.
     */
    private ArrayList<Point> points;

    private Paint paint;
    //标记是否为擦除模式
    private boolean erase = false;

    /**
     * erase is fixed for the tool's lifetime, so switching between drawing and erasing needs a
     * separate instance.
     */
    public EraserTool(Paint paint, boolean erase) {
        this.paint = paint;
        this.erase = erase;
    }

    /**
     * Returns false when the gesture never moved past touchSlop, and true for every other event,
     * including press and move.
     */
    @Override
    public final boolean onTouch(List<BaseShape> shapes, List<BaseShape> completedShapes, List<List<BaseShape>> eraseCovers, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // End starts at the press point, so a release with no qualifying move fails the
                // slop test below and is dropped.
                endX = startX;
                endY = startY;
                if (!erase) {
                    points = new ArrayList<>();
                }
                shape = new RectShape();
                // The paint is copied so later changes to the tool's paint do not restyle this
                // rectangle.
                shape.setPaint(new Paint(paint));
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断位移距离
                if ((Math.abs(startX - event.getX()) > touchSlop) || (Math.abs(startY - event.getY()) > touchSlop)) {
                    // The preview joins shapes on the first move past touchSlop, for example 11
                    // pixels from the press. The contains check stops later moves from adding it
                    // again.
                    if (!shapes.contains(shape)) {
                        shapes.add(shape);
                    }

                    // The end is clamped to 0..BoardConfig.width and 0..BoardConfig.height, so a
                    // move to x = -20 stores 0. The start is not clamped.
                    endX = event.getX() < 0 ? 0 : event.getX();
                    endX = endX > BoardConfig.width ? BoardConfig.width : endX;

                    endY = event.getY() < 0 ? 0 : event.getY();
                    endY = endY > BoardConfig.height ? BoardConfig.height : endY;

                    // min and max order the two points for any drag direction. A press at (100,80)
                    // dragged to (40,120) gives left 40, top 80, right 100, bottom 120.
                    maxX = startX > endX ? startX : endX;
                    minX = startX > endX ? endX : startX;
                    maxY = startY > endY ? startY : endY;
                    minY = startY > endY ? endY : startY;

                    shape.setBounds(minX, minY, maxX, maxY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 判断位移距离
                if ((Math.abs(endX - startX) <= touchSlop) && (Math.abs(endY - startY) <= touchSlop))
                    return false;

                // The slop test above passes only if a qualifying move set min and max during this
                // gesture. Corners are truncated to int.
                corner1 = new Point((int) minX, (int) minY);
                corner2 = new Point((int) maxX, (int) maxY);
                // width and height are the box size used by the bounding-box test for types 2 and
                // 3. In the example above they are 60 and 40.
                int width = (int)Math.abs(endX - startX);
                int height = (int)Math.abs(endY - startY);

                if(!erase){
                    //矩形点坐标
                    points.add(corner1);
                    points.add(corner2);

                    shape.setPointList(points);

                    // The id comes from the shared BoardConfig.shapeIdCounter and is incremented
                    // after use, so each finished shape takes the next number.
                    shape.setId(String.valueOf(BoardConfig.shapeIdCounter++));
                    completedShapes.add(shape);
                }else {
                    // 移除框选时显示的矩形
                    shapes.remove(shapes.size() - 1);
                    // covers collects the shapes to hide during the scan below.
                    ArrayList<BaseShape> covers = new ArrayList<>();

                    Log.e("被清除的对象", shapes.size()+"");

                    // The label lets a freehand match skip the rest of its points and go straight
                    // to the next shape.
                    label:
                    for (int i=0; i<shapes.size(); i++){
                        boolean isIntersect = false;
                        BaseShape shape = shapes.get(i);
                        int type = shape.getDrawType();

                        switch (type) {
                            // Type 0 is the freehand type set by FreehandTool. Each draw-list
                            // entry is comma-separated, and only its first two numbers are tested,
                            // so for a curve entry cx,cy,x,y the control point is checked.
                            case 0:
                                // 画笔：任一绘制点落在框内
                                FreehandShape fhShape = (FreehandShape) shape;
                                List<String> dls = fhShape.getDrawList();
                                for (int j=0; j<dls.size(); j++) {
                                    String p = dls.get(j);
                                    String[] dp = p.split(",");
                                    Point tp = new Point((int)Float.parseFloat(dp[0]), (int)Float.parseFloat(dp[1]));
                                    boolean isInner = Geometry.isPointInRect(tp, minX, minY, maxX, maxY);

                                    if (isInner) {
                                        covers.add(shape);
                                        continue label;
                                    }
                                }
                                break;
                            // Type 1 is set by LineTool, whose point list holds the press point
                            // and then the release point.
                            case 1: {
                                // 直线：端点在框内，或与框的边相交
                                List<Point> linePoints = shape.getPointList();
                                Point l1 = linePoints.get(0);
                                Point l2 = linePoints.get(1);

                                if (Geometry.isPointInRect(l1, minX, minY, maxX, maxY)
                                        || Geometry.isPointInRect(l2, minX, minY, maxX, maxY)) {
                                    covers.add(shape);
                                }

                                // The four segments are the box's bottom, left, top and right
                                // edges built from the two corners. This catches a line that
                                // crosses the box with both ends outside it.
                                isIntersect = Geometry.segmentsIntersect(l1, l2,
                                        new Point(corner1.x, corner2.y), corner2) ||
                                              Geometry.segmentsIntersect(l1, l2,
                                        corner1, new Point(corner1.x, corner2.y)) ||
                                              Geometry.segmentsIntersect(l1, l2,
                                        corner1, new Point(corner2.x, corner1.y)) ||
                                              Geometry.segmentsIntersect(l1, l2,
                                        new Point(corner2.x, corner1.y), corner2);

                                if (isIntersect) {
                                    covers.add(shape);
                                }
                                break;
                            }
                            case 2:
                            // Types 2 and 3 are read as bounding-box shapes whose first two points
                            // are opposite corners.
                            case 3: {
                                // 包围框类图形：与框相交，或角点在框内
                                int lx = 0, ly = 0, cw = 0, ch = 0;
                                List<Point> tp = shape.getPointList();

                                Point tl = tp.get(0);
                                Point tl1 = tp.get(1);

                                // Left, top, width and height are rebuilt from corners given in
                                // any order. For example, (50,90) and (10,30) give 10, 30, 40, 60.
                                lx = tl.x < tl1.x ? tl.x : tl1.x;
                                ly = tl.y < tl1.y ? tl.y : tl1.y;
                                cw = Math.abs(tl.x - tl1.x);
                                ch = Math.abs(tl.y - tl1.y);

                                isIntersect = Geometry.rectanglesIntersect(
                                        (int) minX, (int) minY, width, height,
                                        lx, ly, cw, ch);

                                if (isIntersect) {
                                    covers.add(shape);
                                }

                                if (Geometry.isPointInRect(tl, minX, minY, maxX, maxY)
                                        || Geometry.isPointInRect(tl1, minX, minY, maxX, maxY)) {
                                    covers.add(shape);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // A box that touches no shape records nothing.
                    if(covers.size() > 0) {
                        BaseShape groupShape = new GroupShape(covers);
                        groupShape.setIsShow(false);
                        completedShapes.add(groupShape);
                        // eraseCovers receives the covers list itself, alongside the hidden group
                        // in completedShapes.
                        eraseCovers.add(covers);

                        // Removal runs after the scan so the loop over shapes is not disturbed.
                        for (BaseShape bs : covers){
                            shapes.remove(bs);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
