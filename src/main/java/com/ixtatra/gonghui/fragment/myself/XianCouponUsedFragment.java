/*
 * Shows a paged list of used coupons fetched from the server, with pull-down refresh and pull-up
 * loading. createViewAdded inflates the layout. initFragmentView looks up the refresh container,
 * the list and the empty-state layout, then starts the first load. registFragmentEvent routes both
 * refresh gestures back to this fragment. Every load goes through requestCouponData, which reads
 * the shared page counter and, in its callback, either replaces or appends the adapter's rows and
 * ends whichever refresh indicator is running.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.XianCouponUsedListAdapter;
import com.ixtatra.gonghui.bean.service.CouponBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XianCouponUsedFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private View mView;
    private PullToRefreshView mPullToRefreshView;
    private ListViewForScrollView mListview;
    private XianCouponUsedListAdapter mCouponUsedListAdapter;
    private RelativeLayout mRlNoData;
    /**
     * The 1-based page number sent with each request. Header refresh resets it to 1, and footer
     * refresh advances it before requesting.
     */
    private int page = 1;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;

        mView = inflater.inflate(R.layout.fragment_xiancoupon_used, null);

        return mView;
    }

    @Override
    public void initFragmentView() {
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_xiancoupon_used_frag);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_xiancoupon_used_frag);
        mRlNoData = (RelativeLayout) ViewUtils.findViewById(mView, R.id.rl_xiancoupon_used_frag);

        initData();
    }

    /**
     * The first load replaces the rows (isAdd false). The response callbacks write to
     * mCouponUsedListAdapter, so it must be assigned before any response is handled.
     */
    public void initData() {

        requestCouponData(false);

        mCouponUsedListAdapter = new XianCouponUsedListAdapter(mActivity);
        mListview.setAdapter(mCouponUsedListAdapter);
    }

    @Override
    public void registFragmentEvent() {

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

    }

    public void onFooterRefresh(PullToRefreshView view) {

        // The page is advanced before the request so that the next page is asked for. If the
        // request fails, onError steps it back: 2 becomes 3 and returns to 2, so the next pull-up
        // asks for page 3 again.
        page++;
        requestCouponData(true);
    }

    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        requestCouponData(false);
    }

    /**
     * isAdd selects append (footer) or replace (header or first load), and also decides which
     * refresh indicator is completed. The parameters are the stored idNumber, the current page, a
     * fixed distance and the used and money filters.
     */
    public void requestCouponData(final boolean isAdd) {

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        maps.put("page", page + "");
        maps.put("distance", "20");
        maps.put("way", "used");
        maps.put("category", "money"); //判断是现金还是商品券。

        OkHttpClientManager.postAsyn("http://api.memberapp.example/vun-member/sys/usercoupon/couponlist", maps, new MyResultCallback<List<CouponBean>>(mContext, true) {
            @Override
            public void onError(Request request, Exception e) {
                if (isAdd) {
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
            }

            @Override
            public void onResponse(List<CouponBean> response) {
                // A null or empty list counts as no data. On append it ends the footer and shows a
                // "no more data" dialog without touching the rows. On replace it clears the rows
                // and shows the empty-state layout.
                if (response != null && response.size() > 0) {

                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        mCouponUsedListAdapter.addListDatas(response);
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mCouponUsedListAdapter.setListDatas(response);
                        // The empty-state layout is hidden again on a non-empty replace, because
                        // an earlier empty result may have made it visible.
                        mRlNoData.setVisibility(View.GONE);
                    }

                } else {
                    if(isAdd){
                        mPullToRefreshView.onFooterRefreshComplete();
                        Dialog.showDialogContentSingle(mActivity,"没有更多数据了！","",null);
                    }else{
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mCouponUsedListAdapter.setListDatas(new ArrayList<CouponBean>());
                        mRlNoData.setVisibility(View.VISIBLE);
                    }
                }


            }
        }, mContext);
    }

    @Override
    public void releaseFragmentResource() {

    }
}
