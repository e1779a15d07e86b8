/*
 * Displays a bitmap scaled to fit the view, draws a movable, resizable crop box over it, and cuts
 * the matching region from the full-size bitmap. ensureCropRect recomputes where the image sits on
 * screen and, when the box is empty or no longer inside the image, resets it to the middle 80%;
 * onDraw, getCroppedImage and each ACTION_DOWN call it first. ACTION_DOWN picks a mode, either a
 * corner to resize or the interior to move, and each ACTION_MOVE applies that mode limited by the
 * image edges. getCroppedImage maps the box back to bitmap pixels using the ratio of bitmap width
 * to displayed width.
 */
package com.ixtatra.gonghui.activity.union.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪图片的控件：图片居中显示，上面一个可拖动、可拉四角改变大小的裁剪框，
 * getCroppedImage 取出框内的原图部分；rotateImage 把图片顺时针转若干度。
 */
public class CropImageView extends ImageView {
    /**
     * NONE ignores the gesture, MOVE drags the whole box, and the four corner modes resize the box
     * from that corner.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    /**
     * Full-size bitmap from the last setImageBitmap; crops and rotations read from it, not from
     * the scaled drawable.
     */
    private Bitmap mBitmap;
    /**
     * Crop box in view coordinates; while it is empty, ensureCropRect rebuilds it on next use.
     */
    private final RectF mCropRect = new RectF();
    /**
     * On-screen bounds of the displayed image in view coordinates, refreshed by every
     * ensureCropRect call.
     */
    private final RectF mImageRect = new RectF();

    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square hit area around each corner, and also the length of the drawn
     * corner marks; 24dp, so 72px at density 3.
     */
    private final float mTouchRadius;
    /**
     * Lower bound on width and height when a corner is dragged; 40dp.
     */
    private final float mMinSize;
    private int mTouchMode = NONE;
    /**
     * Previous touch point, used to turn absolute positions into per-event deltas in MOVE mode.
     */
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single scale factor in getCroppedImage depends on uniform scaling, which FIT_CENTER
        // provides.
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 40 * density;
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(0xffffffff);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        mGuidePaint.setColor(0x88ffffff);
        mGuidePaint.setStrokeWidth(1);
        mCornerPaint.setColor(0xffffffff);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(4 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        // A new image clears the box so that ensureCropRect centers a fresh one on it.
        mCropRect.setEmpty();
        requestLayout();
        invalidate();
    }

