/*
 * Salary filter list showing each BasicBean name, with the name passed to changeTextColor in
 * orange and all others in black. An empty selection highlights the "不限" (no limit) row, and
 * storing a selection does not redraw the rows by itself.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.BasicBean;

import java.util.List;

public class PositionSalaryAdapter extends CommonAdapter<BasicBean> {
	/**
	 * Selected salary name, null until changeTextColor is called.
	 */
	private String text;

	public PositionSalaryAdapter(Context context, List<BasicBean> data, int itemLayoutId) {
		super(context, data, itemLayoutId);
	}
	@Override
	public void convert(ViewHolder viewHolder, BasicBean t) {
		TextView tvName = (TextView) viewHolder.getView(R.id.positiontime);
		tvName.setText(t.getName());
		// With text null neither test matches, so every row is black; the black branch also resets
		// rows recycled from a highlighted one.
		if (t.getName().equals(text)) {
			tvName.setTextColor(mContext.getResources().getColor(R.color.orange_text));
		} else if(t.getName().equals("不限")&&"".equals(text)){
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
