/*
 * Area filter list in which each row shows an area name with its count, with the selected area
 * drawn in orange and the rest in black. changeTextColor only stores the selected name and does
 * not refresh, so the caller has to redraw the list for the colors to change.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.PositionAreaBean;

import java.util.List;

public class PositionAreaAdapter extends CommonAdapter<PositionAreaBean> {
	/**
	 * Selected area name; while it is null, no name matches and every row stays black.
	 */
	private String text;

	public PositionAreaAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	public PositionAreaAdapter(Context context, List<PositionAreaBean> data, int itemLayoutId) {
		super(context, data, itemLayoutId);
	}
	@Override
	public void convert(ViewHolder viewHolder, PositionAreaBean t) {
		TextView tvName = (TextView) viewHolder.getView(R.id.type_name);
		tvName.setText(t.getName());
		viewHolder.setText(R.id.activity_count, t.getCount());
		// The row whose name equals text turns orange; an empty text selects the "全部区域" (all
		// areas) row instead. Every other row is set back to black, since recycled views keep
		// their earlier color. Example: text "" gives only the all-areas row orange.
		if (t.getName().equals(text)) {
			tvName.setTextColor(mContext.getResources().getColor(R.color.orange_text));
		}else if(t.getName().equals("全部区域")&&"".equals(text)){
			tvName.setTextColor(mContext.getResources().getColor(R.color.orange_text));
		}else {
			tvName.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}

	@Override
	public void measureItemHeight(View view) {

	}

	
	public void changeTextColor(String text){
		this.text=text;
	}

}
