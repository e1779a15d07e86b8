/*
 * Backs a scrolling list of orders not yet consumed, one row per ConsumeOrderBean in the shared
 * mEntities list. getView reuses or inflates a row, and initializeViews binds either service-order
 * or commodity-order data plus click and long-press targets; these rows have no evaluation button.
 * setListDatas replaces the data and addListDatas appends to it. A confirmed long press runs
 * removeItemData, whose "true" status triggers requestOrderData, which reloads page one into
 * setListDatas.
 */
package com.ixtatra.gonghui.adapter.myself.qrcode;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import com.ixtatra.gonghui.activity.service.hpservice.GoodsDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GoodsOrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.OrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.myself.ConsumeOrderBean;
import com.ixtatra.gonghui.bean.service.CommodityList;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.Dialog.DialogItemClickListener;
import com.ixtatra.gonghui.view.HXTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotConsumeOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Stays null until setListDatas gets a non-null list, and getCount returns 0 in that state.
	 */
	private List<ConsumeOrderBean> mEntities;
	
	public NotConsumeOrderAdapter(Context context) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null argument keeps the existing rows but still notifies the view. A non-null list is
	 * stored by reference, so appending through addListDatas also grows the caller's list.
	 */
	public void setListDatas(List<ConsumeOrderBean> mEntities) {
		if (mEntities != null) {
			this.mEntities = mEntities;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Does nothing to the data unless a list was set before and the new batch has at least one
	 * element.
	 */
	public void addListDatas(List<ConsumeOrderBean> mEntities) {
		if (this.mEntities != null && mEntities != null && mEntities.size() > 0) {
			this.mEntities.addAll(mEntities);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mEntities == null){
			return 0;
		}else{
			return mEntities.size();
		}
	}

	@Override
	public ConsumeOrderBean getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across removals or reloads.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates only when the list offers no recycled row; either way the holder is then read
		// back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_not_consume_list1, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		final ConsumeOrderBean entity = getItem(position);
		initializeViews(entity, viewHolder,position);
		return convertView;
	}
	
	/**
	 * Handlers are reassigned on each bind because a recycled row keeps those of its previous
	 * order. Any isCommoditylist value except the exact string "false", null included, goes to the
	 * commodity branch.
	 */
	private void initializeViews(final ConsumeOrderBean entity, final ViewHolder viewHolder, final int position) {
		if("false".equals(entity.getIsCommoditylist())){
			viewHolder.mTvShopName.setText(entity.getShopname());
			ImageUtils.setImageFromUrl(viewHolder.mImgShop, entity.getShopimg(), R.drawable.noima);
			viewHolder.mTvCostTime.setText(entity.getOrder_time());
			viewHolder.mTvCostMoney.setText(entity.getConsump_money());
			viewHolder.mTvRealMoney.setText(entity.getMerchant_income());
			
			// For service orders consump_project is passed as the shop id of the shop detail
			// screen.
			viewHolder.mll_Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("sellid", entity.getConsump_project());
					context.startActivity(intent);
				}
			});
			
			viewHolder.mrl_Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Service orders are identified by getId under order_id; the commodity branch
					// sends getOrderId under orderId instead.
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("order_id", entity.getId());
					intent.putExtra("order_way", entity.getWay());
					context.startActivity(intent);
				}
			});
			
			viewHolder.mrl_Layout.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The delete runs only from the confirm callback; returning true marks the
					// long press as handled, so the row's click listener does not also fire.
					Dialog.showDialogWithTwoBtn(context, "是否删除？","确定","取消",new DialogItemClickListener() {
						@Override
						public void confirm(String desc) {
							removeItemData(entity.getId());
						}
					});
					return true;
				}
			});
			
		}else{
			//数据格式处理  去掉字符串中的空格
			String data = entity.getCommoditylist().toString().replaceAll(" ", "");
			List<CommodityList> list = new ArrayList<CommodityList>();
			Gson gson = new Gson();
			// Parses the text as a JSON array of CommodityList, and only the first element
			// supplies the row name and the seller and goods ids for the goods detail screen.
			list = gson.fromJson(data, new TypeToken<ArrayList<CommodityList>>(){}.getType()); 
			final CommodityList listEntity = list.get(0);
			
			viewHolder.mTvShopName.setText(listEntity.getName());
			
			ImageUtils.setImageFromUrl(viewHolder.mImgShop, entity.getShopimg(), R.drawable.noima);
			viewHolder.mTvCostTime.setText(entity.getOrder_time());
			viewHolder.mTvCostMoney.setText(entity.getConsump_money());
			viewHolder.mTvRealMoney.setText(entity.getMerchant_income());
			
			viewHolder.mll_Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsDetailActivity.class);
					intent.putExtra("shopId", listEntity.getSellerId());
					intent.putExtra("goodsId", listEntity.getId());
					context.startActivity(intent);
				}
			});
			
			viewHolder.mrl_Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
					intent.putExtra("orderId", entity.getOrderId());
					intent.putExtra("order_way", entity.getWay());
					context.startActivity(intent);
				}
			});
			viewHolder.mrl_Layout.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Dialog.showDialogWithTwoBtn(context, "是否删除？","确定","取消",new DialogItemClickListener() {
						@Override
						public void confirm(String desc) {
							// Both branches delete by getId, even though commodity orders open
							// their detail screen with getOrderId.
							removeItemData(entity.getId());
						}
					});
					return true;
				}
			});
		}
	}

	/**
	 * Holds the row's views, found once per inflated layout, so that rebinding a recycled row
	 * skips findViewById.
	 */
	protected class ViewHolder {
		private TextView mTvShopName, mTvCostTime,mTvRealMoney ;
		private HXTextView mTvCostMoney;
		private LinearLayout mll_Layout;
		private RelativeLayout mrl_Layout;
		private ImageView mImgShop;
		public ViewHolder(View view) {
			mTvShopName = (TextView) view.findViewById(R.id.tv_shopname_notconsume_adapter);
			mImgShop = (ImageView) view.findViewById(R.id.img_notconsume_adapter);
			mTvCostTime = (TextView) view.findViewById(R.id.tv_costtime_notconsume_adapter);
			mTvCostMoney = (HXTextView) view.findViewById(R.id.tv_costmoney_notconsume_adapter);
			mTvRealMoney = (TextView) view.findViewById(R.id.tv_realcost_notconsume_adapter);
			mll_Layout = (LinearLayout) view.findViewById(R.id.ll_notconsume_adapter);
			mrl_Layout = (RelativeLayout) view.findViewById(R.id.rl_notconsume_adapter);
		}
	}
	
	/**
	 * Failures are silently ignored because onError is empty. The list reloads only on a non-null
	 * response whose status is exactly "true".
	 */
	public void removeItemData(final String data){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", data);
		String url = "http://api.example/vun-member/sys/consume/delorder";
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<BaseBean>(context,true) {
			@Override
			public void onError(Request request, Exception e) {
			}
			@Override
			public void onResponse(BaseBean entity) {
				if (entity != null && "true".equals(entity.getStatus())) {
					requestOrderData();
        		  }
			}
		});	
	}
	/**
	 * Always requests page 1 with distance 20 for the idNumber saved in shared preferences, then
	 * replaces the list, so any appended pages are dropped. A null response keeps the current
	 * rows.
	 */
	public void requestOrderData(){
		final String idNumber = SharedPreferenceUtil.getString(context, "idNumber");
		Map<String, String> params = new HashMap<String, String>();
		params.put("idNumber", idNumber);
		params.put("page", "1");
		// The way value "notconsume" is the only parameter that sets this request apart from the
		// evaluation list's reload.
		params.put("way", "notconsume");
		params.put("distance", "20");
		String url = "http://api.example/vun-member/sys/consume/list";	
		OkHttpClientManager.postAsyn( url, params, new MyResultCallback<List<ConsumeOrderBean>>(context,true) {
			@Override
			public void onError(Request request, Exception e) {
			}
			@Override
			public void onResponse(List<ConsumeOrderBean> list) {
				if (list != null) {
					setListDatas(list);
        		}
			}
		});	
	}
}
