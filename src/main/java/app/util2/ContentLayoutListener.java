/*
 * Forwards every global layout pass of the watched view to possiblyResizeContent on the workaround
 * it was built with, for the window-based setup.
 */
package app.util2;

import android.view.ViewTreeObserver;

/*
 * 监听 Content View 的布局变化
 */

class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightWorkaround that;

    ContentLayoutListener(KeyboardHeightWorkaround that) {
        this.that = that;
    }

    @Override
    public void onGlobalLayout() {
        that.possiblyResizeContent();
    }

}
