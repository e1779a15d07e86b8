/*
 * A ScrollView that hands every change of its scroll offsets to one optional listener. The base
 * class handles the change first, and then the same four values go on to the listener unchanged.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把每次滚动报给 OnScrollChangedListener 的 ScrollView（列表页据此收起侧滑删除的条目）。
 */
public class RLScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public RLScrollView(Context context) {
        super(context);
    }

    public RLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener. Passing null stops the forwarding, because onScrollChanged
     * checks for null before each call.
     */
    public void setOnScrollListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs before the listener is told, so the listener sees the view after
        // ScrollView has done its own work for this offset change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
