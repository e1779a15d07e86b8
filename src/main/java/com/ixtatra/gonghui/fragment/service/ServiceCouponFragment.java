/*
 * Shows a paged list of "giftshow" coupons. getCouponData posts the category and page, then either
 * replaces the adapter's rows or appends to them. Pull-down resets the page to 1, and pull-up
 * advances it, rolling it back if the request fails. Tapping a coupon opens GrabCouponActivity
 * with its id, and the back-to-top image scrolls the ScrollView up.
 */
package com.ixtatra.gonghui.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.GrabCouponActivity;
import com.ixtatra.gonghui.adapter.service.ServiceCouponListAdapter;
import com.ixtatra.gonghui.bean.service.CouponListBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务--优惠券
 */
public class ServiceCouponFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private View mView;
    private ImageView mImgBackTop;
    private ListViewForScrollView mListview;
    private ServiceCouponListAdapter couponListAdapter;
    private PullToRefreshView mPullToRefreshView;
    private ScrollView mScroll;

    //---默认从第一页开始
    private int page = 1;
    //是否再次拉取数据
    private boolean scrollFlag = false;
    //记录最后一条可见的位置
    private int lastVisibleItemPosition = 0;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTemplate = true;
        mView = inflater.inflate(R.layout.fragment_service_coupon, null);

        return mView;
    }

    @Override
    public void initFragmentView() {
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_service_coupon_frag);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_service_coupon_frag);
        mImgBackTop = (ImageView) ViewUtils.findViewById(mView, R.id.img_service_coupon_frag);
        mScroll = (ScrollView) ViewUtils.findViewById(mView, R.id.scroll_service_coupon_frag);

        // The response handler writes to couponListAdapter, so the adapter must be assigned before
        // that response arrives.
        getCouponData(false);

        couponListAdapter = new ServiceCouponListAdapter(mContext);
        mListview.setAdapter(couponListAdapter);
    }

    @Override
    public void registFragmentEvent() {
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //---优惠券抢购
                CouponListBean coupon = (CouponListBean) couponListAdapter.getItem(position);
                Intent intent = new Intent(mContext, GrabCouponActivity.class);
                intent.putExtra("couponId", coupon.getId());
                startActivity(intent);
            }
        });
        //---返回顶部
        mImgBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the scroll until after pending layout, so fullScroll(FOCUS_UP)
                // reaches the top of the current content.
                mScroll.post(new Runnable() {
                    public void run() {
                        mScroll.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request; the error handler decrements it again, so a
        // failed pull-up retries the same page.
        page++;
        getCouponData(true);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down always restarts at page 1 and replaces the list.
        page = 1;
        getCouponData(false);
    }

    private void getCouponData(final boolean isAdd) {
        // Only two parameters are sent, in a new HashMap rather than the shared base parameters;
        // page 3, for example, is sent as "3".
        Map<String, String> params = new HashMap<>();
        params.put("category", "giftshow");
        params.put("page", "" + page);
        OkHttpClientManager.postAsyn("http://card.unionapp.example/vun-member/sys/coupons/list",
                params, new MyResultCallback<List<CouponListBean>>(mContext, true) {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // Each branch ends the indicator that started the request; only a failed
                        // load-more changes page.
                        if (isAdd) {
                            page--;
                            mPullToRefreshView.onFooterRefreshComplete();
                        } else {
                            mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }
                    }

                    @Override
                    public void onResponse(List<CouponListBean> response) {
                        // Non-empty results are appended for load-more or replace the list for a
                        // refresh.
                        if (response != null && response.size() > 0) {
                            if (isAdd) {
                                mPullToRefreshView.onFooterRefreshComplete();
                                couponListAdapter.addListDatas(response);
                            } else {
                                mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                                couponListAdapter.setListDatas(response);
                            }
                        } else {
                            // Empty or null results: load-more keeps the list and shows "没有更多数据了！"
                            // with page still advanced, while a refresh clears the list with a new
                            // empty list.
                            if (isAdd) {
                                mPullToRefreshView.onFooterRefreshComplete();
                                Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                            } else {
                                mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                                couponListAdapter.setListDatas(new ArrayList<CouponListBean>());
                            }
                        }
                    }
                }, mContext);
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseFragmentResource() {

    }
}
