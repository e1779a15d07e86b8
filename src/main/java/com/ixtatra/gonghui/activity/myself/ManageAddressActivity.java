/*
 * Lists the user's delivery addresses with pull-to-refresh, and opens AddAddressActivity from the
 * "add" text. Every fetch goes through getAddress, which posts the "idNumber" from shared
 * preferences and a "size" taken from page to the address service. It hands the whole result to
 * the adapter. A header pull resets the size and a footer pull enlarges it, and getAddress's
 * callbacks end the matching refresh animation. onResume refetches, so the list is reloaded after
 * returning from adding an address.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.ManageAddressAdapter;
import com.ixtatra.gonghui.bean.myself.AddressBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageAddressActivity extends AbstractActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ListViewForScrollView mListview;
	private ManageAddressAdapter mManageAddressAdapter;
	private TextView mAddAddress;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Number of addresses requested, not a page index: it starts at 10 and grows by 10 per footer
	 * pull, and each request asks for the whole list up to that size.
	 */
	private int page = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("管理收货地址");
		setContentView(R.layout.activity_manage_address);
	}

	@Override
	public void initViews() {
		mPullToRefreshView = ViewUtils.findViewById(mActivity, R.id.pull_manage_address_activity);
		mListview = ViewUtils.findViewById(mActivity, R.id.list_manage_address_activity);
		mAddAddress = ViewUtils.findViewById(mActivity, R.id.tv_addaddress_manageaddress_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Needs mPullToRefreshView and mManageAddressAdapter already set, since the callback uses
		// both.
		getAddress(false);
	}

	@Override
	public void initDatas() {
		mManageAddressAdapter = new ManageAddressAdapter(mContext);
		mListview.setAdapter(mManageAddressAdapter);
	}

	@Override
	public void registEvent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mAddAddress.setOnClickListener(this);
	}

	@Override
	public void releaseResource() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addaddress_manageaddress_activity:
			startActivity(new Intent(mActivity, AddAddressActivity.class));
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: after one footer pull page is 20, so size=20 is sent and up to 20 addresses
		// replace what the adapter had.
		page += 10;
		getAddress(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull starts over at the first 10 addresses.
		page = 10;
		getAddress(false);
	}

	/**
	 * isAdd tells the callbacks which refresh animation to end and whether the request came from a
	 * footer pull. The response list is passed whole to setListDatas rather than appended.
	 */
	public void getAddress(final boolean isAdd) {
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("size", page + "");
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		OkHttpClientManager.postAsyn("http://card.union-service.example/vun-member/sys/useraddress", params,
				new MyResultCallback<List<AddressBean>>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {
						if (isAdd) {
							// Undoes the footer pull's increase so the next pull asks for the same
							// size again; e.g. 20 falls back to 10.
							page -= 10;
							mPullToRefreshView.onFooterRefreshComplete();
						} else {
							mPullToRefreshView.onHeaderRefreshComplete(
									"刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						}
					}

					@Override
					public void onResponse(List<AddressBean> response) {
						// Null is treated like an empty list.
						if (response != null && response.size() > 0) {
							if (isAdd) {
								mPullToRefreshView.onFooterRefreshComplete();
								mManageAddressAdapter.setListDatas(response);
							} else {
								mPullToRefreshView.onHeaderRefreshComplete(
										"刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
								mManageAddressAdapter.setListDatas(response);
							}
						} else {
							if (isAdd) {
								mPullToRefreshView.onFooterRefreshComplete();
								// An empty footer result leaves the current list and only tells
								// the user there is no more data; page keeps its larger value.
								Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
							} else {
								mPullToRefreshView.onHeaderRefreshComplete(
										"刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
								// An empty header result clears the adapter so stale addresses
								// disappear.
								mManageAddressAdapter.setListDatas(new ArrayList<AddressBean>());
							}
						}
					}
				});
	}
}
