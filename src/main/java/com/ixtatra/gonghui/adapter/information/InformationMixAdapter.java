/*
 * Adapts news items to list rows, using one of three layouts per item: a multi-image row for type
 * 2, a text-only row for 10 and a thumbnail row for any other value. The type comes from the
 * item's own flag when that is set, and otherwise from the value given to setType. setListDatas
 * replaces the list and addListDatas appends to it; both of these, and setType, refresh the list.
 */
package com.ixtatra.gonghui.adapter.information;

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

/**
 * 资讯列表的适配器 
 *
 */
public class InformationMixAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<InformationListItemBean> datas;
	/**
	 * Type for items without a flag. It is 0 until setType is called, which selects the thumbnail
	 * layout.
	 */
	private int type;

	public InformationMixAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * flag
	 * @param typeStr
	 */
	public void setType(String typeStr) {		
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, so callers
		// must pass digits such as "2".
		type = Integer.parseInt(typeStr);
		notifyDataSetChanged();
	}
	
	public void setListDatas(List<InformationListItemBean> datas){
		// A null list keeps the current data but still refreshes the list. The list is stored by
		// reference, so later appends also change the caller's list.
		if (datas != null) {
			this.datas = datas;
		}
		notifyDataSetChanged();
	}
	
	public void addListDatas(List<InformationListItemBean> datas){
		// Appending needs a list from setListDatas first. Before that, or with an empty batch,
		// nothing is added.
		if (this.datas != null && datas != null && datas.size() > 0) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (datas == null) {
			return 0;
		}
		return datas.size();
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
		ViewHolder holder = null;
		InformationListItemBean bean = null;
		
		if (datas != null & datas.size() > 0) {
			bean = datas.get(position);
		}

		// An item's flag overrides the adapter type, so flag "10" gives the text row even when the
		// type is 2. A null or empty flag falls back to the type.
		int itemType = type;
		if (bean.getFlag() != null && !bean.getFlag().equals("")) {
			itemType = Integer.parseInt(bean.getFlag());		
		}
		
		if (itemType == 2) {
			holder = ViewHolder.get(mContext, convertView, parent, R.layout.pictures_item, position);
			LinearLayout imgLayout = holder.getView(R.id.img_layout) ;
			if(imgLayout != null){	
				// A recycled row still holds the previous item's images, so they are removed
				// before the new ones are added.
				imgLayout.removeAllViews();
				if (bean.getImgUrl() != null && bean.getImgUrl().size() > 0) {
					if (TextUtil.stringIsNotNull(bean.getTitle())) {
						((TextView)holder.getView(R.id.info_title)).getPaint().setFakeBoldText(true);	
						holder.setText(R.id.info_title, bean.getTitle());
					} 
					if (TextUtil.stringIsNotNull(bean.getTime())) {
						holder.setText(R.id.info_time, bean.getTime());
					}
					for(String img : bean.getImgUrl()){						
						if (TextUtil.stringIsNotNull(img)) {							
							ImageView image =new ImageView(mContext);
							// Each image is 220 px wide and 10.1 percent of the screen height
							// tall, and weight 1 shares out the spare width. With a screen height
							// of 1920, the height is 0.101 × 1920 = 193.92, which the int cast
							// cuts to 193.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(220,(int) (0.101 * Constants.screenHeight));
							lp.weight = 1;
							lp.rightMargin=10;
							image.setLayoutParams(lp);
							image.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageUtils.setImageFromUrl(image, img, R.drawable.noima);
							imgLayout.addView(image);
						}
					}
				}

			}		
		}else if(itemType == 10){
			holder = ViewHolder.get(mContext, convertView, parent, R.layout.text_text_item, position);
			if (TextUtil.stringIsNotNull(bean.getTitle())) {
				holder.setText(R.id.text_title, bean.getTitle());
			} 
		}else {
			// Any exception while filling the thumbnail row is printed rather than thrown.
			try {
				holder = ViewHolder.get(mContext, convertView, parent, R.layout.text_pic_item, position);
				if (!TextUtil.stringIsNull(bean.getThumbnail())) {		
					holder.setImageFromUrl(R.id.imageView1, bean.getThumbnail(), R.drawable.noima);/*网络图片*/
				} 
				if (TextUtil.stringIsNotNull(bean.getTitle())) {
					((TextView)holder.getView(R.id.info_title)).getPaint().setFakeBoldText(true);	
					holder.setText(R.id.info_title, bean.getTitle());
				} 		
				holder.setText(R.id.info_time, bean.getTime());	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return holder.getConvertView();
	}
}
