/*
 * Shows remote images through Universal Image Loader with one cached option set per placeholder
 * resource. Local images are decoded directly, with the placeholder used when none is available,
 * and bitmaps are saved as full-quality JPEG files.
 */
package com.ixtatra.gonghui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片显示与保存
 */
public class ImageUtils {

    /** 按默认图缓存的显示选项；DisplayImageOptions 建好后不可变，可以共用 */
    private static final SparseArray<DisplayImageOptions> OPTIONS = new SparseArray<DisplayImageOptions>();

    /**
     * 异步加载网络图片，加载中、失败或地址为空时显示默认图
     */
    public static void setImageFromUrl(ImageView imageView, String url, int defaultRes) {
        // A null or blank address sets the placeholder directly, without going through the loader.
        if (url == null || url.trim().length() == 0) {
            imageView.setImageResource(defaultRes);
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, optionsFor(defaultRes));
    }

    /**
     * Synchronized because SparseArray is not thread-safe; the first call for a placeholder id
     * builds its options, and later calls with the same id reuse them.
     */
    private static synchronized DisplayImageOptions optionsFor(int defaultRes) {
        DisplayImageOptions options = OPTIONS.get(defaultRes);
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultRes)
                    .showImageForEmptyUri(defaultRes)
                    .showImageOnFail(defaultRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            OPTIONS.put(defaultRes, options);
        }
        return options;
    }

    /**
     * 显示本地图片文件，文件不存在或无法读取时显示默认图
     */
    public static void setImageFromFile(ImageView imageView, String path, int defaultRes) {
        Bitmap bitmap = null;
        // isFile rejects missing paths and directories; decodeFile returns null for unreadable
        // data, which also falls back to the placeholder, and it decodes at full resolution on the
        // calling thread.
        if (path != null && new File(path).isFile()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultRes);
        }
    }

    /**
     * 把图片以JPEG保存到指定路径（目录不存在时创建）
     */
    public static boolean saveBitmap2Dir(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // If mkdirs fails, the FileOutputStream below throws FileNotFoundException, an
        // IOException, so the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
