package com.ixtatra.gonghui.activity.web;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * 医院页面的 JS 桥（以 "Android" 注入 WebHospitalActivity 的网页）
 */
public class JavascriptInterface {

    private Context context;
    private Activity activity;
    private WebView webView;

    public JavascriptInterface(Context context, Activity activity, WebView webView) {
        this.context = context;
        this.activity = activity;
        this.webView = webView;
    }
}
