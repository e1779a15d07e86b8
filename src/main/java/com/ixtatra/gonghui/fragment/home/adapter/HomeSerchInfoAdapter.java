/*
 * Renders a list of information items in one of three row layouts, chosen for each row from the
 * item's flag or, failing that, from the adapter-wide type. setListDatas replaces the backing
 * list, addListDatas appends to it and setType switches the layout, and each of them calls
 * notifyDataSetChanged so the attached list view redraws. getView reuses rows through
 * ViewHolder.get keyed by layout id: type 2 builds a strip of thumbnails, type 10 shows only a
 * title, and every other value shows thumbnail, title and time.
 */
package com.ixtatra.gonghui.fragment.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.List;

public class HomeSerchInfoAdapter
		extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so addListDatas appends into the caller's list; stays null until a
	 * non-null list is set, and getCount then reports 0.
	 */
	private List<InformationListItemBean>	datas;
	/**
	 * Starts at 0 until setType is called; 0, 1 and any value other than 2 or 10 all use the
	 * text-and-picture layout.
	 */
	private int type;// 1 普通列表 2 图片列表 10二级页

	public HomeSerchInfoAdapter(Context context) {
		super();
		mContext = context;
	}

	public void setType(String type) {
		// A null or non-numeric string throws NumberFormatException here, before any redraw.
		this.type = Integer.parseInt(type);
		notifyDataSetChanged();
	}

	public void setListDatas(List<InformationListItemBean> list) {
		// A null list keeps the current data but still triggers a redraw.
		if (list != null) {
			datas = list;
		}
		notifyDataSetChanged();
	}

	public void addListDatas(List<InformationListItemBean> list) {
		// Appending only works once a list has been set; before that, incoming items are dropped
		// and only the redraw happens.
		if (datas != null) {
			if (list != null && list.size() > 0) {
				datas.addAll(list);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public InformationListItemBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids do not follow an item when the list is replaced or
		// grows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationListItemBean bean = null;
		if (datas != null && datas.size() > 0) {
			bean = datas.get(position);
		}
		// A non-empty flag on the row takes precedence over the adapter-wide type for that row
		// only. A non-numeric flag throws here.
		int rowType = this.type;
		if (bean.getFlag() != null && !bean.getFlag().equals("")) {
			rowType = Integer.parseInt(bean.getFlag());
		}
		if (rowType == 2) {
			ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
					R.layout.pictures_item, position);
			LinearLayout mLinearLayout = holder.getView(R.id.img_layout);
			if (mLinearLayout != null) {
				// A recycled row may still hold the previous item's images, and without clearing
				// them the strip would keep growing.
				mLinearLayout.removeAllViews();
				if (bean.getImgUrl() != null && bean.getImgUrl().size() > 0) {
					if (TextUtil.stringIsNotNull(bean.getTitle())) {
						TextView mTextView = (TextView) holder
								.getView(R.id.info_title);
						mTextView.getPaint().setFakeBoldText(true);
						holder.setText(R.id.info_title, bean.getTitle());
					}
					if (TextUtil.stringIsNotNull(bean.getTime())) {
						holder.setText(R.id.info_time, bean.getTime());
					}
					// Each non-empty URL adds one weighted image; its height is 10.1% of
					// Constants.screenHeight, e.g. 1920 * 0.101 = 193.92, truncated to 193 px.
					for (String url : bean.getImgUrl()) {
						if (TextUtil.stringIsNotNull(url)) {
							ImageView imageView = new ImageView(mContext);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(220,
									(int) (Constants.screenHeight * 0.101));
							params.weight = 1;
							params.rightMargin = 10;
							imageView.setLayoutParams(params);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							// 设置图片
							ImageUtils.setImageFromUrl(imageView, url,
									R.drawable.noima);
							mLinearLayout.addView(imageView);
						}
					}
				}
			}
			return holder.getConvertView();
		} else if (rowType == 10) {
			// Second-level entries use a title-only layout.
			ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
					R.layout.text_text_item, position);
			if (TextUtil.stringIsNotNull(bean.getTitle())) {
				holder.setText(R.id.text_title, bean.getTitle());
			}
			return holder.getConvertView();
		} else {
			ViewHolder holder = null;
			try {
				holder = ViewHolder.get(mContext, convertView, parent,
						R.layout.text_pic_item, position);
				if (!TextUtil.stringIsNull(bean.getThumbnail())) {
					// A thumbnail that does not start with "http" (which also covers "https") is
					// treated as a relative path and prefixed with a fixed server base.
					if (bean.getThumbnail().startsWith("http")) {
						holder.setImageFromUrl(R.id.imageView1,
								bean.getThumbnail(), R.drawable.noima);
					} else {
						holder.setImageFromUrl(R.id.imageView1,
								"http://admin.union.example/vp-standweb/"
										+ bean.getThumbnail(), R.drawable.noima);
					}
				}
				if (TextUtil.stringIsNotNull(bean.getTitle())) {
					TextView mTextView = (TextView) holder
							.getView(R.id.info_title);
					mTextView.getPaint().setFakeBoldText(true);
					// Span tags are stripped, e.g. "<span>News</span>" shows as "News".
					if (bean.getTitle() != null && (bean.getTitle().contains("<span>") || bean.getTitle().contains("</span>"))) {
						holder.setText(R.id.info_title,bean.getTitle().replace("<span>", "").replace("</span>", ""));
					} else {
						holder.setText(R.id.info_title, bean.getTitle());
					}
				}
				// The time is set without the emptiness check used for the title.
				holder.setText(R.id.info_time, bean.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return holder.getConvertView();
		}
	}

}
