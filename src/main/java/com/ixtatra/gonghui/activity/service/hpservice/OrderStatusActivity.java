/*
 * Fetches one order's timestamps from the server and shows each non-empty one as a row in a
 * pull-to-refresh list. The id arrives as the "orderId" intent extra and is stored in orderId,
 * which later header pulls reuse for a new request. initViews must run before initDatas and
 * registEvent, because both use the views it looks up. The request callback turns the response
 * into single-key maps that the adapter displays.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.os.Bundle;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.OrderTimeStatusAdapter;
import com.ixtatra.gonghui.bean.service.OrderTimeStatusBean;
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

public class OrderStatusActivity extends AbstractActivity implements PullToRefreshView.OnFooterRefreshListener,
PullToRefreshView.OnHeaderRefreshListener {
	
	
	
	private ListViewForScrollView mListview;
	private PullToRefreshView mPullToRefreshView;
	private OrderTimeStatusAdapter adapter;
	/**
	 * Set only in initDatas; stays null if the extra is an empty string, and a header pull then
	 * posts a null id.
	 */
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("订单状态");
		setContentView(R.layout.activity_order_status);
	}

	@Override
	public void initViews() {
		mPullToRefreshView=ViewUtils.findViewById(mActivity, R.id.order_status_pull);
		mListview=ViewUtils.findViewById(mActivity,R.id.order_status_list);

	}


	@Override
	public void initDatas() {
		adapter = new OrderTimeStatusAdapter(mContext);
		mListview.setAdapter(adapter);
		// A missing extra is null, which does not equal "", so the fetch still runs with a null
		// id; only an empty string skips it.
		if(!"".equals(getIntent().getStringExtra("orderId"))){
			orderId=getIntent().getStringExtra("orderId");
			getOrderStatus(orderId);
		}
		
	}

	@Override
	public void registEvent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getOrderStatus(orderId);
	}

	@Override
	public void releaseResource() {

	}

	 @Override
	    public void onFooterRefresh(PullToRefreshView view) {
	      // Paging is not supported, so a footer pull is ended at once to stop its spinner.
	      mPullToRefreshView.onFooterRefreshComplete();
	    }
	 
	 
	 /**
		 * 服务订单查询时间及状态
	  * @param id 订单id
	  */
	 private void getOrderStatus(String id){
			Map<String, String> params = new HashMap<>();
			params.put("id",id);
			OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/consume/consumetime", params,
					new MyResultCallback<OrderTimeStatusBean>(mContext,true) {
						@Override
						public void onResponse(OrderTimeStatusBean response) {
							// Both onResponse and onError end the header refresh, so the spinner
							// stops whether or not the call succeeds.
							mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
							if(response!=null){
								if("true".equals(response.getStatus())){
									// Rows follow a fixed order: order, consumption, dispatch,
									// delivery. Each map holds one key naming its step. If only
									// order and consumption times are set, the list has two rows.
									// A null time still differs from "", so it adds a row.
									List<Map<String, String>> data = new ArrayList<>();
									if(!"".equals(response.getOrder_time())){
										Map<String, String> map = new HashMap<>();
										map.put("order_time",response.getOrder_time());
										data.add(map);
									}
									if(!"".equals(response.getConsump_time())){
										Map<String, String> map = new HashMap<>();
										map.put("consump_time",response.getConsump_time());
										data.add(map);
									}
									if(!"".equals(response.getDispatchTime())){
										Map<String, String> map = new HashMap<>();
										map.put("dispatchTime",response.getDispatchTime());
										data.add(map);
									}
									if(!"".equals(response.getDeliveryTime())){
										Map<String, String> map = new HashMap<>();
										map.put("deliveryTime",response.getDeliveryTime());
										data.add(map);
									}
									// Replaces the whole list, so a refresh never duplicates rows.
									adapter.setListDatas(data);
								}else{
									// Any status other than "true" shows the server message
									// instead; a null response only stops the refresh.
									Dialog.showDialogContentSingle(mActivity, response.getMsg(), "",null);
								}
							}
						}
						
						@Override
						public void onError(Request request, Exception e) {
							mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						}
					},mContext);
		}


}
