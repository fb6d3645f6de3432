package com.ixtavel.eduol.util.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that goes round: the adapter's N pages are shown at positions 1..N, position 0
 * shows the last page and position N + 1 the first. When a swipe comes to rest on one of these two
 * wrap pages the pager jumps, without animation, to the real page they show, so swiping never
 * ends. Page positions given to and reported by the pager are these outer positions.
 */
public class CycleViewPager extends ViewPager {

    private CycleAdapter cycleAdapter;
    private OnPageChangeListener pageChangeListener;

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            private int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                this.position = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && cycleAdapter != null) {
                    int count = cycleAdapter.getCount();
                    if (count > 2 && position == 0) {
                        setCurrentItem(count - 2, false);
                    } else if (count > 2 && position == count - 1) {
                        setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Wraps adapter so its pages go round, and shows its first page.
     */
    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        cycleAdapter = adapter == null ? null : new CycleAdapter(adapter);
        super.setAdapter(cycleAdapter);
        if (cycleAdapter != null && cycleAdapter.getCount() > 2) {
            setCurrentItem(1, false);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** The pages of the wrapped adapter, with a wrap page at each end. */
    private static final class CycleAdapter extends PagerAdapter {

        private final PagerAdapter adapter;

        CycleAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        /** The wrapped adapter's position shown at the outer position. */
        private int inner(int position) {
            int count = adapter.getCount();
            if (position == 0) {
                return count - 1;
            }
            if (position == count + 1) {
                return 0;
            }
            return position - 1;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            return count == 0 ? 0 : count + 2;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, inner(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, inner(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, inner(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = adapter.getItemPosition(object);
            return position >= 0 ? position + 1 : position;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
