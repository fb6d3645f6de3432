/*
 * Keeps the status of a list's load-more footer and turns it into visibility calls on a
 * BaseViewHolder. Subclasses supply the layout and the ids of the loading, fail and end children.
 * convert passes true to setGone for the one child that the stored status names, and false to the
 * rest. A status set through setLoadMoreStatus shows only on the next convert call.
 */
package com.chad.library.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 加载更多页面
 *
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT   = 1; // 默认 待加载
    public static final int STATUS_LOADING   = 2; // 加载中
    public static final int STATUS_FAIL      = 3; // 加载失败
    public static final int STATUS_END       = 4; // 没有更多

    /**
     * Starts at STATUS_DEFAULT, so a new footer gives false to every child.
     */
    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    /**
     * load more layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * 加载全部的根节点 返回0则不会生效
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    private void convertLoading(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    private void convertLoadFail(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void convertLoadEnd(BaseViewHolder holder, boolean visible) {
        // An end id of 0 means there is no end child, and the call is skipped; the loading and
        // fail ids get no such check.
        int id = getLoadEndViewId();
        if (id != 0) {
            holder.setGone(id, visible);
        }
    }

    public void convert(BaseViewHolder holder) {
        // A value outside the four constants hits default and leaves the children as the holder
        // last had them.
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                convertLoading(holder, true);
                convertLoadFail(holder, false);
                convertLoadEnd(holder, false);
                break;
            case STATUS_END:
                convertLoading(holder, false);
                convertLoadFail(holder, false);
                convertLoadEnd(holder, true);
                break;
            case STATUS_FAIL:
                convertLoading(holder, false);
                convertLoadFail(holder, true);
                convertLoadEnd(holder, false);
                break;
            case STATUS_DEFAULT:
                convertLoading(holder, false);
                convertLoadFail(holder, false);
                convertLoadEnd(holder, false);
                break;
            default:
                break;
        }

    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    @Deprecated
    public boolean isLoadMoreEndGone() {
        return loadMoreEndGone;
    }


    /**
     * True when the end id is 0 or setLoadMoreEndGone(true) was called, so a layout without an end
     * child reports hidden whatever the flag says.
     */
    public final boolean shouldHideLoadEnd() {
        int id = getLoadEndViewId();
        return id == 0 || loadMoreEndGone;
    }

    /**
     * 加载到最后时是否隐藏布局
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }
}
