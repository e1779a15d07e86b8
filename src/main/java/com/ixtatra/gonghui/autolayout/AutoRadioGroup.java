/*
 * A RadioGroup subclass that only passes its two constructors through, for use in code and in
 * layout XML.
 */
package com.ixtatra.gonghui.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 布局中使用的 RadioGroup；应用未给出设计稿尺寸，子 View 按原尺寸排布。
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
