/*
 * Confirms a points order that needs no delivery address. initDatas reads the cart from the
 * "point_gwc" extra, shows it and totals points times quantity into pointSum. The submit button
 * posts that total and the cart JSON from orderToJson with empty address and express fields, then
 * opens PointGoodsOrderSuccessActivity when the reply's flag is "true". Pull-to-refresh does no
 * network work: the header only rebinds the same list and the footer ends at once.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.PointGoodsGWCAdapter;
import com.ixtatra.gonghui.bean.service.GoodsAddOrder;
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;
import com.ixtatra.gonghui.bean.service.SubmitPointGoodsOrderBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认订单（没有送货地址）
 *
 */
public class PointGoodsOrderConfirmActivity2 extends AbstractActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	
	/**
	 * Listener callbacks below finish each refresh themselves; nothing is fetched.
	 */
	private PullToRefreshView mPullToRefreshView;
	
	private ListViewForScrollView mListview;
	private PointGoodsGWCAdapter adapter;
	private List<GoodsInfoBean> mGoodsInfoList;
	private TextView mTotalPoint;
	private TextView mTvSubmit;
	/**
	 * Total points for the cart, built once in initDatas and sent as "points".
	 */
	private Double pointSum = 0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("确认订单");
		setContentView(R.layout.activity_point_goods_orderconfirm2);
	}

	@Override
	public void releaseResource() {

	}

	@Override
	public void initViews() {
		mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mActivity, R.id.pull_pointgoods_orderconfirm);
		mListview = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.list_pointgoods_orderconfirm);
		mTotalPoint = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_totalpoint_pointgoods_orderconfirm);
		mTvSubmit = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_submit_pointgoods_orderconfirm);
	}

	@Override
	public void initDatas() {
		if (getIntent().getSerializableExtra("point_gwc") != null) {
			// Unchecked cast of the caller's cart; mGoodsInfoList stays null when the extra is
			// absent.
			mGoodsInfoList = (List<GoodsInfoBean>) getIntent().getSerializableExtra("point_gwc");
		}
		adapter = new PointGoodsGWCAdapter(mContext);
		mListview.setAdapter(adapter);
		adapter.setListDatas(mGoodsInfoList);
		
		for (int i = 0; i < mGoodsInfoList.size(); i++) {
			// Same sum as a parse of each points and count string; e.g. ("20", "3") and ("5", "4")
			// give 20×3 + 5×4 = 80.0, shown as "80.0".
			pointSum = pointSum + Double.parseDouble(mGoodsInfoList.get(i).getPoints()) * Double.parseDouble(mGoodsInfoList.get(i).getCommodityInCart());
		}
		mTotalPoint.setText(pointSum + "");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void registEvent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		
		mTvSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the order on every click with no field check.
				goodsAddToOrder();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ends the footer refresh at once; no further items are loaded.
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Rebinds the unchanged in-memory cart and stamps the header with the current time from
		// DataUtils.
		adapter.setListDatas(mGoodsInfoList);
		mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
	}
	
	private void goodsAddToOrder() {
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		map.put("points", "" + pointSum);
		map.put("commoditylist", orderToJson());
		// Receiver fields and express go as empty strings, and no phone is sent.
		map.put("address", "");
		map.put("addressee", "");
		map.put("addressphone", "");
		map.put("cardId", Constants.UID);
		map.put("express", "");
		map.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		
		OkHttpClientManager.postAsyn("http://shop.example/vun-member/Integral/orderPoints", map, new MyResultCallback<GoodsAddOrder>(true, mContext) {

			@Override
			public void onResponse(GoodsAddOrder order) {
				// A null reply is ignored; a flag other than "true" shows the server's msg.
				if (order != null) {
					if ("true".equals(order.getFlag())) {
						Intent intent = new Intent(mActivity,PointGoodsOrderSuccessActivity.class);
						intent.putExtra("orderId", order.getOrderId());
						startActivity(intent);
					} else {
						ToastUtil.showShortToastMessage(mContext, order.getMsg());
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showShortToastMessage(mContext, "提交订单失败，请稍后重试");
			}
		});
	}
	
	/**
	 * One SubmitPointGoodsOrderBean per cart item, with the stored "memberName" as exchange man;
	 * Gson returns a JSON array, "[]" for an empty cart.
	 */
	public String orderToJson() {
		Gson gson = new Gson();
		List<Object> goodsInCart = new ArrayList<Object>();
        for (int i = 0; i < mGoodsInfoList.size(); i++) {
            SubmitPointGoodsOrderBean order = new SubmitPointGoodsOrderBean();
            order.setId(mGoodsInfoList.get(i).getId());
            order.setName(mGoodsInfoList.get(i).getName());
            order.setSellerId(mGoodsInfoList.get(i).getSellerId());
            order.setCount(mGoodsInfoList.get(i).getCommodityInCart());
            order.setExchangeMan(SharedPreferenceUtil.getString(mContext, "memberName"));
            order.setPoints(mGoodsInfoList.get(i).getPoints());
            order.setSellerName(mGoodsInfoList.get(i).getSellerName());
            order.setPictures(mGoodsInfoList.get(i).getPictures());
            goodsInCart.add(order);
        }
        return gson.toJson(goodsInCart);
	}

}
