/*
 * Hosts a WebView tab page that always loads with an isapp=1 query flag and exposes a JavaScript
 * bridge named AppInters, so page scripts can open native screens. initFragmentView reads the
 * arguments and calls addFour, which configures the WebView, loads the start URL and installs the
 * clients, the bridge and a back-key listener. When a bridge call needs a logged-in user and there
 * is none, the target URL is saved under the TARGETADDR preference and LoginActivity is started.
 * Later, onResume replays that URL if this tab's id matches a stored value, and opens a native
 * screen for each non-empty mind, credit or position preference. Coupon grabbing ends in
 * getCoupon, which posts to the server and shows a dialog chosen by the returned status.
 */
package com.ixtatra.gonghui.fragment.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.mind.Mind;
import com.ixtatra.gonghui.activity.myself.AskForCreditActivity;
import com.ixtatra.gonghui.activity.myself.PositionIntroductionActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GrabCouponActivity;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class ServiceWebFragment extends BaseFragment {
    /**
     * single holds the start URL after the isapp flag is appended, and pid is the tab id that
     * onResume compares against stored preference values.
     */
    private String single, pid, nextTitle;

    public View titleView;
    private View mView;
    private WebView webView;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent. The WebView is looked up in this view, while the title bar is
        // found in mMainView from BaseFragment.
        mView = inflater.inflate(R.layout.activiy_content_detail, null);
        System.out.println("--ServiceWebFragment--");
        return mView;
    }

    @Override
    public void registFragmentEvent() {

    }

    @Override
    public void initFragmentView() {
        single = getArguments().getString("single");
        // Appends the flag unless the text isapp already appears anywhere in the URL. For example,
        // /list becomes /list?isapp=1 and /list?id=3 becomes /list?id=3&isapp=1.
        if (!single.contains("isapp")) {
            if (single.contains("?")) {
                single = single + "&isapp=1";
            } else {
                single = single + "?isapp=1";
            }
        }
        nextTitle = getArguments().getString("title");
        pid = getArguments().getString("tabId");

        titleView = mMainView.findViewById(R.id.title_parentlayout);
        titleView.setVisibility(View.GONE);

        webView = ViewUtils.findViewById(mView, R.id.mWebContentDetail);
        addFour();
    }

    @SuppressLint({"JavascriptInterface", "NewApi", "SetJavaScriptEnabled"})
    private void addFour() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setBlockNetworkImage(false);// 解决图片不显示
        webSetting.setBlockNetworkLoads(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条风格，滚动条不占用空间，直接覆盖在网页上
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        if (single != null && single.length() > 0) {
            webView.loadUrl(single);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("isapp")) {
                    LogUtil.e("============load url============" + url);
                    if (url.contains("?")) {
                        url = url + "&isapp=1";
                    } else {
                        url = url + "?isapp=1";
                    }
                }
                view.loadUrl(url);
                return true;
            }

        });
        // A default WebChromeClient is set so that page JavaScript dialogs such as alert have a
        // handler.
        webView.setWebChromeClient(new WebChromeClient());

        // Page scripts reach the Js methods below through the global name AppInters.
        webView.addJavascriptInterface(new Js(mActivity, webView), "AppInters");
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // Focusable in touch mode so the WebView receives the back key for backlistener.
        webView.setOnKeyListener(backlistener);
    }

    @Override
    public void releaseFragmentResource() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the cache, including disk files, each time the tab resumes, so pages are fetched
        // again.
        webView.clearCache(true);
        System.out.println("--jobs--" + SharedPreferenceUtil.getString(mContext, "TARGETADDR"));
        String tar = SharedPreferenceUtil.getString(mContext, "TARGETADDR");
        // A URL saved by a Js method before login is replayed only in the tab whose pid equals one
        // of the four stored values. It is removed after loading so it is replayed once, and it
        // stays stored if no value matches.
        if (StringUtils.isNotEmpty(tar)) {
            if (pid.equals(SharedPreferenceUtil.getString(mContext, "teach"))) {
                webView.loadUrl(tar);
                SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
            } else if (pid.equals(SharedPreferenceUtil.getString(mContext, "workers"))) {
                webView.loadUrl(tar);
                SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
            } else if (pid.equals(SharedPreferenceUtil.getString(mContext, "jobs"))) {
                webView.loadUrl(tar);
                SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
            }else if (pid.equals(SharedPreferenceUtil.getString(mContext, "coupon"))) {
                webView.loadUrl(tar);
                SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
            }

        }

        // Each of these keys, when non-empty, opens its native screen once and is then removed, so
        // later resumes do not open it again. Their names match the extras that mento, loan and
        // occ pass to LoginActivity.
        if(StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"mind"))){
            mActivity.startActivity(new Intent(mActivity, Mind.class));
            SharedPreferenceUtil.removeString(mContext,"mind");
        }

        if(StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"credit"))){
            mActivity.startActivity(new Intent(mActivity, AskForCreditActivity.class));
            SharedPreferenceUtil.removeString(mContext,"credit");
        }

        if(StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"position"))){
            mActivity.startActivity(new Intent(mActivity, PositionIntroductionActivity.class));
            SharedPreferenceUtil.removeString(mContext,"position");
        }
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only the key-down of back is handled. With page history, the WebView goes back,
            // Constants.isFragmentBack is cleared and the event is consumed. Without history, the
            // flag is set and returning false lets the event continue to the host.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        Constants.isFragmentBack = false;
                        webView.goBack();
                        return true;
                    } else {
                        Constants.isFragmentBack = true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Bridge object injected as AppInters, with each method called by page JavaScript with a URL
     * or id. context is the hosting activity used to start screens.
     */
    public class Js {
        Activity context;
        private WebView mWebContentDetail;

        public Js(Activity context, WebView mWebContentDetail) {
            this.context = context;
            this.mWebContentDetail = mWebContentDetail;
        }

        @JavascriptInterface
        public void servers(final String targetaddr) {
            // Without login, the URL is kept under TARGETADDR for onResume. With login, it is
            // loaded at once.
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetaddr);
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {

                // Bridge methods run on a WebView background thread rather than the UI thread, so
                // loadUrl is posted to the WebView.
                mWebContentDetail.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebContentDetail.loadUrl(targetaddr);
                    }
                });
            }

        }

        @JavascriptInterface
        public void mento(final String targetaddr) {
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetaddr);
                Intent intent = new Intent(context, LoginActivity.class);
                // The extra's name and value match the mind preference key that onResume checks.
                intent.putExtra("mind", "mind");
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(context, Mind.class));
            }
        }

        @JavascriptInterface
        public void loan(final String targetaddr) {
            System.out.println("--------targetAddress"+targetaddr);
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetaddr);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("credit", "credit");
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(context, AskForCreditActivity.class));
            }
        }

        @JavascriptInterface
        public void occ(final String targetaddr) {
            System.out.println("--------targetAddress"+targetaddr);
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetaddr);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("position", "position");
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(context, PositionIntroductionActivity.class));
            }
        }

        /**
         * Unlike the other methods, opens the picture screen without a login check, passing the
         * image URL as picUrl.
         */
        @JavascriptInterface
        public void goPicDetail(final String imgUrl){
            Intent intent = new Intent(mActivity, PictureDetailActivity.class);
            intent.putExtra("picUrl", imgUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goGrabCoupon(final String targetaddr) {
            System.out.println("--------targetAddress"+targetaddr);
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetaddr);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                // Logged-in users get GrabCouponActivity with the address as couponUrl, rather
                // than a load in this WebView.
                Intent intent = new Intent(context, GrabCouponActivity.class);
                intent.putExtra("couponUrl", targetaddr);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void couponId(final String couponId, final String targetaddr){
            System.out.println("==targetAddress=="+targetaddr+"==id=="+couponId);
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetaddr);
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // A logged-in user also needs a non-empty bindPhone preference. Otherwise a toast
                // and BindingPhoneActivity are shown and no request is sent. The id is trimmed of
                // surrounding spaces before posting.
                if (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
                    ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
                    Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                    startActivity(intent);
                } else {
                    getCoupon(couponId.trim());
                }
            }
        }
    }

    private void getCoupon(String couponId) {
        // Starts from the common request parameters and adds the member id from Constants.UID and
        // the coupon id.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("member_id",Constants.UID);
        params.put("coupon_id",couponId);
        OkHttpClientManager.postAsyn("http://card.example/member/sys/coupon/grabticket", params, new MyResultCallback<BaseBean>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final BaseBean bean) {
                if (bean != null) {
                    // Statuses 1, 0 and 2 each show the coupon dialog with a different drawable
                    // and the server's message. Any other status shows nothing.
                    if("1".equals(bean.getStatus())){
                        Dialog.coupon(mContext, R.drawable.yiqiang, bean.getMsg(), null);
                    }else if("0".equals(bean.getStatus())){
                        Dialog.coupon(mContext, R.drawable.qiang, bean.getMsg(), null);
                    }else if("2".equals(bean.getStatus())){
                        Dialog.coupon(mContext, R.drawable.meiqiang, bean.getMsg(), null);
                    }

                } else {
                    // A null bean shows a single-button dialog asking the user to retry later.
                    Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
                }

            }
        }, mContext);
    }
}
