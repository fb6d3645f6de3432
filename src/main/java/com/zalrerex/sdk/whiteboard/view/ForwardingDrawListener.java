/*
 * Relays each draw step from a FabricView to the owning BoardView's listener when one is set.
 */
package com.zalrerex.sdk.whiteboard.view;

import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.List;

final class ForwardingDrawListener implements OnDrawListener {
    private BoardView owner;

    ForwardingDrawListener(BoardView boardView) {
        this.owner = boardView;
    }

    @Override
    public final void onDrawStep(List<BaseShape> drawables, List<BaseShape> undoList, List<BaseShape> redoList, List<List<BaseShape>> undoGroups, BaseShape latest) {
        // owner.listener is read on every step, so setting or clearing it later takes effect at
        // the next draw.
        if (this.owner.listener != null) {
            this.owner.listener.onDrawStep(drawables, undoList, redoList, undoGroups, latest);
        }
        if (this.owner.callback != null) {
            redoList.size();
            undoList.size();
        }
    }
}
