/*
 * Hosts an in-app web page whose URL, display name and access token come from the launching
 * intent, and sends the token as a "vuntoken" header on the first load and on every same-host
 * navigation. A loading dialog appears when each page starts and is dismissed when it finishes. A
 * JavaScript bridge named "AppInters" lets the page start the QR scanner, or the login screen when
 * no user is logged in, and onActivityResult passes the scan text back into the page. The back key
 * and the left title icon step back through web history before closing; the right icon closes at
 * once.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.scan.MipcaActivityCapture;
import com.ixtatra.gonghui.utils.LoadingDialog;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EBWebActivity extends AbstractActivity {
    private LoadingDialog progressDialog;
    private WebView mWebView;
    private final String TAG="EBWebActivity";
    /**
     * Text shown in the loading dialog.
     */
    private String message="加载中...";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleCenterTextView("");
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleRightImageView(R.drawable.close_yellow);
        setContentView(R.layout.activity_ebweb);
    }

    @Override
    public void initViews() {
        mWebView = (WebView) ViewUtils.findViewById(mActivity,R.id.web_eb_activity);
    }

    @Override
    public void initDatas() {
        // token and url are final so the WebViewClient below can reuse them for later navigations.
        final String token = getIntent().getStringExtra("token");
        final String url = getIntent().getStringExtra("url");
        setTitleCenterTextView(getIntent().getStringExtra("EbName"));
        LogUtil.e(TAG, "url"+url);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Zoom support is switched off here but switched on again below with built-in controls,
        // and the later setSupportZoom(true) is the setting in effect.
        settings.setSupportZoom(false); // 设置是否可以缩放
        settings.setBlockNetworkImage(false); // 加载时不阻止网络图片
        settings.setBlockNetworkLoads(false); // 不阻止网络资源加载
        settings.setPluginState(WebSettings.PluginState.ON); // 设置是否支持 Plugins
        settings.setSaveFormData(false); // 设置不保存填写的表单数据
        settings.setSavePassword(false); // 设置不保存密码
        settings.setJavaScriptEnabled(true);// 可用JS
        settings.setDomStorageEnabled(true);//HTML5缓存
        settings.setDatabaseEnabled(true);
        // The database path points into the app's cache directory.
        settings.setDatabasePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        // A null or empty url leaves the view blank; otherwise the page loads with the token sent
        // in the "vuntoken" request header.
        if (url != null && url.length() > 0) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("vuntoken", token);
            mWebView.loadUrl(url, extraHeaders);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // Links to another host return false, so the WebView loads them itself without the
                // vuntoken header.
                if (!isSameHost(url, target)) {
                    return false;
                }
                // Same-host links are loaded again here with the token header, and returning true
                // tells the WebView this method has handled the navigation.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("vuntoken", token);
                view.loadUrl(target, extraHeaders);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, redirects included, calls showDialog, which reuses a single
                // dialog.
                showDialog();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // The page reaches the Js instance as window.AppInters.
        mWebView.addJavascriptInterface(new Js(mActivity, mWebView),
                "AppInters");
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Request code 1 matches the scanner started in vunscancode; results without data are
       // ignored.
       if(requestCode==1 && data!=null){
           // String.valueOf turns a missing extra into the text "null", which the page then
           // receives as that string.
           String message= data.getStringExtra("h5message");
           // 扫码结果作为JS字符串字面量转义后传给页面
           mWebView.loadUrl("javascript:retureCode(" + JSONObject.quote(String.valueOf(message)) + ")");
       }
    }

    public class Js extends Object {
        Activity context;
        private WebView mWebContentDetail;
        public Js(Activity con,WebView mWebContentDetail) {
            this.context=con;
            this.mWebContentDetail=mWebContentDetail;
        }

        /**
         * The page calls this as AppInters.vunscancode(). When no user is logged in, it opens
         * LoginActivity and no scan starts; otherwise it starts the scanner with the "h5saoma"
         * flag and request code 1, so the result returns through onActivityResult.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void vunscancode() {
            if(!LoginUtil.isLogin(mActivity)){
                context.startActivity(new Intent(context, LoginActivity.class));
            }else{
                Intent intent = new Intent(mActivity, MipcaActivityCapture.class);
                intent.putExtra("h5saoma", "h5saoma");
                startActivityForResult(intent,1);
            }
        }
    }
    /**
     * Matches hosts without regard to case, then accepts the target scheme if it equals the base
     * scheme or is https. For one host, an http base with an https target passes, but an https
     * base with an http target fails; a null input or a missing host or scheme fails.
     */
    private static boolean isSameHost(String base, String target) {
        if (base == null || target == null) {
            return false;
        }
        Uri b = Uri.parse(base);
        Uri t = Uri.parse(target);
        String host = b.getHost();
        String scheme = t.getScheme();
        if (host == null || scheme == null || !host.equalsIgnoreCase(t.getHost())) {
            return false;
        }
        return scheme.equalsIgnoreCase(b.getScheme()) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * The dialog is created on the first call and reused afterward; its cancel listener does
     * nothing. Any exception thrown by show() is swallowed, so a failure to display the dialog
     * does not interrupt page loading.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, message);
        }
        progressDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        try {

            progressDialog.show();
        } catch (Exception e) {

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and closes the activity only when no history
        // remains; both branches consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按键
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }

        }
        // Other keys return false without passing through super.onKeyDown.
        return false;
    }
    @Override
    public void registEvent() {
        // The left title icon behaves like the back key, going back in history before finishing.
        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // The right title icon closes the activity at once, whatever the web history holds.
        title_rightimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }

    @Override
    public void releaseResource() {

    }
}
