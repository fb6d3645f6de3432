package com.ixtavel.eduol.widget.group;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top of the list pinned over
 * the rows. The header view comes from the OnHeaderUpdateListener, which also fills it with the
 * first visible group; when the next group reaches the top it pushes the pinned header up.
 * Touches on the pinned header go to the header view; if it does not take them (it is not
 * clickable), they reach the rows beneath.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * Supplies and fills the pinned header.
     */
    public interface OnHeaderUpdateListener {
        /** The view to pin; called once, when the listener is set. */
        View getPinnedHeader();

        /**
         * Shows the group at firstVisibleGroupPos in headerView; firstVisibleGroupPos is -1 when
         * no group is visible.
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    private int headerOffset;
    private int firstVisibleGroup = -1;
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is fetched only here. Using another view needs the listener to be set
        // again.
        headerView = listener == null ? null : listener.getPinnedHeader();
        // measureHeader reads these params: full width, and height as the content needs.
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Cleared so no stale group is drawn before the refresh below.
        firstVisibleGroup = -1;
        refreshHeader();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshHeader();
    }

    /**
     * The list calls this after every scroll and every layout of its rows.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshHeader();
    }

    private void refreshHeader() {
        // Before the first layout there is no width to measure the header against; onLayout
        // refreshes it later.
        if (headerView == null || getWidth() == 0) {
            return;
        }
        int firstPos = getFirstVisiblePosition();
        // An empty list gives -1, and the header is then neither drawn nor touchable.
        int group = getCount() == 0 ? -1
                : getPackedPositionGroup(getExpandableListPosition(firstPos));
        firstVisibleGroup = group;
        // Called on every refresh: the adapter's data may have changed under the same group.
        if (headerUpdateListener != null) {
            headerUpdateListener.updatePinnedHeader(headerView, group);
        }
        measureHeader();
        int headerHeight = headerView.getMeasuredHeight();
        headerOffset = 0;
        // The next group's own header row pushes the pinned header out of the way.
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstPos + 1));
        View nextRow = getChildAt(1);
        if (group != -1 && nextGroup == group + 1 && nextRow != null && nextRow.getTop() < headerHeight) {
            headerOffset = nextRow.getTop() - headerHeight;
        }
        // The header is never attached, so it is laid out by hand in list coordinates.
        // dispatchTouchEvent hit-tests against this top and bottom.
        headerView.layout(0, headerOffset, headerView.getMeasuredWidth(), headerOffset + headerHeight);
        invalidate();
    }

    private void measureHeader() {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec;
        // A fixed positive height is kept exactly; MATCH_PARENT, WRAP_CONTENT or 0 measure to the
        // content.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headerView.measure(widthSpec, heightSpec);
    }

    private boolean isHeaderShown() {
        return headerView != null && firstVisibleGroup != -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isHeaderShown()) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The choice is made on ACTION_DOWN only. Once the header takes it, the whole gesture goes
        // to the header and the list does not scroll.
        if (action == MotionEvent.ACTION_DOWN) {
            headerTouched = false;
            if (isHeaderShown() && ev.getY() >= headerView.getTop() && ev.getY() < headerView.getBottom()) {
                headerTouched = dispatchToHeader(ev);
            }
            if (headerTouched) {
                return true;
            }
        } else if (headerTouched) {
            dispatchToHeader(ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                headerTouched = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean dispatchToHeader(MotionEvent ev) {
        // A copy is shifted into the header's own coordinates so the list's event stays unchanged.
        // The copy is recycled after use.
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(-headerView.getLeft(), -headerView.getTop());
        boolean handled = headerView.dispatchTouchEvent(event);
        event.recycle();
        // The header is not attached, so its pressed state is redrawn from here.
        invalidate();
        return handled;
    }
}
