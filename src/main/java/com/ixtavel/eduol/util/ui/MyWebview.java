package com.ixtavel.eduol.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The e-book page WebView. With ignoreTouchCancel(true) a cancel event sent by the page does not
 * reach the WebView, so the gesture the page's touch listener follows is not broken off.
 */
public class MyWebview extends WebView {

    private boolean ignoreTouchCancel;

    public MyWebview(Context context) {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void ignoreTouchCancel(boolean ignore) {
        this.ignoreTouchCancel = ignore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ignoreTouchCancel && event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
