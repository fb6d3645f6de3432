/*
 * Keeps the content view of an activity or a window sized to the visible display area as the soft
 * keyboard changes it. Each factory method creates an instance whose constructor registers a
 * global layout listener, and that listener holds the only reference to the instance. On every
 * layout pass the listener calls possiblyResizeContent. On a change in visible height, that method
 * sets the content height to the window's visible frame, requests layout and reports a keyboard
 * guess to the optional listener.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Android系统调起软键盘后，有可能会导致输入框被顶部不可见
 * 该类的主要功能是通过监听根布局全局变化调整EditText可见区域显示
 *
 * Call this class when creating your activity:
 * <code>
 *     protected void onCreate(Bundle savedInstanceState) {
 *         // ...
 *         KeyboardHeightWorkaround.assistActivity(this);
 *     }
 * </code>
 *
 */

public class KeyboardHeightWorkaround {
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always counts as a change and triggers a resize and a
     * callback.
     */
    private int previousHeight;
    private Window window;

    private ViewGroup.LayoutParams contentLayoutParams;

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private OnKeyboardVisibilityListener visibilityListener;

    // 获取activity中的内容视图
    private KeyboardHeightWorkaround(Activity activity) {
        this(activity, null);
    }

    private KeyboardHeightWorkaround(Activity activity, OnKeyboardVisibilityListener l) {
        window = activity.getWindow();
        this.visibilityListener = l;
        // Requires android.R.id.content to be a FrameLayout with at least one child; that first
        // child becomes the view that is resized.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private KeyboardHeightWorkaround(Window window, View content) {
        this(window, content, null);
    }

    private KeyboardHeightWorkaround(Window window, View content, OnKeyboardVisibilityListener l) {
        this.window = window;
        this.visibilityListener = l;
        this.contentView = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));
    }

    // 注册监听器
    public static void assistActivity(Activity activity) {
        new KeyboardHeightWorkaround(activity);
    }

    public static void assistActivity(Activity activity, OnKeyboardVisibilityListener l) {
        new KeyboardHeightWorkaround(activity, l);
    }

    public static void assistWindow(Window window, View contentView) {
        new KeyboardHeightWorkaround(window, contentView);
    }

    public static void assistWindow(Window window, View contentView, OnKeyboardVisibilityListener l) {
        new KeyboardHeightWorkaround(window, contentView, l);
    }

    /**
     * 计算 EditText 显示区域可见高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        // The frame excludes areas covered by system bars or the keyboard, so its height shrinks
        // when the keyboard opens.
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
    /**
     * 调整contentView可见高度
     *
     */
    final void possiblyResizeContent() {
        int usableHeight = computeUsableHeight();
        // 当 usableHeight 高度改变，需要重新测量布局
        if (usableHeight != previousHeight) {
            contentLayoutParams = contentView.getLayoutParams();

            Rect rect = new Rect();
            View rootView = contentView.getRootView();
            int screenHeight = rootView.getHeight();

            // 获取window显示视图的screen高度
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int visibleWindowHeight = rect.height();

            // 以1/4显示区域作为键盘是否弹出的判断依据
            boolean visible = (screenHeight - usableHeight) > screenHeight / 4;
            if (visible) {
                contentLayoutParams.height = visibleWindowHeight;
            } else {
                contentLayoutParams.height = visibleWindowHeight;
            }

            // 重绘布局，让键盘调出后，页面上移
            contentView.requestLayout();

            // Stored only after resizing, so later layout passes at the same height, including the
            // one requestLayout causes, do nothing.
            previousHeight = usableHeight;

            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visible);
            }
        }
    }
}
