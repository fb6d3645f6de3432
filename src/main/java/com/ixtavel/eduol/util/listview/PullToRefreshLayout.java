package com.ixtavel.eduol.util.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;

/**
 * Pull-to-refresh and pull-up-to-load-more around a list. The layout holds, in this order, the
 * refresh head (layout refresh_head, id head_view), the content and the load-more foot (layout
 * load_more, id loadmore_view); with two children there is no foot. The content is pulled down
 * when it is scrolled to its top, and up when it is scrolled to its bottom. Pulled past the height
 * of the head (or foot) and let go, the layout stays open and calls the listener's onRefresh
 * (or onLoadMore); refreshFinish or loadmoreFinish then shows the result for a second and closes
 * it. A head that is GONE, or SetifRefresh(false), turns pull-down refreshing off.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * INIT is closed or pulled short of the threshold. RELEASE_TO_* is past it. REFRESHING and
     * LOADING stay open until the finish call, and DONE shows the result until hideTask closes.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long the result text stays before the layout closes. */
    private static final long RESULT_SHOWN_MS = 1000;
    /** The content follows the finger at half its speed. */
    private static final float RESISTANCE = 2f;
    /** Pull distance used when the head or foot has no height. */
    private static final int DEFAULT_DIST_DP = 60;

    public interface OnRefreshListener {
        /** The head was pulled down and let go: reload, then call refreshFinish. */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** The foot was pulled up and let go: load the next page, then call loadmoreFinish. */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private int state = INIT;
    /**
     * Pixels pulled down after resistance, never negative. A drag changes only one of the two
     * distances, and hideTask zeroes both.
     */
    private float pullDownY;
    private float pullUpY;
    /**
     * downY is where the gesture began, for the touch-slop test. lastY is the previous event, so
     * pull adds only the movement since then.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;
    private boolean canRefresh = true;
    private final int touchSlop;
    private final int defaultDist;
    private View headView;
    private View contentView;
    private View loadMoreView;

    /**
     * Closes the layout and returns to INIT. It runs after the result delay, on a release short of
     * the threshold, and at once when nothing is open.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            pullDownY = 0;
            pullUpY = 0;
            changeState(INIT);
            requestLayout();
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 60 dp in pixels, rounded; at density 1.5 it is 90.
        defaultDist = (int) (DEFAULT_DIST_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Turns pulling down to refresh on or off; loading more by pulling up stays on.
     */
    public void SetifRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Ends a refresh: shows that it succeeded in the head, then closes the layout.
     */
    public void refreshFinish(int refreshResult) {
        setText(headView, R.id.state_tv, R.string.ptr_refresh_succeed);
        finish();
    }

    /**
     * Ends a load: shows that it succeeded in the foot, then closes the layout.
     */
    public void loadmoreFinish(int loadResult) {
        setText(loadMoreView, R.id.loadstate_tv, R.string.ptr_load_succeed);
        finish();
    }

    private void finish() {
        // A second finish call before the delay ends restarts the delay instead of queueing
        // another close.
        removeCallbacks(hideTask);
        if (pullDownY == 0 && pullUpY == 0) {
            // Nothing is open (the caller finished without a pull): just be ready for the next.
            hideTask.run();
            return;
        }
        // State is set without changeState, so the success text just set stays. New pulls are
        // ignored until hideTask returns to INIT.
        state = DONE;
        postDelayed(hideTask, RESULT_SHOWN_MS);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Roles follow child position, so the parts are found again on every add or remove.
        findParts();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findParts();
    }

    private void findParts() {
        int count = getChildCount();
        if (count >= 3) {
            headView = getChildAt(0);
            contentView = getChildAt(1);
            loadMoreView = getChildAt(2);
        } else if (count == 2) {
            headView = getChildAt(0);
            contentView = getChildAt(1);
            loadMoreView = null;
        } else {
            headView = null;
            contentView = count == 1 ? getChildAt(0) : null;
            loadMoreView = null;
        }
        // Puts the current state's text into a newly found head and foot.
        changeState(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending close so hideTask does not run after the view is detached.
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }

    private boolean canPullDown() {
        // Only when the content cannot scroll further up; -1 asks about scrolling up.
        return canRefresh && headView != null && headView.getVisibility() != GONE
                && contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreView != null && loadMoreView.getVisibility() != GONE
                && contentView != null && !contentView.canScrollVertically(1);
    }

    private int refreshDist() {
        int h = headView == null ? 0 : headView.getMeasuredHeight();
        // The threshold is the head's measured height, or defaultDist before measuring or when the
        // height is 0.
        return h > 0 ? h : defaultDist;
    }

    private int loadDist() {
        int h = loadMoreView == null ? 0 : loadMoreView.getMeasuredHeight();
        return h > 0 ? h : defaultDist;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only once a pull starts, so taps and ordinary
        // scrolls still reach the content.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true sends this and the later events of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // Keep the gesture so a pull that starts on empty space works too.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Reached when no child took the DOWN, so the drag may not have started yet.
                    startDragIfPulled(ev.getY());
                } else {
                    pull(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(float y) {
        float dy = y - downY;
        // No new pull while refreshing, loading or showing a result. A move within the touch slop
        // still counts as a tap.
        if (state != INIT || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && canPullDown()) {
            dragging = true;
            pullingDown = true;
        } else if (dy < 0 && canPullUp()) {
            dragging = true;
            pullingDown = false;
        }
        if (dragging) {
            // Measuring from here keeps the slop distance from making the content jump.
            lastY = y;
            if (getParent() != null) {
                // Keeps an enclosing scroll view or pager from taking the gesture mid-pull.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void pull(float y) {
        // A 40 px finger move shifts the content 20 px.
        float delta = (y - lastY) / RESISTANCE;
        lastY = y;
        if (pullingDown) {
            // Clamped at 0, so pushing back past the start does not move the content the other
            // way.
            pullDownY = Math.max(0, pullDownY + delta);
            // Dropping back under the threshold restores the INIT text.
            changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
        } else {
            // The pull-up distance grows as the finger moves up, that is, as delta goes negative.
            pullUpY = Math.max(0, pullUpY - delta);
            changeState(pullUpY >= loadDist() ? RELEASE_TO_LOAD : INIT);
        }
        requestLayout();
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            // Snaps to exactly the head's height, so the head stays fully shown while refreshing.
            pullDownY = refreshDist();
            changeState(REFRESHING);
            requestLayout();
            // Without a listener the layout stays open until refreshFinish is called.
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            pullUpY = loadDist();
            changeState(LOADING);
            requestLayout();
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            // Let go short of the threshold, the layout closes at once.
            hideTask.run();
        }
    }

    private void changeState(int to) {
        // For DONE and any other value, only the state is recorded and the text is left as is.
        state = to;
        switch (to) {
            case INIT:
                setText(headView, R.id.state_tv, R.string.ptr_pull_to_refresh);
                setText(loadMoreView, R.id.loadstate_tv, R.string.ptr_pullup_to_load);
                break;
            case RELEASE_TO_REFRESH:
                setText(headView, R.id.state_tv, R.string.ptr_release_to_refresh);
                break;
            case REFRESHING:
                setText(headView, R.id.state_tv, R.string.ptr_refreshing);
                break;
            case RELEASE_TO_LOAD:
                setText(loadMoreView, R.id.loadstate_tv, R.string.ptr_release_to_load);
                break;
            case LOADING:
                setText(loadMoreView, R.id.loadstate_tv, R.string.ptr_loading);
                break;
            default:
                break;
        }
    }

    private static void setText(View part, int textId, int stringId) {
        if (part == null) {
            return;
        }
        // The id may belong to the part itself or to a view inside it; anything that is not a
        // TextView is skipped.
        View text = part.getId() == textId ? part : part.findViewById(textId);
        if (text instanceof TextView) {
            ((TextView) text).setText(stringId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without content, RelativeLayout's own rules apply.
        if (contentView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int left = getPaddingLeft();
        // All parts move by the net pull: the head sits just above the content and the foot just
        // below it.
        int offset = getPaddingTop() + (int) (pullDownY - pullUpY);
        if (headView != null) {
            headView.layout(left, offset - headView.getMeasuredHeight(),
                    left + headView.getMeasuredWidth(), offset);
        }
        int contentBottom = offset + contentView.getMeasuredHeight();
        contentView.layout(left, offset, left + contentView.getMeasuredWidth(), contentBottom);
        if (loadMoreView != null) {
            loadMoreView.layout(left, contentBottom, left + loadMoreView.getMeasuredWidth(),
                    contentBottom + loadMoreView.getMeasuredHeight());
        }
    }
}
