/*
 * Fills each message row from a MyMessageBean through the CommonAdapter base, which receives the
 * list and the row layout id.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.MyMessageBean;

import java.util.List;

/**
 * 数据适配器
 *
 */

public class MessageAdapter extends CommonAdapter<MyMessageBean> {


	public MessageAdapter(Context context, List<MyMessageBean> list, int layoutId) {
		super(context, list, layoutId);
	}


	@Override
	public void convert(ViewHolder holder,MyMessageBean item) {
		holder.setText(R.id.mtitle,item.getTitle());
		holder.setText(R.id.mdate,item.getTime());
		holder.setText(R.id.mname,item.getAuthor());
		holder.setText(R.id.mcontent,item.getDescript());

	}

	@Override
	public void measureItemHeight(View view) {

	}
}
