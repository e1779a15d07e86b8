/*
 * Draws the image as a circle that fills the shorter side of the padded area, scaled like
 * centerCrop so no empty edges show. The drawable is turned into a bitmap and wrapped in a
 * clamping BitmapShader, and both are cached between frames. onSizeChanged and invalidateDrawable
 * drop that cache, so the next onDraw rebuilds it. ImageView's own onDraw is never called, so
 * scaleType does not affect what appears.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 centerCrop 缩放后裁成内切圆显示。
 */
public class CircleImageView extends ImageView {
    /**
     * Anti-aliasing keeps the circle's edge smooth.
     */
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    /** 上次绘制用的图片及由它得到的位图、着色器 */
    private Drawable mCachedDrawable;
    private Bitmap mCachedBitmap;
    private BitmapShader mCachedShader;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // 图片换了才重新取位图、建着色器，不在每帧重建。
        // setImageBitmap 可能复用同一个 BitmapDrawable 只换位图，所以位图也要比较
        if (drawable != mCachedDrawable || (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != mCachedBitmap)) {
            Bitmap source = toBitmap(drawable);
            mCachedShader = source == null ? null
                    : new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mCachedBitmap = source;
            mCachedDrawable = drawable;
        }
        Bitmap bitmap = mCachedBitmap;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no image or the padding leaves no room.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // The circle fits the shorter side, so a 300x200 content area gives a radius of 100.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The larger ratio makes the bitmap cover the circle's square. A 200x100 bitmap in a 100px
        // circle gives max(0.5, 1.0) = 1.0, so the height fits and the extra width is cut off.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        mShaderMatrix.setScale(scale, scale);
        // The matrix scales first, then shifts so the scaled bitmap's centre lands on the circle's
        // centre, and the shader samples through it.
        mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        mCachedShader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(mCachedShader);
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 没有固有尺寸的图片按控件大小画成位图，大小变了要重画
        clearCache();
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // 图片内容变了（状态、层级、动画等），下次绘制重新取位图
        if (dr == mCachedDrawable) {
            clearCache();
        }
        super.invalidateDrawable(dr);
    }

    /**
     * Clearing the drawable reference makes the change test in onDraw succeed, so everything is
     * rebuilt on the next draw.
     */
    private void clearCache() {
        mCachedDrawable = null;
        mCachedBitmap = null;
        mCachedShader = null;
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain colour, are drawn at the view's size.
        // The result is at least 1x1 because Bitmap.createBitmap rejects zero sizes.
        int w = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
