/*
 * Lets the ScrollView take a drag only when the drag is not mainly horizontal, so children that
 * swipe sideways keep their gesture.
 */
package com.ixtatra.gonghui.fragment.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 只拦截纵向拖动的 ScrollView：横向为主的拖动留给里面的轮播图、ViewPager。
 */
public class VerticalScrollView extends ScrollView {
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start point of each gesture, against which every later move is measured.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // With a touch slop of 16, a move of dx 30, dy 10 stays with the child, while dx
                // 10, dy 30 goes on to the normal ScrollView check.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
