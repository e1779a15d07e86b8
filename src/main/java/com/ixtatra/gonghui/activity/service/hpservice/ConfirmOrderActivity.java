/*
 * Runs a checkout screen for a shop cart. On every resume it chains three requests: the default
 * address, then the cart, then a default coupon, so each step can read fields the one before it
 * filled. The fields address, mGoodsGwcInfo, mlist, mCouponBean and isKuaiDi are shared state. The
 * displayed total is rebuilt from them whenever the cart, coupon or delivery choice changes: the
 * consumption sum, plus a delivery fee only in express mode, minus the coupon money. Submitting
 * posts the cart as JSON with the address and fee, and on success opens PayTypeActivity with the
 * computed amounts.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.AddAddressActivity;
import com.ixtatra.gonghui.activity.myself.ManageAddressActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.PayTypeActivity;
import com.ixtatra.gonghui.adapter.service.GoodsGWCAdapter;
import com.ixtatra.gonghui.bean.myself.AddressBean;
import com.ixtatra.gonghui.bean.service.CouponBean;
import com.ixtatra.gonghui.bean.service.GoodsAddOrder;
import com.ixtatra.gonghui.bean.service.GoodsGwcInfoBean;
import com.ixtatra.gonghui.bean.service.GoodsGwcStatusBean;
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;
import com.ixtatra.gonghui.bean.service.SubmitGoodsOrderBean;
import com.ixtatra.gonghui.gen.java.GoodsGWCDao;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces itself: onClick serves the four clickable views, and
 * onCheckedChanged serves the delivery RadioGroup, all wired in registEvent.
 */
