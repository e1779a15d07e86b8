/*
 * A TextView that draws a line in the current text colour across the first laid-out line of text,
 * after the normal text has been drawn.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 划线价：文字中间画一道横线（如原价）。
 */
public class HXTextView extends TextView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HXTextView(Context context) {
        super(context);
    }

    public HXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout there is no Layout to measure, and empty text has no line to
        // strike.
        if (getLayout() == null || getText().length() == 0) {
            return;
        }
        linePaint.setColor(getCurrentTextColor());
        // The line's thickness follows the text size with a floor of 1px, so 45px text gives a 3px
        // line.
        linePaint.setStrokeWidth(Math.max(1, getTextSize() / 15));
        float left = getCompoundPaddingLeft() + getLayout().getLineLeft(0);
        float right = getCompoundPaddingLeft() + getLayout().getLineRight(0);
        float y = getExtendedPaddingTop() + (getLayout().getLineTop(0) + getLayout().getLineBottom(0)) / 2f;
        canvas.drawLine(left, y, right, y, linePaint);
    }
}
