/*
 * Records one finger stroke as a FreehandShape. The path is smoothed with quadratic curves through
 * midpoints, and a parallel list of text points is stored as the shape's draw list. Moves count
 * only after the finger passes touchSlop. Drawing stops at the first point outside the board,
 * which is clamped to the edge. On release, a stroke longer than touchSlop gets type 0 and an id
 * and is added to completedShapes.
 */
package com.zalrerex.sdk.whiteboard.tool;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;
import com.zalrerex.sdk.whiteboard.shape.FreehandShape;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 画笔工具
 *
 */
public final class FreehandTool implements TouchTool {

    /** 手势监测距离 */
    public static float touchSlop = 10;

    /** 按下时x, y坐标 */
    private float downX;
    private float downY;
    /** 松开时x, y坐标 */
    private float upX;
    private float upY;

    /** 是否已移出画板范围 */
    private boolean outOfBounds;

    /** 真正的绘制路径 */
    private FreehandShape shape;

    /** 绘制坐标 */
    private ArrayList<String> pointStrings;
    private Paint paint;
    /**
     * Set false after the first drawn move and not set back on a new press, so only the first
     * stroke drawn with this instance starts with a straight lineTo segment.
     */
    private boolean first = true;

    /**
     * Formats with one decimal and a dot separator regardless of device locale, so 12.345f becomes
     * "12.3". Values below 1 have no leading zero: 0.5 becomes ".5".
     */
    private final DecimalFormat formatter = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Last point added to the path, which is the start of the next midpoint curve.
     */
    private float prevY;
    private float prevX;

    public FreehandTool(Paint paint) {
        this.paint = paint;
    }

    @Override
    public final boolean onTouch(List<BaseShape> shapes, List<BaseShape> completedShapes, List<List<BaseShape>> eraseCovers, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                outOfBounds = false;
                shape = new FreehandShape();
                shape.setPaint(new Paint(paint));

                downX = event.getX();
                downY = event.getY();
                prevX = event.getX();
                prevY = event.getY();
                // The press point opens both the path and the text list.
                shape.moveTo(prevX, prevY);
                pointStrings = new ArrayList<>();
                pointStrings.add(formatter.format(prevX) + "," + formatter.format(prevY));
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断位移距离
                if ((Math.abs(downX - event.getX()) > touchSlop) || (Math.abs(downY - event.getY()) > touchSlop)) {
                    // The shape joins the live list on the first move past touchSlop, so a tap
                    // never shows.
                    if (!shapes.contains(shape)) {
                        shapes.add(shape);
                    }

                    float x = event.getX(), y = event.getY();
                    float ox = prevX, oy = prevY;
                    if (first) {
                        shape.lineTo(x, y);
                        pointStrings.add(formatter.format(x) + "," + formatter.format(y));
                        first = false;
                    } else {
                        float dx = Math.abs(x - ox);
                        float dy = Math.abs(y - oy);
                        // Moves under 3 pixels on both axes are skipped and prevX/prevY are kept,
                        // so the next accepted move is measured from the last drawn point.
                        if (dx >= 3 || dy >= 3) {
                            // The curve uses the midpoint as its control point and ends at the new
                            // point. Previous (10,10) and new (20,16) give control (15,13). The
                            // text entry holds four numbers instead of two.
                            float cx = (ox + x) / 2;
                            float cy = (oy + y) / 2;
                            if (x > 0 && x < BoardConfig.width && y > 0 && y <= BoardConfig.height) {
                                if (!outOfBounds) {
                                    shape.quadTo(cx, cy, x, y);
                                    pointStrings.add(formatter.format(cx) + "," + formatter.format(cy) + "," + formatter.format(x) + "," + formatter.format(y));
                                }
                            } else {
                                // The first point outside the board is clamped, so x = -5 becomes
                                // 0, and drawn as a straight line. outOfBounds then stays true for
                                // the rest of the gesture, and later points are not drawn even if
                                // the finger returns.
                                if (!outOfBounds) {
                                    x = x < 0 ? 0 : x;
                                    x = x > BoardConfig.width ? BoardConfig.width : x;
                                    y = y < 0 ? 0 : y;
                                    y = y > BoardConfig.height ? BoardConfig.height : y;
                                    pointStrings.add(formatter.format(x) + "," + formatter.format(y));
                                    shape.lineTo(x, y);
                                }
                                outOfBounds = true;
                            }
                            prevX = x;
                            prevY = y;
                        }

                        shape.setDrawList(pointStrings);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                // 判断位移距离
                if ((Math.abs(downX - upX) <= touchSlop) && (Math.abs(downY - upY) <= touchSlop))
                    return false;

                // The release point is appended only while the stroke is still inside the board.
                if (!outOfBounds) {
                    pointStrings.add(formatter.format(upX) + "," + formatter.format(upY));
                    shape.lineTo(upX, upY);
                }
                // 0 为画笔类型
                shape.setDrawType(0);
                shape.setId(String.valueOf(BoardConfig.shapeIdCounter++));
                completedShapes.add(shape);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture adds nothing to completedShapes.
                return false;
            default:
                break;
        }
        return true;
    }

}
