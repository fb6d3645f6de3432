package com.ixtavel.eduol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the main screen. Its pages are switched only by the bottom menu, which calls
 * setCurrentItem, so it ignores swipes and jumps straight to the chosen page.
 */
public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the page itself; the pager never starts a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // A menu tap jumps to the page without scrolling through the pages between.
        super.setCurrentItem(item, false);
    }
}
