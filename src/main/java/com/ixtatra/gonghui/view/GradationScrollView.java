/*
 * A ScrollView that forwards each scroll offset change to one optional listener, passing itself
 * and the new and old offsets. Setting a listener replaces the previous one, and null stops
 * forwarding.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置报给 ScrollViewListener 的 ScrollView，详情页据此让标题栏随滚动渐变。
 */
public class GradationScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener runs after ScrollView's own handling of the change.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * y is the vertical offset in pixels and is 0 at the top. Comparing it with oldy gives the
     * scroll direction.
     */
    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
