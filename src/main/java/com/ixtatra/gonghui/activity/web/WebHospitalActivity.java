/*
 * Shows a hospital web page in an embedded web view and passes the signed-in member's details to
 * it as one encrypted query parameter. initData fills the device id and the stored member fields.
 * load then configures the view, builds the URL from those fields, registers a JavaScript bridge
 * and installs the key, chrome and navigation handlers. Links to the start URL's host stay in the
 * view and other links go to other apps. A JavaScript alert reading 成功 closes the screen, and back
 * presses walk the page history before leaving.
 */
package com.ixtatra.gonghui.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AesUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

public class WebHospitalActivity extends SuperActivity {
    @BindView(R.id.web_hospital)
    WebView   web_hospital;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;
    /**
     * Start URL. Its host decides which links stay inside the view, and the encrypted parameters
     * are appended directly after params=.
     */
    private String     mUrl     = "http://hospital.example:10003/app/?params=";
    /**
     * These five fields must be filled before load runs, because load reads them only once, to
     * build the URL.
     */
    private String     deviceId = "";
    private String     IdNum    = "";
    private String     name     = "";
    private String     phone    = "";
    private String     pwd      = "";
    private JavascriptInterface jsInterface;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // load runs after super.onCreate and dereferences web_hospital, so the view must already
        // be bound by then.
        load();
    }

    @Override
    public void initData() {
        // Builds a fifteen-character id: the prefix 35, then thirteen digits, each the length of
        // one Build string modulo 10. The left operand is already a String, so each digit is
        // appended as text, not added. For example, a BOARD of length 7 adds the digit 7 and a
        // MODEL of length 12 adds 2.
        deviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;

        IdNum = SharedPreferenceUtil.getString(getApplicationContext(), "idNumber");
        name = SharedPreferenceUtil.getString(getApplicationContext(), "memberName");
        phone = SharedPreferenceUtil.getString(getApplicationContext(), "phone");
        pwd = SharedPreferenceUtil.getString(getApplicationContext(), "userPwd");
    }

    @Override
    public void initView() {
    }

    private void load() {
        web_hospital.getSettings().setJavaScriptEnabled(true);
        web_hospital.getSettings().setDatabaseEnabled(true);
        // getDir creates this private directory if it is absent, and its path is used for the
        // page's database storage.
        String dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        web_hospital.getSettings().setDatabasePath(dir);
        web_hospital.getSettings().setDomStorageEnabled(true);
        web_hospital.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        web_hospital.getSettings().setUseWideViewPort(true);
        web_hospital.getSettings().setLoadWithOverviewMode(true);
        //设置缩放
        web_hospital.getSettings().setSupportZoom(true);
        //设置内置的缩放控件
        web_hospital.getSettings().setBuiltInZoomControls(true);
        //去掉默认的缩放控件
        web_hospital.getSettings().setDisplayZoomControls(false);
        web_hospital.getSettings().setAppCacheEnabled(true);
        web_hospital.requestFocus();
        web_hospital.getSettings().setBlockNetworkImage(false);
        // Page scripts reach the bridge as window.Android. It is kept in jsInterface so that
        // onActivityResult can forward results to it.
        web_hospital.addJavascriptInterface(jsInterface = new JavascriptInterface(
                this.getApplicationContext(), this, web_hospital), "Android");


        // The query string has the form deviceId=…&IdNum=…&name=…&phone=…&pwd=…, with each value
        // inserted as it is, and the whole string is then encrypted into the single params value.
        String plainParams = "deviceId=" + deviceId + "&IdNum=" + IdNum + "&name=" + name + "&phone=" + phone + "&pwd=" + pwd;
        String params = AesUtil.encrypt(plainParams, "AES_KEY_PLACEHOLDER");
        String mUrls = mUrl + params;

        web_hospital.loadUrl(mUrls);
        web_hospital.setWebViewClient(new WebViewClient());
        web_hospital.setWebViewClient(new WebViewClient());
        web_hospital.setWebChromeClient(new WebChromeClient());
        // While the view has focus, this consumes every back key-down. It steps back in page
        // history when it can and otherwise swallows the key.
        web_hospital.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && web_hospital.canGoBack()) {

                        web_hospital.goBack();

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }

                return false;
            }
        });

        // Replaces the plain chrome client set above, because the view keeps only the most
        // recently set client.
        web_hospital.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebHospitalActivity.this);
                builder.setTitle("弹出信息：");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only alert text of exactly 成功 ends the screen; any other text
                                // just closes the dialog.
                                if ("成功".equals(message))
                                    finish();
                                result.confirm();
                            }
                        }
                );
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
            }

            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Shows the bar while the page loads and hides it at 100 with INVISIBLE, which
                // keeps its layout space.
                if (progress < 100) {
                    Log.d("webProgress", String.valueOf(progress));
                    web_pb.setVisibility(View.VISIBLE);
                    web_pb.setProgress(progress);
                } else {
                    Log.d("webProgress", String.valueOf(progress));
                    web_pb.setProgress(progress);
                    web_pb.setVisibility(View.INVISIBLE);
                }
            }
        });
        web_hospital.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String host = request.getUrl().getHost();
                if (host != null && host.equals(Uri.parse(mUrl).getHost())) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        Log.e("failingUrl:", request.getUrl().toString());
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getTitle();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.e("failingUrl:", failingUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // jsInterface is assigned in load, so forwarding here relies on load having run in
        // onCreate.
        jsInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        web_hospital.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        web_hospital.pauseTimers();
    }

    @Override
    public void onDestroy() {
        // Removes all cookies and syncs the removal, then detaches both clients and clears the
        // cache; the true argument also deletes the cache's disk files.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        web_hospital.setWebChromeClient(null);
        web_hospital.setWebViewClient(null);
        web_hospital.clearCache(true);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history steps back. Back without history calls onBackPressed, which
        // finishes because canGoBack is false, and the key still goes on to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_hospital.canGoBack()) {
            web_hospital.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (web_hospital.canGoBack()) {
            web_hospital.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_hospital;
    }
}
