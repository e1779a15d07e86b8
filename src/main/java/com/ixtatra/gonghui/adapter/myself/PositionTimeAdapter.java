/*
 * Time filter list showing each PositionTimeBean time, with the value passed to changeTextColor in
 * orange and all others in black. An empty selection highlights the "不限" (no limit) row instead.
 * changeTextColor only stores the value, so the list must be refreshed afterwards to show the
 * change.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.PositionTimeBean;

import java.util.List;

public class PositionTimeAdapter extends CommonAdapter<PositionTimeBean> {

	/**
	 * Selected time value; while null, every row is drawn black.
	 */
	private String text;

	public PositionTimeAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	public PositionTimeAdapter(Context context, List<PositionTimeBean> data, int itemLayoutId) {
		super(context, data, itemLayoutId);
	}
	
	@Override
	public void convert(ViewHolder viewHolder, PositionTimeBean t) {
		TextView tvName = (TextView) viewHolder.getView(R.id.positiontime);
		tvName.setText(t.getTime());
		// The match is on the time text itself; a row equal to the selection, or "不限" when the
		// selection is empty, turns orange, and any other row is reset to black because views are
		// recycled.
		if (t.getTime().equals(text)) {
			tvName.setTextColor(mContext.getResources().getColor(R.color.orange_text));
		} else if(t.getTime().equals("不限")&&"".equals(text)){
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
