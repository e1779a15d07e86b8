package com.ixtatra.gonghui.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

/**
 * 按设计稿缩放子 View 的 px 尺寸的 HorizontalScrollView（见 AutoLayoutHelper）。
 */
public class AutoHorizontalScrollView extends HorizontalScrollView {
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoHorizontalScrollView(Context context) {
        super(context);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHelper.adjustChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static class AutoParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private final AutoLayoutHelper.AutoInfo mInfo;

        AutoParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            mInfo = AutoLayoutHelper.readInfo(attrs);
        }

        @Override
        public AutoLayoutHelper.AutoInfo getAutoInfo() {
            return mInfo;
        }
    }
}
