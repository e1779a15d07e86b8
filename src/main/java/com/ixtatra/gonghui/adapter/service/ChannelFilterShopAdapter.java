/*
 * Lists shops for a filtered channel, one row per ServiceShopEntity, showing the name, image,
 * score, average cost, discount and distance. setData pads short results with blank entities so at
 * least ONE_SCREEN_COUNT rows exist, and getView hides those blanks. A single entity flagged as
 * no-data switches every row to a placeholder of that entity's height. Tapping a real row opens
 * ShopDetailActivity with the row's entity as a Serializable extra.
 */
package com.ixtatra.gonghui.adapter.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.adapter.BaseListAdapter;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelFilterShopAdapter extends BaseListAdapter<ServiceShopEntity> {
	private List<ServiceShopEntity> mList;
	/**
	 * Minimum number of rows setData fills with blank entities.
	 */
	public static final int ONE_SCREEN_COUNT = 5;

	public ChannelFilterShopAdapter(Activity context) {
		super(context);
	}

	public ChannelFilterShopAdapter(Context context, List<ServiceShopEntity> list) {
		super(context, list);
		this.mList = list;
	}


	/**
	 * 数据源添加更多
	 *
	 * @param list
	 */
	public void addList(List<ServiceShopEntity> list) {
		// size() >= 0 is always true, so only null is filtered out.
		if (list != null && list.size() >= 0) {
			// Appends as is, with no padding and no change to the no-data state.
			addALL(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Set by setData when its only entity is a no-data marker, together with the placeholder
	 * height kept in mHeight.
	 */
	private boolean isNoData;
	private int mHeight;

	/**
	 * For example, 3 shops gain 2 blank entities for a count of 5, and 7 shops are left as they
	 * are. One no-data entity turns on placeholder mode instead. The list must not be null, since
	 * its size is read.
	 */
	public void setData(List<ServiceShopEntity> list) {
		clearAll();
		addALL(list);
		// Cleared on every call, so a new real result ends any earlier placeholder mode.
		isNoData = false;
		if (list.size() == 1 && list.get(0).isNoData()) {
			isNoData = list.get(0).isNoData();
			mHeight = list.get(0).getHeight();
		} else if (list.size() < ONE_SCREEN_COUNT) {
			addALL(createEmptyList(ONE_SCREEN_COUNT - list.size()));
		}
		notifyDataSetChanged();
	}

	/**
	 * Blank entities have no id, which is how getView tells them apart; a count of zero or less
	 * yields an empty list.
	 */
	public List<ServiceShopEntity> createEmptyList(int num) {
		List<ServiceShopEntity> list = new ArrayList<>();
		if (num <= 0) {
			return list;
		} else {
			for (int i = 0; i < num; i++) {
				list.add(new ServiceShopEntity());
			}
		}
		return list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// In placeholder mode every position inflates a fresh no-data layout whose root is
		// stretched to full width and mHeight tall; recycled views are ignored.
		if (isNoData) {
			convertView = mInflater.inflate(R.layout.item_no_data_layout, parent, false);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, mHeight);
			RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
			rootLayout.setLayoutParams(layoutParams);
			return convertView;
		}
		ViewHolder holder;
		// A recycled view is reused only if it is a LinearLayout; any other view gets a newly
		// inflated row and holder.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = mInflater.inflate(R.layout.adapter_channel_filter_shop, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceShopEntity bean = getItem(position);
		// Made visible first because a recycled row may have been hidden while showing a blank
		// entity.
		holder.llRootView.setVisibility(View.VISIBLE);
		// Padding entities keep their row space but draw nothing.
		if (TextUtils.isEmpty(bean.getId())) {
			holder.llRootView.setVisibility(View.INVISIBLE);
			return convertView;
		}

		holder.tvTitle.setText(bean.getOrgname());
		ImageUtils.setImageFromUrl(holder.givImage, bean.getOrgimg(), R.drawable.noima);
		try {
			// The score must be a whole number; a value such as "4.5" throws, and the score text
			// is then not set.
			holder.tvPJF.setText(Integer.parseInt(bean.getScore()) + "分");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (StringUtils.isNotEmpty(bean.getXiaofei())) {
			holder.tvCost.setVisibility(View.VISIBLE);
			holder.tvCost.setText("人均" + "消费" + bean.getXiaofei() + "元");
		} else {
			holder.tvCost.setVisibility(View.GONE);
		}

		// The exact string "10" hides the discount label; any other value, such as "8", is shown
		// as "8折优惠".
		if ("10".equals(bean.getMemdiscount())) {
			holder.tvDiscount.setVisibility(View.GONE);
		} else {
			holder.tvDiscount.setVisibility(View.VISIBLE);
			holder.tvDiscount.setText(bean.getMemdiscount() + "折优惠");
		}

		holder.tvDistance.setText("距离" + bean.getDistance() + "km");

		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // The click reads the clicked row through getItem.
                intent.putExtra("listdata", (Serializable) getItem(position));
                mContext.startActivity(intent);
            }
        });

		return convertView;
	}

	static class ViewHolder {
		LinearLayout llRootView;
		ImageView givImage;
		TextView tvTitle;
		TextView tvPJF;
		TextView tvCost;
		TextView tvDistance;
		TextView tvDiscount;

        ViewHolder(View view) {
            llRootView = (LinearLayout) view.findViewById(R.id.ll_root_view_channel_filter);
            givImage = (ImageView) view.findViewById(R.id.giv_image_list_shop_channel_filter);
            tvTitle = (TextView) view.findViewById(R.id.tv_title_channel_filter);
            tvPJF = (TextView) view.findViewById(R.id.tv_pjf_channel_filter);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance_channel_filter);
            tvCost = (TextView) view.findViewById(R.id.tv_cost_channel_filter);
            tvDiscount = (TextView) view.findViewById(R.id.tv_discount_channel_filter);
        }
	}

}
