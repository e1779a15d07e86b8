/*
 * Binds information list items into image rows with an optional title; isHaveTitle switches titles
 * on or off and redraws the list.
 */
package com.ixtatra.gonghui.adapter.job;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.utils.TextUtil;

public class OnlyImgAdapter extends CommonAdapter<InformationListItemBean>{
	/**
	 * Titles show by default until isHaveTitle(false) is called.
	 */
	private boolean isHaveTitle=true;
	public OnlyImgAdapter(Context mContext, int layoutID) {
		super(mContext, layoutID);
	}
	public void isHaveTitle(boolean flag){
		this.isHaveTitle=flag;
		notifyDataSetChanged();
	}
	@Override
	public void convert(ViewHolder holder, InformationListItemBean item) {

		if (TextUtil.stringIsNotNull(item.getTitle())&&isHaveTitle) {
			holder.setText(R.id.item_title, item.getTitle().replaceAll("<br>", "\n"));
		}
		// The image view is hidden only when both thumbnail and title are empty. An item with a
		// title but no thumbnail leaves the image view as it is.
		if (TextUtil.stringIsNotNull(item.getThumbnail())) {
			holder.setImageFromUrl(R.id.item_img, item.getThumbnail(), R.drawable.noima);
		}else if(TextUtil.stringIsNull(item.getTitle())){
			holder.getView(R.id.item_img).setVisibility(View.GONE);
		}
	}

	@Override
	public void measureItemHeight(View convertView) {
		
	}
	
}
