/*
 * Binds job position records to list rows through CommonAdapter, showing job name, time, salary,
 * company name and job station.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.PositionBean;

public class PositionAdapter extends CommonAdapter<PositionBean> {

	public PositionAdapter(Context context,int itemLayoutId) {
		super(context,itemLayoutId);

	}

	/**
	 * Values are copied straight into the text views; measureItemHeight is empty, so row size
	 * comes from the layout.
	 */
	@Override
	public void convert(ViewHolder viewHolder, PositionBean t) {

		viewHolder.setText(R.id.position_name, t.getJobName());
		viewHolder.setText(R.id.position_time, t.getTime());
		viewHolder.setText(R.id.positiobn_salary, t.getSalary());
		viewHolder.setText(R.id.company_name, t.getCompanyName());
		viewHolder.setText(R.id.company_location, t.getJobStation());
	}

	@Override
	public void measureItemHeight(View view) {

	}

}
