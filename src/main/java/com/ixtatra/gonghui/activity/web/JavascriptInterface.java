/*
 * Lets a web page ask for a photo and get it back as a data URL. selectPicture starts the
 * TakePhoto picker, and the hosting activity forwards its result through onActivityResult.
 * TakePhoto then calls takeSuccess, takeFail or takeCancel on this object.
 */
package com.ixtatra.gonghui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 医院页面的 JS 桥（以 "Android" 注入 WebHospitalActivity 的网页）：网页调用
 * Android.selectPicture(1 拍照 / 2 相册) 取一张照片，照片以 data URL 交给网页的 onPictureSelected。
 */
public class JavascriptInterface implements TakePhoto.TakeResultListener {

    private Context context;
    private Activity activity;
    private WebView webView;
    private TakePhoto takePhoto;

    public JavascriptInterface(Context context, Activity activity, WebView webView) {
        this.context = context;
        this.activity = activity;
        this.webView = webView;
        // This object is the listener, so picker results come back to the three take methods
        // below.
        this.takePhoto = new TakePhotoImpl(activity, this);
    }

    @android.webkit.JavascriptInterface
    public void selectPicture(final int type) {
        // Bridge calls do not arrive on the UI thread, so the picker is started through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomHelper.selectPicture(type, 1, takePhoto);
            }
        });
    }

    /** 相机、相册的返回由 WebHospitalActivity 交到这里 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding TakePhoto never sees the result and none of the callbacks fire.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(List<File> files) {
        try {
            // Only the first file is read, and its bytes are gathered in 8192-byte chunks.
            InputStream in = new FileInputStream(files.get(0));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP keeps the Base64 text free of line breaks.
            String picture = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // quote turns the data URL into a quoted, escaped string literal, so the page's
            // function receives it as its single argument.
            webView.loadUrl("javascript:onPictureSelected(" + JSONObject.quote(picture) + ")");
        } catch (IOException e) {
            // A read failure is reported like a picker failure, with a short toast.
            takeFail("图片读取失败");
        }
    }

    @Override
    public void takeFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancelled pick does nothing, so the page gets no call.
     */
    @Override
    public void takeCancel() {
    }
}
