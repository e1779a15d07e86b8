/*
 * Remembers one view and the time of its last accepted click. A click on that same view within
 * 1000 ms is reported as invalid; a rejected click does not move the time, so the window runs from
 * the last valid click.
 */
package com.ixtatra.gonghui.utils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 防止重复点击：同一控件在间隔时间内的再次点击视为无效
 */
public class AntiShakeUtils {

    private static final long INTERNAL_TIME = 1000;

    private static WeakReference<View> lastView;
    private static long lastClickTime;

    public static boolean isInvalidClick(View target) {
        long now = System.currentTimeMillis();
        View last = lastView == null ? null : lastView.get();
        if (last == target && now - lastClickTime < INTERNAL_TIME) {
            return true;
        }
        lastView = new WeakReference<View>(target);
        lastClickTime = now;
        return false;
    }
}
