/*
 * A plain HorizontalScrollView subclass with only the two constructors needed to build it in code
 * and from layout XML; it adds no behaviour.
 */
package com.ixtatra.gonghui.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 布局中使用的 HorizontalScrollView；应用未给出设计稿尺寸，子 View 按原尺寸排布。
 */
public class AutoHorizontalScrollView extends HorizontalScrollView {

    public AutoHorizontalScrollView(Context context) {
        super(context);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
