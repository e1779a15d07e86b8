/*
 * Shows a job posting in a WebView and runs an apply flow against the user's resumes, which are
 * fetched when the screen opens. onCreate sets up the WebView, loads the "weburl" extra, registers
 * the Js bridge and calls getData. The asynchronous reply to getData fills list and infolist, and
 * the apply dialog wired in MyApplication reads both. The dialog's spinner callback stores the
 * chosen title in JLTitle; confirming maps that title back to an rid and posts it with oid. Both
 * back paths step through WebView history first and show the apply button again.
 */
package com.ixtatra.gonghui.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.ShareInfoBean;
import com.ixtatra.gonghui.bean.myself.PositionResultBean;
import com.ixtatra.gonghui.bean.myself.ResumeList;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionDetial extends AbstractActivity {
    private PopupWindow mPopupWindow;
    private WebView detialweb;
    private String url;
    private String oid;
    /**
     * Resume titles in server order, index-aligned with infolist; a null title is stored here as
     * an empty string.
     */
    private List<String> list;
    private ImageView imgview;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Keeps its last value between confirms, so a title that matches nothing sends the previously
     * found rid, or null if none was found yet.
     */
    private String rid;
    private String idNumber;
    private String JLTitle;
    /**
     * Each entry holds "resumelist_name" (the raw title, possibly null) and "rid" for one resume.
     */
    private List<Map<String, Object>> infolist;
    /**
     * The page address captured when sharing, read later by the share callback.
     */
    private String loadUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // servers hides the apply button when the page navigates, so stepping back in
                // history shows it again; the activity only finishes when there is no history
                // left.
                if (detialweb != null && detialweb.canGoBack()) {
                    detialweb.goBack();
                    imgview.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });

        setTitleVisible(true);
        setTitleCenterTextView("详情");
        setTitleRightImageView(R.drawable.fenxiang);
        setTitleLeftImageView(R.drawable.fanhui_button);
        setContentView(R.layout.activity_position_detial);
        detialweb = (WebView) ViewUtils.findViewById(this, R.id.positionwebview);
        WebSettings webSettings = detialweb.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符编码  
        webSettings.setBlockNetworkImage(false);  //必须设置为false 否则不显示图片  
        webSettings.setBlockNetworkLoads(false); //必须设置为false 否则不显示图片  
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        list = new ArrayList<String>();
        infolist = new ArrayList<Map<String, Object>>();
        url = getIntent().getStringExtra("weburl");
        oid = getIntent().getStringExtra("oid");
        imgview = (ImageView) findViewById(R.id.img_application);
        detialweb.requestFocus();
        detialweb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        detialweb.getSettings().setBuiltInZoomControls(true); //显示放大缩小
        detialweb.getSettings().setSupportZoom(true);    //可以缩放

        // Besides logging, having any WebViewClient set keeps link navigation inside this WebView
        // instead of handing it to an external browser.
        detialweb.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                LogUtil.e("--------url load--------" + url);
                super.onPageFinished(view, url);
            }
        });
        detialweb.loadUrl(url);

        detialweb.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the Js instance as AppInters, for example AppInters.servers(address).
        detialweb.addJavascriptInterface(new Js(mActivity, detialweb), "AppInters");
        detialweb.setFocusable(true);
        detialweb.setFocusableInTouchMode(true);
        // The key listener only receives the back key while the WebView holds focus, which the two
        // focusable calls above allow.
        detialweb.setOnKeyListener(backlistener);
        // getData returns list before its request completes, so the adapter starts with no titles;
        // they are added to that same list object when the response arrives.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData());
        MyApplication();
    }

    /**
     * Bridge object whose public annotated methods page JavaScript can call.
     */
    public class Js {
        Activity context;
        private WebView mWebContentDetail;

        public Js(Activity context, WebView webView) {
            this.context = context;
            this.mWebContentDetail = webView;
        }

        /**
         * JavaScript bridge calls arrive off the UI thread, so the view changes and load are
         * posted to the WebView's thread.
         */
        @JavascriptInterface
        public void servers(final String targetAddress) {
            System.out.println("---servers---" + "隐藏view" + "---" + targetAddress);
            mWebContentDetail.post(new Runnable() {

                @Override
                public void run() {

                    imgview.setVisibility(View.GONE);
                    // relative addresses are resolved against the current page
                    if (isWebAddress(targetAddress)) {
                        mWebContentDetail.loadUrl(targetAddress);
                    } else {
                        // For example, a current page ending in /jobs/list.html with address
                        // detail.html loads the sibling /jobs/detail.html.
                        mWebContentDetail.loadUrl(resolveAddress(mWebContentDetail.getUrl(), targetAddress));
                    }
                }
            });
        }
    }

    /**
     * If the base or the address cannot form a URL, the address is returned unchanged and loaded
     * as given.
     */
    private static String resolveAddress(String base, String address) {
        try {
            return new URL(new URL(base), address).toString();
        } catch (MalformedURLException e) {
            return address;
        }
    }

    /**
     * Only http and https count, in any letter case, after trimming. A path such as /jobs/1 has no
     * scheme and returns false, so it is resolved against the current page.
     */
    private static boolean isWebAddress(String address) {
        if (address == null) {
            return false;
        }
        String scheme = Uri.parse(address.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private String uid;

    /**
     * Requests only page 1 of the resume list for the stored uid. Both lists are cleared first, so
     * the titles and maps stay index-aligned. On error nothing is added and the lists stay empty.
     */
    private List<String> getData() {
        list.clear();
        infolist.clear();
        Map<String, String> httpmap = new HashMap<String, String>();
        uid = SharedPreferenceUtil.getString(mContext, "uid");
        httpmap.put("uid", uid);
        httpmap.put("page", "1");
        String url = "http://app.union-portal.example/vp-member/sys/resume/list";
        OkHttpClientManager.postAsyn(url, httpmap, new MyResultCallback<List<ResumeList>>(true, this) {
            @Override
            public void onResponse(List<ResumeList> response) {
                if (response != null && response.size() > 0) {
                    for (ResumeList bean : response) {
                        Map<String, Object> map = new HashMap<String, Object>();

                        if (bean.getTitle() != null) {
                            list.add(bean.getTitle());
                        } else {
                            list.add("");
                        }
                        map.put("resumelist_name", bean.getTitle());
                        map.put("rid", bean.getRid());
                        infolist.add(map);

                    }
                }
            }


            @Override
            public void onError(Request request, Exception e) {
            }
        });

        return list;
    }

    /**
     * Wires the apply button to a dialog whose confirm code "1" means apply and "2" means create a
     * resume.
     */
    public void MyApplication() {
        imgview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog.showDialogAndSpinner(PositionDetial.this, "立即申请", "创建简历", list, arrayAdapter, new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String confirm) {
                        idNumber = Constants.CODE;
                        // With no resumes, "1" only shows a toast, and the next check skips the
                        // request.
                        if ("1".equals(confirm) && (list == null || list.size() <= 0)) {
                            ToastUtil.showShortToastMessage(mContext, "您现在还没有简历，请先创建简历！");
                        }
                        if ("1".equals(confirm) && list.size() > 0 && list != null) {
                            // Scans every entry, so if two resumes share a title the later one's
                            // rid wins.
                            if (JLTitle != null && !"".equals(JLTitle)) {
                                for (int i = 0; i < infolist.size(); i++) {
                                    if (JLTitle.equals(infolist.get(i).get("resumelist_name"))) {
                                        rid = infolist.get(i).get("rid").toString();
                                    }
                                }
                            }
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("oid", oid);
                            map.put("rid", rid);
                            map.put("idNumber", idNumber);
                            String url = "http://app.union-portal.example/vp-member/sys/recruit/apply";
                            // Status "0" shows a failure dialog, "1" shows success and then swaps
                            // the button image and makes it unclickable, and "2" reports a repeat
                            // application; any other status shows nothing.
                            OkHttpClientManager.postAsyn(url, map, new MyResultCallback<PositionResultBean>(PositionDetial.this, true) {
                                @Override
                                public void onResponse(PositionResultBean response) {
                                    if (response != null) {
                                        if ("0".equals(response.getStatus().toString())) {
                                            Dialog.showDialogAskSuccess(PositionDetial.this, "失败", new Dialog.DialogItemClickListener() {
                                                @Override
                                                public void confirm(String confirm) {

                                                }
                                            });
                                        } else if ("1".equals(response.getStatus().toString())) {
                                            Dialog.showDialogAskSuccess(PositionDetial.this, "申请提交成功", new Dialog.DialogItemClickListener() {
                                                @Override
                                                public void confirm(String confirm) {
                                                    imgview.setImageResource(R.drawable.shengqingzhiweihui2);
                                                    imgview.setClickable(false);

                                                }
                                            });
                                        } else if ("2".equals(response.getStatus().toString())) {
                                            Dialog.showDialogAskSuccess(PositionDetial.this, "重复申请", new Dialog.DialogItemClickListener() {
                                                @Override
                                                public void confirm(String confirm) {


                                                }
                                            });
                                        }

                                    }
                                }

                                @Override
                                public void onError(Request request, Exception e) {

                                }
                            });

                        } else if ("2".equals(confirm)) {
                            Intent intent = new Intent(PositionDetial.this, MyCreateResumeActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Dialog.DialogItemClickListener2() {
                    // Receives the selected spinner text, which is matched against resumelist_name
                    // when confirming.
                    public void confirm2(String position) {
                        JLTitle = position;
                    }

                });

            }
        });
    }

    @Override
    public void registEvent() {
        // Clears the "shared" preference before requesting the share content for this posting.
        title_rightimageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.saveString(mContext, "shared", "");
                getShareInfo();

            }
        });
    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {

    }

    /**
     * Acts only on the back key's down event. When history exists it goes back, shows the apply
     * button again and returns true to consume the key. Otherwise it sets Constants.isFragmentBack
     * and returns false so the activity handles back.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {


            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("---servers---" + "能否返回上一页" + "---" + detialweb.canGoBack());
                if (detialweb.canGoBack()) {
                    Constants.isFragmentBack = false;

                    detialweb.goBack();
                    imgview.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    Constants.isFragmentBack = true;
                }
            }
            return false;
        }

    };

    private void getShareInfo() {
        // The local url below shadows the field, so the field is copied here; it is the address
        // from the intent, not the page currently shown.
        loadUrl = url;
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("id", oid);
        String url = "http://www.union-portal.example/vp-member/sys/recruit/share";
        OkHttpClientManager.postAsyn(url, map, new MyResultCallback<ShareInfoBean>(true, mContext) {
            @Override
            public void onResponse(ShareInfoBean response) {
                if (mPopupWindow != null) mPopupWindow.dismiss();
                if (response != null) {
                    // The server's site URL is replaced with the posting's address before the
                    // share popup is built.
                    response.setSiteUrl(loadUrl);
                    ShareUtil shareUtil = new ShareUtil(mActivity);
                    shareUtil.setShareContent(response);
                    shareUtil.sharePop(R.id.title_rightimageview);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        }, mContext);
    }

}
