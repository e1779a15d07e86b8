/*
 * Rotates through an adapter's items with only two child views: the hidden one is bound to the
 * next item and slid up from below while the shown one slides out the top, and then the two swap
 * roles. A posted runnable drives each step and is reposted when the animation ends; detaching
 * drops the pending step, and reattaching waits a full SHOW_TIME again.
 */
package com.ixtatra.gonghui.fragment.home.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 首页滚动通知：一次显示一条，每隔几秒向上滚出、下一条从下面滚入，循环不止。
 * 条目由 TZScrollViewAdapter 创建和绑定。
 */
public class SYTZScorllView extends FrameLayout {
    private static final long SHOW_TIME = 3000;
    private static final long ANIM_TIME = 500;

    private TZScrollViewAdapter mAdapter;
    private View mCurrentView;
    private View mNextView;
    private int mPosition;
    /**
     * Cleared only by stop; detaching keeps it so that reattaching can resume.
     */
    private boolean mStarted;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public SYTZScorllView(Context context) {
        super(context);
    }

    public SYTZScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TZScrollViewAdapter adapter) {
        stop();
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        mCurrentView = adapter.getView(this);
        mNextView = adapter.getView(this);
        // Added first so that the current view draws above it.
        addView(mNextView);
        addView(mCurrentView);
        adapter.setItem(mCurrentView, adapter.getItem(0));
        mNextView.setVisibility(INVISIBLE);
    }

    /** 开始轮播（只有一条时不动） */
    public void start() {
        // With fewer than two items nothing rotates; the flag stops repeated calls from posting
        // the task twice.
        if (mAdapter == null || mAdapter.getCount() < 2 || mStarted) {
            return;
        }
        mStarted = true;
        postDelayed(mScrollTask, SHOW_TIME);
    }

    private void stop() {
        mStarted = false;
        removeCallbacks(mScrollTask);
    }

    private void scrollToNext() {
        if (!mStarted || mAdapter == null) {
            return;
        }
        // Wraps around: with 3 items the position goes 1, 2, 0, 1.
        mPosition = (mPosition + 1) % mAdapter.getCount();
        mAdapter.setItem(mNextView, mAdapter.getItem(mPosition));
        // The next view starts one view height below and both views move by that height, so the
        // new item ends exactly where the old one was.
        int height = getHeight();
        mNextView.setTranslationY(height);
        mNextView.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mCurrentView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(mNextView, "translationY", height, 0));
        set.setDuration(ANIM_TIME);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view that slid in becomes current; the old one is hidden and reset to 0,
                // ready to be rebound.
                View shown = mNextView;
                mNextView = mCurrentView;
                mCurrentView = shown;
                mNextView.setVisibility(INVISIBLE);
                mNextView.setTranslationY(0);
                // Checking the flag lets setAdapter end the loop even mid-animation.
                if (mStarted) {
                    postDelayed(mScrollTask, SHOW_TIME);
                }
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, SHOW_TIME);
        }
    }
}
