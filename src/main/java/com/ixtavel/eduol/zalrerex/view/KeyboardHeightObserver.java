package com.ixtavel.eduol.zalrerex.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘高度观察类
 *
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<KeyboardListener> listeners = new LinkedList<>();
    private final View rootView;
    private int keyboardHeight;
    private boolean keyboardOpened;

    /**
     * Create instance
     *
     * @param activityRootView - the activity's root view
     */
    public KeyboardHeightObserver(final View activityRootView) {
        this(activityRootView, false);
    }

    /**
     * Create instance
     *
     * @param activityRootView     - the activity's root view
     * @param isSoftKeyboardOpened {@link KeyboardHeightObserver#isKeyboardOpened}
     */
    public KeyboardHeightObserver(final View activityRootView, final boolean isSoftKeyboardOpened) {
        this.rootView = activityRootView;
        this.keyboardOpened = isSoftKeyboardOpened;

        // The observer registers itself here and never detaches, so it gets every global layout
        // pass of the root view's tree from construction on.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Fires only on an opened-to-closed change, never on repeated layouts while closed.
     */
    private void notifyKeyboardClosed() {
        for (final KeyboardListener listener : listeners) {
            // Null entries are tolerated because addKeyboardListener accepts null.
            if (null != listener) {
                listener.onKeyboardClosed();
            }
        }
    }

    private void notifyKeyboardOpened(final int keyboardHeightInPx) {
        // The height is stored only when the keyboard opens and keeps its last value after it
        // closes.
        this.keyboardHeight = keyboardHeightInPx;

        for (final KeyboardListener listener : listeners) {
            if (null != listener) {
                listener.onKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    /**
     * Register a new callback for keyboard events
     *
     * @param listener - KeyboardListener
     */
    public void addKeyboardListener(final KeyboardListener listener) {
        listeners.add(listener);
    }

    /**
     * Return the last known keyboard height in pixels or 0 from initialization
     *
     * @return int
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * Return the current state of the keyboard
     *
     * @return boolean
     */
    public boolean isKeyboardOpened() {
        return keyboardOpened;
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);

        // Hidden height is the root height minus the visible frame. Example: root 1920, frame top
        // 72 and bottom 1100, giving 1920 - 1028 = 892.
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        // Listeners are told only on a state change. A difference of exactly 200 changes neither
        // state.
        if (!keyboardOpened && heightDiff > 200) {
            keyboardOpened = true;
            notifyKeyboardOpened(heightDiff);
        } else if (keyboardOpened && heightDiff < 200) {
            keyboardOpened = false;
            notifyKeyboardClosed();
        }
    }

    /**
     * Remove a registered callback for keyboard events
     *
     * @param listener - KeyboardListener
     */
    public void removeKeyboardListener(final KeyboardListener listener) {
        listeners.remove(listener);
    }

    /**
     * Manually set the state of observable if it has been opened
     *
     * @param isSoftKeyboardOpened - whether the keyboard is open
     */
    public void setKeyboardOpened(final boolean isSoftKeyboardOpened) {
        // This changes the state without notifying listeners. The next layout pass compares
        // against it.
        this.keyboardOpened = isSoftKeyboardOpened;
    }

    /**
     * Keyboard visibility change listener interface
     */
    public interface KeyboardListener {

        /**
         * Called when soft keyboard has been opened
         *
         * @param keyboardHeightPx - the measured keyboard height
         */
        void onKeyboardOpened(final int keyboardHeightPx);

        /**
         * Called when soft keyboard has been closed
         */
        void onKeyboardClosed();
    }
}
