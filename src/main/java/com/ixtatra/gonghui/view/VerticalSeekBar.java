/*
 * Lays a SeekBar on its side: width and height are swapped when measuring and sizing, and the
 * canvas is rotated before the base class draws, so progress grows from the bottom edge to the
 * top. Touches are turned into progress here from the vertical position, with the stored listener
 * told when a drag starts and stops.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的 SeekBar（底部为 0，顶部为最大值），拖动时回调 OnSeekBarChangeListener。
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * Kept beside the base class's own copy so onTouchEvent can send the start and stop tracking
     * callbacks.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures a horizontal bar against swapped specs, and the result is
        // swapped back, so a bar measured 300 by 40 reports 40 wide and 300 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and shifting by the height maps the base point (x, y) to (y, height -
        // x), so progress 0 lands at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 旋转后的滑块位置按宽高互换重新计算
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height > 0) {
                    // Clamped to the padded track, so touches above or below it give the maximum
                    // or zero.
                    float y = Math.max(0, Math.min(height, event.getY() - getPaddingTop()));
                    // Example: max 100 and track height 200; a touch 50 below the top padding
                    // gives 100 - 25 = 75.
                    int progress = getMax() - (int) (getMax() * y / height);
                    // setProgress 本身会回调 onProgressChanged
                    setProgress(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event is taken while enabled, so parents never see the drag.
        return true;
    }
}
