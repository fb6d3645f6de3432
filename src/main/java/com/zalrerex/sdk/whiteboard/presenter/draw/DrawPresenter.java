/*
 * Turns touch input on a board view into clicks and inline text entry for a drawing surface, and
 * owns a DrawCache for drawn data. scheduleLayout posts a LayoutTask that measures the board about
 * 100 ms later and writes the package-visible fields viewWidth, viewHeight, scale and scaledHeight
 * back into this presenter. onTouch uses viewWidth and viewHeight to place the text box, so a tap
 * before that task runs sees zero sizes. In draw type 5 a first tap opens an EditText at the tap
 * point and a second tap commits its text to the fabric view.
 */
package com.zalrerex.sdk.whiteboard.presenter.draw;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;
import com.zalrerex.sdk.whiteboard.view.BoardView;
import com.zalrerex.sdk.whiteboard.view.FabricListener;
import com.zalrerex.sdk.whiteboard.view.FabricView;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.List;

public final class DrawPresenter {
    ImageView imageView;
    BoardView boardView;
    FabricView fabricView;
    float scale;
    private boolean ignoreTouch = false;
    boolean landscape = false;
    int originX = 0;
    int originY = 0;
    int canvasHeight;
    int previewHeight;
    int viewWidth = 0;
    int viewHeight = 0;
    float scaledHeight;
    private int textX;
    private int textY;
    private Context context;
    /**
     * Static default of 10 pixels, replaced in the constructor by the device's scaled touch slop;
     * being static, the value set by the latest presenter applies to all of them.
     */
    private static float touchSlop = 10f;
    private InputMethodManager inputMethodManager;
    private float downX = 0;
    private float downY = 0;
    /**
     * True while the EditText is attached to the frame layout with the keyboard shown;
     * hideEditText and the second text-mode tap both depend on it.
     */
    private boolean editing = false;
    private final EditText editText;
    private final DrawCache drawCache;

    public DrawPresenter(BoardView boardView) {
        this.boardView = boardView;
        this.context = boardView.getContext();
        imageView = boardView.getImageView();
        fabricView = boardView.getDrawFabricView();
        editText = boardView.getEditText();
        // The cache keeps a back reference to this presenter and uses it in its reset to clear the
        // canvas.
        drawCache = new DrawCache(this);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Does nothing unless an edit is open; otherwise it hides the soft keyboard using the edit
     * text's window token and detaches the view, so the next text-mode tap can add it again.
     */
    private void hideEditText() {
        if (!editing || editText == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        FrameLayout frameLayout = boardView.getFrameLayout();
        frameLayout.removeView(editText);
        editing = false;
    }

    public void scheduleLayout() {
        // Delayed so the board has a chance to be measured; LayoutTask does nothing if width or
        // height is still zero.
        boardView.postDelayed(new LayoutTask(this), 100L);
    }

    public void setFabricListener(FabricListener listener) {
        drawCache.setListener(listener);
    }

    public void addFabricData(List<BaseShape> pencil, List<BaseShape> marker, List<BaseShape> eraser, List<List<BaseShape>> gesture, BaseShape shape) {
        drawCache.addItem(pencil, shape);
    }

    public boolean onTouch(MotionEvent event) {
        // A down event that touches a screen edge is rejected by returning false before any state
        // is recorded.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        } else {
            int action = event.getActionMasked();
            boolean handled = false;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is stored before the touchDisabled check; ACTION_UP
                    // compares against it to tell a tap from a drag, and text mode uses it as the
                    // anchor.
                    downX = event.getX();
                    downY = event.getY();
                    if (BoardConfig.touchDisabled) {
                        return false;
                    }
                    if (boardView.isFocusable() && boardView.isFocusableInTouchMode() && !boardView.isFocused()) {
                        boardView.requestFocus();
                    }

                    boardView.performClick();
                    return true;
                case MotionEvent.ACTION_UP:
                    final float dx = Math.abs(downX - event.getX());
                    final float dy = Math.abs(downY - event.getY());

                    // The branch for draw type 5 handles text: the up event either commits an open
                    // edit or opens a new one at the down position.
                    if (fabricView.getDrawType() == 5) {
                        int x = (int) downX;
                        int y = (int) downY;
                        // On a second tap, non-empty text is cleared from the box and drawn at the
                        // textX and textY saved by the tap that opened it, not at the new tap; the
                        // box closes whether or not text was entered.
                        if (editing) {
                            String content = editText.getText().toString();
                            if (!TextUtils.isEmpty(content)) {
                                editText.setText("");
                                fabricView.addText(context, content, textX, textY);
                            }
                            hideEditText();
                            return true;
                        }

                        editText.setTextSize(fabricView.getTextSize());
                        // -2 is WRAP_CONTENT for both width and height.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        // Converts view coordinates to coordinates inside the centred drawing
                        // view; e.g. viewHeight 1000 and fabric height 800 give viewTop 100, so a
                        // tap at y 700 gives textY 600; a negative viewTop is treated as 0.
                        int viewTop = (viewHeight - fabricView.getHeight()) >> 1;
                        textY = y - (viewTop > 0 ? viewTop : 0);
                        // Unlike viewTop, this horizontal offset may be negative: viewWidth 1000
                        // and fabric width 1200 give -100, so a tap at x 300 gives textX 400.
                        textX = x - (viewWidth - fabricView.getWidth()) / 2;
                        params.topMargin = textY;
                        params.leftMargin = textX;
                        editText.setLayoutParams(params);
                        FrameLayout frameLayout = boardView.getFrameLayout();
                        frameLayout.addView(editText, params);
                        editText.setFocusable(true);
                        editText.requestFocus();

                        // SHOW_FORCED asks the input method to show the keyboard even though focus
                        // was requested from code.
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        editing = true;
                        return true;
                    } else {
                        // For any other draw type an open text edit is closed before the tap test
                        // runs.
                        hideEditText();

                        if (!boardView.isClickable()) {
                            return false;
                        }

                        // A tap needs movement within the slop on both axes; with slop 10, dx 4
                        // and dy 12 fail on dy and return false.
                        if (dx <= touchSlop && dy <= touchSlop) {
                            if (boardView.isFocusable() && boardView.isFocusableInTouchMode() && !boardView.isFocused()) {
                                boardView.requestFocus();
                            }

                            boardView.performClick();
                            return true;
                        }

                        return false;
                    }
                // Moves and other actions are not consumed, because handled stays false.
                default:
                    return handled;
            }
        }
    }

    public int getDrawOffset() {
        return 0;
    }

    public int getDataCount() {
        return drawCache.getItemCount();
    }

    public void clearAll() {
        // Unlike reset, only the canvas is cleared here; the cache collections are left as they
        // are.
        drawCache.checkEmpty();
        fabricView.clearCanvas();
    }

    public void clearFabric() {
        fabricView.clearCanvas();
    }

    /**
     * Empties the cache, which in turn clears the canvas through clearFabric.
     */
    public void reset() {
        drawCache.reset();
    }
}
