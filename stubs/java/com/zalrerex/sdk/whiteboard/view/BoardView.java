// Stand-in for the live SDK's whiteboard container (com.zalrerex.sdk.whiteboard.view.BoardView), which the
// tree lacks: the page image with the two drawing layers of the tree's FabricView over it (images, then
// drawings) and the text field the draw presenter places. The board is a viewer and keeps touches from the
// layers: their FabricView has no tool until a draw type is set, and nothing here sets one.
package com.zalrerex.sdk.whiteboard.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrerex.sdk.whiteboard.config.BoardConfig;

public class BoardView extends FrameLayout {
    OnDrawListener listener;
    FabricListener callback;
    private final FrameLayout frameLayout;
    private final ImageView imageView;
    private final FabricView imageFabricView;
    private final FabricView drawFabricView;
    private final EditText editText;

    public BoardView(Context context) {
        super(context);
        frameLayout = new FrameLayout(context);
        imageView = new ImageView(context);
        imageFabricView = new FabricView(context);
        drawFabricView = new FabricView(context);
        editText = new EditText(context);
        frameLayout.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayout.addView(imageFabricView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayout.addView(drawFabricView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        drawFabricView.setOnDrawListener(new ForwardingDrawListener(this));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public FabricView getImageFabricView() {
        return imageFabricView;
    }

    public FabricView getDrawFabricView() {
        return drawFabricView;
    }

    public EditText getEditText() {
        return editText;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        BoardConfig.width = w;
        BoardConfig.height = h;
    }

    /** Answer of a page load. */
    public interface LoadCallback {
        void success();

        void failure(String url, String msg);
    }
}
