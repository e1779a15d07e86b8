/*
 * Lays out a GridView at the full height of all its rows rather than as a scrolling window.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度固定为全部行之和的 GridView，用在列表头部或 ScrollView 里。
 */
public class FixedGridView extends GridView {

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so a size must fit in 30 bits. MAX_VALUE
        // >> 2 is the largest size that fits, and AT_MOST lets GridView report the total height of
        // all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
