/*
 * Chooses a row layout for each item from the item's numeric flag. Flag 2 builds a picture row
 * holding a strip of images loaded from the item's image URLs; any other flag builds a
 * text-and-thumbnail row. setListDatas replaces the data, addListDatas appends to it, and both
 * refresh the list.
 */
package com.ixtatra.gonghui.adapter.job;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.List;

public class JobNewAdapter extends BaseAdapter {
	/**
	 * Holds the very list passed to setListDatas, not a copy, so addListDatas also grows the
	 * caller's list. It stays null until a non-null list is set.
	 */
	private List<InformationListItemBean> datas;
	private Context mContext;
	/**
	 * getView overwrites this with each item's flag, so a value from setType lasts only until the
	 * next row is drawn.
	 */
	private int type;

	public JobNewAdapter(Context context) {
		this.mContext = context;
	}

	public void setType(String type) {
		this.type = Integer.parseInt(type);
		notifyDataSetChanged();
	}

	public void setListDatas(List<InformationListItemBean> datas) {
		// A null list is ignored and the previous data kept, but the refresh still runs.
		if (datas != null)
			this.datas = datas;
		notifyDataSetChanged();
	}

	public void addListDatas(List<InformationListItemBean> datas) {
		// Before any list has been set, appended items are dropped.
		if (this.datas != null) {
			if (datas != null && datas.size() > 0) {
				this.datas.addAll(datas);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationListItemBean infoItem = null;
		if (datas != null && datas.size() > 0) {
			infoItem = datas.get(position);
		}
		type = Integer.parseInt(infoItem.getFlag());
		if (type == 2) {
			ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
					R.layout.pictures_item, position);
			if (infoItem.getImgUrl() != null && infoItem.getImgUrl().size() > 0) {
				LinearLayout img_Layout = (LinearLayout) holder
						.getView(R.id.img_layout);
				if (TextUtil.stringIsNotNull(infoItem.getTitle())) {
					holder.setText(R.id.info_title, infoItem.getTitle());
				}
				// A recycled row still holds the previous item's images, so the strip is cleared
				// before refilling.
				img_Layout.removeAllViews();
				if (infoItem.getImgUrl() != null
						&& infoItem.getImgUrl().size() > 0) {
					for (String url : infoItem.getImgUrl()) {
						if (TextUtil.stringIsNotNull(url)) {
							ImageView img = new ImageView(mContext);
							// Each image asks for 220 by 156 pixels, and weight 1 gives every
							// image an equal share of any leftover space in the strip.
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
									220, 156);
							param.weight = 1;
							param.rightMargin = 10;
							img.setLayoutParams(param);
							img.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageUtils.setImageFromUrl(img, url, R.drawable.noima);
							img_Layout.addView(img);
						}
					}
				}
			}
			return holder.getConvertView();
		} else {
			ViewHolder holder = null;
			try {
				holder = ViewHolder.get(mContext, convertView, parent,
						R.layout.others_text_pic_item, position);
				// The thumbnail is loaded only when present, while the title is set even when
				// empty.
				if (!TextUtil.stringIsNull(infoItem.getThumbnail())) {
					holder.setImageFromUrl(R.id.imageView1,
							infoItem.getThumbnail(), R.drawable.noima);
				}
				holder.setText(R.id.info_title, infoItem.getTitle());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return holder.getConvertView();
		}
	}

}
