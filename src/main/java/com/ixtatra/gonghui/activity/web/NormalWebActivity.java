/*
 * Shows a web page whose address and optional title come from the starting intent's "url" and
 * "title" extras. onCreate sets up the title bar before the layout. initViews finds the WebView
 * and progress bar, and initDatas, registEvent and onKeyDown all use mWebView, so they depend on
 * initViews having run first. initDatas configures the WebView and installs a client that keeps
 * http(s) links inside it and hands other schemes to the system. It also installs a chrome client
 * that drives the progress bar and supplies a title when none was passed. The back arrow and the
 * hardware back key step back through the page history before closing, and releaseResource
 * destroys the WebView.
 */
package com.ixtatra.gonghui.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 普通网页：显示调用者传入的url，标题为title
 */
public class NormalWebActivity extends AbstractActivity {
    /**
     * Set in initViews and set back to null in releaseResource.
     */
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleRightImageView(R.drawable.close_yellow);
        // The extra may be absent; onReceivedTitle below then fills the centre text from the page.
        setTitleCenterTextView(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_normal_web_page);
    }

    @Override
    public void initViews() {
        mWebView = (WebView) ViewUtils.findViewById(mActivity, R.id.web_normal_web);
        mProgressBar = (ProgressBar) ViewUtils.findViewById(mActivity, R.id.progress_normal_web);
    }

    @Override
    public void initDatas() {
        WebSettings settings = mWebView.getSettings();
        // The default encoding only applies to pages that declare none.
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are both on, so loaded pages can run scripts and use
        // localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setSaveFormData(false);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页内的链接仍在本页打开，其他协议交给系统
                if (url.startsWith("http")) {
                    // Returning false lets the WebView load the link itself; the prefix matches
                    // both http and https.
                    return false;
                }
                // Other schemes, such as tel: or mailto:, go to an app that handles them; if none
                // exists, the failure is only logged and true still stops the WebView from loading
                // the link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("============no activity for url============" + url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100, and a later load reporting a lower value shows it again.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 没有传入标题时显示网页标题
                if (!TextUtil.stringIsNotNull(getIntent().getStringExtra("title"))) {
                    setTitleCenterTextView(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra the WebView stays blank.
        if (TextUtil.stringIsNotNull(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void registEvent() {
        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow walks the page history first and closes only on the first page;
                // the right icon always finishes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        title_rightimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history behind it is consumed; any other key, or back on the
        // first page, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseResource() {
        // The null check makes a second call do nothing; child views are removed before destroy.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
