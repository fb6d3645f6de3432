/*
 * Receives a draw step: the view's live shape lists and the newest shape, which is null after a
 * clear.
 */
package com.zalrerex.sdk.whiteboard.view;

import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.List;

public interface OnDrawListener {
    void onDrawStep(List<BaseShape> drawables, List<BaseShape> undoList, List<BaseShape> redoList, List<List<BaseShape>> undoGroups, BaseShape latest);
}
