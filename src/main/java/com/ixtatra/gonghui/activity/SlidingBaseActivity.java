/*
 * Closes the screen on a swipe that starts near the left edge, checking every touch before the
 * views get it. ACTION_DOWN records the start point and whether it lies in the leftmost tenth of
 * the screen. ACTION_UP finishes the activity when the swipe is long and mostly horizontal. All
 * other events pass through unchanged.
 */
package com.ixtatra.gonghui.activity;

import android.view.MotionEvent;

/**
 * 可右滑关闭的界面基类：从屏幕左边缘向右滑动超过屏幕宽度的三分之一即关闭界面
 */
public abstract class SlidingBaseActivity extends AbstractActivity {

    private float downX;
    private float downY;
    private boolean fromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getResources().getDisplayMetrics().widthPixels;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                fromEdge = downX < width / 10f;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getRawX() - downX;
                float dy = Math.abs(ev.getRawY() - downY);
                // Example on a 1080-pixel-wide screen: start left of x=108, then move right more
                // than 360 pixels and more than twice the vertical distance. The up event is then
                // consumed and never reaches the views.
                if (fromEdge && dx > width / 3f && dx > dy * 2) {
                    fromEdge = false;
                    finish();
                    return true;
                }
                fromEdge = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
