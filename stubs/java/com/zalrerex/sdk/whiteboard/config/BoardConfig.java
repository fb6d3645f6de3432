// Stand-in for the live SDK's whiteboard settings (com.zalrerex.sdk.whiteboard.config.BoardConfig), which the
// tree lacks: the state the whiteboard's tools, shapes and layout tasks share.
package com.zalrerex.sdk.whiteboard.config;

import java.util.List;

public class BoardConfig {
    /** Size of the drawing area in pixels (set by BoardView when it is laid out); tools keep strokes inside it. */
    public static int width;
    public static int height;
    /** Offset added to board coordinates when shapes are encoded. */
    public static float offsetX;
    public static float offsetY;
    public static float viewOffsetX;
    public static float viewOffsetY;
    public static float boardOffsetX;
    public static float boardOffsetY;
    public static int contentWidth;
    public static int contentHeight;
    /** Ids of the shapes drawn here, and of the text items. */
    public static int shapeIdCounter;
    public static int idSeed;
    public static boolean touchDisabled;
    /** Mirror host groups for page images and for image shapes (none here). */
    public static List<List<String>> urlList;
    public static List<List<String>> imageLoadOption;
}
