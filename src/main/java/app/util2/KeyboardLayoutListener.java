/*
 * Forwards every global layout pass of the activity's content child to possiblyResizeContent on
 * the workaround it was built with.
 */
package app.util2;

import android.view.ViewTreeObserver;

/*
 * 监听 Content View 的布局变化
 */

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardHeightWorkaround that;

    KeyboardLayoutListener(KeyboardHeightWorkaround that) {
        this.that = that;
    }

    @Override
    public void onGlobalLayout() {
        that.possiblyResizeContent();
    }

}
