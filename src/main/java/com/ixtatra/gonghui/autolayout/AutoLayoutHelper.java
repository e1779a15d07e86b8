package com.ixtatra.gonghui.autolayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatra.gonghui.autolayout.attr.Attrs;
import com.ixtatra.gonghui.autolayout.config.UseLandscape;
import com.ixtatra.gonghui.autolayout.utils.L;

/**
 * 按设计稿缩放子 View 在布局里以 px 写的尺寸：宽、高、边距、内边距、字号乘以
 * 屏幕宽（高）/ 设计稿宽（高）。设计稿尺寸取自清单里 application 的 meta-data
 * design_width、design_height；没有时不缩放。Activity 实现 UseLandscape 且横屏时宽高互换。
 */
class AutoLayoutHelper {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** 一个子 View 以 px 写的属性：mask 为 Attrs 的位，values 按位序存原值 */
    static class AutoInfo {
        int mask;
        final float[] values = new float[13];
        boolean applied;

        void read(AttributeSet attrs, String name, int bit) {
            String value = attrs == null ? null : attrs.getAttributeValue(ANDROID, name);
            if (value != null && value.endsWith("px")) {
                try {
                    values[Integer.numberOfTrailingZeros(bit)] = Float.parseFloat(value.substring(0, value.length() - 2));
                    mask |= bit;
                } catch (NumberFormatException e) {
                    L.e("bad px value " + value);
                }
            }
        }

        boolean has(int bit) {
            return (mask & bit) != 0;
        }

        int px(int bit, float scale) {
            return Math.round(values[Integer.numberOfTrailingZeros(bit)] * scale);
        }
    }

    interface AutoLayoutParams {
        AutoInfo getAutoInfo();
    }

    static AutoInfo readInfo(AttributeSet attrs) {
        AutoInfo info = new AutoInfo();
        info.read(attrs, "layout_width", Attrs.WIDTH);
        info.read(attrs, "layout_height", Attrs.HEIGHT);
        info.read(attrs, "layout_margin", Attrs.MARGIN);
        info.read(attrs, "layout_marginLeft", Attrs.MARGIN_LEFT);
        info.read(attrs, "layout_marginTop", Attrs.MARGIN_TOP);
        info.read(attrs, "layout_marginRight", Attrs.MARGIN_RIGHT);
        info.read(attrs, "layout_marginBottom", Attrs.MARGIN_BOTTOM);
        info.read(attrs, "padding", Attrs.PADDING);
        info.read(attrs, "paddingLeft", Attrs.PADDING_LEFT);
        info.read(attrs, "paddingTop", Attrs.PADDING_TOP);
        info.read(attrs, "paddingRight", Attrs.PADDING_RIGHT);
        info.read(attrs, "paddingBottom", Attrs.PADDING_BOTTOM);
        info.read(attrs, "textSize", Attrs.TEXTSIZE);
        return info;
    }

    private final ViewGroup mHost;
    private float mScaleX = -1;
    private float mScaleY = -1;

    AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /** 每个子 View 只缩放一次 */
    void adjustChildren() {
        if (mHost.isInEditMode() || !initScale()) {
            return;
        }
        for (int i = 0; i < mHost.getChildCount(); i++) {
            View child = mHost.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof AutoLayoutParams)) {
                continue;
            }
            AutoInfo info = ((AutoLayoutParams) lp).getAutoInfo();
            if (info == null || info.mask == 0 || info.applied) {
                continue;
            }
            info.applied = true;
            apply(child, lp, info);
        }
    }

    private void apply(View child, ViewGroup.LayoutParams lp, AutoInfo info) {
        if (info.has(Attrs.WIDTH)) lp.width = info.px(Attrs.WIDTH, mScaleX);
        if (info.has(Attrs.HEIGHT)) lp.height = info.px(Attrs.HEIGHT, mScaleY);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (info.has(Attrs.MARGIN)) {
                mlp.leftMargin = mlp.rightMargin = info.px(Attrs.MARGIN, mScaleX);
                mlp.topMargin = mlp.bottomMargin = info.px(Attrs.MARGIN, mScaleY);
            }
            if (info.has(Attrs.MARGIN_LEFT)) mlp.leftMargin = info.px(Attrs.MARGIN_LEFT, mScaleX);
            if (info.has(Attrs.MARGIN_TOP)) mlp.topMargin = info.px(Attrs.MARGIN_TOP, mScaleY);
            if (info.has(Attrs.MARGIN_RIGHT)) mlp.rightMargin = info.px(Attrs.MARGIN_RIGHT, mScaleX);
            if (info.has(Attrs.MARGIN_BOTTOM)) mlp.bottomMargin = info.px(Attrs.MARGIN_BOTTOM, mScaleY);
        }
        int left = child.getPaddingLeft(), top = child.getPaddingTop();
        int right = child.getPaddingRight(), bottom = child.getPaddingBottom();
        if (info.has(Attrs.PADDING)) {
            left = right = info.px(Attrs.PADDING, mScaleX);
            top = bottom = info.px(Attrs.PADDING, mScaleY);
        }
        if (info.has(Attrs.PADDING_LEFT)) left = info.px(Attrs.PADDING_LEFT, mScaleX);
        if (info.has(Attrs.PADDING_TOP)) top = info.px(Attrs.PADDING_TOP, mScaleY);
        if (info.has(Attrs.PADDING_RIGHT)) right = info.px(Attrs.PADDING_RIGHT, mScaleX);
        if (info.has(Attrs.PADDING_BOTTOM)) bottom = info.px(Attrs.PADDING_BOTTOM, mScaleY);
        child.setPadding(left, top, right, bottom);
        if (info.has(Attrs.TEXTSIZE) && child instanceof TextView) {
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, info.px(Attrs.TEXTSIZE, mScaleY));
        }
        child.setLayoutParams(lp);
    }

    private boolean initScale() {
        if (mScaleX > 0) {
            return true;
        }
        Context context = mHost.getContext();
        int designWidth = 0, designHeight = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                designWidth = ai.metaData.getInt("design_width");
                designHeight = ai.metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e.toString());
        }
        if (designWidth <= 0 || designHeight <= 0) {
            L.e("no design_width/design_height meta-data, px values are kept");
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels, screenHeight = dm.heightPixels;
        if (findActivity(context) instanceof UseLandscape
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int swap = designWidth;
            designWidth = designHeight;
            designHeight = swap;
        }
        mScaleX = (float) screenWidth / designWidth;
        mScaleY = (float) screenHeight / designHeight;
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
