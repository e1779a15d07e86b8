/*
 * Runs the same paged order list as the all-orders screen with a different adapter and layout, and
 * without the "way" field in the request. A header pull reloads page 1 and replaces the rows, and
 * a footer pull requests the next page and appends it. Only a null response counts as no data
 * here, so an empty list is passed to the adapter like any other. Errors close the indicator
 * quietly, with no message shown.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.qrcode.NotCommentOrderAdapter;
import com.ixtatra.gonghui.bean.myself.ConsumeOrderBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackMAndAfterSFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{

	private View mView;

	private PullToRefreshView mPullToRefreshView;
	private ListViewForScrollView mListview;
	private NotCommentOrderAdapter mConsumeServicePJAdapter;
	/**
	 * One-based page number shared by both pull handlers and the callback.
	 */
	private int page = 1;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle bundle)
	{
		isTemplate = true;
		mView = inflater.inflate(R.layout.fragment_backm_afters, null);
		return mView;
	}

	@Override
	public void initFragmentView()
	{
		mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_backm_afters_frag);
		mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_backm_afters_frag);
		initData();
	}

	public void initData()
	{
		// The request is sent before the adapter exists; the callback needs
		// mConsumeServicePJAdapter to be set by the time it runs.
		requestOrderData(false);
		mConsumeServicePJAdapter = new NotCommentOrderAdapter(mActivity);
		mListview.setAdapter(mConsumeServicePJAdapter);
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
	public void onHeaderRefresh(com.ixtatra.gonghui.others.PullToRefreshView view)
	{
		page = 1;
		requestOrderData(false);
	}

	@Override
	public void onFooterRefresh(com.ixtatra.gonghui.others.PullToRefreshView view)
	{
		page++;
		// Raised before the request so the next page is asked for; the error path lowers it again.
		requestOrderData(true);
	}

	/**
	 * 请求订单数据
	 */
	public void requestOrderData(final boolean isAdd)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		map.put("page", page + "");
		map.put("distance", "20");
		OkHttpClientManager.postAsyn("http://card.service.example/vun-member/sys/consume/list", map, new MyResultCallback<List<ConsumeOrderBean>>(mContext, true)
		{
			@Override
			public void onResponse(List<ConsumeOrderBean> response)
			{
				// Any non-null list, even an empty one, is applied: on load-more an empty list
				// adds no rows and shows no message, and on refresh it clears the rows.
				if (response != null)
				{
					if (isAdd)
					{
						mPullToRefreshView.onFooterRefreshComplete();
						mConsumeServicePJAdapter.addListDatas(response);
					}
					else
					{
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						mConsumeServicePJAdapter.setListDatas(response);
					}
				}
				else
				{
					// With a null response only the load-more path closes its indicator and shows
					// the message; on refresh nothing is updated here.
					if (isAdd)
					{
						mPullToRefreshView.onFooterRefreshComplete();
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					}
				}
			}

			@Override
			public void onError(Request request, Exception e)
			{
				if (isAdd)
				{
					// Steps back to the last page that loaded, so the next footer pull asks for
					// the failed page again.
					page--;
					mPullToRefreshView.onFooterRefreshComplete();
				}
				else
				{
					mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
		}, mContext);
	}
}
