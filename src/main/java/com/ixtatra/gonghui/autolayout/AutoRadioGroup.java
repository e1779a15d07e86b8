package com.ixtatra.gonghui.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 按设计稿缩放子 View 的 px 尺寸的 RadioGroup（见 AutoLayoutHelper）。
 */
public class AutoRadioGroup extends RadioGroup {
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHelper.adjustChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static class AutoParams extends LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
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
