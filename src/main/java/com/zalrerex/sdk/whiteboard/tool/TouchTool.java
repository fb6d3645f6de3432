package com.zalrerex.sdk.whiteboard.tool;

import android.view.MotionEvent;

import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.List;

/**
 * 画笔工具接口
 *
 */
public interface TouchTool {

    /**
     * 触摸
     *
     * @param event 事件对象
     */
    boolean onTouch(List<BaseShape> shapes, List<BaseShape> completedShapes, List<List<BaseShape>> eraseCovers, MotionEvent event);
}
