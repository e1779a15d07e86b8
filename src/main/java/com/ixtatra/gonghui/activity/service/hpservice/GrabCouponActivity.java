/*
 * Shows a coupon page from the app's own host in a WebView and lets the page's JavaScript claim
 * the coupon through the "AppInters" bridge. The URL is built from either a "couponUrl" path or a
 * "couponId" extra, and "isapp=2" is added when no "isapp" is present. Link taps on that host stay
 * in the WebView with the same parameter added, and other links are handed to outside apps.
 * Claiming checks login and a bound phone before getCoupon posts the grab request. The title's
 * right image fetches share data for the same couponid and opens the share popup.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.ShareInfoBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class GrabCouponActivity extends AbstractActivity {
    private WebView mWebGrabCoupon;
    private String loadUrl;
    /**
     * Used by the share request. From a couponUrl such as "/path?id=42", it is the text after the
     * first "=", giving "42".
     */
    private String couponid;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("优惠券");
        // The right title image is the share button, wired up in registEvent.
        setTitleRightImageView(R.drawable.fenxiang);
        setContentView(R.layout.activity_grab_coupon);
    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void initViews() {
        mWebGrabCoupon = ViewUtils.findViewById(mActivity, R.id.web_grab_coupon_activity);
    }

    @Override
    public void initDatas() {
        if (getIntent().getStringExtra("couponUrl") != null) {
            loadUrl = "http://card.service.example" + getIntent().getStringExtra("couponUrl");
            couponid = getIntent().getStringExtra("couponUrl").split("=")[1];

        }
        // This is checked second, so when both extras are present couponId decides both the page
        // and couponid.
        if (getIntent().getStringExtra("couponId") != null) {
            String couponId = getIntent().getStringExtra("couponId");
            loadUrl = "http://card.service.example/vun-member/sys/coupons/godetail?id=" + couponId;
            couponid = couponId;

        }
        // Any occurrence of "isapp" leaves the URL alone. Otherwise ".../godetail?id=7" becomes
        // ".../godetail?id=7&isapp=2", and a URL without "?" gets "?isapp=2".
        if (loadUrl.contains("isapp")) {
        } else {
            if(loadUrl.contains("?")) {
                loadUrl += "&" + "isapp=2";
            } else {
                loadUrl += "?" + "isapp=2";
            }
        }
        WebSettings webSettings = mWebGrabCoupon.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // JavaScript must be on for the page's own scripts and for calls into the AppInters
        // bridge.
        webSettings.setJavaScriptEnabled(true);
        mWebGrabCoupon.requestFocus();
        mWebGrabCoupon.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebGrabCoupon.getSettings().setBuiltInZoomControls(true);
        mWebGrabCoupon.getSettings().setSupportZoom(true);
        mWebGrabCoupon.loadUrl(loadUrl);
        mWebGrabCoupon.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String loadUrl) {
                if (!isAppUrl(loadUrl)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e("============open url failed============" + loadUrl);
                    }
                    return true;
                }
                if (loadUrl.contains("isapp")) {
                } else {
                    LogUtil.e("============load url============" + loadUrl);
                    if (loadUrl.contains("?")) {
                        loadUrl += "&" + "isapp=2";
                    } else {
                        loadUrl += "?" + "isapp=2";
                    }
                }
                webView.loadUrl(loadUrl);
                return true;

            }
        });
        mWebGrabCoupon.setWebChromeClient(new WebChromeClient());
        // 添加JavaScript接口
        if (isAppUrl(loadUrl)) {
            mWebGrabCoupon.addJavascriptInterface(new JsInterface(mActivity, mWebGrabCoupon), "AppInters");
        }
        mWebGrabCoupon.setFocusable(true);
        mWebGrabCoupon.setFocusableInTouchMode(true);
    }

    private static boolean isAppUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "card.service.example".equalsIgnoreCase(uri.getHost());
    }

    public class JsInterface {
        // javascript获取android中的方法:
        Activity context;
        private WebView mWebContentDetail;

        public JsInterface(Activity context, WebView webView) {
            this.context = context;
            mWebContentDetail = webView;
        }

        @JavascriptInterface
        public void back() {
            // Lets the page close this screen.
            finish();
        }

        // 图片点击事件
        @JavascriptInterface
        public void goPicDetail(String picUrl) {
            // Opens the tapped image full screen, passing its address as "picUrl".
            Intent intent = new Intent(mActivity, PictureDetailActivity.class);
            intent.putExtra("picUrl", picUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void couponId(String id, String targetAddress) { // 优惠券id
            System.out.println("==targetAddress==" + targetAddress + "==id==" + id);
            if (!LoginUtil.isLogin(mActivity)) {
                SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetAddress);
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if(StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext,"bindPhone"))){
                    ToastUtil.showShortToastMessage(mContext,"您未绑定手机号，请先绑定！");
                    Intent intent = new Intent(mContext,BindingPhoneActivity.class);
                    startActivity(intent);
                }else{
                     getCoupon(id.trim());
                }
            }

        }
    }

    /**
     * Posts the current member id and the coupon id. Statuses "1", "0" and "2" each show the
     * coupon dialog with a different image and the server message. Any other status shows nothing,
     * and a null reply shows a "server busy, try again later" dialog.
     */
    private void getCoupon(String couponid) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("member_id", Constants.UID);
        params.put("coupon_id", couponid);
        OkHttpClientManager.postAsyn("http://card.service.example/vun-member/sys/coupon/grabticket", params, new MyResultCallback<BaseBean>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseBean response) {
                if (response != null) {
                    if ("1".equals(response.getStatus())) {
                        Dialog.coupon(mContext, R.drawable.yiqiang, response.getMsg(), null);
                    } else if ("0".equals(response.getStatus())) {
                        Dialog.coupon(mContext, R.drawable.qiang, response.getMsg(), null);
                    } else if ("2".equals(response.getStatus())) {
                        Dialog.coupon(mContext, R.drawable.meiqiang, response.getMsg(), null);
                    }

                } else {
                    Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
                }
            }
        }, mContext);
    }

    @Override
    public void registEvent() {
        title_rightimageview.setOnClickListener(new View.OnClickListener() { // 分享
            @Override
            public void onClick(View v) {
                // Saves "shared" as "exer" before the share info is requested.
                SharedPreferenceUtil.saveString(mContext, "shared", "exer");
                getShareInfo();
            }
        });
    }

    private void getShareInfo() {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("couponid", couponid);//优惠券id
        // Asks the server for this coupon's share content. On a non-null reply, ShareUtil shows
        // its popup anchored to the title's right image. Choosing collect shows a "saved" dialog,
        // while the SMS callback does nothing.
        OkHttpClientManager.postAsyn("http://card.service.example/vun-member/sys/coupons/sharecoupon", params, new MyResultCallback<ShareInfoBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShareInfoBean response) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (response != null) {
                    ShareUtil shareUtil = new ShareUtil(mActivity);
                    shareUtil.setShareContent(response);
                    shareUtil.setCollectCallBack(new ShareUtil.CollectCallBack() {
                        @Override
                        public void clickCollect() {
                            Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
                        }

                        @Override
                        public void clickSms() {

                        }
                    });
                    shareUtil.sharePop(R.id.title_rightimageview);
                }
            }
        }, mContext);
    }

}
