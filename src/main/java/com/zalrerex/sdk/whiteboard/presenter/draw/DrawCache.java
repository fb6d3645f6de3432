package com.zalrerex.sdk.whiteboard.presenter.draw;

import android.graphics.Color;

import b.b.j_2;

import com.zalrerex.sdk.whiteboard.view.FabricListener;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-page drawing state for a DrawPresenter; reset() drops all of it and also clears the
 * presenter's drawing surface.
 */
public final class DrawCache {
    private int pageNumber = 0;
    private ArrayList<Object> items;
    private ArrayList<Integer> indexes;
    private j_2<ArrayList<BaseShape>> strokes;
    private j_2<ArrayList<BaseShape>> shapes;
    private j_2<Float> scales;
    private DrawPresenter presenter;
    private FabricListener listener;

    public DrawCache(DrawPresenter presenter) {
        Color.parseColor("#024e5c");
        this.presenter = presenter;
        strokes = new j_2<>();
        shapes = new j_2<>();
        scales = new j_2<>();
        items = new ArrayList<>();
        indexes = new ArrayList<>();
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setListener(FabricListener listener) {
        this.listener = listener;
    }

    public void addItem(List<BaseShape> shapes, BaseShape shape) {
        if (items.size() == 0) {
            return;
        }

        items.get(0);

        if (shape != null) {
            items.size();
        }
    }

    public void checkEmpty() {
        if (items != null) {
            boolean isEmpty = items.isEmpty();
        }
    }

    /**
     * Page number and every cached list are cleared before the presenter's surface, so nothing
     * redraws from stale data afterwards.
     */
    public void reset() {
        pageNumber = 0;
        items.clear();
        strokes.b();
        shapes.b();
        indexes.clear();
        scales.b();
        // Calls back into the owning presenter, so the presenter must be built before the first
        // reset.
        presenter.clearFabric();
    }
}