    /** 裁剪框的宽高比总是自由的，参数不起作用；调用后裁剪框回到默认位置 */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mCropRect.setEmpty();
        invalidate();
    }

    /** 顺时针旋转 degrees 度 */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // createBitmap with a rotation matrix shifts the result to start at 0,0, so a 90-degree
        // turn of a 400x300 bitmap gives 300x400; setImageBitmap then makes it the new mBitmap and
        // resets the box.
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** 裁剪框内对应的原图部分；没有图片时为 null */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        ensureCropRect();
        // A zero displayed size, as before layout, would leave the scale below undefined.
        if (mImageRect.width() <= 0 || mImageRect.height() <= 0) {
            return null;
        }
        // One factor serves both axes because FIT_CENTER scales uniformly: a 2000px-wide bitmap
        // shown 500px wide gives scale 4, so a box starting 50px right of the image edge starts at
        // x = 200 in the bitmap.
        float scale = mBitmap.getWidth() / mImageRect.width();
        // Clamping keeps the origin inside the bitmap and each size between 1 and what remains
        // past the origin, so x + w never exceeds the width even after rounding.
        int x = clamp(Math.round((mCropRect.left - mImageRect.left) * scale), 0, mBitmap.getWidth() - 1);
        int y = clamp(Math.round((mCropRect.top - mImageRect.top) * scale), 0, mBitmap.getHeight() - 1);
        int w = clamp(Math.round(mCropRect.width() * scale), 1, mBitmap.getWidth() - x);
        int h = clamp(Math.round(mCropRect.height() * scale), 1, mBitmap.getHeight() - y);
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** 图片在控件里显示的区域；裁剪框为空时取其中间 80% */
    private void ensureCropRect() {
        // With no drawable there are no image bounds, so the box and mImageRect keep their
        // previous values.
        if (getDrawable() == null) {
            return;
        }
        // Maps the drawable's intrinsic size through the image matrix to get its displayed
        // rectangle, then shifts it by the padding because the matrix applies inside the padded
        // area.
        mImageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(mImageRect);
        mImageRect.offset(getPaddingLeft(), getPaddingTop());
        // A box is kept only while it is non-empty and fully inside the image, so after a layout
        // change moves or shrinks the image, the box snaps back to the default.
        if (!mCropRect.isEmpty() && mImageRect.contains(mCropRect)) {
            return;
        }
        // For example, an image displayed at 500x400 gets a centered 400x320 box, leaving margins
        // of 50px and 40px.
        float w = mImageRect.width() * 0.8f;
        float h = mImageRect.height() * 0.8f;
        mCropRect.set(mImageRect.centerX() - w / 2, mImageRect.centerY() - h / 2,
                mImageRect.centerX() + w / 2, mImageRect.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        ensureCropRect();
        RectF c = mCropRect;
        // Four rectangles cover the image outside the box: full-width bands above and below it,
        // then left and right pieces limited to the box's height, so no area is painted twice.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, c.top, mMaskPaint);
        canvas.drawRect(mImageRect.left, c.bottom, mImageRect.right, mImageRect.bottom, mMaskPaint);
        canvas.drawRect(mImageRect.left, c.top, c.left, c.bottom, mMaskPaint);
        canvas.drawRect(c.right, c.top, mImageRect.right, c.bottom, mMaskPaint);
        // i = 1 and 2 draw two vertical and two horizontal lines at the thirds of the box.
        for (int i = 1; i < 3; i++) {
            float x = c.left + c.width() * i / 3;
            float y = c.top + c.height() * i / 3;
            canvas.drawLine(x, c.top, x, c.bottom, mGuidePaint);
            canvas.drawLine(c.left, y, c.right, y, mGuidePaint);
        }
        canvas.drawRect(c, mBorderPaint);
        // Each corner gets two strokes of mTouchRadius length along its edges, roughly showing the
        // area that touchMode accepts as that corner.
        float len = mTouchRadius;
        canvas.drawLine(c.left, c.top, c.left + len, c.top, mCornerPaint);
        canvas.drawLine(c.left, c.top, c.left, c.top + len, mCornerPaint);
        canvas.drawLine(c.right, c.top, c.right - len, c.top, mCornerPaint);
        canvas.drawLine(c.right, c.top, c.right, c.top + len, mCornerPaint);
        canvas.drawLine(c.left, c.bottom, c.left + len, c.bottom, mCornerPaint);
        canvas.drawLine(c.left, c.bottom, c.left, c.bottom - len, mCornerPaint);
        canvas.drawLine(c.right, c.bottom, c.right - len, c.bottom, mCornerPaint);
        canvas.drawLine(c.right, c.bottom, c.right, c.bottom - len, mCornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view behaves as a plain ImageView.
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Refreshes the image bounds and the box before hit-testing, since the layout may
                // have changed since the last draw.
                ensureCropRect();
                mTouchMode = touchMode(x, y);
                mLastX = x;
                mLastY = y;
                // Once a gesture starts on the box, a scrolling parent is stopped from taking it
                // over.
                if (mTouchMode != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a touch outside the box declines the gesture, so its later
                // events are not delivered here.
                return mTouchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == MOVE) {
                    // Each step is clamped so the box stops at the image edge: with 10px of room
                    // to the left of the box and a finger moving 30px left, dx becomes -10.
                    float dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, y - mLastY));
                    mCropRect.offset(dx, dy);
                } else if (mTouchMode != NONE) {
                    resizeCorner(x, y);
                }
                // The last point is updated even when the move was clamped, so moving the finger
                // back shifts the box at once instead of first making up the lost distance.
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                return true;
        }
        // Other actions, such as ACTION_POINTER_DOWN, are consumed without changing the box.
        return true;
    }

    private int touchMode(float x, float y) {
        RectF c = mCropRect;
        // Corners are tested in a fixed order before the interior, so when the box is small enough
        // for corner areas to overlap, the earlier corner wins.
        if (near(x, y, c.left, c.top)) return LEFT_TOP;
        if (near(x, y, c.right, c.top)) return RIGHT_TOP;
        if (near(x, y, c.left, c.bottom)) return LEFT_BOTTOM;
        if (near(x, y, c.right, c.bottom)) return RIGHT_BOTTOM;
        return c.contains(x, y) ? MOVE : NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        // Square hit test: within mTouchRadius on each axis, not a circular distance.
        return Math.abs(x - px) <= mTouchRadius && Math.abs(y - py) <= mTouchRadius;
    }

    /** 拖动的角跟着手指走，对角固定；不出图片、不小于最小尺寸 */
    private void resizeCorner(float x, float y) {
        boolean left = mTouchMode == LEFT_TOP || mTouchMode == LEFT_BOTTOM;
        boolean top = mTouchMode == LEFT_TOP || mTouchMode == RIGHT_TOP;
        // The opposite corner stays fixed, and the distance from it to the finger, clamped between
        // mMinSize and the room left to the image edge, becomes the new size; with the anchor at
        // x=100, image left at 20 and the finger at 10, maxW is 80 and w is 80, so left becomes
        // 20. Because abs is used, dragging past the anchor never flips the box.
        float anchorX = left ? mCropRect.right : mCropRect.left;
        float anchorY = top ? mCropRect.bottom : mCropRect.top;
        float maxW = left ? anchorX - mImageRect.left : mImageRect.right - anchorX;
        float maxH = top ? anchorY - mImageRect.top : mImageRect.bottom - anchorY;
        float w = Math.max(mMinSize, Math.min(maxW, Math.abs(x - anchorX)));
        float h = Math.max(mMinSize, Math.min(maxH, Math.abs(y - anchorY)));
        mCropRect.left = left ? anchorX - w : anchorX;
        mCropRect.right = left ? anchorX : anchorX + w;
        mCropRect.top = top ? anchorY - h : anchorY;
        mCropRect.bottom = top ? anchorY : anchorY + h;
    }
}
