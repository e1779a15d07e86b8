/*
 * Lists the user's expired discount coupons, requested with way "outofdate", in a pull-to-refresh
 * list loaded page by page. createViewAdded inflates the layout, initFragmentView finds the views
 * and triggers the first load, and registFragmentEvent registers this fragment for header and
 * footer pulls. Header pulls reset page to 1 and replace the adapter's items, while footer pulls
 * bump page and append the returned items. Every request reads the shared page field, so its value
 * must be set before requestCouponData runs and is restored when an append fails.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.DiCouponOutDateListAdapter;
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

public class DiCouponOutDateFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{

	private View mView;

	private PullToRefreshView mPullToRefreshView;
	private ListViewForScrollView mListview;
	private DiCouponOutDateListAdapter mCouponOutDateListAdapter;
	/**
	 * Page number of the most recent request, starting at 1.
	 */
	private int page = 1;
	/**
	 * Shown only when a full refresh comes back empty, and hidden again by the next non-empty
	 * refresh.
	 */
	private RelativeLayout mRlNoData;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle bundle)
	{
		isTemplate = true;
		mView = inflater.inflate(R.layout.fragment_dicoupon_outdate, null);
		return mView;
	}

	@Override
	public void initFragmentView()
	{
		mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_dicoupon_outdate_frag);
		mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_dicoupon_outdate_frag);
		mRlNoData = (RelativeLayout) ViewUtils.findViewById(mView, R.id.rl_dicoupon_outdate_frag);

		// Must follow the view lookups, since initData attaches the adapter to mListview.
		initData();
	}

	public void initData()
	{
		requestCouponData(false);
		mCouponOutDateListAdapter = new DiCouponOutDateListAdapter(mActivity);
		mListview.setAdapter(mCouponOutDateListAdapter);
	}

	@Override
	public void releaseFragmentResource()
	{
	}

	@Override
	public void registFragmentEvent()
	{
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void onFooterRefresh(com.ixtatra.gonghui.others.PullToRefreshView view)
	{
		// The page is advanced first because requestCouponData reads page when building its
		// parameters.
		page++;
		requestCouponData(true);
	}

	@Override
	public void onHeaderRefresh(com.ixtatra.gonghui.others.PullToRefreshView view)
	{
		// Resetting to 1 makes the refresh fetch the first page and replace, not append to, the
		// list.
		page = 1;
		requestCouponData(false);
	}

	/**
	 * 请求优惠券数据
	 */
	public void requestCouponData(final boolean isAdd)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		map.put("page", page + "");
		map.put("distance", "20");
		// Picks the expired set; the idNumber, page, distance and category fields are shared with
		// the other coupon lists.
		map.put("way", "outofdate");
		map.put("category", "discount");
		OkHttpClientManager.postAsyn("https://card.service.example/vun-member/sys/usercoupon/couponlist", map, new MyResultCallback<List<CouponBean>>(mContext, true)
		{
			@Override
			public void onResponse(List<CouponBean> response)
			{
				// Null and empty responses both count as no coupons for this page.
				if (response != null && response.size() > 0)
				{
					if (isAdd)
					{
						mPullToRefreshView.onFooterRefreshComplete();
						mCouponOutDateListAdapter.addListDatas(response);
					}
					else
					{
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						mCouponOutDateListAdapter.setListDatas(response);
						// The empty-state view is hidden only on refresh; appends leave its
						// visibility untouched.
						mRlNoData.setVisibility(View.GONE);
					}
				}
				else
				{
					if (isAdd)
					{
						mPullToRefreshView.onFooterRefreshComplete();
						// Load-more with no results keeps the existing items, shows a "No more
						// data!" dialog, and leaves page advanced.
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					}
					else
					{
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						// Clearing the adapter with a new empty list ensures previous coupons are
						// not displayed under the empty-state view.
						mCouponOutDateListAdapter.setListDatas(new ArrayList<CouponBean>());
						mRlNoData.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onError(Request request, Exception e)
			{
				if (isAdd)
				{
					// Rolls back the increment from onFooterRefresh, e.g. a failed page 4 sets
					// page back to 3 so that page 4 is retried on the next pull.
					page--;
					mPullToRefreshView.onFooterRefreshComplete();
				}
				else
				{
					// On a failed refresh the list and empty-state view stay as they were; page
					// remains 1.
					mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
		}, mContext);
	}
}
