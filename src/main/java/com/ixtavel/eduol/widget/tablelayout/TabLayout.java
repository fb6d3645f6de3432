/*
 * Keeps a LinearLayout strip of TextView tabs inside a horizontal scroll view and draws the
 * indicator itself in onDraw. setupWithViewPager hangs one PageListener on the pager and rebuilds
 * the tabs from its adapter. The listener's scroll callbacks set selectedPosition and
 * selectionOffset, which onDraw interpolates between two tabs and scrollToTab uses to centre the
 * row. Title colours follow onPageSelected and are set again when scrolling settles. Tabs are
 * built only in setupWithViewPager, so later changes to the adapter's pages are not reflected.
 */
package com.ixtavel.eduol.widget.tablelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;

import java.lang.ref.WeakReference;

/**
 * A row of tabs for a ViewPager: setupWithViewPager makes one tab per page from the adapter's
 * page titles, selects the pager's page on a tap and follows the pager with an indicator line
 * under the selected tab. In MODE_FIXED (the default) the tabs share the width; in
 * MODE_SCROLLABLE each tab is as wide as its title and the row scrolls to keep the selected tab
 * in view. The indicator slides along while the pages are swiped and is as wide as the title.
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * setTabMode and tabLayoutParams compare against these two values; any other value is treated
     * like MODE_SCROLLABLE for sizing but never scrolls.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * Sizes in dp and sp, turned into pixels in the constructor or by setTextSize.
     */
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final int TAB_PADDING_DP = 12;
    private static final int TAB_TEXT_SP = 15;

    /**
     * The scroll view's only child; its children are the tabs in page order, so a child's index is
     * its page position.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final int textColor;
    private final int selectedTextColor;

    private int mode = MODE_FIXED;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private PageListener pageListener;

    /**
     * The page the indicator starts from, and the fraction (0 up to 1) of the way to the next page
     * that the pager reports while swiping.
     */
    private int selectedPosition;
    private float selectionOffset;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the MATCH_PARENT strip fill the view's width, which MODE_FIXED needs so the
        // weighted tabs can share it.
        setFillViewport(true);
        // Keeps onDraw running for this view group, which paints the indicator.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 2 dp at density 2.75 gives 5.5 + 0.5 = 6
        // px.
        indicatorHeight = (int) (INDICATOR_HEIGHT_DP * density + 0.5f);
        tabPadding = (int) (TAB_PADDING_DP * density + 0.5f);
        textColor = ContextCompat.getColor(context, R.color.tab_layout_text);
        selectedTextColor = ContextCompat.getColor(context, R.color.tab_layout_text_selected);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.tab_layout_indicator));
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * MODE_FIXED (tabs share the width) or MODE_SCROLLABLE (tabs as wide as their titles).
     */
    public void setTabMode(int mode) {
        // The tabs already in the strip are given new layout params so the change applies to them;
        // the same mode changes nothing.
        if (this.mode != mode) {
            this.mode = mode;
            for (int i = 0; i < strip.getChildCount(); i++) {
                strip.getChildAt(i).setLayoutParams(tabLayoutParams());
            }
        }
    }

    /** The indicator always follows the swipe between pages. */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
    }

    /** The indicator is always as wide as the title. */
    public void setIndicatorWidthWrapContent(boolean indicatorWidthWrapContent) {
    }

    /**
     * Links the tabs to viewPager, which already has its adapter: one tab per page of that
     * adapter. A later call replaces the earlier link.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches the listener from the previous pager so its swipes no longer move these tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // One listener is made per TabLayout and reused for every later pager.
        if (pageListener == null) {
            pageListener = new PageListener(this);
        }
        viewPager.addOnPageChangeListener(pageListener);
        pagerAdapter = viewPager.getAdapter();
        populateTabs();
    }

    private void populateTabs() {
        strip.removeAllViews();
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pagerAdapter.getPageTitle(i);
            strip.addView(createTab(title == null ? "" : title, i), tabLayoutParams());
        }
        // Clamps the pager's page into the tab range, e.g. 3 tabs and page 5 give 2. With no tabs
        // it gives 0, which markSelected and onDraw skip.
        int current = count == 0 ? 0 : Math.min(viewPager.getCurrentItem(), count - 1);
        markSelected(current);
        moveIndicator(current, 0f);
    }

    private TextView createTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SP);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pager is told; its page callbacks then move the indicator and recolour
                // the titles.
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mode == MODE_FIXED) {
            // A zero width with weight 1 splits the strip evenly, e.g. 4 tabs in 400 px get 100 px
            // each.
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /** Shows the selected tab's title in the selected colour. */
    private void markSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? selectedTextColor : textColor);
            }
        }
    }

    /** Puts the indicator under the tab at position, offset of the way to the next one. */
    private void moveIndicator(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        scrollToTab(position, offset);
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        // In MODE_FIXED the tabs fit the view's width, so there is nothing to scroll to.
        if (mode != MODE_SCROLLABLE || position >= strip.getChildCount()) {
            return;
        }
        View tab = strip.getChildAt(position);
        View next = position + 1 < strip.getChildCount() ? strip.getChildAt(position + 1) : null;
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (next != null) {
            // The centre moves along with the swipe, e.g. a centre at 100, the next at 300 and
            // offset 0.25 give 150.
            center += offset * (next.getLeft() + next.getWidth() / 2f - center);
        }
        // Puts that centre in the middle of the view. HorizontalScrollView clamps the value, so
        // tabs near either end stop at the edge.
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tabs have no positions until laid out, so the scroll done in populateTabs is repeated
        // here with the real sizes.
        scrollToTab(selectedPosition, selectionOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also covers an empty strip, where position 0 has no tab.
        if (selectedPosition >= strip.getChildCount()) {
            return;
        }
        float left = indicatorLeft(strip.getChildAt(selectedPosition));
        float right = indicatorRight(strip.getChildAt(selectedPosition));
        // While swiping, both edges slide toward the next tab's title edges by the same fraction.
        if (selectionOffset > 0f && selectedPosition + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(selectedPosition + 1);
            left += selectionOffset * (indicatorLeft(next) - left);
            right += selectionOffset * (indicatorRight(next) - right);
        }
        // The line sits at the bottom, above any bottom padding.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    private float indicatorLeft(View tab) {
        // Centres the indicator under the title, e.g. a 120 px tab with a 60 px title starts 30 px
        // in.
        return tab.getLeft() + (tab.getWidth() - textWidth((TextView) tab)) / 2f;
    }

    private float indicatorRight(View tab) {
        return tab.getRight() - (tab.getWidth() - textWidth((TextView) tab)) / 2f;
    }

    private static float textWidth(TextView tab) {
        float width = tab.getPaint().measureText(tab.getText().toString());
        // An ellipsized title is measured in full, so the width is capped at the tab's text area
        // to keep the indicator inside the padding.
        return Math.min(width, tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight());
    }

    private static final class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * Held weakly so the pager's listener list does not keep the tabs alive.
         */
        private final WeakReference<TabLayout> tabLayout;

        PageListener(TabLayout tabLayout) {
            this.tabLayout = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabs = tabLayout.get();
            if (tabs != null) {
                // Swipes and programmatic page changes both arrive here, moving the indicator and
                // scrolling the row.
                tabs.moveIndicator(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabs = tabLayout.get();
            if (tabs != null) {
                // The colour switches as soon as a page is chosen, before the scroll settles.
                tabs.markSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            TabLayout tabs = tabLayout.get();
            if (tabs != null && state == ViewPager.SCROLL_STATE_IDLE) {
                // On settling, selection and indicator are reset to the pager's current page with
                // no leftover offset.
                tabs.markSelected(tabs.viewPager.getCurrentItem());
                tabs.moveIndicator(tabs.viewPager.getCurrentItem(), 0f);
            }
        }
    }
}