public class ConfirmOrderActivity extends AbstractActivity implements
		View.OnClickListener,RadioGroup.OnCheckedChangeListener {

	/**
	 * 添加收货地址的布局、添加了收货地址后的显示地址的布局
	 */
	private RelativeLayout mrlAddAddress, mrlShowAddress;
	/**
	 * 代金券布局
	 */
	private LinearLayout mllYhMoney;
	/**
	 * 菜券布局中的显示优惠劵的金额
	 */
	private TextView mTvCouponMoney;
	/**
	 * 中间的购物车商品列表
	 */
	private ListViewForScrollView mListGwc;
	/**
	 * 总计布局中的显示总金额的TextView
	 */
	private TextView mTvTotalMoney;
	/**
	 * 快递费的显示/隐藏问题！
	 */
	private TextView mTvKuaidiMoney;
	/**
	 * 收货人的姓名
	 */
	private TextView mTvReceiverName;
	/**
	 * 收货人的电话
	 */
	private TextView mTvReceiverPhone;
	/**
	 * 收货人的地址
	 */
	private TextView mTvReceiverAddress;
	/**
	 * 提交订单
	 */
	private TextView mTvSubmitOrder;
	/**
	 * Rebuilt on every onResume; its rows stay empty until getGWC's response calls setListDatas.
	 */
	private GoodsGWCAdapter adapter;

	/**
	 * Local cart store that is updated only after the server confirms a delete or count change, so
	 * it follows the server state.
	 */
	private GoodsGWCDao mGoodsGwcDao;
	
	/**
	 * 用于保存添加购物车后返回的结果列表
	 */
	private List<GoodsInfoBean> mlist;
	/**
	 * Shown, hidden and checked in getGWC according to the first cart item's express flag.
	 */
	private RadioButton mRbKuaidi;
	private RadioButton mRbZiqu;
	/**
	 * 选择是快递配送还是到店自取
	 */
	private RadioGroup mRgMethod;
	/**
	 * Last cart response, null until getGWC first succeeds; the coupon handlers and the coupon
	 * click read its consumeSum.
	 */
	private GoodsGwcInfoBean mGoodsGwcInfo;
	/**
	 * 判断快递配送还是到店自取的状态
	 */
	private boolean isKuaiDi = true;
	/**
	 * 优惠券的实体类
	 */
	private CouponBean mCouponBean;
	/**
	 * 地址的实体类
	 */
	private AddressBean address;

	/**
	 * Only sets the title bar and layout; view lookup is done in initViews and listeners are
	 * attached in registEvent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("确认订单");
		setContentView(R.layout.activity_confirm_order);
		
	}

	/**
	 * Every field looked up here is dereferenced by registEvent and the network callbacks, so
	 * these lookups must succeed before those run.
	 */
	@Override
	public void initViews() {

		mllYhMoney = (LinearLayout) ViewUtils.findViewById(mActivity,
				R.id.ll_yhmoney_confirmorder_activity);
		mrlAddAddress = (RelativeLayout) ViewUtils.findViewById(mActivity,
				R.id.rl_add_address_confirmorder_activity);
		mrlShowAddress = (RelativeLayout) ViewUtils.findViewById(mActivity,
				R.id.rl_show_address_confirmorder_activity);
		mListGwc = (ListViewForScrollView) ViewUtils.findViewById(mActivity,
				R.id.list_gwc_confirmorder_activity);
		mTvTotalMoney = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_totalmoney_confirmorder_activity);
		mTvSubmitOrder = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_submit_confirmorder_activity);

		mRgMethod = (RadioGroup) ViewUtils.findViewById(mActivity, R.id.rg_method_confirmorder_activity);
		
		mRbKuaidi = (RadioButton) ViewUtils.findViewById(mActivity, R.id.rb_kuaidi_confirmorder_activity);
		mRbZiqu = (RadioButton) ViewUtils.findViewById(mActivity, R.id.rb_ziqu_confirmorder_activity);

		mTvKuaidiMoney = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_kuaidifei_confirmorder_activity);
		mTvReceiverName = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_name_confirmorder_activity);
		mTvReceiverPhone = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_phone_confirmorder_activity);
		mTvReceiverAddress = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_address_confirmorder_activity);
		
		mTvCouponMoney = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_couponmoney_confirm_order_activity);
		
	}

	/**
	 * Runs again after returning from the address or coupon screens, so the address, cart and
	 * coupon are refetched each time the screen becomes visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 把获取默认地址的代码方在了这里
		getDefaultAddress();

		// 获得商品购物车的dao对象
		mGoodsGwcDao = GoodsGWCDao.getInstance(getApplicationContext());
		adapter = new GoodsGWCAdapter(mContext);
		mListGwc.setAdapter(adapter);

		// The adapter reports the item's new count; zero removes the item from the cart, any other
		// value is sent to the server with the adapter's direction string.
		adapter.setmOnClickListener(new GoodsGWCAdapter.ResultOnClickListener() {

			@Override
			public void resultOnClick(int count, String commodityId, String way) {
				if (count == 0) {
					deleteGoodsFromGwc(commodityId);
				} else {
					changeCount(count, commodityId, way);
				}
			}
		});
	}

	@Override
	public void registEvent() {
		mllYhMoney.setOnClickListener(this);
		mrlAddAddress.setOnClickListener(this);
		mTvSubmitOrder.setOnClickListener(this);
		mRgMethod.setOnCheckedChangeListener(this);
		mrlShowAddress.setOnClickListener(this);
	}

	/**
	 * 购物车的数据在这里啊！~！~！~！~！~！~！~！
	 */

	private void getGWC() {
		// Precondition: address is non-null here, because getDefaultAddress sets it, or a
		// placeholder, on every path before calling this method.
		Map<String, String> requestParames = RequestParamesUtils
				.getRequestParames();
		requestParames.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));
		requestParames.put("sellerId",
				SharedPreferenceUtil.getString(mContext, "shop_sellerId"));
		OkHttpClientManager
				.postAsyn(
						"http://shop.example/vun-member/sys/consumecart",
						requestParames,
						new MyResultCallback<GoodsGwcInfoBean>(true,
								mContext) {

							@Override
							public void onResponse(GoodsGwcInfoBean response) {
								if (response != null) {
									mGoodsGwcInfo = response;
									// Kept for orderToJson and for the express check in
									// getCouponData.
									mlist = response.getCommoditylist();
									adapter.setListDatas(response
											.getCommoditylist());
									// Fires the coupon request before the total below is set; when
									// it answers, its handler overwrites that total with the
									// currency-prefixed value.
									getCouponData(response.getConsumeSum());
									if(response.getCommoditylist()!=null && response.getCommoditylist().size()>0){
										/**
										 * 判断快递、自取的逻辑在这里啊~~~
										 */
										if("0".equals(response.getCommoditylist().get(0).getExpress())){
											mRbKuaidi.setVisibility(View.VISIBLE);
											// Checking a button inside the group can fire
											// onCheckedChanged, which sets isKuaiDi and the total
											// itself before the lines below run.
											mRbKuaidi.setChecked(true);
											mRbZiqu.setVisibility(View.GONE);
											isKuaiDi = true;
										}else if("1".equals(response.getCommoditylist().get(0).getExpress())){
											mRbKuaidi.setVisibility(View.GONE);
											mTvKuaidiMoney.setVisibility(View.GONE);
											mRbZiqu.setChecked(true);
											mRbZiqu.setVisibility(View.VISIBLE);
											isKuaiDi = false;
										}else{
											mRbKuaidi.setVisibility(View.VISIBLE);
											mRbKuaidi.setChecked(true);
											mRbZiqu.setVisibility(View.VISIBLE);
											isKuaiDi = true;
										}
									}
									
									
									// Example in express mode with coupon: consumeSum "50",
									// address fee "8", coupon "5" gives "53.0". Without a coupon,
									// the response's express sum is added instead of the address
									// fee. A non-numeric string makes parseFloat throw.
									if(isKuaiDi){
										if(mCouponBean!=null){
											mTvTotalMoney.setText(""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
											mTvTotalMoney.setText(""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
										}else{
											mTvTotalMoney.setText(""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(response.getExpressSum())));
											mTvTotalMoney.setText(""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(response.getExpressSum())));
										}
									}else{
										if(mCouponBean!=null){
											mTvTotalMoney.setText(""+(Float.parseFloat(response.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
											mTvTotalMoney.setText(""+(Float.parseFloat(response.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
										}else{
											mTvTotalMoney.setText(""+Float.parseFloat(response.getConsumeSum()));
											mTvTotalMoney.setText(""+Float.parseFloat(response.getConsumeSum()));
										}
									}
									
								}
							}

							// Errors are ignored, so the list and total keep their previous
							// values.
							@Override
							public void onError(Request request, Exception e) {

							}

						});
	}

	/**
	 * 商品加入到订单中
	 */
	private void goodsAddToOrder() {
		// Precondition: mlist and address must already be loaded, since orderToJson iterates mlist
		// and express mode reads the address fee.
		Map<String, String> requestParames = RequestParamesUtils
				.getRequestParames();
		requestParames.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));
		requestParames.put("commoditylist", orderToJson());
		// Pickup orders send a fee of "0", whatever the address's fee.
		if(isKuaiDi){
			requestParames.put("expressprice", address.getExpressprice());
		}else{
			requestParames.put("expressprice", "0");
		}
		// Recipient data is read back from the text views that getDefaultAddress filled, so the
		// address sent is the area name followed by the street.
		requestParames.put("address", mTvReceiverAddress.getText().toString());
		requestParames.put("addressee", mTvReceiverName.getText().toString());
		requestParames
				.put("addressphone", mTvReceiverPhone.getText().toString());
		// The coupon id is omitted entirely when no coupon is set, rather than sent empty.
		if (mCouponBean != null) {
			requestParames.put("coupon_id", mCouponBean.getId());
		}
		OkHttpClientManager.postAsyn("http://shop.example/vun-member/sys/commodity/newcommodityconsum",
				requestParames, new MyResultCallback<GoodsAddOrder>(true,
						mContext) {

					@Override
					public void onResponse(GoodsAddOrder response) {
						if (response != null) {
							// Only the literal status "true" counts as success; a null response
							// does nothing at all.
							if ("true".equals(response.getStatus())) {
								Intent intent = new Intent(mActivity,
										PayTypeActivity.class);
								intent.putExtra(
										"shopId",
										SharedPreferenceUtil.getString(
												mContext, "shop_sellerId"));
								intent.putExtra("orderId",
										response.getOrderId());
								intent.putExtra("orderNumber",
										response.getOrderNumber());
								intent.putExtra("orderTitle",
										response.getTitle());
								/**
								 * 这里需要注意了，现在的计算方式有两种：<br>
								 * 1、选择快递配送，计算方式是用消费的总金额加上快递费再减去优惠金额： <br>
								 * 2、选择到店自取，计算方式是用消费的总金额再减去优惠金额；
								 */
								if(isKuaiDi){
									// totalMoney and realMoney get the same value, built from the
									// server's consumeSum. Example pickup with coupon: consumeSum
									// "30", coupon "5" gives "25.0".
									if(mCouponBean != null){
										intent.putExtra("totalMoney", ""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
										intent.putExtra("realMoney", ""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
									}else{
										intent.putExtra("totalMoney", ""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(response.getExpressSum())));
										intent.putExtra("realMoney",  ""+(Float.parseFloat(response.getConsumeSum())+Float.parseFloat(response.getExpressSum())));
									}
								}else{
									if(mCouponBean != null){
										intent.putExtra("totalMoney", ""+(Float.parseFloat(response.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
										intent.putExtra("realMoney",  ""+(Float.parseFloat(response.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
									}else{
										intent.putExtra("totalMoney", ""+Float.parseFloat(response.getConsumeSum()));
										intent.putExtra("realMoney",  ""+Float.parseFloat(response.getConsumeSum()));
									}
								}
								// Both extras are fixed at "0" for this order path.
								intent.putExtra("noDiscountMoney", "0");
								intent.putExtra("scanDisMoney", "0");
								startActivity(intent);

							} else {
								ToastUtil.showShortToastMessage(mContext,
										"购买失败！");
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				});

	}

	/**
	 * 点击事件的处理代码~~~~
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed fall through and do nothing.
		switch (v.getId()) {
		case R.id.ll_yhmoney_confirmorder_activity:
			// The coupon chooser needs the consumption sum, so clicks are ignored until the first
			// cart response arrives.
			if (mGoodsGwcInfo == null) {
				break;
			}
			Intent intent = new Intent(mActivity, ChooseCouponActivity.class);
			intent.putExtra("sellerId",
					SharedPreferenceUtil.getString(mContext, "shop_sellerId"));
			intent.putExtra("consumeSum", mGoodsGwcInfo.getConsumeSum());
			// Request code 111 is the one onActivityResult matches to read the chosen coupon.
			startActivityForResult(intent, 111);
			break;
		case R.id.rl_add_address_confirmorder_activity:
			// 跳入添加地址的Activity
			startActivity(new Intent(mActivity, AddAddressActivity.class));
			break;
		case R.id.rl_show_address_confirmorder_activity:
			// 点击跳入地址管理的Activity
			startActivity(new Intent(mActivity, ManageAddressActivity.class));
			break;
		case R.id.tv_submit_confirmorder_activity:
			// Submission stops with a toast if any of the three recipient texts is empty.
			if(mTvReceiverAddress.getText().toString().isEmpty() || mTvReceiverName.getText().toString().isEmpty() || mTvReceiverPhone.getText().toString().isEmpty()){
				ToastUtil.showShortToastMessage(mContext, "收件人的姓名、电话、地址不能为空！");
				break;
			}
			goodsAddToOrder();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any return for request 111 that carries an Intent replaces the coupon; a return without
		// data keeps the current one.
		if(requestCode == 111 && data!=null){
			// Because getCouponData fills mCouponBean only when it is null, this choice survives
			// the cart reload that the following onResume triggers.
			mCouponBean = (CouponBean) data.getSerializableExtra("result");
			mTvCouponMoney.setText("-"+mCouponBean.getMoney());
			if(isKuaiDi){
				/**
				 * 这里的计算方式：总计 ＝ 总消费金额 ＋ 快递费 － 优惠券的钱数；
				 */
				mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
			}else{
				mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
				
			}
		}
	}
	
	/**
	 * Example: express with consumeSum "50", fee "8" and no coupon shows "￥58.0"; switching to
	 * pickup shows "￥50.0" and hides the fee text.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_kuaidi_confirmorder_activity:
			isKuaiDi = true;
			mTvKuaidiMoney.setVisibility(View.VISIBLE);
			// Only the exact string "0.0" is treated as free shipping; this is the value the
			// placeholder address from getDefaultAddress carries.
			if("0.0".equals(address.getExpressprice())){
				mTvKuaidiMoney.setText("免邮费！");
			}else{
				mTvKuaidiMoney.setText("快递费￥"+ address.getExpressprice());
			}
			if(mCouponBean != null){
				/**
				 * 这里的计算方式：总计 ＝ 总消费金额 ＋ 快递费 － 优惠券的钱数；
				 */
				mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
			}else{
				/**
				 * 这里的计算方式：总计 ＝ 总消费金额 ＋ 快递费
				 */
				mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())+Float.parseFloat(address.getExpressprice())));
			}
			break;
		case R.id.rb_ziqu_confirmorder_activity:
			isKuaiDi = false;
			mTvKuaidiMoney.setVisibility(View.GONE);
			if(mCouponBean != null){
				/**
				 * 这里的计算方式：总计 ＝ 总消费金额  － 优惠券的钱数；
				 */
				mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
			}else{
				/**
				 * 这里的计算方式：总计 ＝ 总消费金额 
				 */
				mTvTotalMoney.setText("￥"+Float.parseFloat(mGoodsGwcInfo.getConsumeSum()));
			}
			break;
		}
	}

	/**
	 * 创建json字符串
	 */
	public String orderToJson() {
		// Copies id, name, seller, actual price and the cart count of each loaded item into
		// SubmitGoodsOrderBean. An empty cart serialises to "[]", and a null mlist would throw.
		Gson gson = new Gson();
		List<SubmitGoodsOrderBean> orders = new ArrayList<SubmitGoodsOrderBean>();
		for (int i = 0; i < mlist.size(); i++) {
			SubmitGoodsOrderBean order = new SubmitGoodsOrderBean();
			order.setId(mlist.get(i).getId());
			order.setName(mlist.get(i).getName());
			order.setSellerId(mlist.get(i).getSellerId());
			order.setActualprice(mlist.get(i).getActualprice());
			order.setCount(mlist.get(i).getConsumecount());
			orders.add(order);
		}
		String json = gson.toJson(orders);
		return json;
	}

	/**
	 * 在这个代码里获取默认的地址，如果没有，显示添加地址，如果有地址，显示地址的信息！~！~<br>
	 * 获取默认的地址信息为了在后面的代码中做一些准备工作~~啊啊啊~~
	 */
	public void getDefaultAddress() {
		// Asks for a single address and uses the first entry returned; its express price feeds
		// every fee and total calculation.
		Map<String, String> requestParames = RequestParamesUtils
				.getRequestParames();
		requestParames.put("size", "1");
		requestParames.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));
		requestParames.put("sellerId",
				SharedPreferenceUtil.getString(mContext, "shop_sellerId"));

		OkHttpClientManager.postAsyn("http://shop.example/vun-member/sys/useraddress", requestParames,
				new MyResultCallback<List<AddressBean>>(true, mContext) {

					@Override
					public void onResponse(List<AddressBean> response) {

						if (response != null && response.size() > 0) {
							mrlAddAddress.setVisibility(View.GONE);
							mrlShowAddress.setVisibility(View.VISIBLE);
							// Stored for the fee lookups in getGWC, onCheckedChanged,
							// onActivityResult, getCouponData and goodsAddToOrder.
							address = response.get(0);
							mTvReceiverName.setText(response.get(0)
									.getAddressee());
							mTvReceiverPhone.setText(response.get(0)
									.getAddressphone());
							mTvReceiverAddress.setText(response.get(0)
									.getAreaname()
									+ response.get(0).getAddress());
							if("0.0".equals(response.get(0).getExpressprice())){
								mTvKuaidiMoney.setText("免邮费！");
							}else{
								mTvKuaidiMoney.setText("快递费：￥"+ response.get(0).getExpressprice());
							}
						} else {
							mrlAddAddress.setVisibility(View.VISIBLE);
							mrlShowAddress.setVisibility(View.GONE);
							// With no saved address, the add-address layout is shown and a
							// placeholder with fee "0.0" is stored, so later parseFloat calls on
							// the fee still succeed.
							address = new AddressBean();
							address.setExpressprice("0.0");
						}
						// 得到商品列表请求网络数据的代码
						getGWC();
					}

					@Override
					public void onError(Request request, Exception e) {
						// On failure, an address loaded by an earlier resume is kept; otherwise
						// the same free placeholder is used, and the cart is still fetched.
						if (address == null) {
							address = new AddressBean();
							address.setExpressprice("0.0");
						}
						getGWC();
					}
				});

	}

	/**
	 * 在这里删除购物车中的商品
	 * 
	 * @param commodityId
	 *            商品的id
	 */
	public void deleteGoodsFromGwc(String commodityId) {
		// The server is asked first; the local DAO entry is removed and the cart reloaded only on
		// status "true".
		Map<String, String> requestParames = RequestParamesUtils
				.getRequestParames();
		requestParames.put("commodityId", commodityId);
		requestParames.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));
		OkHttpClientManager
				.postAsyn(
						"http://shop.example/vun-member/sys/consumecart/deletecart",
						requestParames,
						new MyResultCallback<GoodsGwcStatusBean>(true,
								mContext) {

							@Override
							public void onResponse(GoodsGwcStatusBean response) {
								if (response != null) {
									if ("true".equals(response.getStatus())) {
										ToastUtil.showShortToastMessage(
												mContext, "商品删除成功！");
										mGoodsGwcDao
												.deleteGoodsFromGWC(commodityId);
										getGWC();
									} else {
										ToastUtil.showShortToastMessage(
												mContext, "商品删除失败！");
									}
								}
							}

							@Override
							public void onError(Request request, Exception e) {

							}

						});

	}

	/**
	 * 这里是改变购物车中商品的数量。
	 */
	public void changeCount(int count, String commodityId, String way) {
		// Sends the direction string unchanged; the server decides the new quantity.
		Map<String, String> requestParames = RequestParamesUtils
				.getRequestParames();
		requestParames.put("commodityId", commodityId);
		requestParames.put("way", way);
		requestParames.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));

		OkHttpClientManager.postAsyn("http://shop.example/vun-member/sys/consumecart/cartcount",
				requestParames, new MyResultCallback<GoodsGwcStatusBean>(true,
						mContext) {

					@Override
					public void onResponse(GoodsGwcStatusBean response) {
						if (response != null) {
							if ("true".equals(response.getStatus())) {
							// The local DAO is given count minus one; for example, a reported
							// count of 3 stores "2".
							int	mcount = count -1;
								mGoodsGwcDao.updateGWC(""+mcount , commodityId);
								getGWC();
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				});

	}
	
	/**
	 * 请求优惠卷的方法，目的是为在进入Activity的时候调用一次，有一个默认的优惠卷（代金券）
	 */
	public void getCouponData(String consumeSum) {
		// Requests page 1 of the user's coupons for this seller and sum. The first entry becomes
		// the default only when no coupon has been chosen yet.
		Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
		requestParames.put("sellerId", SharedPreferenceUtil.getString(mContext, "shop_sellerId"));
		requestParames.put("consumeSum", consumeSum);
		requestParames.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		requestParames.put("page", "1");
		requestParames.put("distance", "1");
		
		OkHttpClientManager.postAsyn("http://shop.example/vun-member/sys/usercoupon/list", requestParames, new MyResultCallback<List<CouponBean>>(true, mContext) {

			@Override
			public void onResponse(List<CouponBean> response) {
				if(response!=null && response.size()>0){
					if(mCouponBean == null){
						mCouponBean = response.get(0);
					}
					// The coupon shown may be the user's earlier choice rather than the first
					// entry of this response.
					mTvCouponMoney.setText("-"+mCouponBean.getMoney());
					if(mlist!=null && mlist.size()>0){
						// Here the mode is read from the first item's express flag, not from
						// isKuaiDi. "1" omits the fee; any other value adds the address fee.
						// Example: sum "40", fee "6", coupon "10" gives "￥36.0".
						if("1".equals(mlist.get(0).getExpress())){
							mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())-Float.parseFloat(mCouponBean.getMoney())));
						}else{
							mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())+Float.parseFloat(address.getExpressprice())-Float.parseFloat(mCouponBean.getMoney())));
						}
					}
				}else{
					// With no coupons, the total is the sum, plus the address fee unless the first
					// item is pickup-only.
					mTvCouponMoney.setText("无可用优惠劵");
					if(mlist!=null && mlist.size()>0){
						if("1".equals(mlist.get(0).getExpress())){
							mTvTotalMoney.setText("￥"+Float.parseFloat(mGoodsGwcInfo.getConsumeSum()));
						}else{
							mTvTotalMoney.setText("￥"+(Float.parseFloat(mGoodsGwcInfo.getConsumeSum())+Float.parseFloat(address.getExpressprice())));
						}
					}
				}
				
				
			}
			
			// On failure, the coupon text and the total stay as getGWC set them.
			@Override
			public void onError(Request request, Exception e) {
				
			}
		});
	}

	/**
	 * Left empty because all data loading starts from onResume.
	 */
	@Override
	public void initDatas() {

	}

	/**
	 * Nothing to release; no resources are held beyond the views and pending callbacks.
	 */
	@Override
	public void releaseResource() {

	}

}
