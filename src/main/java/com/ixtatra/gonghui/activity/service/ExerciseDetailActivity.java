/*
 * Shows one union activity's detail page in a WebView and lets the user sign up, cancel a sign-up,
 * collect or uncollect it, and share it. Intent extras read in initDatas set the mode string
 * myExer, which decides which of actId and markId is used as the activity's id, and what the
 * sign-up and collect buttons look like. Collected activities are stored in a local database
 * through DBHelperExercise. Network calls go through OkHttpClientManager.postAsyn, and their
 * callbacks update the shared fields isEnlists and isSignUp. initViews must run before initDatas,
 * and initDatas before onResume, because each reads fields the earlier one sets.
 */
package com.ixtatra.gonghui.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.MyExerciseSignUp;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.adapter.myself.MyCollectExerciseAdapter;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.ShareInfoBean;
import com.ixtatra.gonghui.bean.myself.MyExerciseUnderwayBean;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the intent extras, the view references and the sign-up and collect flags shared between
 * the lifecycle methods, click handlers and request callbacks.
 */
public class ExerciseDetailActivity extends AbstractActivity {

    private LinearLayout exerCollect;
    private LinearLayout exerSignUp;
    private WebView exerciseWebView;
    private ImageView collectIma;
    private ImageView exerSignUpIma;
    /**
     * title through isEnlists are copied from the intent so that isWhereCollect can build an
     * Exercise row without asking the server again.
     */
    private String title;
    private String startTime;
    private String endTime;
    private String ima;
    private String dwmc;
    private String lxdh;
    private String statu;
    private String loadUrl;
    private String isEnlists;
    /**
     * Gates the sign-up button: signUp runs only while this is true, which is whenever isEnlists
     * is not "yes".
     */
    private boolean isSignUp = false;
    private String actId;
    private String markId;
    private String isCollect;
    /**
     * Cached rows from the local collect database; the collect click handler queries again rather
     * than trusting this copy.
     */
    private List<Exercise> list;

