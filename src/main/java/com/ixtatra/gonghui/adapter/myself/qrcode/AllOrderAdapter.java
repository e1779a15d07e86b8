/*
 * Renders the user's consumption orders in a list, one row per ConsumeOrderBean, and connects each
 * row to payment, review, detail and delete screens. getView reuses inflated rows through a
 * ViewHolder and hands each entity to initializeViews. initializeViews branches on the
 * isCommoditylist flag. Shop orders take their ids and name from the entity itself. Commodity
 * orders parse a JSON list and take the seller id, goods id and name from its first element. The
 * way string picks the status label and which of the pay and review buttons appear. A confirmed
 * long-press deletion posts the order id, and on a "true" status requestOrderData reloads page one
 * and replaces the list through setListDatas.
 */
package com.ixtatra.gonghui.adapter.myself.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.qrcode.PayTypeActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GoodsDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GoodsOrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.OrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ServicePJActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.myself.ConsumeOrderBean;
import com.ixtatra.gonghui.bean.service.CommodityList;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.HXTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllOrderAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Stays null until setListDatas gets a non-null list. getCount treats null as empty, and
	 * addListDatas appends into this same list object.
	 */
	private List<ConsumeOrderBean> mEntities;
	
	public AllOrderAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null argument keeps the current list but still refreshes the view. A non-null list is
	 * stored by reference, so later addListDatas calls append to the caller's own list.
	 */
	public void setListDatas(List<ConsumeOrderBean> datas) {
		if(datas != null){
			mEntities = datas;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends only when a list is already set and the new batch is non-empty; otherwise nothing is
	 * added, but notifyDataSetChanged still fires.
	 */
	public void addListDatas(List<ConsumeOrderBean> datas) {
		if(mEntities != null && datas != null && datas.size() > 0){
			mEntities.addAll(datas);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mEntities == null ? 0 : mEntities.size();
	}

	@Override
	public ConsumeOrderBean getItem(int position) {
		// Has no null guard of its own. It relies on getCount returning 0 while mEntities is null,
		// so no position is asked for before data arrives.
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// A null view means there is no recycled row. The row is inflated against the parent for
		// layout params but not attached, and its child views are cached in the tag so recycled
		// rows skip findViewById.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.adapter_all_order_list1,
					arg2, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every bind reassigns texts and listeners, because a recycled row still holds the
		// previous order's values and click handlers.
		initializeViews(getItem(position), holder, position);  
		return view;
	}
	
	private void initializeViews(final ConsumeOrderBean entity, ViewHolder holder,
			int position) {
		
		// The flag is compared as a string. Only exactly "false" takes the shop-order branch; any
		// other value, including null, goes to the commodity branch below.
		if ("false".equals(entity.getIsCommoditylist())) {
			holder.mTvShopName.setText(entity.getShopname());
			ImageUtils.setImageFromUrl(holder.mImgShop, entity.getShopimg(), R.drawable.noima);
			holder.mTvCostTime.setText(entity.getOrder_time());
			holder.mTvCostMoney.setText(entity.getConsump_money());
			holder.mTvRealMoney.setText(entity.getMerchant_income());
			// Each way value sets the status text, the divider and the visibility of both buttons.
			// The checks are separate ifs. A way matching none of them leaves these views as the
			// recycled row last had them.
			if ("notConfirm".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.GONE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("待确认");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.GONE);
			}
			if ("notcomment".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("支付成功");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.VISIBLE);
				holder.mBtnPj.setText("评价");
				holder.mBtnPj.setTextColor(Color.rgb(255, 102, 0));
				holder.mBtnPj.setBackgroundResource(R.drawable.order_btn_hong);
			}
			if ("notpay".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("待付款");
				holder.mBtnPj.setVisibility(View.GONE);
				holder.mBtnPay.setVisibility(View.VISIBLE);
				holder.mBtnPay.setText("付款");
				holder.mBtnPay.setTextColor(Color.rgb(255, 102, 0));
				holder.mBtnPay.setBackgroundResource(R.drawable.order_btn_hong);
			}
			// Like notpay, this state shows the pay button in the same orange style, only with a
			// different status label.
			if ("notconsume".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("未消费");
				holder.mBtnPay.setVisibility(View.VISIBLE);
				holder.mBtnPj.setVisibility(View.GONE);
				holder.mBtnPay.setText("付款");
				holder.mBtnPay.setTextColor(Color.rgb(255, 102, 0));
				holder.mBtnPay.setBackgroundResource(R.drawable.order_btn_hong);
			}
			if("comment".equals(entity.getWay())){
				holder.mLine.setVisibility(View.GONE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("已完成");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.GONE);
			}
			if ("close".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.GONE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("已关闭");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.GONE);
			}
			// The shop id sent to payment is consump_project, and the discount amounts come from
			// the entity. The commodity branch sends "0" for both discount amounts instead.
			holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,PayTypeActivity.class);
					mIntent.putExtra("shopId", entity.getConsump_project());
					mIntent.putExtra("orderId", entity.getId());
					mIntent.putExtra("orderNumber", entity.getOrder_number());
					mIntent.putExtra("orderTitle", entity.getOrgname());
					mIntent.putExtra("totalMoney", entity.getConsump_money());
					mIntent.putExtra("realMoney", entity.getMerchant_income());
					mIntent.putExtra("noDiscountMoney", entity.getNot_discount());
					mIntent.putExtra("scanDisMoney", entity.getDiscount_money());
					context.startActivity(mIntent);
				}
			});
			// The review screen gets the order id and consump_project as the shop id; no goods id
			// is sent for shop orders.
			holder.mBtnPj.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,ServicePJActivity.class);
					mIntent.putExtra("orderId", entity.getId());
					mIntent.putExtra("order_shop_id", entity.getConsump_project());
					context.startActivity(mIntent);
				}
			});
			
			// Tapping the upper area opens the shop page, using consump_project as sellid.
			holder.mll_Layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,ShopDetailActivity.class);
					mIntent.putExtra("sellid", entity.getConsump_project());
					context.startActivity(mIntent);
				}
			});
			
			// Tapping the row body opens order details by id, passing way along so the detail
			// screen receives the same state.
			holder.mrl_Layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,OrderDetailActivity.class);
					mIntent.putExtra("order_id", entity.getId());
			    	mIntent.putExtra("order_way", entity.getWay());
			    	context.startActivity(mIntent);
				}
			});
			
			// Returning true consumes the long press, so the click listener on the same layout
			// does not also fire. The delete request is sent only from the dialog's confirm
			// callback.
			holder.mrl_Layout.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定", "取消", new Dialog.DialogItemClickListener() {
						
						@Override
						public void confirm(String content) {
							removeItemData(entity.getId());
						}
					});
					return true;
				}
			});
			
		}else{
			// The commodity list's toString output is parsed as JSON after every space is
			// stripped. Spaces inside values are removed too, so a name "A B" would display as
			// "AB".
			String listJson=entity.getCommoditylist().toString();
        	listJson = listJson.replaceAll(" ", "");
        	List<CommodityList> commoditylist = new ArrayList<CommodityList>();
        	commoditylist=new Gson().fromJson(listJson, new TypeToken<ArrayList<CommodityList>>() {}.getType());
        	// Only the first commodity is shown and used for ids. An empty parsed list makes
        	// get(0) throw IndexOutOfBoundsException.
        	final CommodityList listEntity = commoditylist.get(0);
			// The title comes from the commodity's name, while the image still uses the entity's
			// shopimg.
			holder.mTvShopName.setText(listEntity.getName());
			ImageUtils.setImageFromUrl(holder.mImgShop, entity.getShopimg(), R.drawable.noima);
			holder.mTvCostTime.setText(entity.getOrder_time());
			holder.mTvCostMoney.setText(entity.getConsump_money());
			holder.mTvRealMoney.setText(entity.getMerchant_income());
			if ("notConfirm".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.GONE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("待确认");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.GONE);
			}
			if ("notcomment".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("支付成功");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.VISIBLE);
				holder.mBtnPj.setText("评价");
				holder.mBtnPj.setTextColor(Color.rgb(255, 102, 0));
				holder.mBtnPj.setBackgroundResource(R.drawable.order_btn_hong);
			}
			if ("notpay".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("待付款");
				holder.mBtnPay.setVisibility(View.VISIBLE);
				holder.mBtnPj.setVisibility(View.GONE);
				holder.mBtnPay.setText("付款");
				holder.mBtnPay.setTextColor(Color.rgb(255, 102, 0));
				holder.mBtnPay.setBackgroundResource(R.drawable.order_btn_hong);
			}
			if ("notconsume".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("未消费");
				holder.mBtnPay.setVisibility(View.VISIBLE);
				holder.mBtnPj.setVisibility(View.GONE);
				holder.mBtnPay.setText("付款");
				holder.mBtnPay.setTextColor(Color.rgb(255, 102, 0));
				holder.mBtnPay.setBackgroundResource(R.drawable.order_btn_hong);
			}
			if("comment".equals(entity.getWay())){
				holder.mLine.setVisibility(View.GONE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("已完成");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.GONE);
			}
			if ("close".equals(entity.getWay())) {
				holder.mLine.setVisibility(View.GONE);
				holder.mTvOrderStatus.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setText("已关闭");
				holder.mBtnPay.setVisibility(View.GONE);
				holder.mBtnPj.setVisibility(View.GONE);
			}
			// Commodity payment uses the first commodity's seller id and getOrderId rather than
			// getId, and it passes "0" for both discount amounts.
			holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,PayTypeActivity.class);
					mIntent.putExtra("shopId", listEntity.getSellerId());
					mIntent.putExtra("orderId", entity.getOrderId());
					mIntent.putExtra("orderNumber", entity.getOrder_number());
					mIntent.putExtra("orderTitle", listEntity.getName());
					mIntent.putExtra("totalMoney", entity.getConsump_money());
					mIntent.putExtra("realMoney", entity.getMerchant_income());
					mIntent.putExtra("noDiscountMoney", "0");
					mIntent.putExtra("scanDisMoney", "0");
					context.startActivity(mIntent);
				}
			});
			// Review here also carries the first commodity's id as order_goodsId, alongside the
			// same order and shop ids as the shop branch.
			holder.mBtnPj.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent= new Intent(context,ServicePJActivity.class);
					mIntent.putExtra("orderId", entity.getId());
					mIntent.putExtra("order_shop_id", entity.getConsump_project());
					mIntent.putExtra("order_goodsId", listEntity.getId());
					context.startActivity(mIntent);
				}
			});
			
			// The upper area opens the goods page for the first commodity, identified by seller id
			// plus goods id.
			holder.mll_Layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,GoodsDetailActivity.class);
					mIntent.putExtra("shopId", listEntity.getSellerId());
					mIntent.putExtra("goodsId", listEntity.getId());
					context.startActivity(mIntent);
				}
			});
			
			// Detail for commodity orders uses getOrderId and a goods-specific detail screen.
			holder.mrl_Layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,GoodsOrderDetailActivity.class);
					mIntent.putExtra("orderId", entity.getOrderId());
					mIntent.putExtra("order_way", entity.getWay());
					context.startActivity(mIntent);
				}
			});
			
			holder.mrl_Layout.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定", "取消", new Dialog.DialogItemClickListener() {
						
						@Override
						public void confirm(String content) {
							// Deletion uses getId in both branches, even though pay and detail in
							// this branch use getOrderId.
							removeItemData(entity.getId());
						}
					});
					return true;
				}
			});
			
		}
		
	}

	/**
	  * 删除该订单
	  * @param order_id
	  */
	public void removeItemData(String order_id){
		// The order id is posted asynchronously. The list refreshes only when the response is
		// non-null with status "true"; errors are swallowed, leaving the list as it was.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", order_id);
		OkHttpClientManager.postAsyn("http://api.unionapp.example/vun-member/sys/consume/delorder", params, new MyResultCallback<BaseBean>(context, true) {
			
			@Override
			public void onResponse(BaseBean response) {
				if(response!=null){
					if("true".equals(response.getStatus())){
						// The row is not removed locally. The first page is reloaded, so the list
						// shows what the server now holds.
						requestOrderData();
					}
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	
	/**
	 * 获取订单列表信息
	 */
	public void requestOrderData(){
		// The request asks for page 1 with an empty way and a distance of 20. The identity number
		// is read from shared preferences under "idNumber".
		Map<String, String> params = new HashMap<String, String>();
		params.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
		params.put("page","1");//页码
		params.put("way","");
		params.put("distance","20");
		OkHttpClientManager.postAsyn("http://api.unionapp.example/vun-member/sys/consume/list", params, new MyResultCallback<List<ConsumeOrderBean>>(context, true) {
			
			@Override
			public void onResponse(List<ConsumeOrderBean> response) {
				if(response!=null){
					// A non-null reply replaces the whole list through setListDatas, so rows
					// appended from later pages by addListDatas are dropped.
					setListDatas(response);
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	
	/**
	 * Caches one row's child views. The fields are private, but the enclosing adapter reads them
	 * directly, which Java allows for nested classes.
	 */
	protected class ViewHolder {
		private TextView mTvShopName;               //商品名称
		private ImageView mImgShop;					//商品图片
		private TextView mTvCostTime;               //购买时间
		private HXTextView mTvCostMoney;            //消费金钱
		private TextView mTvRealMoney;              //实付金钱
		private TextView mTvOrderStatus;            //订单状态
		private TextView mBtnPj;                    //评价
		private TextView mBtnPay;                   //付款
		/**
		 * Made visible exactly for the way values that show the pay or review button, and hidden
		 * for the others.
		 */
		private View mLine;
		/**
		 * Clicking here opens the shop page or goods page, depending on the branch.
		 */
		private LinearLayout mll_Layout;
		/**
		 * Clicking here opens order detail, and a long press offers deletion.
		 */
		private RelativeLayout mrl_Layout;

		public ViewHolder(View convertView) {
			mTvShopName = (TextView) convertView.findViewById(R.id.tv_shopname_allorder_adapter);
			mImgShop = (ImageView) convertView.findViewById(R.id.img_allorder_adapter);
			mTvCostTime = (TextView) convertView.findViewById(R.id.tv_costtime_allorder_adapter);
			// The view under this id must be an HXTextView, or the cast throws ClassCastException
			// when the row is inflated.
			mTvCostMoney = (HXTextView) convertView.findViewById(R.id.tv_costmoney_allorder_adapter);
			mTvRealMoney = (TextView) convertView.findViewById(R.id.tv_realcost_allorder_adapter);
			mTvOrderStatus = (TextView) convertView.findViewById(R.id.tv_status_allorder_adapter);
			mBtnPj = (TextView) convertView.findViewById(R.id.tv_btnPj_allorder_adapter);
			mBtnPay = (TextView) convertView.findViewById(R.id.tv_btnPay_allorder_adapter);
			mll_Layout = (LinearLayout) convertView.findViewById(R.id.ll_allorder_adapter);
			mrl_Layout = (RelativeLayout) convertView.findViewById(R.id.rl_allorder_adapter);
			mLine = convertView.findViewById(R.id.line_allorder_adapter);
		}
	}
	
}
