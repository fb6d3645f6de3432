/*
 * Declares the set-up steps a message screen provides (events, tab layout, view pager, init) and a
 * clear step.
 */
package com.ixtavel.eduol.zalrerex.view;

public interface BaseMessageView {
    /**
     * 初始事件
     * */
    public void initEvent();
    /***
     * 初始化TabLayout
     * */
    public void initTabLayout();

    /***
     * 初始化adapter
     * */
    public void initViewPager();
    /**
     * 初始化view
     * */
    public void init();

    public void clear();
}
