package com.ixtatra.gonghui.activity.union.utils;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * 跨系统版本的兼容方法。
 */
public class CompatUtils {

    /**
     * Bytes the bitmap's pixels take in memory; 0 for null.
     */
    public static long getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        // The long cast avoids int overflow. Example: ARGB 100x50 gives 400 row bytes * 50 =
        // 20000.
        return (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}
