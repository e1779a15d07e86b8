/*
 * Decodes a GIF raw resource into a Movie, measures the view as the GIF plus padding, and draws
 * the frame for the current time, scaled to fit and centred. Each draw requests the next one while
 * the GIF has a duration and the view is visible, so the loop needs no timer.
 */
package com.ixtatra.gonghui.fragment.home.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 循环播放 raw 目录下一个 GIF 的 View（用 android.graphics.Movie 逐帧绘制）。
 */
public class GifView extends View {
    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 播放 R.raw 中的 GIF；解不出时不显示 */
    public void setMovieResource(int movieResId) {
        // Hardware-accelerated canvases do not render Movie frames, so this view draws on a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A 100x50 GIF with 8 px padding on each side asks for 116x66; resolveSize then honours an
        // exact or at-most limit from the parent.
        setMeasuredDimension(resolveSize(mMovie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mMovie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // With a 1200 ms duration and 2500 ms elapsed the frame time is 100; a zero duration
        // always shows time 0.
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A 300x100 area and a 100x50 GIF give min(3, 2) = 2, so the 200x100 image is centred with
        // 50 px on each side.
        float scale = Math.min((float) width / mMovie.width(), (float) height / mMovie.height());
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - mMovie.width() * scale) / 2f,
                getPaddingTop() + (height - mMovie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
