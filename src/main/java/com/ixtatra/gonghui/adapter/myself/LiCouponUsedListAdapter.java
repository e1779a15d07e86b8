/*
 * Shows the user's used coupons (the "used" way) as list rows and lets the user open or delete
 * each one. getView reuses rows through a ViewHolder kept in the row tag, and initializeViews
 * binds texts, images and listeners. A confirmed long press makes removeItemData post the coupon
 * id to the delete endpoint. A "true" status makes requestCouponData reload page 1, and
 * setListDatas then swaps in the new rows.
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

/**
 * 数据适配器
 *
 */

public class LiCouponUsedListAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater layoutInflater;
	/**
	 * 数据源
	 */
	private List<CouponBean> mEntities;

	public LiCouponUsedListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list leaves the stored rows in place but still triggers a refresh. A non-null list is
	 * kept by reference, so appends also grow the caller's list object.
	 */
	public void setListDatas(List<CouponBean> mEntities) {
		if (mEntities != null) {
			this.mEntities = mEntities;
		}
		notifyDataSetChanged();
	}

	/**
	 * Nothing is appended until a list has been set, or when the argument is null or empty. The
	 * refresh is still sent in every case.
	 */
	public void addListDatas(List<CouponBean> mEntities) {
		if (this.mEntities != null && mEntities != null && mEntities.size() > 0) {
			this.mEntities.addAll(mEntities);
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Returns 0 while no list has been stored, so the list view never reaches getItem on a
		// null list.
		return mEntities == null ? 0 : mEntities.size();
	}

	@Override
	public CouponBean getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_licoupon_used, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		// Rebinds on every call, so a reused row shows this position's coupon and carries
		// listeners for it rather than for the row's previous coupon.
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	/**
	 * 自定义组件集合
	 *
	 */
	protected class ViewHolder {
		// 此部分是自定义组件
			 private ImageView mImgMoney;
			 private ImageView mImgInfoPic;
			 private TextView mTvCondition;
			 private TextView mTvUseTime;
			 private TextView mTvCouponInfo;
			 private LinearLayout mllCheckInfo;
			 private LinearLayout mllInfo;
			 private RelativeLayout mRlLayout;

		public ViewHolder(View view) {
			// 初始化自定义组件（需要单独适配的组件）
	           mImgMoney = (ImageView) view.findViewById(R.id.img_money_li_used_adapter);
	           mImgInfoPic = (ImageView) view.findViewById(R.id.img_infopic_li_used_adapter);

	           mTvCondition = (TextView) view.findViewById(R.id.tv_condition_li_used_adapter);
	           mTvUseTime = (TextView) view.findViewById(R.id.tv_usetime_li_used_adapter);
	           mTvCouponInfo = (TextView) view.findViewById(R.id.tv_couponinfo_li_used_adapter);

	           mllCheckInfo = (LinearLayout) view.findViewById(R.id.ll_checkinfo_li_used_adapter);
	           mllInfo = (LinearLayout) view.findViewById(R.id.ll_info_li_used_adapter);
	          mRlLayout =  (RelativeLayout) view.findViewById(R.id.rl_li_used_adapter);

		}
	}

	// 一般初始化组件会在这个函数中实现
	private void initializeViews(final CouponBean entity, ViewHolder holder, int position) {
			            ImageUtils.setImageFromUrl(holder.mImgMoney,entity.getPictures(),R.drawable.noima) ;
			            ImageUtils.setImageFromUrl(holder.mImgInfoPic,entity.getPictures2(),R.drawable.coupon_li_adapter) ;
			 			holder.mTvCondition.setText(entity.getCouponName());
						// Only "1" shows the fixed 长期有效 text. Anything else, including null,
						// concatenates the dates, so start A and end B gives 有效期A至B.
						if("1".equals(entity.getValiditydate())) {
							holder.mTvUseTime.setText("长期有效");
						} else {
							holder.mTvUseTime.setText("有效期"+entity.getTimeStart()+"至"+entity.getTimeEnd());
						}
			 			holder.mTvCouponInfo.setText(entity.getDetailed());


		// The tap handler uses the final entity of this bind, so replacing it on each rebind keeps
		// the opened "weburl" in step with the visible row.
		holder.mRlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCouponDetialActivity.class);
				intent.putExtra("weburl",entity.getDetailUrl());
				context.startActivity(intent);
			}
		});

		holder.mRlLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				Dialog.showDialogWithTwoBtn(
						context,
						"是否删除？", "确定",
						"取消",
						new Dialog.DialogItemClickListener() {
							@Override
							public void confirm(String str) {
								removeItemData(entity.getId());
							}
						});
				// Consuming the long press with true stops the tap handler from also firing, so
				// the delete prompt does not open the detail page as well.
				return true;
			}
		});
}

public void removeItemData(String id) {
	Map<String, String> params =  new HashMap<String,String>();
	params.put("id",id);
	String url = "http://card.example/member/sys/usercoupon/delusercoupon";
	OkHttpClientManager.postAsyn(url,params,new MyResultCallback<BaseBean>(context, true) {
		@Override
		public void onError(Request request, Exception e) {
		}

		@Override
		public void onResponse(BaseBean response) {
			// The list is reloaded only for a status of exactly "true". A failure or null response
			// changes nothing, because no row is removed locally.
			if (response != null && "true".equals(response.getStatus())) {
				requestCouponData();
			}

		}
	});
}

	/**
	 * Requests page "1" with way "used" and category "gift" for the saved idNumber. A reload after
	 * a delete therefore drops any rows appended beyond that page.
	 */
	public void requestCouponData() {
		Map<String, String> params =  new HashMap<String,String>();
		params.put("idNumber", SharedPreferenceUtil.getString(context,"idNumber"));
		params.put("page","1");
		params.put("distance","20");
		params.put("way","used");
		params.put("category","gift");
		String url = "http://card.example/member/sys/usercoupon/couponlist";
		OkHttpClientManager.postAsyn(url,params,new MyResultCallback<List<CouponBean>>(context, true) {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(List<CouponBean> response) {
				if(response != null){
						if (response != null) {
							setListDatas(response);
						}
				}
			}
		});
	}

}