    private MyCollectExerciseAdapter collectExercise;
    /**
     * Adapter index from the intent, defaulting to 0, used when uncollecting through
     * collectExercise.
     */
    private int position;
    private PopupWindow mPopupWindow;
    private String myExer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        setTitleCenterTextView("活动");
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleRightImageView(R.drawable.fenxiang);
        // Reads the stored isCollect preference when the screen is created; nothing else shown
        // here reads the field afterwards.
        isCollect = SharedPreferenceUtil.getString(mContext, "isCollect");
    }

    @Override
    public void initViews() {
        exerciseWebView = (WebView) ViewUtils.findViewById(mActivity, R.id.exerciseDetailWeb);
        exerCollect = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.exerciseDetail_collect);
        exerSignUp = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.exerciseDetail_signUp);
        collectIma = (ImageView) ViewUtils.findViewById(mActivity, R.id.exer_collectIma);
        exerSignUpIma = (ImageView) ViewUtils.findViewById(mActivity, R.id.exerDetail_signUp);

    }

    /**
     * Runs after initDatas on every return to the screen, so sign-up state can be fetched again
     * after MyExerciseSignUp or another screen changes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("---详情页ONRESUME markId---" + markId + "-adtId-" + actId);
        // Chooses the id by mode: "under" and "collect" use actId, "service" uses markId, and any
        // other mode such as "over" sends no request. For example, mode "service" with markId "42"
        // calls getExerciseDatas("42").
        if (myExer.equals("under")) {
            getExerciseDatas(actId);
        } else if (myExer.equals("service")) {
            getExerciseDatas(markId);
        } else if (myExer.equals("collect")) {
            getExerciseDatas(actId);
        }
        // Applies the cached isEnlists at once, so the button has the right colour before the
        // request answers.
        if (isEnlists.equals("yes")) {
            exerSignUp.setBackgroundColor(getResources().getColor(R.color.gray_light_text));
            isSignUp = false;
        } else {
            exerSignUp.setBackgroundColor(getResources().getColor(R.color.orange_text));
            isSignUp = true;
        }
        // Sets up the WebView and loads loadUrl again each time the screen resumes.
        setWebView();
    }

    @Override
    public void initDatas() {
        list = DBHelperExercise.getInstance(mContext).query();
        loadUrl = getIntent().getStringExtra("loadUrl");
        actId = getIntent().getStringExtra("actId");
        markId = getIntent().getStringExtra("markId");
        ima = getIntent().getStringExtra("ima");
        title = getIntent().getStringExtra("title");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        dwmc = getIntent().getStringExtra("dwmc");
        lxdh = getIntent().getStringExtra("lxdh");
        statu = getIntent().getStringExtra("statu");
        myExer = getIntent().getStringExtra("myExer");
        isEnlists = getIntent().getStringExtra("isEnlists");
        position = getIntent().getIntExtra("position", 0);
        collectExercise = new MyCollectExerciseAdapter();
        // "under" shows a cancel-sign-up image, "over" shows an ended image, and every other mode
        // shows the sign-up image with its colour taken from isEnlists.
        if (myExer.equals("under")) {
            exerSignUp.setBackgroundColor(getResources().getColor(R.color.gray_light_text));
            exerSignUpIma.setImageResource(R.drawable.quxiaobaoming);
        } else if (myExer.equals("over")) {
            exerSignUp.setBackgroundColor(getResources().getColor(R.color.gray_light_text));
            exerSignUpIma.setImageResource(R.drawable.jieshu);
        } else {
            exerSignUpIma.setImageResource(R.drawable.woyaobaoming);
            if (isEnlists.equals("yes")) {
                exerSignUp.setBackgroundColor(getResources().getColor(R.color.gray_light_text));
                isSignUp = false;
            } else {
                exerSignUp.setBackgroundColor(getResources().getColor(R.color.orange_text));
                isSignUp = true;
            }
        }
        // Gathers the exIds of all stored rows so the activity's id can be checked against them.
        if (list != null && list.size() > 0) {
            List<String> contarct = new ArrayList<>();
            for (Exercise e : list) {
                contarct.add(e.getExId());
            }
            if (myExer.equals("under")) {
                // An activity collected in "under" mode is marked collected and its button is made
                // unclickable.
                if (contarct.contains(actId)) {
                    collectIma.setImageResource(R.drawable.yishoucang);
                    exerCollect.setClickable(false);
                } else {
                    collectIma.setImageResource(R.drawable.newshoucang);
                }
            } else if (myExer.equals("service")) {
                // "service" mode rows are stored with markId as their exId by isWhereCollect, so
                // markId is the id looked up here.
                if (contarct.contains(markId)) {
                    collectIma.setImageResource(R.drawable.cancel_shoucang);
                } else {
                    collectIma.setImageResource(R.drawable.newshoucang);
                }
            } else if (myExer.equals("collect")) {
                // "collect" mode means the page was opened from the collected list, so the
                // uncollect icon is shown without a lookup.
                collectIma.setImageResource(R.drawable.cancel_shoucang);
                exerCollect.setClickable(true);

            }
        } else {
            // With no stored rows at all, the plain collect icon is shown.
            collectIma.setImageResource(R.drawable.newshoucang);
        }
        setWebView();
    }


    /**
     * Turns on JavaScript, zoom and network loads, loads loadUrl only if it is non-empty, and
     * attaches the link handler and the JS bridge. Any exception thrown during setup is caught and
     * printed, leaving the WebView as far as it got.
     */
    private void setWebView() {
        try {
            exerciseWebView.setVisibility(View.VISIBLE);
            WebSettings settings = exerciseWebView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setBlockNetworkImage(false);
            settings.setBlockNetworkLoads(false);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setJavaScriptEnabled(true);
            exerciseWebView.requestFocus();
            exerciseWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            exerciseWebView.getSettings().setBuiltInZoomControls(true);
            exerciseWebView.getSettings().setSupportZoom(true);
            if (loadUrl != null && loadUrl.length() > 0) {
                exerciseWebView.loadUrl(loadUrl);
            }

            exerciseWebView.setWebViewClient(new WebViewClient() {
                // 点击链接继续在当前browser中响应
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links starting with "tel" open the dialer with that number, and every other
                    // link loads in this WebView. Returning true tells the WebView the app handled
                    // the link itself.
                    if (url.startsWith("tel")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            // Page scripts can call AppInters.goPicDetail(url) to open a picture in
            // PictureDetailActivity.
            exerciseWebView.addJavascriptInterface(new JS(), "AppInters");
            exerciseWebView.setWebChromeClient(new WebChromeClient());
            exerciseWebView.setFocusable(true);
            exerciseWebView.setFocusableInTouchMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class JS {
        @JavascriptInterface
        public void goPicDetail(String picUrl) {
            Intent intent = new Intent(mActivity, PictureDetailActivity.class);
            intent.putExtra("picUrl", picUrl);
            startActivity(intent);
        }
    }

    /**
     * Back moves through the WebView's page history first and leaves the screen only when no
     * earlier page is left.
     */
    @Override
    public void onBackPressed() {
        if (exerciseWebView.canGoBack()) {
            exerciseWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void registEvent() {
        // The title back arrow behaves like the system back key, but calls finish directly.
        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exerciseWebView.canGoBack()) {
                    exerciseWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        title_rightimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "exer" under the "shared" preference key before asking the server for the
                // share content.
                SharedPreferenceUtil.saveString(mContext, "shared", "exer");
                getShareInfo();
            }
        });
        exerSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action on this button needs a login; without one only a prompt is shown.
                if (!LoginUtil.isLogin(mActivity)) {
                    Dialog.showDialogContentSingle(mActivity, "您还未登录，请先登录！", "", null);
                } else {
                    // In "under" mode the button cancels the sign-up after a confirm dialog. In
                    // "over" mode it does nothing, and otherwise it starts sign-up only while
                    // isSignUp is true.
                    if (myExer.equals("under")) {
                        Dialog.showDialogContentSingle(mContext, "确定取消报名吗？", "确定",
                                new Dialog.DialogItemClickListener() {
                                    @Override
                                    public void confirm(String item) {
                                        cancelExercise(actId, markId);
                                    }
                                });
                    } else if (myExer.equals("over")) {
                    } else if(isSignUp){
                        signUp(markId);
                    }
                }
            }
        });
        exerCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin(mActivity)) {
                    Dialog.showDialogContentSingle(mActivity, "您还未登录，请先登录！", "", null);
                } else {
                    // Reads the database again on each tap, so the toggle reflects rows added or
                    // removed since initDatas ran.
                    list = DBHelperExercise.getInstance(mContext).query();
                    if (list != null && list.size() > 0) {
                        List<String> contarct = new ArrayList<>();
                        for (Exercise e : list) {
                            contarct.add(e.getExId());
                        }
                        // actId is checked before markId. A match deletes that row and shows an
                        // uncollected message, while no match on either id falls through to
                        // isWhereCollect, which inserts one.
                        if (contarct.contains(actId)) {
                            collectIma.setImageResource(R.drawable.newshoucang);
                            exerCollect.setClickable(true);
                            DBHelperExercise.getInstance(mContext).delById(actId);
                            // After deleting by actId, the entry at position is also removed from
                            // collectExercise and the adapter is refreshed.
                            collectExercise.removeByPosition(position);
                            collectExercise.notifyDataSetChanged();
                            Dialog.showDialogContentSingle(mActivity, "您已取消收藏！", "", null);
                        } else if (contarct.contains(markId)) {
                            collectIma.setImageResource(R.drawable.newshoucang);
                            DBHelperExercise.getInstance(mContext).delById(markId);
                            Dialog.showDialogContentSingle(mActivity, "您已取消收藏！", "", null);
                        } else {
                            isWhereCollect();
                        }
                    } else {
                        isWhereCollect();
                    }
                }
            }
        });
    }

    /**
     * Inserts an Exercise row built from the intent fields and marks the activity collected.
     * "under" stores actId as the exId, while "service" stores markId for both of the first two
     * values so a later toggle finds it by markId. Any other mode inserts nothing.
     */
    public void isWhereCollect() {
        if (myExer.equals("under")) {
            Exercise e = new Exercise(actId, markId, ima,
                    title, startTime, endTime, dwmc, lxdh, statu, loadUrl, isEnlists);
            DBHelperExercise.getInstance(mContext).insert(e);
            Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
            collectIma.setImageResource(R.drawable.yishoucang);
            exerCollect.setClickable(false);
        } else if (myExer.equals("service")) {
            Exercise e = new Exercise(markId, markId, ima,
                    title, startTime, endTime, dwmc, lxdh, statu, loadUrl, isEnlists);
            DBHelperExercise.getInstance(mContext).insert(e);
            Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
            collectIma.setImageResource(R.drawable.cancel_shoucang);
        }
    }

    /**
     * The first argument is sent as "actId" and the second as "mark"; the click handler passes the
     * fields actId and markId in that order.
     */
    private void cancelExercise(final String mark, final String actId) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("memberId", Constants.UID);
        params.put("actId", mark);
        params.put("mark", actId);
        String url = "http://app.unionapp.example/vp-member/sys/activity/cacelActById";
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<BaseBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseBean response) {
                // Success means status "1". It shows a toast and stores the two arguments under
                // the cancleMarkId and cancleactId preference keys. Request errors are ignored.
                if (response != null) {
                    if ("1".equals(response.getStatus())) {
                        ToastUtil.showShortToastMessage(mContext, "取消报名成功！");
                        SharedPreferenceUtil.saveString(mContext, "cancleMarkId", mark);
                        SharedPreferenceUtil.saveString(mContext, "cancleactId", actId);
                    }
                }
            }

        }, mContext);

    }

    /**
     * Fetches the activity by id, together with the stored idNumber, so the server can report
     * whether this user has already signed up.
     */
    private void getExerciseDatas(String id) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        params.put("mark", id);
        String url = "https://app.unionapp.example/vp-member/sys/activity/getById";
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<ActivityListItemBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ActivityListItemBean response) {
                if (response != null) {
                    // Overwrites the cached isEnlists and sets the button colour and isSignUp from
                    // it, using the same rule as onResume. A failed request leaves the old state
                    // in place.
                    isEnlists = response.getIsEnlists();
                    if (isEnlists.equals("yes")) {
                        exerSignUp.setBackgroundColor(getResources().getColor(R.color.gray_light_text));
                        isSignUp = false;
                    } else {
                        exerSignUp.setBackgroundColor(getResources().getColor(R.color.orange_text));
                        isSignUp = true;
                    }
                }
            }
        }, mContext);
    }

    /**
     * Asks the server for the activity by mark and opens the matching sign-up screen.
     */
    private void signUp(final String mark) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("mark", mark);
        String url = "http://app.unionapp.example/vp-member/sys/activity/getActById";
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<MyExerciseUnderwayBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MyExerciseUnderwayBean response) {
                if (response != null) {
                    // Type "1" opens MyExerciseSignUp with the whole response passed as the "bean"
                    // extra. Type "2" opens MyExerciseTrainSignUp with only the mark id. Any other
                    // type opens nothing.
                    if (response.getType().equals("1")) {
                        Intent intent1 = new Intent(mActivity, MyExerciseSignUp.class);
                        intent1.putExtra("bean", response);
                        intent1.putExtra("loadUrl", loadUrl);
                        startActivity(intent1);
                    } else if (response.getType().equals("2")) {
                        Intent intent2 = new Intent(mActivity, MyExerciseTrainSignUp.class);
                        intent2.putExtra("markId", mark);
                        intent2.putExtra("loadUrl", loadUrl);
                        startActivity(intent2);
                    }

                }
            }

        }, mContext);
    }

    /**
     * Picks the share id by mode, just as onResume does. In "over" mode no id is added, and the
     * request is sent without one.
     */
    private void getShareInfo() {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        if (myExer.equals("under")) {
            params.put("id", actId);
        } else if (myExer.equals("service")) {
            params.put("id", markId);
        } else if (myExer.equals("collect")) {
            params.put("id", actId);
        }
        System.out.println("=====活动分享=actId===" + actId);
        String url = "http://www.unionapp.example/vp-member/sys/activity/share";
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<ShareInfoBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShareInfoBean shareInfo) {
                System.out.println("=====活动分享====" + shareInfo);
                // Closes any open popup before a new share panel is shown.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (shareInfo != null) {
                    // Overwrites the server's site URL with the page's loadUrl, so the shared link
                    // is the page shown here.
                    shareInfo.setSiteUrl(loadUrl);
                    ShareUtil u = new ShareUtil(mActivity);
                    u.setShareContent(shareInfo);
                    // The collect button in the share panel only shows a success message and does
                    // not write to the database. The SMS button does nothing.
                    u.setCollectCallBack(new ShareUtil.CollectCallBack() {
                        @Override
                        public void clickCollect() {
                            Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
                        }

                        @Override
                        public void clickSms() {
                        }
                    });
                    // Opens the share popup anchored to the title bar's right-hand share icon.
                    u.sharePop(R.id.title_rightimageview);
                }

            }
        }, mContext);
    }

    /**
     * No resources are released here; the WebView and pending requests are left as they are.
     */
    @Override
    public void releaseResource() {

    }

}
