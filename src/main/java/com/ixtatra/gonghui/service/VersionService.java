/*
 * Downloads the update package from the static url into a hidden temporary file on a worker
 * thread. The download is accepted only when the HTTP status is 200 and, if apkSize parses to a
 * positive number, the byte count matches it. It is then renamed to the final path and, back on
 * the main looper, either announced with the LOADAPK broadcast or reported with a toast before the
 * service stops. The isLoading flag keeps repeated starts from running a second download while one
 * is under way.
 */
package com.ixtatra.gonghui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本下载：把url的安装包下载到 SD卡根目录/版本号_gonghui.apk（MainActivity检查的路径），
 * 完成后发送MainActivity.LOADAPK广播（extra "filepath"），然后停止自己。
 * url、apkSize（字节数）、version由启动者先设置。
 */
public class VersionService extends Service {
    private static final String TAG = "VersionService";

    /**
     * Read once at each start, so the starter must assign these before calling startService; later
     * changes do not affect a download already running.
     */
    public static String url;
    public static String apkSize;
    public static String version;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread (in onStartCommand and in the runnable posted to
     * mHandler), so it needs no lock.
     */
    private boolean isLoading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 正在下载时再次启动不重复下载
        if (!isLoading) {
            isLoading = true;
            // Copied into a local so the worker thread uses the url that was current at start,
            // even if the static field is reassigned meanwhile.
            final String loadUrl = url;
            final File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + version + "_gonghui.apk");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(loadUrl, saveFile);
                }
            }).start();
        }
        // If the process is killed, the system does not recreate the service, so an interrupted
        // download is simply lost until the next start.
        return START_NOT_STICKY;
    }

    private void download(String loadUrl, final File saveFile) {
        // Bytes go to "<final path>.tmp" first, so the final path is only written by a rename
        // after the size check.
        File tempFile = new File(saveFile.getAbsolutePath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        boolean success = false;
        try {
            conn = (HttpURLConnection) new URL(loadUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200 becomes an IOException, which lands in the catch below and
            // takes the failure path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + loadUrl);
            }
            File dir = saveFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
            // Closed before the size check and rename so all bytes reach the file; set to null so
            // the finally block does not close it twice.
            out.close();
            out = null;
            // 与版本信息中的大小不符说明下载不完整
            long size = parseSize(apkSize);
            // Example: apkSize "1048576" but 1000000 bytes read fails here; a missing or
            // unparsable apkSize gives 0 and skips the check.
            if (size > 0 && total != size) {
                throw new IOException("size " + total + " != " + size);
            }
            // An older file at the final path is removed first so the rename has a free target.
            if (saveFile.exists()) {
                saveFile.delete();
            }
            if (!tempFile.renameTo(saveFile)) {
                throw new IOException("rename failed: " + saveFile);
            }
            success = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "下载失败: " + e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
            // On any failure, including a failed rename, the partial temporary file is removed.
            if (!success) {
                tempFile.delete();
            }
        }

        final boolean done = success;
        // Posted to the main looper because the toast, the broadcast and the isLoading reset run
        // there; resetting isLoading before stopSelf lets the next start download again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    Intent loaded = new Intent(MainActivity.LOADAPK);
                    // Restricting the broadcast to this package means only this app's receivers
                    // get the file path.
                    loaded.setPackage(getPackageName());
                    loaded.putExtra("filepath", saveFile.getAbsolutePath());
                    sendBroadcast(loaded);
                } else {
                    ToastUtil.showShortToastMessage(getApplicationContext(), "新版本下载失败，请稍后重试！");
                }
                isLoading = false;
                stopSelf();
            }
        });
    }

    /**
     * Null or non-numeric text throws inside the try and yields 0; surrounding spaces are trimmed,
     * so " 2048 " gives 2048.
     */
    private static long parseSize(String size) {
        try {
            return Long.parseLong(size.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
