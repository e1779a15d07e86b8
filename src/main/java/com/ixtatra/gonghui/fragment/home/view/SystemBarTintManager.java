/*
 * Adds a view as tall as the status bar to the top of the activity's decor view when the window
 * uses a translucent status bar, and lets callers show it and set its background; otherwise every
 * call is a no-op.
 */
package com.ixtatra.gonghui.fragment.home.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏着色：在窗口顶部放一块与状态栏同高的色块。
 * 仅在窗口设置了FLAG_TRANSLUCENT_STATUS（KitKat及以上）时生效。
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;
    private final boolean mStatusBarAvailable;

    public SystemBarTintManager(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        mStatusBarAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        mStatusBarTintView = new View(activity);
        if (mStatusBarAvailable) {
            int height = 0;
            // The height comes from the platform's status_bar_height dimension; when it is not
            // found the id is 0 and the view stays 0 px high.
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = activity.getResources().getDimensionPixelSize(resId);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            // Hidden until setStatusBarTintEnabled(true) is called.
            mStatusBarTintView.setVisibility(View.GONE);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Added only when available, so otherwise the tint view exists but is never attached.
            decorView.addView(mStatusBarTintView);
        }
    }

    /** 是否显示状态栏色块 */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 状态栏色块颜色（颜色资源） */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }
}
