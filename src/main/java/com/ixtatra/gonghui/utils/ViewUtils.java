/*
 * Generic findViewById wrappers let the caller assign the result to any View subtype without a
 * cast. A further helper sizes a view as fractions of the screen.
 */
package com.ixtatra.gonghui.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 查找控件（免强制转换）与按屏幕比例设置控件大小
 */
public class ViewUtils {

    /**
     * The cast is unchecked. If the view found is not the type the caller assigns it to, a
     * ClassCastException appears at the call site.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 宽、高分别设为屏幕宽、高的widthScale、heightScale倍
     */
    public static void setViewSize(View view, double widthScale, double heightScale) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        // Fractions of the display size in pixels are truncated: 0.5 of a 1080-pixel-wide screen
        // gives 540.
        int width = (int) (dm.widthPixels * widthScale);
        int height = (int) (dm.heightPixels * heightScale);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent can have no layout params, so generic ones are created
        // with the computed size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
