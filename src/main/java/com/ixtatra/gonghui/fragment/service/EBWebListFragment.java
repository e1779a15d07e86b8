/*
 * Lists sellers fetched page by page from the server and, when one is tapped, opens that seller's
 * web page once the user passes login, phone-binding and card-activation checks. getEBListData
 * feeds both the adapter and mEBListBean, and the click handler indexes mEBListBean by the tapped
 * position, so the two must hold the same rows in the same order. Pull-down resets page to 1 and
 * replaces the rows, while pull-up advances page and appends. The click path reads stored
 * preferences in order: login flag, bound phone, then activation. Only after the last check does
 * it run SSO identification and start EBWebActivity with the returned token.
 */
package com.ixtatra.gonghui.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.activity.service.hpservice.EBWebActivity;
import com.ixtatra.gonghui.adapter.service.EBListAdapter;
import com.ixtatra.gonghui.bean.service.EBListBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.ssoidentified.NetCallBack;
import com.ixtatra.gonghui.ssoidentified.SSOIndentified;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EBWebListFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView mPullToRefreshView;
    private View mView;
    private EBListAdapter mEBListAdapter;
    private ListViewForScrollView mListview;
    /**
     * The backing list the click handler reads by the tapped position. getEBListData keeps it
     * aligned with the adapter's rows, and it stays null until the first non-empty response.
     */
    private List<EBListBean> mEBListBean;
    private int page = 1;


    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTemplate = true;

        mView = inflater.inflate(R.layout.fragment_ebweb_list, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_ebweb_list_frag);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.lv_ebweb_list_frag);

        // The first load is a replace. The callback writes to mEBListAdapter, which is created
        // right after this call, so the adapter has to exist before a response is handled.
        getEBListData(false);

        mEBListAdapter = new EBListAdapter(mContext);
        mListview.setAdapter(mEBListAdapter);
    }

    @Override
    public void registFragmentEvent() {
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        // The checks run in a fixed order, and each failure ends the chain. If isLogin is not
        // "yes", LoginActivity opens. If no bindPhone is stored, a toast shows and
        // BindingPhoneActivity opens. If isActive is anything other than "1", the activation
        // dialog is offered. Only when all checks pass does identification run.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                //是否登录
                if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "isLogin")) &&
                        "yes".equals(SharedPreferenceUtil.getString(mContext, "isLogin"))) {

                    //一级判断是否绑定过手机号
                    if (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
                        ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
                        Intent intent = new Intent(mActivity, BindingPhoneActivity.class);
                        startActivity(intent);
                        return;
                    }

                    //二级判断是否激活了电子会员卡号
                    if (SharedPreferenceUtil.getString(mActivity, "isActive").equals("1")) {

                        // Identification runs with Constants.UID. onSuccess opens the web page
                        // only when its second argument equals "1", passing the token plus the
                        // h5url and sname of the row at the tapped position. Any other value, and
                        // onError, do nothing.
                        SSOIndentified indetified = new SSOIndentified(Constants.UID);

                        indetified.indentifiedLogin(new NetCallBack() {
                            @Override
                            public void onSuccess(String token, String userName) {
                                if ("1".equals(userName)) {
                                    Intent intent = new Intent(mActivity, EBWebActivity.class);
                                    intent.putExtra("token", token);
                                    intent.putExtra("url", mEBListBean.get(position).getH5url());
                                    intent.putExtra("EbName", mEBListBean.get(position).getSname());
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });

                    } else {

                        // The confirm callback acts only on a non-null, non-empty result. It opens
                        // ActiviteElectronVipActivity_2 when no phone is stored and
                        // ActiviteElectronVipActivity otherwise, both with flag 1.
                        Dialog.showDialogWithTwobgBtn(mActivity, "您还未激活电子会员卡号，现在去激活吧", "去激活", "取消", new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result) {

                                if (result != null && !result.equals("")) {
                                    if (SharedPreferenceUtil.getString(mContext, "bindPhone") == null
                                            || "".equals(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity_2.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

    }

    @Override
    public void releaseFragmentResource() {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advances to the next page before requesting it. onError steps back if the load fails.
        page++;
        getEBListData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        getEBListData(false);
    }

    /**
     * 获取电子商圈
     */
    private void getEBListData(final boolean isAdd) {

        // Only the page number is sent. isAdd picks append or replace, and also which refresh
        // indicator is completed.
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("page", page + "");

        OkHttpClientManager.postAsyn("http://api.memberapp.example/vun-member/seller/seller/getSeller", maps, new MyResultCallback<List<EBListBean>>(mContext, true) {
            @Override
            public void onError(Request request, Exception e) {
                if (isAdd) {
                    // Undoes the footer's advance so the next pull-up asks for the same page
                    // again.
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
            }

            @Override
            public void onResponse(final List<EBListBean> response) {

                if (response != null && response.size() > 0) {

                    // 加载更多时保留已显示的数据，使点击位置与列表一致
                    if (isAdd && mEBListBean != null) {
                        // The merged list is built as a new ArrayList from the old rows followed
                        // by the new ones. For example, with 10 rows shown and 10 more arriving, a
                        // tap at position 15 reads the 6th row of the second page, which matches
                        // what the adapter displays.
                        List<EBListBean> all = new ArrayList<EBListBean>(mEBListBean);
                        all.addAll(response);
                        mEBListBean = all;
                    } else {
                        // A replace, or an append that arrives before anything was loaded, takes
                        // the response list itself.
                        mEBListBean = response;
                    }

                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        mEBListAdapter.addListDatas(response);
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mEBListAdapter.setListDatas(response);
                    }
                } else {
                    // For a null or empty response, an append only ends the footer and shows a "no
                    // more data" dialog. A replace only ends the header, so the earlier rows and
                    // mEBListBean are left as they were.
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                    }
                }
            }
        });
    }
}
