/*
 * Extends ListView with pull-to-refresh and load-more, driven by raw touch deltas. The refresh
 * header is a container that starts at zero height and grows as the user drags down at the top.
 * The footer grows through its bottom margin as the user drags up at the end. Releasing past a
 * threshold sets the refreshing or loading flag and calls onRefresh or onLoadMore, and each flag
 * blocks the other action until the caller calls stopRefresh or stopLoadMore. One shared Scroller
 * animates both spring-backs, stepped in computeScroll, and mScrollBack says which target it
 * drives.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 带下拉刷新、上拉加载更多的 ListView。刷新头是第一个头部；滚到顶继续下拉超过头部高度、
 * 松手即 onRefresh，滚到底继续上拉超过一段距离（或点底部）即 onLoadMore，
 * 调用方取完数据后调用 stopRefresh / stopLoadMore。
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag resistance: finger travel is divided by 1.8, so a 90-pixel drag moves the header or
     * footer 50 pixels.
     */
    private static final float OFFSET_RATIO = 1.8f;
    private static final int SCROLL_DURATION = 300;
    /**
     * Values of mScrollBack. They pick whether computeScroll applies the scroller's Y to the
     * header height or to the footer margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private final Scroller mScroller;
    private int mScrollBack;
    /**
     * -1 means there is no previous touch point, and onTouchEvent then starts from the current
     * event's raw Y.
     */
    private float mLastY = -1;
    /**
     * Count from the latest onScroll, with headers and footer included. It is compared with the
     * last visible position to tell when the end is reached.
     */
    private int mTotalItemCount;

    private LinearLayout mHeaderView;
    /** 刷新头里高度随下拉变化的一层，内容贴底 */
    private LinearLayout mHeaderContainer;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * 60dp is both the full height of the header content and the pull distance that arms a
     * refresh.
     */
    private int mHeaderContentHeight;

    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * The footer margin must exceed these 50dp for a release to start loading.
     */
    private int mPullLoadDelta;

    private boolean mEnableRefresh = true;
    private boolean mRefreshing = false;
    private boolean mEnableLoadMore = false;
    private boolean mLoading = false;

    private OnScrollListener mScrollListener;
    private ISmoothListViewListener mListener;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // The overridden setOnScrollListener only stores the caller's listener. Registering this
        // view through super keeps mTotalItemCount updated, and onScroll and onScrollStateChanged
        // then forward to the caller.
        super.setOnScrollListener(this);
        mHeaderContentHeight = dp(60);
        mPullLoadDelta = dp(50);

        mHeaderView = new LinearLayout(context);
        mHeaderContent = bar();
        mHeaderProgress = progress();
        mHeaderContent.addView(mHeaderProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderHint = text(15, "下拉刷新");
        mHeaderTime = text(12, "");
        mHeaderTime.setVisibility(GONE);
        texts.addView(mHeaderHint);
        texts.addView(mHeaderTime);
        mHeaderContent.addView(texts);
        mHeaderContainer = new LinearLayout(context);
        // The content has a fixed height inside a container that starts at height 0. Bottom
        // gravity makes the hint appear from its bottom edge as the container grows.
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderContainer.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor, so it is always the first header, and it is not selectable.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterContent = bar();
        mFooterProgress = progress();
        mFooterContent.addView(mFooterProgress);
        mFooterHint = text(15, "查看更多");
        mFooterContent.addView(mFooterHint);
        mFooterContent.setVisibility(GONE);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    private ProgressBar progress() {
        ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        bar.setVisibility(GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(20), dp(20));
        params.rightMargin = dp(10);
        bar.setLayoutParams(params);
        return bar;
    }

    private TextView text(int sp, String text) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(0xff666666);
        view.setText(text);
        return view;
    }

    public void setRefreshEnable(boolean enable) {
        mEnableRefresh = enable;
        // Disabling also stops the header from growing on drag, because onTouchEvent checks
        // mEnableRefresh.
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setLoadMoreEnable(boolean enable) {
        mEnableLoadMore = enable;
        // Clearing mLoading here lets a later pull start a new load even if stopLoadMore was never
        // called.
        mLoading = false;
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
        mFooterHint.setText("查看更多");
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderProgress.setVisibility(GONE);
            mHeaderHint.setText("下拉刷新");
            // Runs after mRefreshing is cleared, so the header animates all the way back to 0
            // instead of stopping at the content height.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("刷新时间:" + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        params.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(params);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        params.bottomMargin = Math.max(0, margin);
        mFooterContent.setLayoutParams(params);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnableRefresh && !mRefreshing) {
            mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the list at its first row while the header changes height, so the header pushes
        // the rows down instead of the list scrolling.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        // The hint compares the unclamped sum, while the stored margin is clamped at 0.
        int margin = getFooterBottomMargin() + (int) delta;
        if (mEnableLoadMore && !mLoading) {
            mFooterHint.setText(margin > mPullLoadDelta ? "松开载入更多" : "查看更多");
        }
        setFooterBottomMargin(margin);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // There is nothing to animate when the header is closed. While refreshing, a header at or
        // below 60dp is left where it is, so one released at 40dp stays at 40dp.
        if (height == 0 || (mRefreshing && height <= mHeaderContentHeight)) {
            return;
        }
        int finalHeight = mRefreshing ? mHeaderContentHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // Animates Y from the current height by the difference. With 120-pixel content, a
        // 150-pixel header moves by -30 to 120 while refreshing.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * No guard here, because the release branch of onTouchEvent checks mEnableRefresh and
     * mRefreshing before calling it.
     */
    private void startRefresh() {
        mRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderHint.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guarded because both a footer tap and a release reach this method, and a load must not
        // start during a refresh or another load.
        if (!mEnableLoadMore || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // mLastY is -1 after a release or when the gesture's DOWN was not seen. Seeding it here
        // makes the first MOVE's delta 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the drag only at the top, and only if it is already open or the
                // finger moves down. An upward drag with the header closed therefore scrolls the
                // list normally, and no pull starts while a load runs.
                if (mEnableRefresh && !mLoading && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                    invokeOnScrolling();
                } else if (mEnableLoadMore && !mRefreshing && getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // The footer mirrors the header: it takes the drag at the last row, when its
                    // margin is already open or the finger moves up. The delta is negated so that
                    // an upward drag grows the margin.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Every action other than DOWN and MOVE ends the pull, including UP, CANCEL and
            // pointer changes, and the header or footer then springs back.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // Example at density 2: the content is 120 px. A 270-pixel raw drag gives a
                    // 150-pixel header, which is above 120, so the release starts a refresh and
                    // the header settles at 120.
                    if (mEnableRefresh && !mRefreshing && getHeaderVisibleHeight() > mHeaderContentHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && getFooterBottomMargin() > 0) {
                    if (getFooterBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event is always passed on, so ordinary list scrolling and clicks still work
        // alongside the pull handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Called each frame while the scroller runs. postInvalidate asks for the next frame until
        // the animation finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnSmoothScrollListener) {
            ((OnSmoothScrollListener) mScrollListener).onSmoothScrolling(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** 刷新与加载更多的回调 */
    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 滚动监听，另在刷新头、底部跟手伸缩时回调 onSmoothScrolling */
    public interface OnSmoothScrollListener extends OnScrollListener {
        void onSmoothScrolling(View view);
    }
}
