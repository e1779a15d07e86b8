/*
 * Shows one web page in a WebView under the title bar, titled with the intent's title extra.
 * initDatas uses the loadUrl extra first and falls back to the detail page built from contentId;
 * with neither extra, nothing loads. setWebView turns on JavaScript, DOM storage and pinch zoom,
 * rewrites http links to carry isapp=1, drives the progress bar, and exposes Js as AppInters so
 * page scripts can open PictureDetailActivity. Back, from the arrow or the key, steps back through
 * the page history before it closes the screen.
 */
package com.ixtatra.gonghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 内容详情：职位、服务列表和消息打开的单条内容。
 * 显示loadUrl的网页；没有地址时按contentId打开内容详情页。标题为title。
 */
public class ContentDetailActivity extends AbstractActivity {
    private WebView mWebContentDetail;
    private ProgressBar mProgressBar;
    private String contentId;
    private String loadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleCenterTextView(getIntent().getStringExtra("title"));
        // Through AbstractActivity this runs initViews, registEvent and initDatas, so the WebView
        // is found and starts loading before onCreate returns.
        setContentView(R.layout.activity_content_detail_web);
    }

    @Override
    public void initViews() {
        mWebContentDetail = (WebView) ViewUtils.findViewById(mActivity, R.id.web_content_detail);
        mProgressBar = (ProgressBar) ViewUtils.findViewById(mActivity, R.id.progress_content_detail);
    }

    @Override
    public void initDatas() {
        contentId = getIntent().getStringExtra("contentId");
        loadUrl = getIntent().getStringExtra("loadUrl");
        // Settings and clients are applied before any loadUrl, so the first page already gets
        // them.
        setWebView();
        if (TextUtil.stringIsNotNull(loadUrl)) {
            mWebContentDetail.loadUrl(loadUrl);
        } else if (TextUtil.stringIsNotNull(contentId)) {
            mWebContentDetail.loadUrl("http://app.union-portal.example/vp-member/sys/info/detailInfo?id=" + contentId);
        }
    }

    private void setWebView() {
        WebSettings websettings = mWebContentDetail.getSettings();
        websettings.setDefaultTextEncodingName("utf-8");
        websettings.setBlockNetworkImage(false);
        websettings.setBlockNetworkLoads(false);
        websettings.setSaveFormData(false);
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setSupportZoom(true);
        websettings.setDisplayZoomControls(false);
        mWebContentDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebContentDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 站内链接加上isapp标记，与其他详情页一致
                if (url.startsWith("http")) {
                    // Example: a.html becomes a.html?isapp=1 and a.html?x=2 becomes
                    // a.html?x=2&isapp=1. Any URL that starts with http, https included, is
                    // reloaded with the mark, and returning true cancels the original load; other
                    // schemes get the WebView's default handling.
                    url += url.contains("?") ? "&isapp=1" : "?isapp=1";
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        mWebContentDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a later load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Page scripts reach Js under the name AppInters; only methods marked @JavascriptInterface
        // can be called from the page.
        mWebContentDetail.addJavascriptInterface(new Js(), "AppInters");
        mWebContentDetail.requestFocus();
    }

    public class Js {
        @JavascriptInterface
        public void goPicDetail(String url) {
            Intent intent = new Intent(mActivity, PictureDetailActivity.class);
            intent.putExtra("picUrl", url);
            startActivity(intent);
        }
    }

    @Override
    public void registEvent() {
        // Replaces the base class listener on the arrow image only; title_back_rl keeps the plain
        // finish behaviour.
        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebContentDetail.canGoBack()) {
                    mWebContentDetail.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back through the WebView history first, and reaches the default
        // behaviour only when there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebContentDetail.canGoBack()) {
            mWebContentDetail.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseResource() {
        // The null check and reset make a second call do nothing; destroy frees the WebView's
        // native state.
        if (mWebContentDetail != null) {
            mWebContentDetail.removeAllViews();
            mWebContentDetail.destroy();
            mWebContentDetail = null;
        }
    }
}
