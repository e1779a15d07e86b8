/*
 * Confirms an order that pays for cart goods with points and ships them to an address. initDatas
 * takes the cart list from the intent extra "point_gwc", shows it and totals points times quantity
 * into pointSum. Each onResume fetches the user's address and switches between the add-address and
 * show-address panels. Submit needs a non-empty receiver name, phone and address. It then posts
 * pointSum, the cart as JSON from orderToJson, the receiver fields and the delivery mode chosen in
 * the radio group, and opens PointGoodsOrderSuccessActivity when the reply's flag is "true".
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.AddAddressActivity;
import com.ixtatra.gonghui.adapter.service.PointGoodsGWCAdapter;
import com.ixtatra.gonghui.bean.myself.AddressBean;
import com.ixtatra.gonghui.bean.service.GoodsAddOrder;
import com.ixtatra.gonghui.bean.service.GoodsGwcInfoBean;
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;
import com.ixtatra.gonghui.bean.service.SubmitPointGoodsOrderBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认订单（有送货地址）
 *
 */
public class PointGoodsOrderConfirmActivity1 extends AbstractActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	private RelativeLayout mrlAddAddress;
	private RelativeLayout mrlShowAddress;
	private ListViewForScrollView mListGwc;
	private TextView mTvTotalMoney;
	private TextView mTvSubmitOrder;
	private PointGoodsGWCAdapter adapter;
	private List<GoodsInfoBean> mGoodsInfoList;
	private RadioGroup mRgMethod;
	private TextView mTvKuaidiMoney;
	private GoodsGwcInfoBean mGoodsGwcInfo;
	private TextView mTvReceiverName,mTvReceiverPhone,mTvReceiverAddress;
	/**
	 * Starts as true, so express "1" is sent unless onCheckedChanged sees the other radio option.
	 */
	private boolean isKuaiDi = true;
	/**
	 * Set only by getDefaultAddress; the show-address click reads its id, address, area and
	 * default fields.
	 */
	private AddressBean address;
	/**
	 * Total points for the cart, built once in initDatas and sent as the "points" parameter.
	 */
	private Double pointSum = 0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("确认订单");
		setContentView(R.layout.activity_point_goods_orderconfirm1);
	}

	@Override
	public void releaseResource() {

	}

	@Override
	public void initViews() {
		mrlAddAddress = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.rl_add_address_pointgoodsorder_activity);
		mrlShowAddress = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.rl_show_address_pointgoodsorder_activity);
		mListGwc = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.list_gwc_pointgoods_order_activity);
		mTvTotalMoney = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_totalmoney_pointgoods_order_activity);
		mTvSubmitOrder = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_submit_pointgoodsorder_activity);
		mRgMethod = (RadioGroup) ViewUtils.findViewById(mActivity, R.id.rg_method_pointgoodsorder_activity);
		mTvKuaidiMoney = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_kuaidifei_pointgoodsorder_activity);
		mTvReceiverName = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_name_pointgoodsorder_activity);
		mTvReceiverPhone = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_phone_pointgoodsorder_activity);
		mTvReceiverAddress = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_address_pointgoodsorder_activity);
		
	}

	@Override
	public void initDatas() {
		if (getIntent().getSerializableExtra("point_gwc") != null) {
			// The extra is the caller's cart, cast unchecked to List<GoodsInfoBean>;
			// mGoodsInfoList stays null when the extra is absent.
			mGoodsInfoList = (List<GoodsInfoBean>) getIntent().getSerializableExtra("point_gwc");
		}
		
		adapter = new PointGoodsGWCAdapter(mContext);
		mListGwc.setAdapter(adapter);
		adapter.setListDatas(mGoodsInfoList);
		
		// Each points and count string must parse as a number, or Double.parseDouble throws
		// NumberFormatException; e.g. items (points "50", count "2") and ("30", "1") give 50×2 +
		// 30×1 = 130.0, shown as "130.0".
		for (int i = 0; i < mGoodsInfoList.size(); i++) {
			pointSum = pointSum + Double.parseDouble(mGoodsInfoList.get(i).getPoints()) * Double.parseDouble(mGoodsInfoList.get(i).getCommodityInCart());
		}
		mTvTotalMoney.setText(pointSum + "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so after returning from AddAddressActivity the panels and receiver
		// fields reflect the added or edited address.
		getDefaultAddress();
	}
	
	@Override
	public void registEvent() {
		mrlAddAddress.setOnClickListener(this);
		mTvSubmitOrder.setOnClickListener(this);
		mRgMethod.setOnCheckedChangeListener(this);
		mrlShowAddress.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id picks the delivery mode; the first case also shows the fee text, the
		// second hides it and makes goodsAddToOrder send express "2".
		switch (checkedId) {
		case R.id.tv_kuaidi_pointgoods_order_activity:
			isKuaiDi = true;
			mTvKuaidiMoney.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_ziqu_pointgoods_order_activity:
			isKuaiDi = false;
			mTvKuaidiMoney.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_add_address_pointgoodsorder_activity:
			startActivity(new Intent(mActivity,AddAddressActivity.class));
			break;
		case R.id.rl_show_address_pointgoodsorder_activity:
			// Opens AddAddressActivity prefilled for editing, using stored address fields for id,
			// detail and area, but name and phone as currently displayed.
			Intent intent = new Intent(mActivity,AddAddressActivity.class);
			intent.putExtra("id", address.getId());
			intent.putExtra("addressee", mTvReceiverName.getText().toString());
			intent.putExtra("addressphone", mTvReceiverPhone.getText().toString());
			intent.putExtra("address", address.getAddress());
			intent.putExtra("defaultaddress", address.getDefaultaddress());
			intent.putExtra("areaid", address.getAreaid());
			intent.putExtra("areaname", address.getAreaname());
			startActivity(intent);
			break;
		case R.id.tv_submit_pointgoodsorder_activity:
			// The three receiver fields are filled only by getDefaultAddress, so without a fetched
			// address the order cannot be submitted.
			if (!TextUtils.isEmpty(mTvReceiverAddress.getText().toString()) && !TextUtils.isEmpty(mTvReceiverName.getText().toString()) && !TextUtils.isEmpty(mTvReceiverPhone.getText().toString())) {
				goodsAddToOrder();
				
			}else  {
				ToastUtil.showShortToastMessage(mContext, "收件人的姓名、电话、地址不能为空！");
			}
			break;

		default:
			break;
		}
	}
	
	private void goodsAddToOrder() {
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		// pointSum becomes text such as "130.0"; commoditylist is the JSON array built by
		// orderToJson.
		map.put("points", "" + pointSum);
		map.put("commoditylist", orderToJson());
		map.put("address", mTvReceiverAddress.getText().toString());
		map.put("addressee", mTvReceiverName.getText().toString());
		map.put("addressphone", mTvReceiverPhone.getText().toString());
		// cardId comes from Constants.UID; phone and idNumber come from shared preferences keys
		// "bindPhone" and "idNumber".
		map.put("cardId", Constants.UID);
		map.put("phone", SharedPreferenceUtil.getString(mContext, "bindPhone"));
		map.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		if (isKuaiDi) {
			map.put("express", "1");
		} else {
			map.put("express", "2");
		}
		
		OkHttpClientManager.postAsyn("http://shop.example/vun-member/Integral/orderPoints", map, new MyResultCallback<GoodsAddOrder>(true, mContext) {

			@Override
			public void onResponse(GoodsAddOrder order) {
				// A null reply is ignored with no message; flag is compared as the string "true",
				// and any other value shows the server's msg.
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
	 * Builds one SubmitPointGoodsOrderBean per cart item, copying id, name, seller, count, points
	 * and pictures, and adds the stored "memberName" as exchange man. Gson turns the list into a
	 * JSON array, "[]" for an empty cart.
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
	
	
	public void getDefaultAddress() {
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		// Only idNumber identifies the user here; the reply is read as a list of AddressBean.
		map.put("size", "1");
		map.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		OkHttpClientManager.postAsyn("http://shop.example/vun-member/sys/useraddress", map, new MyResultCallback<List<AddressBean>>(true, mContext) {

			@Override
			public void onResponse(List<AddressBean> liAddressBeans) {
				if (liAddressBeans != null && liAddressBeans.size() > 0) {
					mrlAddAddress.setVisibility(View.GONE);
					mrlShowAddress.setVisibility(View.VISIBLE);
					// Each pass overwrites address and the text views, so with several entries the
					// last one is what is shown and submitted.
					for (AddressBean addressBean : liAddressBeans) {
						address = addressBean;
						mTvReceiverName.setText(addressBean.getAddressee());
						mTvReceiverPhone.setText(addressBean.getAddressphone());
						// Area name and detail address are joined with no separator; this combined
						// text is what goodsAddToOrder sends as "address".
						mTvReceiverAddress.setText(addressBean.getAreaname() + addressBean.getAddress());
					}
					
				}else {
					// For a null or empty reply only panel visibility changes; address and the
					// receiver texts are not cleared.
					mrlAddAddress.setVisibility(View.VISIBLE);
					mrlShowAddress.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				
			}
		});
	}

}
