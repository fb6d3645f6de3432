/*
 * A drawing surface View that holds the visible shapes plus undo and redo lists. Touches go to the
 * tool chosen by setDrawType, which receives drawables, undoList and undoGroups and returns true
 * when the view should redraw. onDraw pushes the current scale and command ratios into every shape
 * before drawing it, then tells the OnDrawListener about the newest undo or redo entry, or a
 * clear, seen since the previous draw. addText, clearCanvas and updateDrawable change the lists
 * directly and call invalidate.
 */
package com.zalrerex.sdk.whiteboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;
import com.zalrerex.sdk.whiteboard.shape.TextItem;
import com.zalrerex.sdk.whiteboard.tool.EraserTool;
import com.zalrerex.sdk.whiteboard.tool.FreehandTool;
import com.zalrerex.sdk.whiteboard.tool.LineTool;
import com.zalrerex.sdk.whiteboard.tool.PolylineTool;
import com.zalrerex.sdk.whiteboard.tool.RectTool;
import com.zalrerex.sdk.whiteboard.tool.TouchTool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FabricView extends View {
    private TouchTool drawer;
    private OnDrawListener drawListener;
    /**
     * List sizes recorded at the end of the last onDraw that had a listener; growth past them
     * triggers a report.
     */
    private int lastRedoCount;
    private int lastUndoCount;
    private float scaleRatio;
    private Paint strokePaint;
    private float cmdScaleRatio;
    private float cmdPPTRatio;
    private int strokeWidth;
    private int color;
    private int textSize;
    /**
     * Set by clearCanvas and reset once the clear has been reported to the listener.
     */
    private boolean pendingClear;
    private int drawType;
    private int drawCount;
    private List<BaseShape> drawables;
    private List<BaseShape> undoList;
    private List<List<BaseShape>> undoGroups;
    private List<List<BaseShape>> redoGroups;
    private List<BaseShape> redoList;
    private Paint.Style paintStyle;

    public FabricView(Context context) {
        this(context, null);
    }

    private FabricView(Context context, AttributeSet attributeSet) {
        this(context, null, 0);
    }

    private FabricView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        this.strokeWidth = 5;
        // -16777216 is 0xFF000000, opaque black.
        this.color = -16777216;
        this.textSize = 15;
        this.pendingClear = false;
        this.scaleRatio = 1.0f;
        this.cmdScaleRatio = 0.625f;
        this.cmdPPTRatio = 0.625f;
        this.lastUndoCount = 0;
        this.lastRedoCount = 0;
        this.drawCount = 0;
        this.paintStyle = Paint.Style.STROKE;
        this.drawType = 0;
        this.drawables = new CopyOnWriteArrayList();
        this.undoList = new CopyOnWriteArrayList();
        this.undoGroups = new CopyOnWriteArrayList();
        this.redoGroups = new CopyOnWriteArrayList();
        this.redoList = new CopyOnWriteArrayList();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(0);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStyle(this.paintStyle);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        // Static field shared by every FreehandTool; each new view overwrites it with its own
        // context's touch slop.
        FreehandTool.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final void setOnDrawListener(OnDrawListener onDrawListener) {
        this.drawListener = onDrawListener;
    }

    public final void setColor(int color) {
        this.color = color;
        this.strokePaint.setColor(color);
    }

    public final void setStrokeWidth(int width) {
        this.strokeWidth = width;
        this.strokePaint.setStrokeWidth((float) width);
    }

    public final Paint.Style getStyle() {
        return this.paintStyle;
    }

    public final void setPaint(Paint paint) {
        if (paint != null) {
            // Null is ignored; drawer is not rebuilt, so only tools created by a later setDrawType
            // receive this paint, and the view's color, width and style are not applied to it.
            this.strokePaint = paint;
        }
    }

    public final void setStyle(Paint.Style style) {
        this.paintStyle = style;
        this.strokePaint.setStyle(style);
    }

    public final int getStrokeWidth() {
        return this.strokeWidth;
    }

    public final int getColor() {
        return this.color;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        for (BaseShape baseShape : this.drawables) {
            // Ratios are pushed on every frame, so a shape added by setFabricViewData or
            // updateDrawable draws with the view's current ratios.
            baseShape.setScaleRatio(this.scaleRatio);
            baseShape.setCmdScaleRatio(this.cmdScaleRatio);
            baseShape.setCmdPPTRatio(this.cmdPPTRatio);
            baseShape.draw(canvas);
        }
        // Report the newest undo or redo entry added since the last draw, or a pending clear
        if (this.drawListener != null) {
            // One report per frame at most, and undo growth wins: undoList going from 2 to 3
            // entries reports its last shape even if the redo list also grew.
            if (this.undoList.size() - this.lastUndoCount > 0) {
                this.drawListener.onDrawStep(this.drawables, this.undoList, this.redoList, this.undoGroups, (BaseShape) this.undoList.get(this.undoList.size() - 1));
            } else if (this.redoList.size() - this.lastRedoCount > 0) {
                this.drawListener.onDrawStep(this.drawables, this.undoList, this.redoList, this.undoGroups, (BaseShape) this.redoList.get(this.redoList.size() - 1));
            } else if (this.pendingClear) {
                this.drawListener.onDrawStep(this.drawables, this.undoList, this.redoList, this.undoGroups, null);
                this.pendingClear = false;
            }
            // Counts update whether or not a report was sent, and only while a listener is set, so
            // growth before a listener is attached is reported on its first draw.
            this.lastUndoCount = this.undoList.size();
            this.lastRedoCount = this.redoList.size();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Type 5 is text: touches are consumed without reaching any tool.
        if (this.drawType == 5) {
            return true;
        }
        // drawer stays null until setDrawType runs, even though drawType starts at 0, so until
        // then touches are consumed and ignored.
        if (this.drawer != null && this.drawer.onTouch(this.drawables, this.undoList, this.undoGroups, motionEvent)) {
            invalidate();
        }
        return true;
    }

    public final void updateDrawable(BaseShape baseShape) {
        if (this.drawables != null) {
            for (BaseShape existing : this.drawables) {
                // Matches by id the way PageDataStore updates do: the first match is removed and a
                // visible shape is re-added at the end; undoList is left untouched.
                if (existing.getId().equals(baseShape.getId())) {
                    this.drawables.remove(existing);
                    break;
                }
            }
            if (baseShape.getIsShow()) {
                this.drawables.add(baseShape);
            }
            invalidate();
        }
    }

    public final void setTextSize(int size) {
        this.textSize = size;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final List<BaseShape> getUndoDrawableLists() {
        return this.undoList;
    }

    public final List<BaseShape> getRedoDrawableList() {
        return this.redoList;
    }

    public final void setScaleRatio(float ratio) {
        if (this.scaleRatio == ratio) {
            return;
        }
        // Neither this nor the command-ratio setters call invalidate; the value takes effect at
        // the next onDraw.
        this.scaleRatio = ratio;
    }

    public final void setCmdScaleRatio(float ratio) {
        this.cmdScaleRatio = ratio;
    }

    public final void setCmdPPTRatio(float ratio) {
        this.cmdPPTRatio = ratio;
    }

    public final void setDrawType(int type) {
        this.drawType = type;
        switch (type) {
            case 0:
                this.drawer = new FreehandTool(this.strokePaint);
                return;
            case 1:
                this.drawer = new LineTool(this.strokePaint);
                return;
            case 2:
                this.drawer = new EraserTool(this.strokePaint, false);
                return;
            case 3:
                this.drawer = new RectTool(this.strokePaint);
                return;
            case 4:
                this.drawer = new PolylineTool(this.strokePaint);
                return;
            // Any other type, 5 included, changes drawType but keeps the previous tool; 15 selects
            // the eraser with its flag set.
            default:
                if (type == 15) {
                    this.drawer = new EraserTool(this.strokePaint, true);
                    return;
                } else {
                    return;
                }
        }
    }

    public final int getDrawType() {
        return this.drawType;
    }

    public final void setFabricViewData(CopyOnWriteArrayList<BaseShape> copyOnWriteArrayList) {
        if (copyOnWriteArrayList != null && this.drawables != null) {
            // Copies the elements in; the caller's list is not kept, and the undo and redo lists
            // are left as they are.
            this.drawables.clear();
            this.drawables.addAll(copyOnWriteArrayList);
            invalidate();
        }
    }

    public final void clearCanvas() {
        // Set before the lists are emptied so the next onDraw, seeing no undo or redo growth,
        // reports the clear with a null shape.
        this.pendingClear = true;
        this.undoList.clear();
        this.drawables.clear();
        this.redoGroups.clear();
        this.redoList.clear();
        this.undoGroups.clear();
        invalidate();
    }

    public final List<BaseShape> getAllPointList() {
        // Returns the live list, or null when it is empty.
        return this.drawables.size() > 0 ? this.drawables : null;
    }

    public final BaseShape addText(Context context, String text, int x, int y) {
        // The item copies strokePaint, so later color changes on the view do not recolor it.
        TextItem textItem = new TextItem(context, text, x, y, this.strokePaint);
        textItem.setTextSize(this.textSize);
        // Post-increment: each call takes the current BoardConfig.idSeed as the id and advances
        // the shared counter.
        textItem.setId(String.valueOf(BoardConfig.idSeed++));
        textItem.setDrawType(5);
        this.drawables.add(textItem);
        // Adding to undoList makes the next onDraw report this item as the newest step.
        this.undoList.add(textItem);
        invalidate();
        return textItem;
    }
}
