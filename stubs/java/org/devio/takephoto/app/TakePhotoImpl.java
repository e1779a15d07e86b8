/*
 * Replacement for TakePhoto's TakePhotoImpl (org.devio.takephoto is served by no registry): sends
 * the platform's camera / gallery intents from an Activity and, from its onActivityResult, copies
 * the chosen pictures to files, turns them upright, crops them to the aspect ratio and compresses
 * them as configured, on a background thread; the listener hears back on the main thread.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_PICK = 1002;

    private static final int MAX_DECODE_SIDE = 2048;

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private CropOptions cropOptions;
    private int limit = 1;
    private File captureFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureFile = new File(outPutUri.getPath());
        cropOptions = null;
        Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        limit = 1;
        cropOptions = null;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        this.limit = limit;
        this.cropOptions = options;
        // This opens the platform's content picker, which does not hold the user to limit; any
        // extra pictures are dropped in onActivityResult. The crop in process() is a centered cut
        // with no crop screen. The TakePhoto library instead opens its own album picker, which
        // stops at limit, and then a crop activity where the user sets the area.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final List<Uri> sources = new ArrayList<Uri>();
        if (requestCode == REQUEST_CAPTURE) {
            sources.add(Uri.fromFile(captureFile));
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount() && sources.size() < limit; i++) {
                sources.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            sources.add(data.getData());
        }
        if (sources.isEmpty()) {
            listener.takeFail("没有获取到图片");
            return;
        }
        final ProgressDialog dialog = compressConfig != null && showCompressDialog
                ? ProgressDialog.show(activity, null, "正在压缩照片...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                final List<File> files = new ArrayList<File>();
                try {
                    for (Uri uri : sources) {
                        files.add(process(uri));
                    }
                } catch (Exception e) {
                    error = "图片处理失败: " + e.getMessage();
                }
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (failure != null) {
                            listener.takeFail(failure);
                        } else {
                            listener.takeSuccess(files);
                        }
                    }
                });
            }
        }, "takephoto").start();
    }

    private File process(Uri uri) throws IOException {
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : copyToCache(uri);
        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
            int degrees = rotation(file);
            if (degrees != 0) {
                Bitmap bitmap = decode(file, MAX_DECODE_SIDE);
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                write(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), file, 95);
            }
        }
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            Bitmap bitmap = decode(file, MAX_DECODE_SIDE);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = (int) ((long) w * cropOptions.getAspectY() / cropOptions.getAspectX());
            if (cropH > h) {
                cropH = h;
                cropW = (int) ((long) h * cropOptions.getAspectX() / cropOptions.getAspectY());
            }
            File cropped = sibling(file, "_crop");
            write(Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH), cropped, 95);
            file = cropped;
        }
        if (compressConfig != null) {
            Bitmap bitmap = decode(file, compressConfig.getMaxPixel());
            float scale = Math.min(1f, (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > compressConfig.getMaxSize() && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File compressed = sibling(file, "_compress");
            OutputStream fileOut = new FileOutputStream(compressed);
            try {
                out.writeTo(fileOut);
            } finally {
                fileOut.close();
            }
            if (!compressConfig.isReserveRaw()) {
                file.delete();
            }
            file = compressed;
        }
        return file;
    }

    private File copyToCache(Uri uri) throws IOException {
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取 " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private static int rotation(File file) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Decodes the file at a power-of-two reduction that keeps its longer side near maxSide. */
    private static Bitmap decode(File file, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("不是图片: " + file.getName());
        }
        return bitmap;
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private static File sibling(File file, String suffix) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(file.getParentFile(), base + suffix + ".jpg");
    }
}
