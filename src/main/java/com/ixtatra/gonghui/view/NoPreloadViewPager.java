/*
 * A ViewPager that wraps the caller's adapter in LazyAdapter, which asks the real adapter only for
 * the current item and gives ViewPager empty Page placeholders for neighbours. When the pager
 * comes to rest on a placeholder, postLoadCurrent signals a data change. getItemPosition then
 * reports that placeholder as gone, so ViewPager destroys it and instantiates the position again
 * as the current item, creating the real page. getAdapter returns the caller's adapter, not the
 * wrapper. With a non-exact height the pager takes the current real page's height.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 不预加载相邻页的 ViewPager：只有当前页向适配器要真正的页面，相邻页先占一个空位，
 * 滑到（或 setCurrentItem 到）那一页停下后才创建。高度为 wrap_content 时取当前页的高度，
 * 可放在纵向 ScrollView 里（setmScrollView 让横向拖动时外层不抢事件）。
 */
public class NoPreloadViewPager extends ViewPager {

    /**
     * mRealAdapter is what the caller passed and mLazyAdapter is what ViewPager uses. setAdapter
     * keeps both null or both set.
     */
    private PagerAdapter mRealAdapter;
    private LazyAdapter mLazyAdapter;
    private ScrollView mScrollView;
    /**
     * Holds the last scroll state reported to the listener below, so onPageSelected can tell an
     * idle jump from a selection made mid-drag.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public NoPreloadViewPager(Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // During a drag or settle, loading waits for the IDLE state change. A
                // setCurrentItem without animation can select a page with no state change at all,
                // so it loads here.
                if (mScrollState == SCROLL_STATE_IDLE) {
                    postLoadCurrent();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    postLoadCurrent();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mRealAdapter = adapter;
        mLazyAdapter = adapter == null ? null : new LazyAdapter(adapter);
        // ViewPager sees only the wrapper, so every instantiate and destroy passes through
        // LazyAdapter.
        super.setAdapter(mLazyAdapter);
    }

    @Override
    public PagerAdapter getAdapter() {
        return mRealAdapter;
    }

    /** 外层纵向滚动的 ScrollView，横向拖动本控件时不让它拦截 */
    public void setmScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    private void postLoadCurrent() {
        // Posting defers the data change and layout request until after the current page-change
        // callback has returned.
        post(new Runnable() {
            @Override
            public void run() {
                if (mLazyAdapter != null && mLazyAdapter.isPlaceholder(getCurrentItem())) {
                    // 让占位页报 POSITION_NONE，ViewPager 随即为当前位置重新要真正的页面
                    mLazyAdapter.notifyDataSetChanged();
                }
                // Layout is always requested, so a wrap_content height follows the new current
                // page even if it was already loaded.
                requestLayout();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScrollView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // Only a drag past the touch slop that is more horizontal than vertical takes
                    // the gesture from the ScrollView. Mostly vertical moves still scroll the
                    // outer view.
                    if (dx > mTouchSlop && dx > dy) {
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The block is released at the end of each gesture, so the next one starts
                    // with normal interception.
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This applies only when the height is not fixed, such as wrap_content or unspecified
        // inside a ScrollView. An exact height is left to ViewPager.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mLazyAdapter != null) {
            // The first pass lets ViewPager create and place its child pages, so the current one
            // can be found among them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            Object current = mLazyAdapter.realObjectAt(getCurrentItem());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (current != null && mRealAdapter.isViewFromObject(child, current)) {
                    // The page is measured with unlimited height to get its natural height, so a
                    // 640px page gives an exact 640 for the final pass. If the current position is
                    // still a placeholder, nothing matches and the height stays 0.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = child.getMeasuredHeight();
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 本控件自己的页面切换监听（与 ViewPager 的同形） */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** 一页：真正的页面对象，或占位时为 null */
    private static class Page {
        /**
         * position is the page's index and moves when the real adapter reports a new one. real is
         * null for a placeholder.
         */
        int position;
        Object real;

        Page(int position, Object real) {
            this.position = position;
            this.real = real;
        }
    }

    /** 包住调用方的适配器，非当前位置只给占位 */
    private class LazyAdapter extends PagerAdapter {
        private final PagerAdapter real;
        /**
         * Maps each position to the Page currently handed out for it. This is how the current
         * page's object and placeholder status are found.
         */
        private final SparseArray<Page> pages = new SparseArray<Page>();

        LazyAdapter(PagerAdapter real) {
            this.real = real;
            // Changes in the caller's adapter are forwarded, so ViewPager asks this wrapper for
            // positions again.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isPlaceholder(int position) {
            Page page = pages.get(position);
            // Returns false both for a loaded page and for a position that has no Page yet.
            return page != null && page.real == null;
        }

        Object realObjectAt(int position) {
            Page page = pages.get(position);
            return page == null ? null : page.real;
        }

        @Override
        public int getCount() {
            return real.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only the current position reaches the real adapter. Neighbours get a Page with no
            // object and no view.
            Object object = position == getCurrentItem() ? real.instantiateItem(container, position) : null;
            Page page = new Page(position, object);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Page page = (Page) object;
            // The entry is removed only if it still points to this Page, because a newer Page may
            // already hold the same position.
            if (pages.get(page.position) == page) {
                pages.remove(page.position);
            }
            if (page.real != null) {
                real.destroyItem(container, position, page.real);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Page page = (Page) object;
            // The object can be null when ViewPager has no current item, and placeholders have
            // nothing to pass to the real adapter.
            if (page != null && page.real != null) {
                real.setPrimaryItem(container, position, page.real);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Page page = (Page) object;
            // A placeholder owns no view, so it never claims one of the pager's children.
            return page.real != null && real.isViewFromObject(view, page.real);
        }

        @Override
        public int getItemPosition(Object object) {
            Page page = (Page) object;
            if (page.real == null) {
                // A placeholder at the current position answers POSITION_NONE so that a real page
                // replaces it, and one past the new count is dropped. The other placeholders stay.
                return page.position == getCurrentItem() || page.position >= getCount()
                        ? POSITION_NONE : POSITION_UNCHANGED;
            }
            // A real page takes the caller's answer. A new non-negative index moves the Page to
            // that key, while POSITION_NONE or POSITION_UNCHANGED are passed straight through.
            int position = real.getItemPosition(page.real);
            if (position >= 0 && position != page.position) {
                if (pages.get(page.position) == page) {
                    pages.remove(page.position);
                }
                page.position = position;
                pages.put(position, page);
            }
            return position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return real.getPageWidth(position);
        }

        @Override
        public Parcelable saveState() {
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
