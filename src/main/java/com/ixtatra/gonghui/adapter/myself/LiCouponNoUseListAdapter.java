/*
 * Backs a list of unused gift coupons. Rows come from setListDatas, addListDatas, or the async
 * reply of requestCouponData, which asks for page 1 with way "notuse" and category "gift". Each
 * bind fills a recycled row through its ViewHolder. A tap opens the coupon's detail URL. A long
 * press asks for confirmation, then removeItemData posts the delete and, on a "true" status,
 * reloads the list from the server instead of removing the row locally.
 */
package com.ixtatra.gonghui.adapter.myself;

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

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.MyCouponDetialActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.service.CouponBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.Dialog.DialogItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼券 未使用
 *
 */
public class LiCouponNoUseListAdapter extends BaseAdapter {
	/**
	 * Null until setListDatas receives a non-null list; addListDatas then appends to that same
	 * object.
	 */
	private List<CouponBean> mEntities;

	private Context context;
	private LayoutInflater layoutInflater;

	public LiCouponNoUseListAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the whole list; a null argument leaves the old list in place but still triggers a
	 * redraw.
	 */
	public void setListDatas(List<CouponBean> list) {
		if (list != null) {
			this.mEntities = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a further page only after a first list is set, e.g. 20 rows plus 10 gives 30;
	 * otherwise it only notifies.
	 */
	public void addListDatas(List<CouponBean> list) {
		if (this.mEntities != null && list != null && list.size() > 0) {
			mEntities.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null guard so the list is empty until data arrives.
		return mEntities == null ? 0 : mEntities.size();
	}

	@Override
	public CouponBean getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so ids do not stay with a coupon across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in the tag, which the cast below relies on;
		// only a fresh row is inflated and given a holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_licoupon_nouse,
					parent, false);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		initializeViews(getItem(position),
				(ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	private void initializeViews(final CouponBean entity, ViewHolder holder,
			final int position) {
	
		ImageUtils.setImageFromUrl(holder.mImgMoney, entity.getPictures(), R.drawable.noima);
		ImageUtils.setImageFromUrl(holder.mImgInfoPic, entity.getPictures2(), R.drawable.coupon_li_adapter);
		
		holder.mTvCondition.setText(entity.getCouponName());
		// A validity flag of "1" shows the fixed open-ended label; any other value, including
		// null, joins the start and end times between the two fixed fragments.
		if("1".equals(entity.getValiditydate())){
			holder.mTvUseTime.setText("长期有效");
		}else{
			holder.mTvUseTime.setText("有效期"+entity.getTimeStart()+"至"+entity.getTimeEnd());
		}
		holder.mTvCouponInfo.setText(entity.getDetailed());
		
		// Listeners are set again on each bind because rows are recycled; the final entity
		// captured here binds the tap to this position's coupon.
		holder.mrlLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context, MyCouponDetialActivity.class);
				// The detail screen expects the page address under the "weburl" key.
				mIntent.putExtra("weburl", entity.getDetailUrl());
				context.startActivity(mIntent);
			}
		});
		
		// Returning true consumes the long press, so the plain click handler does not run as well.
		holder.mrlLayout.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定",
						"取消", new DialogItemClickListener() {
							
							@Override
							public void confirm(String msg) {
								// The delete request is sent only after the user confirms in the
								// dialog.
								removeItemData(entity.getId());
							}
						});
				return true;
			}
		});

	}
	
	/**
	 * 删除优惠券
	 */
	public void removeItemData(String id) {
		// Sends only the coupon id. On a "true" status, page 1 is refetched and the reply replaces
		// the rows. A null reply, another status or an error changes nothing, since the error
		// callback is empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		
		OkHttpClientManager
		.postAsyn(
				"http://coupon.example/vun-member/sys/usercoupon/delusercoupon",
				params,
				new MyResultCallback<BaseBean>(context,
						true) {
					
					@Override
					public void onResponse(BaseBean response) {
						// Checking for null first keeps a missing body from throwing on getStatus.
						if (response != null &&"true".equals(response.getStatus())) {
							requestCouponData();
						}
						
					}
					
					@Override
					public void onError(Request request, Exception e) {
						
					
					}
				});
	
		
	}
	
	/**
	 * 请求优惠劵数据
	 */
	public void requestCouponData() {
		// The query is the user's idNumber from shared preferences, page 1 and distance 20. A
		// reload therefore returns only the first page, dropping rows added through addListDatas.
		Map<String, String> params = new HashMap<String, String>();
		params.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
		params.put("page", "1");
		params.put("distance", "20");
		params.put("way", "notuse");
		params.put("category", "gift");
		
		OkHttpClientManager
		.postAsyn( 
				"http://coupon.example/vun-member/sys/usercoupon/couponlist",
				params,
				new MyResultCallback<List<CouponBean>>(context,
						true) {

					@Override
					public void onResponse(List<CouponBean> response) {
						// A null reply keeps the current rows; any non-null reply, even an empty
						// one, replaces them.
						if (response != null) {
							setListDatas(response);
						}

					}

					@Override
					public void onError(Request request, Exception e) {
					
					}
				});

	}

	
	/**
	 * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
	 */
	protected class ViewHolder {

		private ImageView mImgMoney;
		private ImageView mImgInfoPic;
		private TextView mTvCondition;
		private TextView mTvUseTime;
		private TextView mTvCouponInfo;
		private LinearLayout mllCheckInfo;
		private LinearLayout mllInfo;
		private RelativeLayout mrlLayout;

		public ViewHolder(View view) {
			mImgMoney = (ImageView) view
					.findViewById(R.id.img_money_li_nouse_adapter);
			mImgInfoPic = (ImageView) view
					.findViewById(R.id.img_infopic_li_nouse_adapter);
			mTvCondition = (TextView) view
					.findViewById(R.id.tv_condition_li_nouse_adapter);
			mTvUseTime = (TextView) view
					.findViewById(R.id.tv_usetime_li_nouse_adapter);
			
			mTvCouponInfo = (TextView) view
					.findViewById(R.id.tv_couponinfo_li_nouse_adapter);
			mllCheckInfo=(LinearLayout) view
					.findViewById(R.id.ll_checkinfo_li_nouse_adapter);
			
			mllInfo=(LinearLayout) view
					.findViewById(R.id.ll_info_li_nouse_adapter);
			
			mrlLayout=(RelativeLayout) view
					.findViewById(R.id.rl_li_nouse_adapter);
		}

	}

}
