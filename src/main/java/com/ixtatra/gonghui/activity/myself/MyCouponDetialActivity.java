/*
 * Displays a coupon's detail page in a WebView, using the address passed in the "weburl" extra by
 * MyCouponActivity. All setup and the page load happen in onCreate, and the other lifecycle hooks
 * are empty.
 */
package com.ixtatra.gonghui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

public class MyCouponDetialActivity extends AbstractActivity {
    private WebView detialweb;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupondetial);
        setTitleVisible(true);
        setTitleCenterTextView("详细信息");
        setTitleLeftImageView(R.drawable.fanhui_button);
        detialweb = ViewUtils.findViewById(mActivity, R.id.webview);

        // JavaScript and network images and loads are enabled for the page; saving form data and
        // passwords is turned off.
        WebSettings ws = detialweb.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setBlockNetworkImage(false);
        ws.setBlockNetworkLoads(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setSaveFormData(false);// 不保存表单数据
        ws.setSavePassword(false);
        ws.setJavaScriptEnabled(true);

        // The address comes from the extra that MyCouponActivity's item click sets.
        url = getIntent().getStringExtra("weburl");
        detialweb.requestFocus();
        detialweb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        detialweb.getSettings().setBuiltInZoomControls(true);
        detialweb.getSettings().setSupportZoom(true);
        // With a WebViewClient set, links the page follows open inside this WebView instead of an
        // external browser. Each finished load is logged.
        detialweb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e("--------url load--------" + url);
                super.onPageFinished(view, url);
            }
        });
        detialweb.loadUrl(url); // 加载网页
        detialweb.setWebChromeClient(new WebChromeClient());
        detialweb.setFocusable(true);
        detialweb.setFocusableInTouchMode(true);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void registEvent() {

    }

    @Override
    public void releaseResource() {

    }
}
