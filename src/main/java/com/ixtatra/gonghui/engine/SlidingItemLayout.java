/*
 * A list row whose top content view can be dragged left with a ViewDragHelper to reveal the button
 * area underneath. Only the content view can be captured, and its left edge is clamped between
 * -mRange and 0, where mRange is the back view's width taken at layout. Each position change
 * recomputes the status from the content's left edge and reports changes to the listener. Release,
 * open and close settle the content with an animation that computeScroll advances frame by frame.
 */
package com.ixtatra.gonghui.engine;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可左滑露出删除按钮的列表条目。布局里第一个子 View 是底下的按钮区（靠右），
 * 第二个是盖在上面的内容；内容左滑按钮区的宽度即为打开。
 */
public class SlidingItemLayout extends FrameLayout implements ISlidingLayout {

    public enum SlidingStatus {
        Open, Close, Sliding
    }

    private View mBackView;
    private View mContentView;
    /**
     * Width of the back view, set in onLayout; it is zero before the first layout, so open and
     * dragging have no effect until then.
     */
    private int mRange;
    /**
     * Derived from the content's left edge by dispatchSlideEvent, and read by onLayout so an open
     * row stays open across relayouts.
     */
    private SlidingStatus mStatus = SlidingStatus.Close;
    private OnSlideItemListener mOnSlideItemListener;
    private final ViewDragHelper mDragHelper;

    public SlidingItemLayout(Context context) {
        this(context, null);
    }

    public SlidingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mContentView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within [-mRange, 0]: with mRange 120, a drag to -200 stops at -120
                // and a drag right to 30 stops at 0.
                return Math.max(-mRange, Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSlideEvent(true);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Opens on a fast leftward fling, or on a slower release past half the range: with
                // mRange 120, a release at -70 opens and one at -50 closes. A fast rightward fling
                // always closes.
                if (xvel < -mDragHelper.getMinVelocity()
                        || (xvel <= mDragHelper.getMinVelocity() && mContentView.getLeft() < -mRange / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child order is fixed, back area first and content second; with fewer children these
        // stay null and onLayout skips its own placement.
        mBackView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBackView == null || mContentView == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        mRange = mBackView.getMeasuredWidth();
        mBackView.layout(width - mRange, 0, width, height);
        // A row in Sliding status is laid out at 0, as if closed.
        int contentLeft = mStatus == SlidingStatus.Open ? -mRange : 0;
        mContentView.layout(contentLeft, 0, contentLeft + width, height);
        mBackView.setVisibility(mStatus == SlidingStatus.Close ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the finger moves, the parent is told not to intercept, so a scrolling list cannot
        // take over the horizontal drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so this view keeps getting the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the settle started by smoothSlideViewTo one step per frame and requests another
        // frame until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** 按内容的位置更新状态，变化时通知监听 */
    private void dispatchSlideEvent(boolean isNotify) {
        SlidingStatus last = mStatus;
        int left = mContentView.getLeft();
        // Only the exact end positions count as Close or Open; any left edge in between, such as
        // -40 with mRange 120, is Sliding.
        if (left == 0) {
            mStatus = SlidingStatus.Close;
        } else if (left == -mRange) {
            mStatus = SlidingStatus.Open;
        } else {
            mStatus = SlidingStatus.Sliding;
        }
        // An INVISIBLE back view gets no touches, so its buttons cannot be hit while the row is
        // closed.
        mBackView.setVisibility(mStatus == SlidingStatus.Close ? INVISIBLE : VISIBLE);
        // Reports only a real change, so frames at the same status send nothing; with isNotify
        // false, status and visibility update silently.
        if (!isNotify || mOnSlideItemListener == null || last == mStatus) {
            return;
        }
        if (mStatus == SlidingStatus.Open) {
            mOnSlideItemListener.onOpen(this);
        } else if (mStatus == SlidingStatus.Close) {
            mOnSlideItemListener.onClose(this);
        } else if (last == SlidingStatus.Close) {
            mOnSlideItemListener.onStartOpen(this);
        } else if (last == SlidingStatus.Open) {
            mOnSlideItemListener.onStartClose(this);
        }
    }

    /** 收起：isSmooth 为 true 时动画滑回，否则立即复位；isNotify 决定是否通知监听 */
    public void closeSlidingLayout(boolean isSmooth, boolean isNotify) {
        if (mContentView == null) {
            return;
        }
        // Animates only when both flags are true; any other combination snaps the content to 0 at
        // once.
        if (isSmooth && isNotify) {
            if (mDragHelper.smoothSlideViewTo(mContentView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mDragHelper.abort();
            // Shifts by minus the current left edge, so the content returns to 0 from anywhere: at
            // -80 it moves by +80.
            mContentView.offsetLeftAndRight(-mContentView.getLeft());
            dispatchSlideEvent(isNotify);
        }
    }

    @Override
    public void open() {
        // smoothSlideViewTo returns false when the content is already at -mRange, and then no
        // frame is requested.
        if (mContentView != null && mDragHelper.smoothSlideViewTo(mContentView, -mRange, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void close() {
        closeSlidingLayout(true, true);
    }

    @Override
    public SlidingStatus getCurrentStaus() {
        return mStatus;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Passing SlideManager's listener lets it close the other rows when this one starts to open.
     */
    public void setOnSlideItemListener(OnSlideItemListener onSlideItemListener) {
        mOnSlideItemListener = onSlideItemListener;
    }
}
