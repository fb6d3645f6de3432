/*
 * Static hit-test helpers for integer android.graphics.Point values and axis-aligned rectangles;
 * the class holds no state and cannot be instantiated.
 */
package com.zalrerex.sdk.whiteboard.geometry;

import android.graphics.Point;

public class Geometry {
    private Geometry() {
    }

    /**
     * Z component of (first - origin) x (second - origin): its sign tells which side of the line
     * from origin through first the point second lies on, and zero means the three points are
     * collinear.
     */
    private static double crossProduct(Point first, Point second, Point origin) {
        return (first.x - origin.x) * (second.y - origin.y) - (second.x - origin.x) * (first.y - origin.y);
    }

    // Returns false as well when the first rectangle fully contains the second one
    public static boolean rectanglesIntersect(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
        // Touching edges count as apart: with x2 = 0 and width2 = 10, a first rectangle starting
        // at x1 = 10 returns false.
        if (x1 >= x2 && x1 >= x2 + width2) {
            return false;
        }
        if (x1 <= x2 && x1 + width1 <= x2) {
            return false;
        }
        if (y1 >= y2 && y1 >= y2 + height2) {
            return false;
        }
        if (y1 <= y2 && y1 + height1 <= y2) {
            return false;
        }
        if (x1 < x2 && y1 < y2 && x1 + width1 > x2 + width2 && y1 + height1 > y2 + height2) {
            return false;
        }
        return true;
    }

    public static boolean isPointInRect(Point point, float left, float top, float right, float bottom) {
        // All four edges are inclusive, so a point on the border counts as inside.
        if (point.x >= left && point.x <= right && point.y >= top && point.y <= bottom) {
            return true;
        }
        return false;
    }

    public static boolean segmentsIntersect(Point start1, Point end1, Point start2, Point end2) {
        // Bounding boxes are rejected first; boxes that only touch go on to the side tests.
        if (Math.max(start1.x, end1.x) < Math.min(start2.x, end2.x)) {
            return false;
        }
        if (Math.max(start1.y, end1.y) < Math.min(start2.y, end2.y)) {
            return false;
        }
        if (Math.max(start2.x, end2.x) < Math.min(start1.x, end1.x)) {
            return false;
        }
        if (Math.max(start2.y, end2.y) < Math.min(start1.y, end1.y)) {
            return false;
        }
        // A negative product means both ends of the second segment lie strictly on one side of the
        // first segment's line; a zero, from a touching or collinear end, still counts as an
        // intersection.
        if (crossProduct(start2, end1, start1) * crossProduct(end1, end2, start1) < 0.0d) {
            return false;
        }
        if (crossProduct(start1, end2, start2) * crossProduct(end2, end1, start2) < 0.0d) {
            return false;
        }
        return true;
    }
}
