/*
 * Binds the abstract footer to the library's quick_view_load_more layout and its three child ids;
 * because the end id is nonzero, convert always handles the end child.
 */
package com.chad.library.loadmore;

import com.chad.library.R;

/**
 * 简单实现的加载更多
 *
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
