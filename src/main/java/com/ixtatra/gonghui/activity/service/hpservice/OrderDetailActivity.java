/*
 * Loads one consumption order by the id passed in the intent and fills the detail screen with its
 * status, amounts, number, date and payment method. The buttons respond only after the response
 * has been stored in orderBean. They dial the shop, open the shop again, open the review screen or
 * open the order status screen. The order state passed in the intent, orderWay, decides together
 * with the payment method whether the review button is shown.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.service.OrderDetailBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends AbstractActivity implements View.OnClickListener{

	private TextView tvOrderStatus;
	private TextView mTvName;
	private ImageView mTvPhone;
	private TextView mTvCost;
	private TextView mTvNoYh;
	private TextView mTvDiscountMoney;
	private TextView mTvTotalMoney;
	private TextView mTvYhMoney;
	private TextView mTvRealMoney;
	private TextView mTvOrderNumber;
	private TextView mTvDate;
	private TextView mTvPayWay;
	private TextView mTvNotComment;
	private TextView mTvAgainBuy;
	private TextView mTvOrderStutas;
	/**
	 * Taken from the "order_id" intent extra and sent as the "id" request parameter. It stays null
	 * if the extra is missing or empty.
	 */
	private String orderId;//订单ID
	/**
	 * Null until the detail response arrives. onClick uses this to ignore taps made before loading
	 * finishes or after a failed load.
	 */
	private OrderDetailBean orderBean;
	private TextView mTvBuy;
	/**
	 * Order state from the "order_way" extra, such as "notcomment". It is read only when order_id
	 * is present.
	 */
	private String orderWay;//订单状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("订单详情");
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	public void initViews() {
		tvOrderStatus =  ViewUtils.findViewById(mActivity,R.id.order_status_orderdetail_activity);
		mTvName = ViewUtils.findViewById(mActivity, R.id.tv_name_order_detail_activity);
		mTvPhone = ViewUtils.findViewById(mActivity, R.id.img_phone_orderdetail_activity);
		mTvCost = ViewUtils.findViewById(mActivity, R.id.tv_cost_orderdetail_activity);
		mTvNoYh = ViewUtils.findViewById(mActivity, R.id.tv_noYH_orderdetail_activity);
		mTvDiscountMoney = ViewUtils.findViewById(mActivity, R.id.tv_discountmoney_orderdetail_activity);
		mTvTotalMoney = ViewUtils.findViewById(mActivity, R.id.tv_totalMoney_orderdetail_activity);
		mTvYhMoney = ViewUtils.findViewById(mActivity, R.id.tv_yhMoney_orderdetail_activity);
		mTvRealMoney = ViewUtils.findViewById(mActivity, R.id.tv_realMoney_orderdetail_activity);
		mTvOrderNumber = ViewUtils.findViewById(mActivity, R.id.tv_ordernumber_orderdetail_activity);
		mTvDate = ViewUtils.findViewById(mActivity, R.id.tv_date_orderdetail_activity);
		mTvPayWay = ViewUtils.findViewById(mActivity, R.id.tv_payway_orderdetail_activity);
		mTvAgainBuy = ViewUtils.findViewById(mActivity, R.id.tv_againTwo_order_deatil_activity);
		mTvNotComment = ViewUtils.findViewById(mActivity,R.id.tv_notComment_order_deatil_activity);
		mTvOrderStutas = ViewUtils.findViewById(mActivity, R.id.tv_orderstutas_order_detail_activity);
		mTvBuy = ViewUtils.findViewById(mActivity, R.id.tv_againOne_order_deatil_activity);

	}
	
	@Override
	public void initDatas() {
		// Both extras are read only when order_id is non-empty, so a missing id also leaves
		// orderWay null.
		if(StringUtils.isNotEmpty(getIntent().getStringExtra("order_id"))){
			Intent intent = getIntent();
			orderId = intent.getStringExtra("order_id");
			orderWay = intent.getStringExtra("order_way");
		}
		getOrderDetailData();
	}
	
	@Override
	public void registEvent() {
		mTvPhone.setOnClickListener(this);
		mTvAgainBuy.setOnClickListener(this);
		mTvNotComment.setOnClickListener(this);
		mTvOrderStutas.setOnClickListener(this);
		mTvBuy.setOnClickListener(this);
	}
	
	@Override
	public void releaseResource() {
		
	}
	@Override
	public void onClick(View v) {
		// With no loaded order every button does nothing, which also covers the case where the
		// request failed.
		if(orderBean==null){
			return;
		}
		switch (v.getId()) {
		case R.id.img_phone_orderdetail_activity:
			if(StringUtils.isNotEmpty(orderBean.getSerPhone())){
				// ACTION_DIAL only opens the dialer with the number filled in. The user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+orderBean.getSerPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{
				ToastUtil.showShortToastMessage(mContext, "该商家太懒，没有填写电话！");
			}
			break;
		case R.id.tv_againOne_order_deatil_activity://再来一单
			Intent mIntent=new Intent(mActivity, ShopDetailActivity.class);
			// The project id is passed under the key "sellid", and the review screen below
			// receives the same id as "order_shop_id".
			mIntent.putExtra("sellid",orderBean.getConsumpProjectId());
			startActivity(mIntent);
			break;
		case R.id.tv_notComment_order_deatil_activity://未评价去评论
			Intent intent9=new Intent(mActivity, ServicePJActivity.class);
			intent9.putExtra("order_shop_id", orderBean.getConsumpProjectId());
			startActivity(intent9);
			break;
		case R.id.tv_orderstutas_order_detail_activity://查看订单状态
			Intent intent10=new Intent(mActivity, OrderStatusActivity.class);
			intent10.putExtra("orderId", orderBean.getItem());
			startActivity(intent10);
			break;
		default:
			break;
		}
	}	
	/**
	 * 订单详情
	 */
	private void getOrderDetailData() {
		Map<String, String> params = new HashMap<String,String>();
		params.put("id",orderId);
		OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/consumption/detail", params,
				new MyResultCallback<OrderDetailBean>(mContext,true) {
					@Override
					public void onResponse(OrderDetailBean response) {
						if(response!=null){
							orderBean = response;
							// Only status "1" is mapped through the way values. Any other status,
							// including null, shows as cancelled. For example, status "1" with way
							// "notpay" shows "待付款", and an unknown way shows "订单完成".
							if("1".equals(response.getStatus())){
								String way=response.getWay();
								//消费状态（comment,notcomment,notpay,notConfirm）
								if("notcomment".equals(way)){
									tvOrderStatus.setText("待评价");
								}else if("notpay".equals(way)){
									tvOrderStatus.setText("待付款");
								}else if("comment".equals(way)){
									tvOrderStatus.setText("已完成");
								}else if("notConfirm".equals(way)){
									tvOrderStatus.setText("待确认");
								}else{
									tvOrderStatus.setText("订单完成");
								}
							}else{
								tvOrderStatus.setText("订单已取消");
							}
							mTvName.setText(response.getShopName());
							// The equals test is safe on null because "".equals(null) is false,
							// and the null check that follows sends null to the else branch. So
							// both an empty and a null amount show the zero placeholder.
							if(!"".equals(response.getConsumpMoney()) && response.getConsumpMoney() != null){
								mTvCost.setText("￥"+response.getConsumpMoney());
							}else{
								mTvCost.setText("￥ 0");
							}
							if(!"".equals(response.getNotDiscount()) && response.getNotDiscount() != null){
								mTvNoYh.setText("￥"+response.getNotDiscount());
							}else{
								mTvNoYh.setText("￥ 0");
							}
							// The discount line is always set to this fixed zero text, whatever
							// the response contains.
							mTvDiscountMoney.setText("-￥0.0");
							if(!"".equals(response.getConsumpMoney()) && response.getConsumpMoney() != null){
								mTvTotalMoney.setText(response.getConsumpMoney());
							}else{
								mTvTotalMoney.setText("0");
							}
							if(!"".equals(response.getDiscountMoney()) && response.getDiscountMoney() != null){
								mTvYhMoney.setText(response.getDiscountMoney());
							}else{
								mTvYhMoney.setText("0");
							}
							if(!"".equals(response.getUserPay()) && response.getUserPay() != null){
								mTvRealMoney.setText("￥"+response.getUserPay());
							}else{
								mTvRealMoney.setText("￥ 0");
							}
							mTvOrderNumber.setText(response.getOrderNumber());
							mTvDate.setText(response.getOrderTime());
							mTvPayWay.setText(response.getPayment());
							// For cash payments the review button shows only when the caller
							// passed order_way "notcomment". For any other payment method it
							// always shows.
							if("现金支付".equals(response.getPayment())){
								if("notcomment".equals(orderWay)){
									mTvNotComment.setVisibility(View.VISIBLE);
								}else{
									mTvNotComment.setVisibility(View.GONE);
								}
							}else{
								mTvNotComment.setVisibility(View.VISIBLE);
							}
						
						}
					}
					
					@Override
					public void onError(Request request, Exception e) {
					}
				},mContext);
	
	}


}
