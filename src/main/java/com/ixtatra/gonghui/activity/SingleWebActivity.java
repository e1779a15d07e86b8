/*
 * Shows one web page in a WebView under a fixed title and loads a fixed page once in onCreate.
 * Both the title bar's left image and the hardware back key step back through the WebView's
 * history first, and they close the activity only when there is no earlier page.
 */
package com.ixtatra.gonghui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtatra.gonghui.R;

public class SingleWebActivity extends AbstractActivity {
    /**
     * Found in onCreate before setWebView runs, and every later method uses it without a null
     * check.
     */
    private WebView mWebContentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_content_detail);
        mWebContentDetail = (WebView) findViewById(R.id.mWebContentDetail);
        setTitleCenterTextView("会员心声");
        // Has to come after findViewById above, because setWebView configures and loads through
        // mWebContentDetail.
        setWebView();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void registEvent() {
        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves back one page while history exists, so a click on a page reached by a link
                // returns to the previous page instead of leaving.
                if (mWebContentDetail.canGoBack()) {
                    mWebContentDetail.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void releaseResource() {

    }

    private void setWebView() {
        try {
            WebSettings webSettings = mWebContentDetail.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setBlockNetworkImage(false);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setJavaScriptEnabled(true);
            mWebContentDetail.requestFocus();
            mWebContentDetail.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            mWebContentDetail.getSettings().setBuiltInZoomControls(true);
            // 设置可以支持缩放
            mWebContentDetail.getSettings().setSupportZoom(true);
            mWebContentDetail.loadUrl("http://app.union.example/vp-member/vp-member/sys/member/addOption");
            // A plain WebViewClient keeps link navigation inside this WebView rather than passing
            // it to an outside browser.
            mWebContentDetail.setWebViewClient(new WebViewClient());

        } catch (Exception e) {
            // Any exception during setup is only printed, and the WebView keeps whatever settings
            // were applied before it.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the back key after a history step. Otherwise the superclass
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebContentDetail.canGoBack()) {
            mWebContentDetail.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
