/*
 * Binds credit application records to list rows through CommonAdapter, copying each bean's
 * applicant, amount, term, project and review fields into the matching text views of the item
 * layout.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.MyCreditBean;

import java.util.List;

public class MyCrdeitAdapter extends CommonAdapter<MyCreditBean> {

	public MyCrdeitAdapter(Context context,List<MyCreditBean> data,int itemLayoutId) {
		super(context, data, itemLayoutId);

	}

	/**
	 * Each value is set as the bean returns it, with no formatting here; measureItemHeight below
	 * is empty, so row size comes from the item layout alone.
	 */
	@Override
	public void convert(ViewHolder viewHolder, MyCreditBean t) {
		viewHolder.setText(R.id.credit_time, t.getTime());
		viewHolder.setText(R.id.credit_name, t.getUname());
		viewHolder.setText(R.id.credit_code, t.getIdNumber());
		viewHolder.setText(R.id.credit_phone, t.getPhone());
		viewHolder.setText(R.id.credit_money, t.getSmoney());
		viewHolder.setText(R.id.credit_year, t.getTerm());
		viewHolder.setText(R.id.credit_type, t.getProject());
		viewHolder.setText(R.id.credit_handle_time, t.getExamtime());
		viewHolder.setText(R.id.credit_handle_name, t.getExamby());
		viewHolder.setText(R.id.credit_handle_desc, t.getExamine());
	}

	@Override
	public void measureItemHeight(View view) {

	}

}
