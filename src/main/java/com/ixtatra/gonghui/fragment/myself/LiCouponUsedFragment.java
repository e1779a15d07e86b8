/*
 * Presents the user's used gift coupons as a paged pull-to-refresh list, fetching 20 per call from
 * the coupon list service. Views are bound in initFragmentView, which also kicks off the first
 * fetch through initData. registFragmentEvent hooks header and footer pulls to this fragment.
 * requestCouponData posts the ID number and page number, and its callback either swaps in or
 * appends the returned coupons, finishes the pull animation and controls the empty-state layout.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.LiCouponUsedListAdapter;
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

/**
 * 我的优惠券已使用页面
 */
public class LiCouponUsedFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ListViewForScrollView mListview;
	private PullToRefreshView mPullToRefreshView;
	private View mView;
	private LiCouponUsedListAdapter mCouponUsedListAdapter;
	private RelativeLayout mRlNoData;
	/**
	 * Current 1-based page. It is raised by a footer pull before the request and reset to 1 by a
	 * header pull.
	 */
	private int page = 1;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		isTemplate = true;
		mView = inflater.inflate(R.layout.fragment_licoupon_used, null);
		return mView;
	}

	@Override
	public void initFragmentView() {

		mPullToRefreshView = ViewUtils.findViewById(mView, R.id.pull_licoupon_used_frag);
		mListview = ViewUtils.findViewById(mView, R.id.list_licoupon_used_frag);
		mRlNoData = ViewUtils.findViewById(mView, R.id.rl_licoupon_used_frag);
		initData();

	}

	public void initData() {
		// Starts with a replace-mode fetch of page 1. The adapter it fills in the callback is
		// assigned right after this line.
		requestCouponData(false);
		mCouponUsedListAdapter = new LiCouponUsedListAdapter(mActivity);
		mListview.setAdapter(mCouponUsedListAdapter);
	}

	@Override
	public void registFragmentEvent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void releaseFragmentResource() {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Move to the next page before asking, for example 2 to 3.
		page = page + 1;
		requestCouponData(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		requestCouponData(false);
	}

	/**
	 * isAdd true means append the next page (footer). False means replace everything (header pull
	 * or first load).
	 */
	public void requestCouponData(final boolean isAdd) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));// 身份证号
		params.put("page", page + "");// 第几页
		params.put("distance", "20");// 每页显示多少条
		params.put("way", "used");// 优惠券使用情况（outofdate:过期，notuse:未使用，used:已使用）
		params.put("category", "gift");// 优惠券类别

		OkHttpClientManager.postAsyn("http://card.example/vun-member/sys/usercoupon/couponlist", params, new MyResultCallback<List<CouponBean>>(mContext, true) {
			@Override
			public void onError(Request request, Exception e) {
				if (isAdd) {
					// Roll back on failure so the page counter again names the last page loaded: 3
					// returns to 2.
					page = page - 1;
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"
							+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}

			@Override
			public void onResponse(List<CouponBean> coupons) {
				if (coupons != null && coupons.size() > 0) {
					mRlNoData.setVisibility(View.GONE);
					if (isAdd) {
						mPullToRefreshView.onFooterRefreshComplete();
						mCouponUsedListAdapter.addListDatas(coupons);
					} else {
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"
								+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						mCouponUsedListAdapter.setListDatas(coupons);
					}
				} else {
					if (isAdd) {
						mPullToRefreshView.onFooterRefreshComplete();
						// When loading more finds nothing, the shown rows stay and the user gets a
						// no-more-data dialog.
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					} else {
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"
								+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						// A refresh that finds nothing clears the adapter and then shows the
						// no-data layout.
						mCouponUsedListAdapter.setListDatas(new ArrayList<CouponBean>());
						mRlNoData.setVisibility(View.VISIBLE);
					}
				}

			}

		}, mContext);
	}

}
