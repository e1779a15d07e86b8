/*
 * Lists the user's expired discount coupons, with a row tap for details and a long press to
 * delete. requestCouponData sends the saved idNumber with way outofdate to the coupon list service
 * and passes any non-null reply to setListDatas, which replaces the rows. A tap opens
 * MyCouponDetialActivity with the coupon's detail URL. After a confirmed long press,
 * removeItemData posts the coupon id and, when the reply status is "true", calls requestCouponData
 * again so the rows are refetched.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiCouponOutDateListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Stays null until setListDatas gets a non-null list; meanwhile getCount returns 0.
	 */
	private List<CouponBean> mEntities;
	private LayoutInflater layoutInflater;
	
	public DiCouponOutDateListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/***
	 * 刷新listview
	 * @param listDatas
	 */
	public void setListDatas(List<CouponBean> listDatas) {
		// Null input leaves the rows in place, yet notifyDataSetChanged still runs.
		if (listDatas != null) {
			this.mEntities = listDatas;
		}
		notifyDataSetChanged();
	}
	
	/***
	 * 加载更多
	 * @param nextListDatas
	 */
	public void addListDatas(List<CouponBean> nextListDatas) {
		// Pages are appended only onto an existing list; empty or null pages are ignored, but the
		// view is refreshed anyway.
		if (mEntities != null && nextListDatas != null && nextListDatas.size() > 0) {
			mEntities.addAll(nextListDatas);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (this.mEntities == null) {
			return 0;
		}
		return this.mEntities.size();
	}

	@Override
	public CouponBean getItem(int position) {
		return this.mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with the parent for layout params but not attached, and its view
			// lookups happen once into the tagged holder.
			convertView = layoutInflater.inflate(R.layout.adapter_dicoupon_outdate, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		this.initializeViews(this.getItem(position), (ViewHolder) convertView.getTag(), position);
		return convertView;
	}
	
	/***
	 * 关联控件和实体的关系
	 * @param entity
	 * @param holder
	 * @param position
	 */
	private void initializeViews(final CouponBean entity, ViewHolder holder, final int position) {
		ImageUtils.setImageFromUrl(holder.mImgMoney, entity.getPictures(), R.drawable.noima);
		ImageUtils.setImageFromUrl(holder.mImgInfoPic, entity.getPictures2(), R.drawable.coupon_di_adapter);
		holder.mTvCondition.setText(entity.getCouponName());
		// Only the exact string "1" picks the long-term label; otherwise start and end are joined,
		// so A and B produce 有效期A至B.
		if("1".equals(entity.getValiditydate())) {
			holder.mTvUseTime.setText("长期有效");
		} else {
			holder.mTvUseTime.setText("有效期"+entity.getTimeStart()+"至"+entity.getTimeEnd());
		}
		holder.mTvCouponInfo.setText(entity.getDetailed());
		// Rebound on every getView so a recycled row's tap and long press refer to the coupon
		// currently drawn in it.
		holder.mRlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCouponDetialActivity.class);
				intent.putExtra("weburl", entity.getDetailUrl());
				context.startActivity(intent);
			}
		});
		
		holder.mRlLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定", "取消", new Dialog.DialogItemClickListener() {
					@Override
					public void confirm(String string) {
						removeItemData(entity.getId());
					}
				});
				// True marks the long press as handled, which stops a normal tap from also being
				// performed.
				return true;
			}
		});
	}
	
	protected class ViewHolder {
		private LinearLayout mllInfo;
		private ImageView mImgMoney;
		private ImageView mImgInfoPic;
		private TextView mTvCondition;
		private TextView mTvUseTime;
		private TextView mTvCouponInfo;
		private LinearLayout mllCheckInfo;
		private RelativeLayout mRlLayout;
		
		public ViewHolder(View v) {
			mImgMoney = (ImageView) v.findViewById(R.id.img_money_di_outdate_adapter);
			mImgInfoPic = (ImageView) v.findViewById(R.id.img_infopic_di_outdate_adapter);
			mTvCondition = (TextView) v.findViewById(R.id.tv_condition_di_outdate_adapter);
			mTvUseTime = (TextView) v.findViewById(R.id.tv_usetime_di_outdate_adapter);
			mTvCouponInfo = (TextView) v.findViewById(R.id.tv_couponinfo_di_outdate_adapter);
			mllCheckInfo = (LinearLayout) v.findViewById(R.id.ll_checkinfo_di_outdate_adapter);
			mllInfo = (LinearLayout) v.findViewById(R.id.ll_info_di_outdate_adapter);
			mRlLayout = (RelativeLayout) v.findViewById(R.id.rl_di_outdate_adapter);
		}
	}
	
	/***
	 * 获取优惠券（已过期）
	 */
	public void requestCouponData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
		// The request is fixed to page 1, so each reload yields a fresh first page that
		// setListDatas puts in place of the old rows.
		params.put("page", "1");
		params.put("distance", "20");
		params.put("way", "outofdate");
		params.put("category", "discount");
		
		// Nothing is done in onError, so a failed fetch keeps the rows that were already shown.
		OkHttpClientManager.postAsyn("http://coupon.example/member/sys/usercoupon/couponlist", params, new MyResultCallback<List<CouponBean>>(context, true) {
			@Override
			public void onError(Request request, Exception e) {
				
			}

			@Override
			public void onResponse(List<CouponBean> response) {
				if (response != null) {
					setListDatas(response);
				}
			}
		});
	}
	
	/***
	 * 删除优惠券
	 * @param couponId
	 */
	public void removeItemData(String couponId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", couponId);
		OkHttpClientManager.postAsyn("http://coupon.example/member/sys/usercoupon/delusercoupon", params, new MyResultCallback<BaseBean>(context, true) {
			@Override
			public void onError(Request request, Exception e) {
				
			}

			@Override
			public void onResponse(BaseBean baseBean) {
				// The reload happens only when the reply is non-null and its status equals "true";
				// otherwise the list is not refetched.
				if(baseBean != null && "true".equals(baseBean.getStatus())) {
					requestCouponData();
				}
			}
		});
	}
}
